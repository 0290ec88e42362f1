/*
 * Checks that every product definition found among the items of classification assignments whose
 * class is named "design still water shear  force" is the definition of exactly one property
 * definition named "design still water shear force values". init filters the assignments, unions
 * their items into _e_t1_set, then, for each product definition, gathers the property definitions
 * that refer to it and counts those with the required name. The first count that is not 1 sets
 * _e_violation and ends the scan. rWr1 returns its negation, and run logs "wr1" on FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_for_design_still_water_shear_force_values
{
	/**
	 * Set on the first call so the scan below runs only once per instance, whatever context later
	 * calls pass.
	 */
	boolean _already_initialized = false;

	/**
	 * Stays FALSE until a product definition's count differs from 1.
	 */
	Value _e_violation;
	/**
	 * Collects the items of all filtered assignments; the second loop indexes it from 1.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Replaced on each pass of the second loop by the usedIn result for the current product
	 * definition.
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
		_e_t2_set=Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();
		// classification assignments whose class is named "design still water shear  force"
		{
			Value _v_30= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			// Resolves the entity class by name on first use and caches it statically; a missing
			// class surfaces as NoClassDefFoundError.
			if (appliedClassificationClass == null) {
				try {
					appliedClassificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// All applied classification assignments in the context's domain are the input to the
			// name filter.
			Value _v_32= (_v_30).setInstancesAggregate(_sdai_context,
				_sdai_context.domain.getInstances(appliedClassificationClass));
			Value _v_31= Value.alloc(_v_32).create();
			long _v_34 = _v_32.getActualJavaType();
			// With actual type code 11 the result is unset; otherwise members are tested one by
			// one.
			if (_v_34 != 11) {
				for (int _v_33=1; _v_33<=_v_32.getMemberCount(); ++_v_33) {
					Value _v_35 = _v_32.getByIndex(_v_33);
					// The class name must equal the literal exactly, including its spacing; only a
					// TRUE comparison keeps the assignment.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (_v_35.getAttribute("assigned_class",_sdai_context)).getAttribute("name",_sdai_context), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "design still water shear  force")) )).getLogical()==LOGICAL.TRUE)
						(_v_31).addMember(_sdai_context, _v_35);
					else {
						// When the source is declared as an array, a failing member is unset and
						// still added rather than dropped, so the output has as many entries as
						// the input.
						Object _v_36 = ((_v_32).getDeclaredType());
						if ((_v_36 instanceof EArray_type))
						{
							(_v_35).unset();
							(_v_31).addMember(_sdai_context, _v_35);
						}
					}
				}
			}
			else
				(_v_31).unset();
			(_e_c_a_set).set(_sdai_context, _v_31);
		}
		Value _e_i0_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value _e_i0_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		for (Value _e_i0_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt, _e_i0_end)).getLogical()==LOGICAL.TRUE; _e_i0_cnt.inc(_e_i0_inc))
		{
			// Bound taken from the current assignment's items; two assignments sharing one product
			// definition still add it to a set.
			Value _e_i1_end=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)));
			Value _e_i1_inc=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
			for (Value _e_i1_cnt=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i1_cnt, _e_i1_end)).getLogical()==LOGICAL.TRUE; _e_i1_cnt.inc(_e_i1_inc))
				_e_t1_set.set(_sdai_context, (Value.alloc()).addOrUnionOrConcatenate(_sdai_context, _e_t1_set, ((_e_c_a_set.indexing(_e_i0_cnt, null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sdai_context)).indexing(_e_i1_cnt, null)));
		}
		// every classified product definition needs exactly one "design still water shear force values" property
		Value _e_i0_end_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _e_i0_inc_1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// Stops at the end of _e_t1_set or at the first failure, whichever comes first.
		for (Value _e_i0_cnt_1=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, _e_i0_cnt_1, _e_i0_end_1)).getLogical()==LOGICAL.TRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==LOGICAL.TRUE); _e_i0_cnt_1.inc(_e_i0_inc_1))
		{
			// usedIn gathers the property definitions whose definition attribute refers to the
			// product definition; bagToSet drops repeated references.
			_e_t2_set.set(_sdai_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet(_sdai_context, (Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((_e_t1_set.indexing(_e_i0_cnt_1, null)), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA")) )));
			{
			Value _v_39= Value.alloc(_e_t2_set).create();
			Value _v_38 = _e_t2_set;
			long _v_41 = _v_38.getActualJavaType();
			if (_v_41 != 11) {
				for (int _v_40=1; _v_40<=_v_38.getMemberCount(); ++_v_40) {
					Value _v_42 = _v_38.getByIndex(_v_40);
					// Keeps a property definition only when its own name attribute equals the
					// values label; the size test that follows needs exactly 1, so 0 or 2 matches
					// set the flag TRUE.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, _v_42.getAttribute("name",_sdai_context), (Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "design still water shear force values")) )).getLogical()==LOGICAL.TRUE)
						(_v_39).addMember(_sdai_context, _v_42);
					else {
						Object _v_43 = ((_v_38).getDeclaredType());
						if ((_v_43 instanceof EArray_type))
						{
							(_v_42).unset();
							(_v_39).addMember(_sdai_context, _v_42);
						}
					}
				}
			}
			else
				(_v_39).unset();
			(_e_violation).set(_sdai_context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_39)), (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1)) )))));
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
		// Converts the negated flag to a LOGICAL code, calling init first so the flag is computed.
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
		// Only FALSE adds "wr1"; the result is returned either way.
		if (_sdai_result == LOGICAL.FALSE)
			_sdai_msgs.addUnordered("wr1");
		return _sdai_result;
	}
	/**
	 * Shared cache for the class object, filled by the first init that needs it.
	 */
	static Class appliedClassificationClass;
}
