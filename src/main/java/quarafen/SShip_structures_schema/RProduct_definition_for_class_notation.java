/*
 * Checks that every product definition named in the items of a classification assignment whose
 * class is "class and statutory designation" is the definition of exactly one property definition
 * for which FWhich_class reports "class notation". init builds the filtered assignments, collects
 * their items into one set, then loops over that set and records the first failure in
 * _e_violation. rWr1 runs init and negates the flag; run adds "wr1" to the message list when that
 * result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_for_class_notation
{
	/**
	 * Because of this flag the evaluation happens once; the stored flag answers later calls on the
	 * same instance.
	 */
	boolean _already_initialized = false;

	/**
	 * FALSE until a product definition fails the count test; the loop then stops with it TRUE.
	 */
	Value _e_violation;
	/**
	 * Holds each item of each matching assignment, added by union while the nested loops run.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Recomputed for every product definition, holding the property definitions whose definition
	 * attribute refers to it.
	 */
	Value _e_t2_set;


	public void init (SdaiContext _sdai_context) throws SdaiException
	{
		if (_already_initialized)
		{
			return;
		}
		_already_initialized = true;
		_e_violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_sdai_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sdai_context,LOGICAL.FALSE));
		_e_t1_set=Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t1_set.create();
		_e_c_a_set=Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set=Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t2_set.create();
		// classification assignments whose class is named "class and statutory designation"
		{
			Value _v_15= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			// Lazy lookup of the entity class, cached in the static field; a
			// ClassNotFoundException becomes NoClassDefFoundError.
			if (appliedClassificationClass == null) {
				try {
					appliedClassificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Wraps all applied classification assignment instances of the domain as the filter
			// source.
			Value _v_17= (_v_15).setInstancesAggregate(_sdai_context,
				_sdai_context.domain.getInstances(appliedClassificationClass));
			Value _v_16= Value.alloc(_v_17).create();
			long _v_19 = _v_17.getActualJavaType();
			// A source whose actual type code is 11 leaves the filter result unset.
			if (_v_19 != 11) {
				for (int _v_18=1; _v_18<=_v_17.getMemberCount(); ++_v_18) {
					Value _v_20 = _v_17.getByIndex(_v_18);
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (_v_20.getAttribute("assigned_class",_sdai_context)).getAttribute("name",_sdai_context), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "class and statutory designation")) )).getLogical()==LOGICAL.TRUE)
						(_v_16).addMember(_sdai_context, _v_20);
					else {
						// For an array-declared source, a rejected member is unset but still
						// appended, so positions line up; sets and bags simply drop it.
						Object _v_21 = ((_v_17).getDeclaredType());
						if ((_v_21 instanceof EArray_type))
						{
							(_v_20).unset();
							(_v_16).addMember(_sdai_context, _v_20);
						}
					}
				}
			}
			else
				(_v_16).unset();
			(_e_c_a_set).set(_sdai_context, _v_16);
		}
		Value _e_i0_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value _e_i0_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		for (Value _e_i0_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt, _e_i0_end)).getLogical()==LOGICAL.TRUE; _e_i0_cnt.inc(_e_i0_inc))
		{
			// Each assignment's items count sets the inner bound: an assignment with 3 items adds
			// 3 elements to _e_t1_set.
			Value _e_i1_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)));
			Value _e_i1_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
			for (Value _e_i1_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i1_cnt, _e_i1_end)).getLogical()==LOGICAL.TRUE; _e_i1_cnt.inc(_e_i1_inc))
				_e_t1_set.set(_sdai_context, (Value.alloc()).addOrUnionOrConcatenate(_sdai_context, _e_t1_set, ((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)).indexing(_e_i1_cnt, null)));
		}
		// every classified product definition needs exactly one "class notation" property
		Value _e_i0_end_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _e_i0_inc_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// Both conditions must hold, so a TRUE flag ends the scan at the failing product
		// definition.
		for (Value _e_i0_cnt_1=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt_1, _e_i0_end_1)).getLogical()==LOGICAL.TRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==LOGICAL.TRUE); _e_i0_cnt_1.inc(_e_i0_inc_1))
		{
			// The usedIn bag is turned into a set, so a property definition that refers to the
			// product more than once counts once.
			_e_t2_set.set(_sdai_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet(_sdai_context, (Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((_e_t1_set.indexing(_e_i0_cnt_1, null)), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA")) )));
			{
			Value _v_24= Value.alloc(_e_t2_set).create();
			Value _v_23 = _e_t2_set;
			long _v_26 = _v_23.getActualJavaType();
			if (_v_26 != 11) {
				for (int _v_25=1; _v_25<=_v_23.getMemberCount(); ++_v_25) {
					Value _v_27 = _v_23.getByIndex(_v_25);
					// A property definition is kept only when "class notation" is IN the value
					// FWhich_class returns for it, and the IN test yields TRUE.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_sdai_context, (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "class notation")), new FWhich_class().run(_sdai_context, _v_27))).getLogical()==LOGICAL.TRUE)
						(_v_24).addMember(_sdai_context, _v_27);
					else {
						Object _v_28 = ((_v_23).getDeclaredType());
						if ((_v_28 instanceof EArray_type))
						{
							(_v_27).unset();
							(_v_24).addMember(_sdai_context, _v_27);
						}
					}
				}
			}
			else
				(_v_24).unset();
			(_e_violation).set(_sdai_context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_24)), (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1)) )))));
			}
		}
	}
/**
* @param _sdai_context  sdai context
* @return result of evaluation
* @exception SdaiException
*/
	public int rWr1(SdaiContext _sdai_context) throws SdaiException
	{
		init(_sdai_context);
		// Gives TRUE only while the flag is FALSE.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sdai_context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)))).getLogical();
	}
/**
* @param _sdai_context  sdai context
* @param _sdai_msgs     messages
* @return result of evaluation
* @exception SdaiException
*/
	public int run(SdaiContext _sdai_context, A_string _sdai_msgs) throws SdaiException
	{
		int _sdai_result = rWr1(_sdai_context);
		// The "wr1" label is recorded only for FALSE, not for TRUE or UNKNOWN.
		if (_sdai_result == LOGICAL.FALSE)
			_sdai_msgs.addUnordered("wr1");
		return _sdai_result;
	}
	/**
	 * Caches the class object for every instance of this rule.
	 */
	static Class appliedClassificationClass;
}
