/*
 * Evaluates one rule over the representations in the context's domain. It collects each
 * representation that some property definition representation named "panel system function
 * parameters" refers to through its used representation, then searches the items of those
 * representations for names in a one-entry list. init does the work once and stores the outcome in
 * _e_found, rWr1 negates that flag, and run records "wr1" in the warnings when the result is
 * FALSE. The flag is computed only on the first init call, so later calls on the same instance
 * reuse it even with another context.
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

public class RRepresentation_items_for_panel_system_function_parameters {
	
	/**
	 * Makes init do the domain scan once per instance. It is set before the scan starts, so if the
	 * scan throws, later calls still return at once.
	 */
	boolean _already_initialized = false;
	
	/**
	 * Logical result of the search. It starts FALSE and is overwritten on each inner pass, and
	 * both loops end as soon as its negation is not TRUE.
	 */
	Value _e_found;
	/**
	 * Names to look for among the items, holding the single string "user def function".
	 */
	Value _e_arg_list;
	/**
	 * Representations that passed the property-definition filter, indexed from 1 by the outer
	 * loop.
	 */
	Value _e_reps;
	
	/**
	 * Class object for CRepresentation, looked up by name on first use and shared by every
	 * instance of this rule class.
	 */
	static Class representationClass; 
	
	/**
	 * Fills the three fields in order: the flag, then the name list, then the filtered bag with
	 * the nested search. rWr1 relies on this having run.
	 */
	public void init(SdaiContext context) throws SdaiException {
		if (_already_initialized) return;
		else _already_initialized = true;
		
		Value _t;
		
		// The flag is typed LOGICAL but filled from a BOOLEAN FALSE, so on the first test NOT
		// found is TRUE and the loops can start.
		_e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _t = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        _t.setLB(context,LOGICAL.FALSE);
        _e_found.set(context,_t);
        
		{
        	// The list is built in a generic aggregate first and then copied into a value of the
        	// schema's list-of-string type.
        	Value _e_arg_list$1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        	_t = _e_arg_list$1.create();
        	_t.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"user def function"));
        	_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        	_e_arg_list.set(context,_e_arg_list$1);
        }

		{
        	_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        	_e_reps.create();
        	{
		
			Value _e_temp11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel _doml = context.domain;
			// A missing class is rethrown as NoClassDefFoundError, an unchecked error that init's
			// signature need not declare.
			if (representationClass == null) {
				try {
					representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Gathers every CRepresentation instance in the context's domain models as a set. The
			// filter below fills a new aggregate allocated from it and does not change this set.
			Value _e_temp13 = _e_temp11.setInstancesAggregate(context,_doml.getInstances(representationClass));
			Value _e_temp14 = null;
			_t = Value.alloc(_e_temp13);
			_e_temp14 = _t.create();
			// The filter runs only when the set's actual Java type code is not 11; otherwise the
			// result is unset.
			if (_e_temp13.getActualJavaType() != 11) {
				for (int i1 = 1; i1 <= _e_temp13.getMemberCount(); i1++) {
					boolean selected=false;
					Value _e_temp = null;
					Value _e_temp12 = _e_temp13.getByIndex(i1);
					{
					
					Value _e_temp$1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
					Value _e_temp$2 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
					// Finds the instances that refer to this representation through the
					// USED_REPRESENTATION attribute of PROPERTY_DEFINITION_REPRESENTATION. The
					// role string is assembled by concatenation.
					Value _e_temp$3 = _e_temp$2.usedIn(_e_temp12,
					Value.alloc().addOrUnionOrConcatenate(context,(Value.alloc(ExpressTypes.STRING_TYPE)).set(context,"*.PROPERTY_DEFINITION_REPRESENTATION.","SHIP_STRUCTURES_SCHEMA"),
					(Value.alloc(ExpressTypes.STRING_TYPE)).set(context,"USED_REPRESENTATION")));
					// Turning the bag into a set drops duplicate references, so each referencing
					// instance counts once.
					Value _e_temp$4 = _e_temp$1.bagToSet(context,_e_temp$3);
					Value _e_temp$5 = null;
					_t = Value.alloc(_e_temp$4);
					_e_temp$5 = _t.create();
					if (_e_temp$4.getActualJavaType() != 11) {
						for (int i2 = 1; i2 <= _e_temp$4.getMemberCount(); i2++) {
							boolean selected$1=false;
							Value _e_temp$6 = null;
							Value _e_temp$7 = _e_temp$4.getByIndex(i2);
							{
							
							Value _e_temp$8 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
							Value _e_temp$9 = _e_temp$8.equal(context,_e_temp$7.getAttribute("name",context),
							(Value.alloc(ExpressTypes.STRING_TYPE)).set(context,"panel system function parameters"));
							// A referrer is kept only when its name equals the phrase exactly. A
							// FALSE or UNKNOWN comparison counts as no match.
							if (_e_temp$9.getLogical() == LOGICAL.TRUE) {
								selected$1=true;
								_t = _e_temp$7;
								_e_temp$6=_t;
							} else {
								// For array-typed aggregates, a non-matching element is unset and
								// still added, which keeps positions. For sets and bags it is
								// skipped.
								if (_e_temp$4.getDeclaredType() instanceof EArray_type) {
									_e_temp$7.unset();
									_t = _e_temp$7;
									_e_temp$6=_t;
									selected$1=true;
								}
							}
							
							}
							if (selected$1)  _e_temp$5.addMember(context,_e_temp$6);
						}
					} else {
						_e_temp$5.unset();
					}
					Value _e_temp$10 = Value.alloc(ExpressTypes.INTEGER_TYPE);
					Value _e_temp$11 = _e_temp$10.sizeOf(_e_temp$5);
					Value _e_temp$12 = Value.alloc(ExpressTypes.INTEGER_TYPE);
					Value _e_temp$13 = _e_temp$12.set(context,0);
					Value _e_temp$14 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					// A representation passes when at least one named referrer remains. A size of
					// 1 or more gives TRUE; a size of 0 gives FALSE.
					Value _e_temp$15 = _e_temp$14.greater(context,_e_temp$11,_e_temp$13);
					if (_e_temp$15.getLogical() == LOGICAL.TRUE) {
						selected=true;
						_t = _e_temp12;
						_e_temp=_t;
					} else {
						if (_e_temp13.getDeclaredType() instanceof EArray_type) {
							_e_temp12.unset();
							_t = _e_temp12;
							_e_temp=_t;
							selected=true;
						}
					}
					
					}
					// Passing representations are added in the order of the instance set.
					if (selected)  _e_temp14.addMember(context,_e_temp);
				}
			} else {
				_e_temp14.unset();
			}
			// Copies the filtered aggregate into the typed bag that the outer loop indexes.
			_e_reps.set(context,_e_temp14);
			
			Value _e_temp16 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _e_temp17 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			// The outer counter runs from 1 to the bag's high index in steps of 1. Counter, bound
			// and step are all EXPRESS values, not Java ints.
			Value _e_temp18 = _e_temp17.hiIndex(_e_reps);
			Value _e_temp19 = _e_temp16.set(_e_temp18);
			Value loopVar20 = _e_temp19;
			Value _e_temp21 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _e_temp22 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value _e_temp23 = _e_temp22.set(context,1);
			Value _e_temp24 = _e_temp21.set(_e_temp23);
			Value loopInc25 = _e_temp24;
			Value _e_temp26 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value _e_temp27 = _e_temp26.set(context,1);
			Value loopVar28 = _e_temp27;
			do {
				Value _e_temp29 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _e_temp30 = _e_temp29.lequal(context,loopVar28,loopVar20);
				// Each pass tests counter <= bound and then NOT found. If either is not TRUE the
				// loop ends, so an UNKNOWN also stops it.
				if (!(_e_temp30.getLogical() == LOGICAL.TRUE)) break;
				Value _e_temp31 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value _e_temp32 = _e_temp31.NOT(_e_found);
				if (!(_e_temp32.getLogical() == LOGICAL.TRUE)) break;
				{
				
				{
				
				Value _e_temp33 = Value.alloc(ExpressTypes.NUMBER_TYPE);
				Value _e_temp34 = Value.alloc(ExpressTypes.INTEGER_TYPE);
				// The inner loop walks the name list the same way, from 1 to its high index, which
				// is 1 here.
				Value _e_temp35 = _e_temp34.hiIndex(_e_arg_list);
				Value _e_temp36 = _e_temp33.set(_e_temp35);
				Value loopVar37 = _e_temp36;
				Value _e_temp38 = Value.alloc(ExpressTypes.NUMBER_TYPE);
				Value _e_temp39 = Value.alloc(ExpressTypes.INTEGER_TYPE);
				Value _e_temp40 = _e_temp39.set(context,1);
				Value _e_temp41 = _e_temp38.set(_e_temp40);
				Value loopInc42 = _e_temp41;
				Value _e_temp43 = Value.alloc(ExpressTypes.INTEGER_TYPE);
				Value _e_temp44 = _e_temp43.set(context,1);
				Value loopVar45 = _e_temp44;
				do {
					Value _e_temp46 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					Value _e_temp47 = _e_temp46.lequal(context,loopVar45,loopVar37);
					if (!(_e_temp47.getLogical() == LOGICAL.TRUE)) break;
					Value _e_temp48 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					Value _e_temp49 = _e_temp48.NOT(_e_found);
					if (!(_e_temp49.getLogical() == LOGICAL.TRUE)) break;
					{
					
					{
					
					// Reads the items attribute of the representation at the outer counter's
					// position in the bag.
					Value _e_temp50 = _e_reps.indexing(loopVar28,null).getAttribute(CRepresentation.attributeItems(null),context);
					Value _e_temp51 = Value.alloc(_e_temp50);
					Value _e_temp52 = _e_temp51.create();
					if (_e_temp50.getActualJavaType() != 11) {
						for (int i3 = 1; i3 <= _e_temp50.getMemberCount(); i3++) {
							boolean selected$1=false;
							Value _e_temp53 = null;
							Value _e_temp54 = _e_temp50.getByIndex(i3);
							{
							
							Value _e_temp55 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
							// Compares each item's name with the list entry at the inner counter.
							// Only TRUE matches are gathered.
							Value _e_temp56 = _e_temp55.equal(context,_e_temp54.getAttribute("name",context),_e_arg_list.indexing(loopVar45,null));
							if (_e_temp56.getLogical() == LOGICAL.TRUE) {
								selected$1=true;
								_t = _e_temp54;
								_e_temp53=_t;
							} else {
								if (_e_temp50.getDeclaredType() instanceof EArray_type) {
									_e_temp54.unset();
									_t = _e_temp54;
									_e_temp53=_t;
									selected$1=true;
								}
							}
							
							}
							if (selected$1)  _e_temp52.addMember(context,_e_temp53);
						}
					} else {
						_e_temp52.unset();
					}
					Value _e_temp57 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					Value _e_temp58 = Value.alloc(ExpressTypes.INTEGER_TYPE);
					Value _e_temp59 = _e_temp58.sizeOf(_e_temp52);
					Value _e_temp60 = Value.alloc(ExpressTypes.INTEGER_TYPE);
					Value _e_temp61 = _e_temp60.set(context,1);
					// The flag becomes TRUE only when more than one item matches. With two items
					// named "user def function", 2 > 1 gives TRUE and both loops stop. With one
					// such item, 1 > 1 gives FALSE and the search goes on.
					Value _e_temp62 = _e_temp57.greater(context,_e_temp59,_e_temp61);
					// Overwrites rather than accumulates, so the flag holds the result of the last
					// pass evaluated.
					_e_found.set(context,_e_temp62);
					
					}
					
					}
					// Steps the inner counter by the increment built before the loop.
					loopVar45.inc(loopInc42);
				} while (true);
				
				}
				
				}
				// Moves the outer counter to the next representation in the bag.
				loopVar28.inc(loopInc25);
			} while (true);
			
			}
		}
	}
	
	/**
	 * Returns the negated flag as an int LOGICAL code. It is TRUE when init left the flag FALSE,
	 * and FALSE when some representation had more than one matching item.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		Value _e_temp65=Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value _e_temp66=_e_temp65.NOT(_e_found);
		Value _t = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		return _t.set(context,_e_temp66).getLogical();
	}
	/**
	 * Only a FALSE result adds "wr1" to the warnings. The code from rWr1 is returned unchanged in
	 * every case.
	 */
	public int run(SdaiContext context, A_string warnings) throws SdaiException {
		int severityLevel = rWr1(context);
		if (severityLevel == LOGICAL.FALSE) {
			warnings.addUnordered("wr1");
		}
		return severityLevel;
	}
}
