/*
 * Checks that each representation reached through a classification assignment whose assigned class
 * is named "weight and centre of gravity" is used by exactly one property definition
 * representation named "moment 3d". init gathers the matching assignments into _e_c_a_set and
 * joins all their items into _e_t1_set. It then looks up, for each representation in that set, the
 * property definition representations that use it, and sets _e_violation when the count of those
 * named "moment 3d" is not one. rWr1 returns NOT _e_violation, and run reports "wr1" when the
 * result is FALSE.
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

public class RRepresentation_has_references_with_name_moment_3d
{
	
	boolean _already_initialized = false;
	/**
	 * Becomes TRUE at the first representation whose "moment 3d" count differs from one.
	 */
	Value _e_violation;
	/**
	 * Union of the items of every selected classification assignment.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Property definition representations that use the current representation; it is replaced on
	 * each outer pass.
	 */
	Value _e_t2_set;
	public void init(SdaiContext context) throws SdaiException
	{
		
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
// Starts FALSE, so an empty domain or one with no matching assignments passes the rule.
_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation);
_e_t1_set.create();
_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
_e_c_a_set.create();
_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
_e_t2_set.create();
		Value _u0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel xx1 = context.domain;
		Class xxcl2;
		if ( ( xxcl2 = appliedClassificationAssignmentClass ) == null ) {
			try { xxcl2 = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment"); } catch ( ClassNotFoundException ex ) { throw new NoClassDefFoundError(ex.getMessage()); }
			appliedClassificationAssignmentClass = xxcl2;
		}
		Value _u3=_u0.setInstancesAggregate(context, xx1.getInstances(xxcl2));
		Value _u4 = Value.alloc(_u3);
		_u4.create();
		// When the type code of the instance set is not 11, members are filtered by the class-name
		// test; otherwise the filtered result is left unset.
		if( _u3.getActualJavaType() != 11 ){
			for(int _i=1; _i <= _u3.getMemberCount(); _i++) {
				Value _u5=_u3.getByIndex(_i);
				if( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _u5.getAttribute("assigned_class",context).getAttribute("name",context), Value.alloc(ExpressTypes.STRING_TYPE).set(context,"weight and centre of gravity")) ).getLogical() ) == 2 ){
					_u4.addMember(context,_u5);
				}
				else if ((_u3.getDeclaredType() instanceof EArray_type)){
					_u5.unset();
					_u4.addMember(context,_u5);
				}
			}
		}
		else _u4.unset();
		// Keeps only the classification assignments whose assigned_class name is "weight and
		// centre of gravity".
		_e_c_a_set.set(context,_u4);
		Value _u6 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u7 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value _u8 = _u6.set(_u7.hiIndex(_e_c_a_set));
		Value finI9 = _u8;
		Value _u10 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u11 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value incV12 = _u10.set(_u11.set(context,1));
		Value varI13 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		while ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI13,finI9).getLogical() ) == 2 ) {
			Value _u14 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u15 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			// Inner bound is hiIndex of the items of assignment varI13.
			Value _u16 = _u14.set(_u15.hiIndex(_e_c_a_set.indexing(varI13,null).getAttribute(CApplied_classification_assignment.attributeItems(null),context)));
			Value finI17 = _u16;
			Value _u18 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value _u19 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			Value incV20 = _u18.set(_u19.set(context,1));
			Value varI21 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			while ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI21,finI17).getLogical() ) == 2 ) {
				// Adds each item of each assignment to _e_t1_set through addOrUnionOrConcatenate.
				_e_t1_set.set(context,Value.alloc().addOrUnionOrConcatenate(context,_e_t1_set, _e_c_a_set.indexing(varI13,null).getAttribute(CApplied_classification_assignment.attributeItems(null),context).indexing(varI21,null)));
				varI21.inc(incV20);
			}
			varI13.inc(incV12);
		}
		Value _u22 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u23 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value _u24 = _u22.set(_u23.hiIndex(_e_t1_set));
		Value finI25 = _u24;
		Value _u26 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value _u27 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value incV28 = _u26.set(_u27.set(context,1));
		Value varI29 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Stops when the set runs out or at the first violation, so a later representation is
		// never examined.
		while ( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,varI29,finI25).getLogical() ) == 2 && ( Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() ) == 2 ) ) {
			// usedIn with the role property_definition_representation.used_representation finds
			// every property definition representation pointing at this representation; bagToSet
			// turns the bag into a set.
			_e_t2_set.set(context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(varI29,null),Value.alloc().addOrUnionOrConcatenate(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.","SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION")))));
			Value _u31=_e_t2_set;
			Value _u33 = Value.alloc(_u31);
			_u33.create();
			if( _u31.getActualJavaType() != 11 ){
				for(int _i=1; _i <= _u31.getMemberCount(); _i++) {
					Value _u34=_u31.getByIndex(_i);
					// Keeps only those whose name attribute equals "moment 3d".
					if( ( ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _u34.getAttribute("name",context), Value.alloc(ExpressTypes.STRING_TYPE).set(context,"moment 3d")) ).getLogical() ) == 2 ){
						_u33.addMember(context,_u34);
					}
					else if ((_u31.getDeclaredType() instanceof EArray_type)){
						_u34.unset();
						_u33.addMember(context,_u34);
					}
				}
			}
			else _u33.unset();
			// Violation is NOT (size = 1); e.g. a representation used by two property definition
			// representations named "moment 3d" gives size 2, so _e_violation becomes TRUE and
			// rWr1 returns FALSE; size 0 is a violation as well.
			_e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_u33),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1))));
			varI29.inc(incV28);
		}
	}
	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Negates the violation flag, so the rule holds only when no checked representation broke
		// it.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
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
static Class appliedClassificationAssignmentClass;
}
