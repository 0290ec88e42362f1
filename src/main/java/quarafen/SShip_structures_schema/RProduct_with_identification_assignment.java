/*
 * Checks one rule over the model in the given context: each item of the applied classification
 * assignments whose assigned class is named "definable object" must be referenced by exactly one
 * applied identification assignment. init performs the evaluation a single time and leaves its
 * working sets and the violation flag in fields. rWr1 calls init and returns the logical code of
 * NOT violation, and run records the "wr1" label based on that code. Control passes through three
 * loops: select the classification assignments, collect their items, then test each item's
 * identification count until one fails.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_with_identification_assignment {

	/**
	 * Makes init run its body once per instance; repeat calls return immediately with the cached
	 * state.
	 */
	boolean _already_initialized = false;
	/**
	 * FALSE until some item has an identification count other than 1; while TRUE, the first and
	 * last loops do not continue.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Contains the one class name "definable object" used as the filter key.
	 */
	Value _e_arg_list;
	Value _e_t2_set;

	public RProduct_with_identification_assignment(){}
	
	public void init(SdaiContext rule_context) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		Value _bound0;
		Value _step0;
		Value _index0;
		Value _bound1;
		Value _step1;
		Value _index1;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Initialized to FALSE before the loops, since their conditions read NOT of it.
		_e_violation.set(rule_context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rule_context,LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		Value _local0;
		Value _local1;
		Value _local2;
		_local0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_local0.create();
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "definable object"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(rule_context,_local0);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_product);
		_e_t2_set.create();
		// The list has one entry, so the bound is 1 and the filter loop makes one pass.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Gets every applied classification assignment in the context domain, each to be
			// tested by class name.
			_local0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rule_context,rule_context.domain.getInstances(CApplied_classification_assignment.class));
			_local1 = Value.alloc(_local0);
			_local1.create();
			// When actual type 11 is reported, the result set is unset rather than built.
			if( _local0.getActualJavaType() == 11 )
			{
				_local1.unset();
			}else
			{
				for( int _member=1; _member<=_local0.getMemberCount(); _member++ )
				{
					_local2 = _local0.getByIndex(_member);
					// Only a TRUE comparison between the assigned class name and the entry keeps
					// the assignment.
					if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context,_local2.getAttribute("assigned_class",rule_context).getAttribute("name",rule_context),_e_arg_list.indexing(_index0,null)).getLogical() == LOGICAL.TRUE )
					{
						_local1.addMember(rule_context,_local2);
					}else
					if( _local0.getDeclaredType() instanceof EArray_type )
					{
						// Array-declared sources keep a rejected member as unset so indexes line
						// up.
						_local2.unset();
						_local1.addMember(rule_context,_local2);
					}
				}
			}
			// Replaces the set with this pass's matches; with one name, that pass's matches are
			// the full selection.
			_e_c_a_set.set(rule_context,_local1);
			_index0.inc(_step0);
		}
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE )
		{
			// Reads the current assignment's item count as its high index, once for each outer
			// step.
			_bound1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context)));
			_step1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
			_index1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index1,_bound1).getLogical() == LOGICAL.TRUE )
			{
				// Merges each classified item into _e_t1_set one by one.
				_e_t1_set.set(rule_context,Value.alloc().addOrUnionOrConcatenate(rule_context,_e_t1_set,_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context).indexing(_index1,null)));
				_index1.inc(_step1);
			}
			_index0.inc(_step0);
		}
		// With no matching assignments, _e_t1_set is empty and violation remains FALSE.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Finds entities that list the item in the items of an applied identification
			// assignment, with duplicates removed by bagToSet.
			_e_t2_set.set(rule_context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(rule_context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_index0,null),Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS","SHIP_STRUCTURES_SCHEMA"))));
			// Zero references give size 0 and so also set violation TRUE, just as two or more do;
			// only exactly one keeps the flag FALSE.
			_e_violation.set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set),Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1))));
			_index0.inc(_step0);
		}
	}

	/**
	 * Calls init first, so the flag is computed before NOT is applied.
	 */
	public int rWr1(SdaiContext rule_context) throws SdaiException{
		init(rule_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * Returns the rule's code and adds "wr1" to failed_labels only when the code equals 1.
	 */
	public int run(SdaiContext rule_context, A_string failed_labels) throws SdaiException {
		int rWr1Result;
		rWr1Result = rWr1(rule_context);
		if( rWr1Result == 1 )
		{
			failed_labels.addUnordered("wr1");
		}
		return rWr1Result;
	}
}
