/*
 * Checks that each item classified as "freeboard characteristics" is referenced by exactly one
 * applied date and time assignment whose role name is "date freeboard assigned". init computes
 * everything once and stores it in the instance fields. It first filters the domain's applied
 * classification assignments by class name and gathers their items into t1. It then walks t1,
 * finds the date and time assignments that use each item, and sets the violation flag at the first
 * item without exactly one matching role. rWr1 and run read that flag after calling init.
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

public class RProduct_definition_with_date_freeboard_assigned {
	/**
	 * Guards init so its body runs once per instance; later calls, even with another context,
	 * reuse the fields computed on the first call.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and is overwritten for each checked item, so it ends TRUE only if the last item
	 * checked failed, and the check loop stops there.
	 */
	Value _e_violation;
	Value _e_t1_set;
	/**
	 * Holds only the classification assignments whose assigned class name equals "freeboard
	 * characteristics".
	 */
	Value _e_c_a_set;
	Value _e_t2_set;

	/**
	 * Shared by all instances and filled on first use; a failed class lookup surfaces as
	 * NoClassDefFoundError.
	 */
	static Class appliedClassificationAssignmentClass;

	public void init(SdaiContext arg_context) throws SdaiException {
		if(_already_initialized) return;
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(arg_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(arg_context, LOGICAL.FALSE));

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t1_set.create();

		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_date_and_time_assignment);
		_e_t2_set.create();
		{
			Value __l_qu_set;
			__l_qu_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel __l_domain;
			Class __l_cls;
			__l_domain = arg_context.domain;
			__l_cls = appliedClassificationAssignmentClass;
			if(__l_cls == null) {
				try {
					__l_cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				appliedClassificationAssignmentClass = __l_cls;
			}
			// Wraps every instance of the class in the context's domain as an aggregate to filter.
			__l_qu_set = __l_qu_set.setInstancesAggregate(arg_context, __l_domain.getInstances(__l_cls));
			Value __l_qu_aggr;
			__l_qu_aggr = Value.alloc(__l_qu_set).create();
			if(__l_qu_set.getActualJavaType() != 11) {
				for(int i = 1; i <= __l_qu_set.getMemberCount(); i++) {
					Value __l_qu_inst;
					__l_qu_inst = __l_qu_set.getByIndex(i);
					// A member is kept only when the name comparison is exactly TRUE, so an
					// UNKNOWN result drops it just as FALSE does.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, __l_qu_inst.getAttribute("assigned_class",arg_context).getAttribute("name",arg_context), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "freeboard characteristics")).getLogical() == LOGICAL.TRUE) {
						__l_qu_aggr.addMember(arg_context, __l_qu_inst);
					} else if((Object)__l_qu_set.getDeclaredType() instanceof EArray_type) {
						__l_qu_inst.unset();
						__l_qu_aggr.addMember(arg_context, __l_qu_inst);
					}
				}
			} else __l_qu_aggr.unset();
			_e_c_a_set.set(arg_context, __l_qu_aggr);
		}
		// Flattens the items of every kept assignment into t1; the union collapses duplicates, so
		// assignments with items {a, b} and {b} give t1 = {a, b}.
		Value _i_2_high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value _i_2_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value _i_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, _i_2, _i_2_high).getLogical() == LOGICAL.TRUE) {
			Value _i_3_high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_i_2, null).getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context)));
			Value _i_3_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
			Value _i_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, _i_3, _i_3_high).getLogical() == LOGICAL.TRUE) {
				_e_t1_set.set(arg_context, Value.alloc().addOrUnionOrConcatenate(arg_context, _e_t1_set, _e_c_a_set.indexing(_i_2, null).getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context).indexing(_i_3, null)));
				_i_3.inc(_i_3_step);
			}
			_i_2.inc(_i_2_step);
		}
		Value _i_6_high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _i_6_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value _i_6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// The NOT condition ends the walk at the first violating item, leaving the flag TRUE.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, _i_6, _i_6_high).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			// usedIn yields a bag of the date and time assignments that list this item in their
			// items attribute; bagToSet removes repeated references.
			_e_t2_set.set(arg_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(arg_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_i_6, null), Value.alloc().addOrUnionOrConcatenate(arg_context, Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "APPLIED_DATE_AND_TIME_ASSIGNMENT.ITEMS")))));
			{
				Value __l_qu_set;
				__l_qu_set = _e_t2_set;
				Value __l_qu_aggr;
				__l_qu_aggr = Value.alloc(__l_qu_set).create();
				if(__l_qu_set.getActualJavaType() != 11) {
					for(int i = 1; i <= __l_qu_set.getMemberCount(); i++) {
						Value __l_qu_inst;
						__l_qu_inst = __l_qu_set.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, __l_qu_inst.getAttribute("role",arg_context).getAttribute("name",arg_context), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "date freeboard assigned")).getLogical() == LOGICAL.TRUE) {
							__l_qu_aggr.addMember(arg_context, __l_qu_inst);
						} else if((Object)__l_qu_set.getDeclaredType() instanceof EArray_type) {
							__l_qu_inst.unset();
							__l_qu_aggr.addMember(arg_context, __l_qu_inst);
						}
					}
				} else __l_qu_aggr.unset();
				// The flag is TRUE unless exactly one assignment has the wanted role: zero or two
				// matches give size 0 or 2, both unequal to 1.
				_e_violation.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(__l_qu_aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1))));
			}
			_i_6.inc(_i_6_step);
		}
	}

	public int rWr1(SdaiContext arg_context) throws SdaiException {
		init(arg_context);
		// Result is the logical NOT of the flag held by init.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext arg_context, A_string arg_labels) throws SdaiException {
		int arg_return;
		arg_return = rWr1(arg_context);
		// "wr1" is added to the labels only when the rule returns 1; any other value leaves them
		// unchanged.
		if (arg_return == 1) arg_labels.addUnordered("wr1");
		return arg_return;
	}

}
