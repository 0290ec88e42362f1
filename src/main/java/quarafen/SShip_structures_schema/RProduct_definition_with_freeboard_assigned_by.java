/*
 * Checks that each item classified as "freeboard characteristics" is referenced by exactly one
 * applied organization assignment whose role name is "freeboard assigned by". init runs once and
 * keeps its results in the instance fields. It filters the domain's classification assignments by
 * class name and gathers their items into t1. It then examines each item's organization
 * assignments and stops at the first item that fails. rWr1 turns the resulting violation flag into
 * the rule's logical value, and run labels it.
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

public class RProduct_definition_with_freeboard_assigned_by {
	/**
	 * Once set, init returns immediately, so a second context sees the first context's result.
	 */
	boolean _already_initialized = false;
	/**
	 * Initialised FALSE; each checked item overwrites it, and the walk stops as soon as it becomes
	 * TRUE.
	 */
	Value _e_violation;
	Value _e_t1_set;
	/**
	 * Keeps only classification assignments whose assigned class name is "freeboard
	 * characteristics".
	 */
	Value _e_c_a_set;
	/**
	 * Holds, for the item under check, the organization assignments that reference it.
	 */
	Value _e_t2_set;

	/**
	 * Resolved lazily and shared across instances; a missing class becomes NoClassDefFoundError.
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

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_organization_assignment);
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
			// Collects every applied classification assignment instance in the context's domain.
			__l_qu_set = __l_qu_set.setInstancesAggregate(arg_context, __l_domain.getInstances(__l_cls));
			Value __l_qu_aggr;
			__l_qu_aggr = Value.alloc(__l_qu_set).create();
			if(__l_qu_set.getActualJavaType() != 11) {
				for(int i = 1; i <= __l_qu_set.getMemberCount(); i++) {
					Value __l_qu_inst;
					__l_qu_inst = __l_qu_set.getByIndex(i);
					// Only an exactly TRUE name match keeps the member; FALSE or UNKNOWN drop it.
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
		// For each kept assignment i_2, each of its items i_3 is unioned into t1; an item listed
		// by two assignments is stored once.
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
		// Checking ends either after the last item or at the first item that sets the flag.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, _i_6, _i_6_high).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			// usedIn returns the organization assignments whose items attribute contains this
			// item, as a bag; bagToSet collapses repeats.
			_e_t2_set.set(arg_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(arg_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_i_6, null), Value.alloc().addOrUnionOrConcatenate(arg_context, Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "APPLIED_ORGANIZATION_ASSIGNMENT.ITEMS")))));
			{
				Value __l_qu_set;
				__l_qu_set = _e_t2_set;
				Value __l_qu_aggr;
				__l_qu_aggr = Value.alloc(__l_qu_set).create();
				if(__l_qu_set.getActualJavaType() != 11) {
					for(int i = 1; i <= __l_qu_set.getMemberCount(); i++) {
						Value __l_qu_inst;
						__l_qu_inst = __l_qu_set.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, __l_qu_inst.getAttribute("role",arg_context).getAttribute("name",arg_context), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "freeboard assigned by")).getLogical() == LOGICAL.TRUE) {
							__l_qu_aggr.addMember(arg_context, __l_qu_inst);
						} else if((Object)__l_qu_set.getDeclaredType() instanceof EArray_type) {
							__l_qu_inst.unset();
							__l_qu_aggr.addMember(arg_context, __l_qu_inst);
						}
					}
				} else __l_qu_aggr.unset();
				// The flag becomes TRUE unless exactly one assignment has role name "freeboard
				// assigned by"; one such assignment keeps it FALSE, while none or two set it.
				_e_violation.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(__l_qu_aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1))));
			}
			_i_6.inc(_i_6_step);
		}
	}

	public int rWr1(SdaiContext arg_context) throws SdaiException {
		init(arg_context);
		// Reports the negation of the stored flag, evaluated after init.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext arg_context, A_string arg_labels) throws SdaiException {
		int arg_return;
		arg_return = rWr1(arg_context);
		// Only a result of 1 adds "wr1" to arg_labels.
		if (arg_return == 1) arg_labels.addUnordered("wr1");
		return arg_return;
	}

}
