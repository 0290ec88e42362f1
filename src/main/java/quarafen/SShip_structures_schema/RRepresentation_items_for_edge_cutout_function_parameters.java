/*
 * Checks the representations in the context's domain for a repeated item name. init first collects
 * each representation that is referenced through the USED_REPRESENTATION role of a property
 * definition representation named "edge cutout function parameters". It then searches those
 * representations' items for any argList name carried by more than one item, and records the
 * outcome in found. rWr1 runs init and returns the negation of found, and run adds "wr1" to the
 * caller's warnings when that result is 1. All results live in instance fields set by the first
 * init call, so later calls on the same object reuse them.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_for_edge_cutout_function_parameters {
	/**
	 * Makes init run its search once per object, so a later rWr1 call with another context still
	 * returns the first outcome.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and becomes TRUE only when two or more items of one collected representation
	 * share an argList name; with nothing collected it stays FALSE.
	 */
	Value found;
	/**
	 * Names to test for repetition; here the list holds one entry.
	 */
	Value argList;
	Value reps;
	
	/**
	 * Class object for CRepresentation, loaded by name on first need and shared by every instance
	 * of this class.
	 */
	static Class representationClass;

	public void init(SdaiContext c)
		throws SdaiException {
		if( _already_initialized ) return;
		_already_initialized = true;

		found = Value.alloc(ExpressTypes.LOGICAL_TYPE); 
		found.set(c, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(c, LOGICAL.FALSE));

		Value tmp = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		Value tmp_0 = tmp.create();
		tmp_0.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set( c, "user def function"));
		argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		argList.set(c, tmp_0);

		reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		reps.create();

		Value ld = Value.alloc(ExpressTypes.SET_GENERIC_TYPE); 
		ASdaiModel dom = c.domain;
		Class c0 = representationClass;
		if( c0 == null ) {
			try { c0 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
			}
			catch( ClassNotFoundException ex ) {
				// A missing class is turned into an Error, so it is not reported as an
				// SdaiException.
				throw new NoClassDefFoundError(ex.getMessage());
			}
			representationClass = c0;
		}
		ld = ld.setInstancesAggregate(c, dom.getInstances(c0)); 
		// representations used by a property definition representation with the expected name
		Value shallow_r = Value.alloc(ld);
		shallow_r = shallow_r.create();
		// The members are looped over only when the actual type code is not 11; otherwise the
		// filtered result is left unset.
		if(ld.getActualJavaType() != 11) {
			for(int i = 1; i <= ld.getMemberCount(); i++) {
				Value l_s = ld.getByIndex(i);
				Value u = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				Value b = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE); 
				Value ev = Value.alloc();
				Value ev_b = Value.alloc(ExpressTypes.STRING_TYPE);
				ev_b = ev_b.set( c, "*.PROPERTY_DEFINITION_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA");
				// Builds the role path for usedIn by joining the schema-qualified entity string
				// with ".USED_REPRESENTATION".
				ev = ev.addOrUnionOrConcatenate(c, ev_b, Value.alloc(ExpressTypes.STRING_TYPE).set( c, ".USED_REPRESENTATION"));
				b = b.usedIn( l_s, ev);
				// Turning the bag into a set makes each referencing instance count once.
				b = u.bagToSet( c, b); 

				Value shallow_v__set = Value.alloc(b);
				shallow_v__set = shallow_v__set.create();
				if(b.getActualJavaType() != 11) {
					for(int j = 1; j <= b.getMemberCount(); j++) {
						Value l_v__set = b.getByIndex(j);
						Value tmp_1 = l_v__set.getAttribute("name", c);
						// Only a TRUE comparison keeps the instance, so any other logical result
						// from the name comparison excludes it.
						if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, tmp_1, Value.alloc(ExpressTypes.STRING_TYPE).set( c, "edge cutout function parameters")).getLogical() == LOGICAL.TRUE ) {
							shallow_v__set.addMember(c,l_v__set);
						}
						else {
							// For an array-typed aggregate, a non-matching member is still added
							// but unset, which keeps later positions aligned.
							if(b.getDeclaredType() instanceof EArray_type ) {
								l_v__set.unset();
								shallow_v__set.addMember(c,l_v__set);
							}
						}
					}
				}
				else {shallow_v__set.unset();
				}

				// A representation is kept when at least one referencing instance carries the
				// expected name.
				if( (Value.alloc(ExpressTypes.LOGICAL_TYPE)).greater(c,(Value.alloc(ExpressTypes.INTEGER_TYPE)).sizeOf( shallow_v__set),Value.alloc(ExpressTypes.INTEGER_TYPE).set( c, 0)).getLogical() == LOGICAL.TRUE ) {
					shallow_r.addMember(c,l_s);
				}
				else {
					if(ld.getDeclaredType() instanceof EArray_type ) {
						l_s.unset();
						shallow_r.addMember(c,l_s);
					}
				}
			}
		}
		else {shallow_r.unset();
		}

		reps.set( c, shallow_r); 
		// The upper index of the collected bag bounds the outer loop, which indexes from 1.
		Value nh = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex( reps)); 
		Value one = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set( c, 1)); 
	
		Value ii_s = Value.alloc(ExpressTypes.INTEGER_TYPE);
		ii_s = ii_s.set( c, 1); 
		// Both loops also test NOT found, so the search ends as soon as a repeat turns up.
		while( (Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal(c,ii_s, nh).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT( found).getLogical() == LOGICAL.TRUE ) {
			Value nh_0 = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex( argList)); 
			Value one_0 = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set( c, 1)); 
	
			Value ii = Value.alloc(ExpressTypes.INTEGER_TYPE);
			ii = ii.set( c, 1); 
			while( (Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal(c,ii, nh_0).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT( found).getLogical() == LOGICAL.TRUE ) {
				Value tmp_4 = reps.indexing(ii_s, null);
				Value items = tmp_4.getAttribute(CRepresentation.attributeItems(null), c);
				// items whose name equals the current argument name
				Value shallow_v = Value.alloc(items);
				shallow_v = shallow_v.create();
				if(items.getActualJavaType() != 11) {
					for(int j = 1; j <= items.getMemberCount(); j++) {
						Value l_v = items.getByIndex(j);
						Value tmp_5 = l_v.getAttribute("name", c);
						Value tmp_1 = argList.indexing(ii, null);
						if( (Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal(c,tmp_5,tmp_1).getLogical() == LOGICAL.TRUE ) {
							shallow_v.addMember(c,l_v);
						}
						else {
							if(items.getDeclaredType() instanceof EArray_type ) {
								l_v.unset();
								shallow_v.addMember(c,l_v);
							}
						}
					}
				}
				else {shallow_v.unset();
				}

				// The test is greater than 1, not 0, so a single item per name is allowed; two
				// items named "user def function" give size 2, which sets found TRUE and ends both
				// loops.
				found.set(c,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(c, (Value.alloc(ExpressTypes.INTEGER_TYPE)).sizeOf( shallow_v), Value.alloc(ExpressTypes.INTEGER_TYPE).set( c, 1)));
				ii.inc( one_0);
			}
			ii_s.inc( one);
		}	
	}

	public int rWr1( SdaiContext c) 
	throws SdaiException {
		// The first call performs the whole search and later calls only read found.
		init(c);

		Value l_result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value l_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( found);
		l_result = l_result.set( c, l_0);
		return l_result.getLogical();
	}

	public int run( SdaiContext c, A_string warnings)
	throws SdaiException {

		int result = 0;
		result = rWr1( c);
		// "wr1" is recorded only when the code equals 1, and the code is returned in either case.
		if( result == 1) warnings.addUnordered( "wr1"); 
		return result;
	}

}
