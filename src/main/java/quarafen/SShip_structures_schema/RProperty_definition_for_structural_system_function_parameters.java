/*
 * Runs one rule over the applied classification assignments found in the context's domain. It
 * keeps those whose assigned class is named "structural system functional definition" and gathers
 * their items as property definitions. Each such definition must be referenced, through the
 * DEFINITION role, by exactly one property definition representation named "structural system
 * function parameters". init evaluates this once into _e_violation. rWr1 returns the negated flag
 * after calling init, and run appends "wr1" to the problems when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_for_structural_system_function_parameters
{
	/**
	 * Ensures init does its work once per instance. It is set first, so every later call returns
	 * straight away with the stored fields, even for a different context.
	 */
	boolean _already_initialized = false;

	/**
	 * LOGICAL flag holding the outcome. It is FALSE at the start and becomes TRUE once a gathered
	 * definition lacks exactly one matching representation.
	 */
	Value _e_violation;

	/**
	 * Assignments that passed the class-name test. The gathering loop indexes them from 1.
	 */
	Value _e_c_a_set;

	/**
	 * Property definitions taken from the items of the selected assignments. The check loop visits
	 * them by index.
	 */
	Value _e_t1_set;

	/**
	 * Representations located for the definition under check. Each pass reassigns it.
	 */
	Value _e_t2_set;

	public RProperty_definition_for_structural_system_function_parameters()
	{
	}

	/**
	 * After the first call it returns without work. Otherwise it selects assignments, gathers
	 * items, then checks each definition in order until the first violation.
	 */
	public void init(SdaiContext __sdaiContext) throws SdaiException
	{
		if (_already_initialized) return;
		_already_initialized = true;
		Value __tmp;
		Value expression_res_1;
		Value expression_res_2;
		Value expression_res_3;
		Value expression_res_4;
		Value expression_res_5;
		Value expression_res_6;
		Value var__ca_it1indexing_loop_lv1;
		Value __indexing_loop_lv1indexing_loopstep_loop_lv1;
		Value __indexing_loop_lv1indexing_loophi_index_lv1;
		Value var__i1repeat_loop;
		Value __repeat_loopstep_loop;
		Value __repeat_loophi_index;

		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Initialising to FALSE means the rule holds when no assignment matches or the matching
		// ones have no items.
		_e_violation.set(__sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__sdaiContext, LOGICAL.FALSE));

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();

		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();

		// classification assignments whose class is the structural system functional definition
		expression_res_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		expression_res_1 = expression_res_1.setInstancesAggregate(__sdaiContext, __sdaiContext.domain.getInstances(CApplied_classification_assignment.class));
		expression_res_3 = Value.alloc(expression_res_1);
		expression_res_3 = expression_res_3.create();
		// The filter is applied only when the source's actual type code is something other than
		// 11. Otherwise the result is unset.
		if (expression_res_1.getActualJavaType() != 11)
		{
			for (int index1 = 1; index1 <= expression_res_1.getMemberCount(); ++index1)
			{
				expression_res_2 = expression_res_1.getByIndex(index1);
				{
					expression_res_6 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					// Only TRUE keeps an assignment, so an UNKNOWN comparison, for instance from a
					// missing name, excludes it just as FALSE does.
					expression_res_6 = expression_res_6.equal(__sdaiContext, expression_res_2.getAttribute("assigned_class", __sdaiContext).getAttribute("name", __sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "structural system functional definition"));
					if (expression_res_6.getLogical() == LOGICAL.TRUE)
						expression_res_3.addMember(__sdaiContext, expression_res_2);
					else if (expression_res_1.getDeclaredType() instanceof EArray_type)
					{
						// An array-typed source gets its non-matching element unset and still
						// appended, so the result keeps a slot for each source element.
						expression_res_2.unset();
						expression_res_3.addMember(__sdaiContext, expression_res_2);
					}
				}
			}
		}
		else
			expression_res_3.unset();
		_e_c_a_set.set(__sdaiContext, expression_res_3);
		// collect the items of all selected assignments
		expression_res_4 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		// Upper bound of the outer loop: the high index of the selection. For example, a single
		// selected assignment gives one pass with i = 1.
		expression_res_4 = expression_res_4.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		__repeat_loophi_index = Value.alloc(ExpressTypes.NUMBER_TYPE);
		__repeat_loophi_index = __repeat_loophi_index.set(expression_res_4);
		expression_res_5 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		expression_res_5 = expression_res_5.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1));
		__repeat_loopstep_loop = Value.alloc(ExpressTypes.NUMBER_TYPE);
		__repeat_loopstep_loop = __repeat_loopstep_loop.set(expression_res_5);
		var__i1repeat_loop = Value.alloc(ExpressTypes.INTEGER_TYPE);
		var__i1repeat_loop = var__i1repeat_loop.set(__sdaiContext, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, var__i1repeat_loop, __repeat_loophi_index).getLogical() == LOGICAL.TRUE)
		{
			var__ca_it1indexing_loop_lv1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			var__ca_it1indexing_loop_lv1 = var__ca_it1indexing_loop_lv1.set(__sdaiContext, 1);
			__indexing_loop_lv1indexing_loopstep_loop_lv1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			__indexing_loop_lv1indexing_loopstep_loop_lv1 = __indexing_loop_lv1indexing_loopstep_loop_lv1.set(expression_res_5);
			expression_res_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			// The inner bound is taken afresh for each assignment from its items' high index.
			// Items counts of 2 and 2 yield 4 inner passes.
			expression_res_1 = expression_res_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(var__i1repeat_loop, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __sdaiContext)));
			__indexing_loop_lv1indexing_loophi_index_lv1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			__indexing_loop_lv1indexing_loophi_index_lv1 = __indexing_loop_lv1indexing_loophi_index_lv1.set(expression_res_1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, var__ca_it1indexing_loop_lv1, __indexing_loop_lv1indexing_loophi_index_lv1).getLogical() == LOGICAL.TRUE)
			{
				// Merges each item into _e_t1_set and stores the merged result back, so gathering
				// accumulates across both loops.
				_e_t1_set.set(__sdaiContext, Value.alloc().addOrUnionOrConcatenate(__sdaiContext, _e_t1_set, _e_c_a_set.indexing(var__i1repeat_loop, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __sdaiContext).indexing(var__ca_it1indexing_loop_lv1, null)));
				var__ca_it1indexing_loop_lv1.inc(__indexing_loop_lv1indexing_loopstep_loop_lv1);
			}
			var__i1repeat_loop.inc(__repeat_loopstep_loop);
		}
		// each collected property definition must have exactly one matching representation
		__tmp = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set);
		__repeat_loophi_index = Value.alloc(ExpressTypes.NUMBER_TYPE);
		__repeat_loophi_index = __repeat_loophi_index.set(__tmp);
		expression_res_5 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		expression_res_5 = expression_res_5.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1));
		__repeat_loopstep_loop = Value.alloc(ExpressTypes.NUMBER_TYPE);
		__repeat_loopstep_loop = __repeat_loopstep_loop.set(expression_res_5);
		var__i1repeat_loop = Value.alloc(ExpressTypes.INTEGER_TYPE);
		var__i1repeat_loop = var__i1repeat_loop.set(__sdaiContext, 1);
		// The loop needs NOT(_e_violation) to be TRUE, so it ends as soon as the flag is TRUE or
		// UNKNOWN, and remaining definitions are skipped.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, var__i1repeat_loop, __repeat_loophi_index).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// The role path is built by concatenating "*." with the role name before usedIn runs.
			// usedIn finds every entity that refers to the current definition through that role,
			// and the bag becomes a set so a repeated reference counts once.
			_e_t2_set.set(__sdaiContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(__sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(var__i1repeat_loop, null), Value.alloc().addOrUnionOrConcatenate(__sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));
			expression_res_1 = _e_t2_set;
			expression_res_3 = Value.alloc(expression_res_1);
			expression_res_3 = expression_res_3.create();
			if (expression_res_1.getActualJavaType() != 11)
			{
				for (int index2 = 1; index2 <= expression_res_1.getMemberCount(); ++index2)
				{
					expression_res_2 = expression_res_1.getByIndex(index2);
					{
						expression_res_6 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						// Representations with any other name are left out, so only these take
						// part in the count below.
						expression_res_6 = expression_res_6.equal(__sdaiContext, expression_res_2.getAttribute("name", __sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "structural system function parameters"));
						if (expression_res_6.getLogical() == LOGICAL.TRUE)
							expression_res_3.addMember(__sdaiContext, expression_res_2);
						else if (expression_res_1.getDeclaredType() instanceof EArray_type)
						{
							expression_res_2.unset();
							expression_res_3.addMember(__sdaiContext, expression_res_2);
						}
					}
				}
			}
			else
				expression_res_3.unset();
			// Sets the flag unless exactly one named representation remains. For example, one
			// named plus one unnamed representation gives size 1 and passes, while zero named ones
			// gives size 0 and fails.
			_e_violation.set(__sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(expression_res_3), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1))));
			var__i1repeat_loop.inc(__repeat_loopstep_loop);
		}
	}

	/**
	 * Ensures init has run, then returns the flag negated as a LOGICAL code, where TRUE means
	 * every checked definition had exactly one match.
	 */
	public int rWr1(SdaiContext __sdaiContext) throws SdaiException
	{
		init(__sdaiContext);
		Value expression_res_2;
		Value expression_res_1;
		expression_res_2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		expression_res_2 = expression_res_2.NOT(_e_violation);
		expression_res_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		expression_res_1 = expression_res_1.set(__sdaiContext, expression_res_2);
		return expression_res_1.getLogical();
	}

	public int run(SdaiContext __sdaiContext, A_string __problems) throws SdaiException
	{
		int __result = this.rWr1(__sdaiContext);
		// Only a FALSE result adds "wr1". UNKNOWN is returned unrecorded.
		if (__result == LOGICAL.FALSE)
			__problems.addUnordered("wr1");
		return __result;
	}
}
