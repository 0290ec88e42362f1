/*
 * Checks one rule against the applied classification assignments in the context's domain. init
 * selects the assignments whose assigned class is named "edge cutout functional definition" and
 * unions all their items into _e_t1_set. For each item it gathers the property definition
 * representations that reference it through DEFINITION, and it flags a violation unless exactly
 * one of them is named "edge cutout function parameters". rWr1 runs init and returns the negated
 * flag as a logical code, and run records "wr1" in the error list when that code is FALSE. init
 * evaluates only once per instance, so later calls reuse the cached fields.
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

public class RProperty_definition_for_edge_cutout_function_parameters {
	// Values returned by Value.getLogical()
	private static final int LFALSE = 1;
	private static final int LTRUE = 2;
	// Value.getActualJavaType() of an indeterminate aggregate
	private static final int INDETERMINATE_TYPE = 11;

	/**
	 * Set on the first init call, so the domain is scanned at most once per instance.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and is rewritten for each checked item; the check loop stops as soon as it is
	 * no longer FALSE.
	 */
	Value _e_violation;
	Value _e_t1_set;
	/**
	 * Holds the assignments whose assigned class name matched the filter.
	 */
	Value _e_c_a_set;
	Value _e_t2_set;

	public void init(SdaiContext context)  throws SdaiException {
		if (_already_initialized) return;
		// The flag is set before any work. If an SdaiException escapes later, another call returns
		// at once and leaves the fields as far as they got.
		_already_initialized = true; 

		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Because the flag starts FALSE, an empty item set passes the rule.
		_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();

		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();

		// Collect the classification assignments whose class is the edge cutout functional definition
		Value var_function_operand_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel var_function_operand_domain = context.domain; 
		Value var_qcall_domain_0;
		// Takes every CApplied_classification_assignment instance in the domain and wraps them as
		// a set to iterate over.
		var_qcall_domain_0 = var_function_operand_0.setInstancesAggregate(context, var_function_operand_domain.getInstances(CApplied_classification_assignment.class));
		// An empty result of the same declared type, filled with the matches below.
		Value var_query_temp = Value.alloc(var_qcall_domain_0).create();
		
		// An indeterminate source gives an indeterminate result, hence the unset in the else
		// branch.
		if( var_qcall_domain_0.getActualJavaType() != INDETERMINATE_TYPE ) 
		{
			for (int qcall_domain_0_index = 1; qcall_domain_0_index <= var_qcall_domain_0.getMemberCount(); qcall_domain_0_index++)
			{
				Value var_attr = var_qcall_domain_0.getByIndex(qcall_domain_0_index);
				Value var_function_operand_1;
				Value var_attr_op_0;
				Value var_generic_expr_0 = Value.alloc(ExpressTypes.STRING_TYPE);
				Value var_generic_expr_1;

				var_generic_expr_1 = var_attr.getAttribute("assigned_class", context);
				var_attr_op_0 = var_generic_expr_1.getAttribute("name", context);
				var_generic_expr_0.set(context, "edge cutout functional definition");
				// Only a TRUE comparison selects the assignment; FALSE and UNKNOWN both leave it
				// out.
				var_function_operand_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, var_attr_op_0, var_generic_expr_0);
				boolean var_test = var_function_operand_1.getLogical() == LTRUE;
					 
				if( var_test ) var_query_temp.addMember(context, var_attr);
				else
				{
					// For an array source, a nonmatching position is kept as an unset member, so
					// the result keeps the source's length; other aggregates just drop it.
					if( var_qcall_domain_0.getDeclaredType() instanceof EArray_type )
					{
						var_attr.unset();
						var_query_temp.addMember(context, var_attr);
					}
				}
				
			}
		}
		else
		{
			var_query_temp.unset();
		}
		_e_c_a_set.set(context, var_query_temp);
		
		// Gather all items of those assignments into _e_t1_set
		Value var_call_tmp_uint_upper_index_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set);
		Value var_nvbuiltin_hi_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		var_nvbuiltin_hi_0.set(var_call_tmp_uint_upper_index_3);
		Value var_nvbuiltin_index_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		Value var_nvbuiltin_step_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value var_call_tmp_uint_w = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		var_nvbuiltin_step_0.set(var_call_tmp_uint_w);
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_nvbuiltin_index_0, var_nvbuiltin_hi_0).getLogical() == LTRUE)
		{
			// The inner bound is the high index of the current assignment's items aggregate,
			// computed anew for each assignment.
			Value var_call_tmp_uint_upper_index_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(var_nvbuiltin_index_0, null).getAttribute(quarafen.SShip_structures_schema.CApplied_classification_assignment.attributeItems(null), context));
			Value var_nvbuiltin_hi_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			var_nvbuiltin_hi_1.set(var_call_tmp_uint_upper_index_4);
			Value var_nvbuiltin_index_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			Value var_nvbuiltin_step_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			Value var_call_tmp_uint_x = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			var_nvbuiltin_step_1.set(var_call_tmp_uint_x);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_nvbuiltin_index_1, var_nvbuiltin_hi_1).getLogical() == LTRUE)
			{
				// Adding an element to a set is a union, so an item shared by two assignments
				// appears once and is checked once.
				_e_t1_set.set(context, Value
						.alloc()
						.addOrUnionOrConcatenate(
								context,
								_e_t1_set,
								_e_c_a_set
										.indexing(var_nvbuiltin_index_0,
												null)
										.getAttribute(
												quarafen.SShip_structures_schema.CApplied_classification_assignment
														.attributeItems(null),
												context)
										.indexing(var_nvbuiltin_index_1, null)));

				var_nvbuiltin_index_1.inc(var_nvbuiltin_step_1);
			}
			var_nvbuiltin_index_0.inc(var_nvbuiltin_step_0);
		}
		
		// Each collected property definition needs exactly one representation with the expected name
		Value var_call_tmp_uint_upper_index_5 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set);
		Value var_nvbuiltin_hi_2 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		var_nvbuiltin_hi_2.set(var_call_tmp_uint_upper_index_5);
		Value var_nvbuiltin_index_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		Value var_nvbuiltin_step_2 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value var_call_tmp_uint_y = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		var_nvbuiltin_step_2.set(var_call_tmp_uint_y);
		// Ends after the last item or when NOT(_e_violation) is no longer TRUE. The first item
		// with a wrong count therefore stops the scan, and the flag keeps that value.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_nvbuiltin_index_2, var_nvbuiltin_hi_2).getLogical() == LTRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LTRUE)
		{
			Value var_function_operand_6;
			Value  var_call_tmp_aggr_object_0 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
			Value var_aggr_attr = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION");
			// The role argument for USEDIN is the prefix value concatenated with
			// PROPERTY_DEFINITION_REPRESENTATION.DEFINITION.
			Value var_call_tmp_aggr_string_0 = Value
					.alloc()
					.addOrUnionOrConcatenate(context,
							Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.", "SHIP_STRUCTURES_SCHEMA"), var_aggr_attr);
			// USEDIN yields a bag of the instances that reference the current item through that
			// role; converting it to a set removes repeats.
			Value var_call_tmp_aggr_returned_0 = var_call_tmp_aggr_object_0.usedIn(_e_t1_set.indexing(var_nvbuiltin_index_2, null), var_call_tmp_aggr_string_0);
			var_function_operand_6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, var_call_tmp_aggr_returned_0);
			
			_e_t2_set.set(context, var_function_operand_6);
			Value var_query_temp_0 = Value.alloc(_e_t2_set).create();
			
			if( _e_t2_set.getActualJavaType() != INDETERMINATE_TYPE ) 
			{
				for (int qcall_domain_1_index = 1; qcall_domain_1_index <= _e_t2_set.getMemberCount(); qcall_domain_1_index++)
				{
					Value var_attr_0 = _e_t2_set.getByIndex(qcall_domain_1_index);
					Value var_function_operand_9;
					Value var_generic_expr_2 = Value.alloc(ExpressTypes.STRING_TYPE);
					Value var_generic_expr_3;
	
					var_generic_expr_3 = var_attr_0.getAttribute("name", context);
					var_generic_expr_2.set(context, "edge cutout function parameters");
					var_function_operand_9 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, var_generic_expr_3, var_generic_expr_2);
					boolean var_test_0 = var_function_operand_9.getLogical() == LTRUE;
						 
					if( var_test_0 ) var_query_temp_0.addMember(context, var_attr_0);
					else
					{
						if( _e_t2_set.getDeclaredType() instanceof EArray_type )
						{
							var_attr_0.unset();
							var_query_temp_0.addMember(context, var_attr_0);
						}
					}
					
				}
			}
			else
			{
				var_query_temp_0.unset();
			}
			// The violation is NOT(SIZEOF(matches) = 1): no match or two matches give TRUE, and
			// exactly one match gives FALSE.
			_e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(var_query_temp_0), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));

			var_nvbuiltin_index_2.inc(var_nvbuiltin_step_2);
		}
		
	}

	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);

		Value var_function_operand_10;
		var_function_operand_10 = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
		// Codes follow getLogical: a found violation yields LFALSE (1), and none yields LTRUE (2).
		return var_function_operand_10.getLogical();
	}

	/**
	 * Only a FALSE code adds "wr1" to errors; any other code is returned without an entry.
	 */
	public int run(SdaiContext context, A_string errors) throws SdaiException {
		int temp = rWr1(context);

		if (temp == LFALSE) {
			errors.addUnordered("wr1");
		}

		return temp;
	}

}
