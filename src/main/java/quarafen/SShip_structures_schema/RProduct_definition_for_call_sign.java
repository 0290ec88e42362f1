/*
 * Checks one population rule: every product definition listed in the items of a classification
 * assignment whose class is named "ship designation" must be an item of exactly one identification
 * assignment whose role is named "call sign". init filters the classification assignments, gathers
 * their items into one set, and then tests each product definition in turn. The result is stored
 * in _e_violation. rWr1 turns that flag into a LOGICAL code, and run records "wr1" when the rule
 * comes out FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_for_call_sign
{
	/**
	 * Makes the scan in init run only once per instance; later calls reuse the stored sets and
	 * flag, even if they pass a different context.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts as FALSE and becomes TRUE when a tested product definition does not have exactly one
	 * matching identification.
	 */
	Value _e_violation;
	/**
	 * Union of the items of all matching classification assignments; the second loop walks it by
	 * 1-based index.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Overwritten on each pass of the second loop with the identification assignments that refer
	 * to the current product definition.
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
		_e_t2_set=Value.alloc(SShip_structures_schema._st_generalset_0_applied_identification_assignment);
		_e_t2_set.create();
		// classification assignments whose class is named "ship designation"
		{
			Value _v_1= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			// The entity class is resolved by name once and cached in a static field shared by all
			// instances; if the lookup fails, the error is rethrown as NoClassDefFoundError.
			if (appliedClassificationClass == null) {
				try {
					appliedClassificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Every applied classification assignment in the context's domain becomes the
			// aggregate to filter.
			Value _v_3= (_v_1).setInstancesAggregate(_sdai_context,
				_sdai_context.domain.getInstances(appliedClassificationClass));
			Value _v_2= Value.alloc(_v_3).create();
			long _v_5 = _v_3.getActualJavaType();
			// When the actual type code is 11, the filter result is unset instead of filled.
			if (_v_5 != 11) {
				for (int _v_4=1; _v_4<=_v_3.getMemberCount(); ++_v_4) {
					Value _v_6 = _v_3.getByIndex(_v_4);
					// A member is kept only when the comparison yields TRUE; FALSE or UNKNOWN, for
					// example from a missing name, sends it to the else branch.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (_v_6.getAttribute("assigned_class",_sdai_context)).getAttribute("name",_sdai_context), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "ship designation")) )).getLogical()==LOGICAL.TRUE)
						(_v_2).addMember(_sdai_context, _v_6);
					else {
						// Non-matching members are dropped, except when the source is declared as
						// an array; then each one is unset and still added, so the result keeps
						// the source's length.
						Object _v_7 = ((_v_3).getDeclaredType());
						if ((_v_7 instanceof EArray_type))
						{
							(_v_6).unset();
							(_v_2).addMember(_sdai_context, _v_6);
						}
					}
				}
			}
			else
				(_v_2).unset();
			(_e_c_a_set).set(_sdai_context, _v_2);
		}
		Value _e_i0_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value _e_i0_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		for (Value _e_i0_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt, _e_i0_end)).getLogical()==LOGICAL.TRUE; _e_i0_cnt.inc(_e_i0_inc))
		{
			// The inner bound is taken separately for each assignment, so assignments with 2 and 3
			// items give 5 union steps.
			Value _e_i1_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)));
			Value _e_i1_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
			for (Value _e_i1_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i1_cnt, _e_i1_end)).getLogical()==LOGICAL.TRUE; _e_i1_cnt.inc(_e_i1_inc))
				_e_t1_set.set(_sdai_context, (Value.alloc()).addOrUnionOrConcatenate(_sdai_context, _e_t1_set, ((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)).indexing(_e_i1_cnt, null)));
		}
		// every classified product definition needs exactly one "call sign" identification
		Value _e_i0_end_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _e_i0_inc_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// The loop also ends once _e_violation is TRUE, so product definitions after the first
		// failure are not examined.
		for (Value _e_i0_cnt_1=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt_1, _e_i0_end_1)).getLogical()==LOGICAL.TRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==LOGICAL.TRUE); _e_i0_cnt_1.inc(_e_i0_inc_1))
		{
			// usedIn collects the identification assignments whose items refer to this product
			// definition; bagToSet counts a repeated reference only once.
			_e_t2_set.set(_sdai_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet(_sdai_context, (Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((_e_t1_set.indexing(_e_i0_cnt_1, null)), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA")) )));
			{
			Value _v_10= Value.alloc(_e_t2_set).create();
			Value _v_9 = _e_t2_set;
			long _v_12 = _v_9.getActualJavaType();
			if (_v_12 != 11) {
				for (int _v_11=1; _v_11<=_v_9.getMemberCount(); ++_v_11) {
					Value _v_13 = _v_9.getByIndex(_v_11);
					// Assignments whose role name is "call sign" are counted. A count of 1 leaves
					// the flag FALSE, while 0 or 2 set it TRUE and stop the loop.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (_v_13.getAttribute("role",_sdai_context)).getAttribute("name",_sdai_context), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "call sign")) )).getLogical()==LOGICAL.TRUE)
						(_v_10).addMember(_sdai_context, _v_13);
					else {
						Object _v_14 = ((_v_9).getDeclaredType());
						if ((_v_14 instanceof EArray_type))
						{
							(_v_13).unset();
							(_v_10).addMember(_sdai_context, _v_13);
						}
					}
				}
			}
			else
				(_v_10).unset();
			(_e_violation).set(_sdai_context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_10)), (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1)) )))));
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
		// Returns NOT of the flag, so one failing product definition makes the result FALSE.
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
		// Only a FALSE result adds the message; any other LOGICAL value is returned silently.
		if (_sdai_result == LOGICAL.FALSE)
			_sdai_msgs.addUnordered("wr1");
		return _sdai_result;
	}
	/**
	 * Filled lazily by init and shared by every instance of this rule.
	 */
	static Class appliedClassificationClass;
}
