/*
 * Checks that no representation serving as the used_representation of a property definition
 * representation named "corrugated structure boundary relationship design parameters" holds more
 * than one item with a name from _e_arg_list. init selects those representations into _e_reps and,
 * for each representation and each listed name, counts the items that carry that name. The first
 * count above one sets _e_found and stops both loops. rWr1 returns NOT _e_found, and run adds
 * "wr1" when that result is FALSE.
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

public class RRepresentation_item_corrugated_structure_boundary_relationship
{
	
	boolean _already_initialized = false;
	/**
	 * TRUE once some representation has repeated item names; it starts FALSE, so no qualifying
	 * representations means the rule passes.
	 */
	Value _e_found;
	/**
	 * Item names to check for repeats; here a single entry.
	 */
	Value _e_arg_list;
	/**
	 * Representations that pass the design-parameters selection.
	 */
	Value _e_reps;
	public void init(SdaiContext context) throws SdaiException
	{
		
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
_e_found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
		Value _u0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_u0.create();
		// The list literal holds the one name "displacement", so the name loop makes exactly one
		// pass per representation.
		_u0.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"displacement"));
_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
_e_arg_list.set(context,_u0);
_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
_e_reps.create();
		Value _u1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel xx2 = context.domain;
		Class xxcl3;
		if ( ( xxcl3 = representationClass ) == null ) {
			try { xxcl3 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
			representationClass = xxcl3;
		}
		Value _u4=_u1.setInstancesAggregate(context, xx2.getInstances(xxcl3));
		Value _u5 = Value.alloc(_u4);
		_u5.create();
		// When the type code of the instance set is not 11, each representation is tested;
		// otherwise the result is left unset.
		if( _u4.getActualJavaType() != 11 ){
			for(int _i=1; _i <= _u4.getMemberCount(); _i++) {
				Value _u6=_u4.getByIndex(_i);
				// Finds every property definition representation whose used_representation is this
				// representation, as a set.
				Value _u7 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_u6,Value.alloc().addOrUnionOrConcatenate(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.PROPERTY_DEFINITION_REPRESENTATION.","SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"USED_REPRESENTATION"))));
				Value _u8 = Value.alloc(_u7);
				_u8.create();
				if( _u7.getActualJavaType() != 11 ){
					for(int _j=1; _j <= _u7.getMemberCount(); _j++) {
						Value _u9=_u7.getByIndex(_j);
						// Keeps only the users whose name is the design-parameters string.
						if( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _u9.getAttribute("name",context), Value.alloc(ExpressTypes.STRING_TYPE).set(context,"corrugated structure boundary relationship design parameters")) ).getLogical() ) == 2 ){
							_u8.addMember(context,_u9);
						}
						else if ((_u7.getDeclaredType() instanceof EArray_type)){
							_u9.unset();
							_u8.addMember(context,_u9);
						}
					}
				}
				else _u8.unset();
				// A representation is kept when at least one such user exists.
				if(   Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_u8),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,0)) .getLogical()  == LOGICAL.TRUE ){
					_u5.addMember(context,_u6);
				}
				else if ((_u4.getDeclaredType() instanceof EArray_type)){
					_u6.unset();
					_u5.addMember(context,_u6);
				}
			}
		}
		else _u5.unset();
		_e_reps.set(context,_u5);
		Value _u10 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u11 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		// The outer bound is hiIndex of _e_reps, so an empty bag gives no passes.
		Value _u12 = _u10.set(_u11.hiIndex(_e_reps));
		Value finI13 = _u12;
		Value _u14 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u15 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value incV16 = _u14.set(_u15.set(context,1));
		Value varI17 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Both loops also test NOT _e_found, so the first representation with a repeated name ends
		// the scan.
		while ( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI17,finI13).getLogical() ) == 2 && ( Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() ) == 2 ) ) {
			Value _u18 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u19 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value _u20 = _u18.set(_u19.hiIndex(_e_arg_list));
			Value finI21 = _u20;
			Value _u22 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u23 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value incV24 = _u22.set(_u23.set(context,1));
			Value varI25 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			while ( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI25,finI21).getLogical() ) == 2 && ( Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() ) == 2 ) ) {
				// Items of the current representation, filtered below by the current name from
				// _e_arg_list.
				Value _u26=_e_reps.indexing(varI17,null).getAttribute(CRepresentation.attributeItems(null),context);
				Value _u27 = Value.alloc(_u26);
				_u27.create();
				if( _u26.getActualJavaType() != 11 ){
					for(int _i=1; _i <= _u26.getMemberCount(); _i++) {
						Value _u28=_u26.getByIndex(_i);
						if(   Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _u28.getAttribute("name",context),_e_arg_list.indexing(varI25,null)) .getLogical()  == LOGICAL.TRUE ){
							_u27.addMember(context,_u28);
						}
						else if ((_u26.getDeclaredType() instanceof EArray_type)){
							_u28.unset();
							_u27.addMember(context,_u28);
						}
					}
				}
				else _u27.unset();
				// Found is size > 1, so exactly one "displacement" item is allowed; e.g. two such
				// items give size 2, found becomes TRUE and rWr1 returns FALSE.
				_e_found.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_u27),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1)));
				varI25.inc(incV24);
			}
			varI17.inc(incV16);
		}
	}
	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Inverts _e_found, so TRUE means no representation repeated a listed name.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical();
	}
	public int run(SdaiContext context,A_string results_out) throws SdaiException
	{
		int result = rWr1(context);
		// a FALSE result (1) reports wr1 as violated
		if ( result == LOGICAL.FALSE ) {
			results_out.addUnordered("wr1");
		}
		return result;
	}
static Class representationClass;
}
