/*
 * Evaluates rule wr1. It checks that each action request solution classified "change plan" has its
 * method among the chosen methods of the actions classified "change". init computes the result
 * once into the shared violate field and sets a flag, so later calls on the same object reuse it.
 * rWr1 turns violate into the rule's logical value, and run adds the label "wr1" when that value
 * is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RAction_request_solution_connected_to_action {
	/**
	 * The flag stays set for the object's lifetime, so the domain is read on the first call only.
	 */
	boolean _already_initialized = false;

	Value violate;
	Value t1Set;
	Value chosenMethods;
	Value t2Set;

	public void init(SdaiContext var_context) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// violate starts FALSE, so an empty set of solutions leaves the rule TRUE.
		violate.set(var_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(var_context, LOGICAL.FALSE));
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_action_request_solution);
		t1Set.create();
		chosenMethods = Value.alloc(SShip_structures_schema._st_generalset_0_action_method);
		chosenMethods.create();
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_action);
		t2Set.create();
		Value instances263 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(var_context, var_context.domain.getInstances(CAction_request_solution.class));
		Value varResultAggregate263 = Value.alloc(instances263);
		varResultAggregate263.create();
		if (instances263.getActualJavaType() != 11) {
			for (int i = 1; i <= instances263.getMemberCount(); i++) {
				Value elem_value = instances263.getByIndex(i);
				// getLogical() == LOGICAL.TRUE means TRUE
				if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(var_context, new FWhich_class().run(var_context, elem_value), Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "change plan"))).getLogical() == LOGICAL.TRUE) {
					varResultAggregate263.addMember(var_context, elem_value);
				} else {
					// For an array-typed source a non-matching element is kept as an unset slot,
					// which preserves positions. For other aggregates it is dropped.
					if (instances263.getDeclaredType() instanceof EArray_type) {
						elem_value.unset();
						varResultAggregate263.addMember(var_context, elem_value);
					}
				}
			}
		} else {
			varResultAggregate263.unset();
		}
		t1Set.set(var_context, varResultAggregate263);
		Value instances264 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(var_context, var_context.domain.getInstances(CAction.class));
		Value varResultAggregate264 = Value.alloc(instances264);
		varResultAggregate264.create();
		if (instances264.getActualJavaType() != 11) {
			for (int i = 1; i <= instances264.getMemberCount(); i++) {
				Value elem_value = instances264.getByIndex(i);
				if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(var_context, new FWhich_class().run(var_context, elem_value), Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "change"))).getLogical() == LOGICAL.TRUE) {
					varResultAggregate264.addMember(var_context, elem_value);
				} else {
					if (instances264.getDeclaredType() instanceof EArray_type) {
						elem_value.unset();
						varResultAggregate264.addMember(var_context, elem_value);
					}
				}
			}
		} else {
			varResultAggregate264.unset();
		}
		t2Set.set(var_context, varResultAggregate264);
		Value til267Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
		Value byl268Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
		Value il269Tmp = Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1);
		// The outer loop stops at the first solution whose method is not chosen, leaving violate
		// TRUE.
		while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(var_context, il269Tmp, til267Tmp)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violate)).getLogical() == LOGICAL.TRUE) {
			// chosenMethods is emptied and rebuilt from t2Set on each outer pass.
			chosenMethods.create();
			Value til271Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t2Set));
			Value byl272Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
			Value il273Tmp = Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1);
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(var_context, il273Tmp, til271Tmp)).getLogical() == LOGICAL.TRUE) {
				// The chosen method is wrapped in a one-member aggregate so that the union adds it
				// as a member.
				Value varResultAggregate279 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				varResultAggregate279.addMember(var_context, t2Set.indexing(il273Tmp, null).getAttribute(CAction.attributeChosen_method(null), var_context));
				chosenMethods.set(var_context, Value.alloc().addOrUnionOrConcatenate(var_context, chosenMethods, varResultAggregate279));
				il273Tmp.inc(byl272Tmp);
			}
			// violate is TRUE when this solution's method is not among the chosen methods. An UNKNOWN
			// from value_in also ends the loop, because NOT UNKNOWN is not TRUE.
			violate.set(var_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(var_context, chosenMethods, t1Set.indexing(il269Tmp, null).getAttribute(CAction_request_solution.attributeMethod(null), var_context))));
			// For example, if the solutions use methods m1 and m2 and the change actions choose
			// only m1, the second pass sets violate to TRUE.
			il269Tmp.inc(byl268Tmp);
		}
	}

	public int rWr1(SdaiContext var_context) throws SdaiException {
		init(var_context);
		// The result is NOT violate, so it is TRUE only when every solution checked had a chosen
		// method.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(var_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violate)).getLogical();
	}

	public int run(SdaiContext var_context, A_string var_rule_labels) throws SdaiException {
		int var_result = rWr1(var_context);
		// the rule label is reported when the rule evaluates to FALSE (1)
		if (var_result == LOGICAL.FALSE) {
			var_rule_labels.addUnordered("wr1");
		}
		return var_result;
	}

}
