/*
 * Checks one rule over the model in the given context: the items of every applied classification
 * assignment whose assigned class is named "ship type" must each be referenced by exactly one
 * applied identification assignment. init evaluates this once and caches the sets and the
 * violation flag in fields. rWr1 triggers init and returns NOT violation as a logical code, and
 * run maps that code to the "wr1" label. init runs three loops in order: filter the classification
 * assignments, collect their items, then count identification assignments for each item.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_related_product_category_with_identification_assignment {

	/**
	 * Set on the first init call; after that, init returns at once and results from the first
	 * context are reused.
	 */
	boolean _already_initialized = false;
	/**
	 * Becomes TRUE at the first item whose identification count is not 1, and stops the loops that
	 * test it.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Holds the single class name "ship type" that the first loop matches against.
	 */
	Value _e_arg_list;
	Value _e_t2_set;

	public RProduct_related_product_category_with_identification_assignment(){}
	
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
		// Starts FALSE so the NOT in the loop conditions lets the loops begin.
		_e_violation.set(rule_context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rule_context,LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_related_product_category);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		Value _local0;
		Value _local1;
		Value _local2;
		_local0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_local0.create();
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "ship type"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(rule_context,_local0);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_related_product_category);
		_e_t2_set.create();
		// With one name the bound is 1, so the filter loop runs exactly once.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Reads every applied classification assignment in the context domain as a set, to be
			// filtered by class name.
			_local0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rule_context,rule_context.domain.getInstances(CApplied_classification_assignment.class));
			_local1 = Value.alloc(_local0);
			_local1.create();
			// An aggregate reporting actual type 11 leaves the filtered result unset instead of
			// filling it.
			if( _local0.getActualJavaType() == 11 )
			{
				_local1.unset();
			}else
			{
				for( int _member=1; _member<=_local0.getMemberCount(); _member++ )
				{
					_local2 = _local0.getByIndex(_member);
					// Adds the assignment only when the comparison of its assigned class name with
					// the entry yields TRUE; FALSE or any other logical result skips it.
					if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context,_local2.getAttribute("assigned_class",rule_context).getAttribute("name",rule_context),_e_arg_list.indexing(_index0,null)).getLogical() == LOGICAL.TRUE )
					{
						_local1.addMember(rule_context,_local2);
					}else
					if( _local0.getDeclaredType() instanceof EArray_type )
					{
						// When the source is declared as an array, a non-matching member is kept
						// as unset so positions match the source.
						_local2.unset();
						_local1.addMember(rule_context,_local2);
					}
				}
			}
			// Assigns rather than unions, so each pass replaces the set; with the single entry
			// "ship type", one pass gives the whole result.
			_e_c_a_set.set(rule_context,_local1);
			_index0.inc(_step0);
		}
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE )
		{
			// Takes the high index of the current assignment's items as the inner bound, read
			// again for each outer index.
			_bound1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context)));
			_step1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
			_index1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index1,_bound1).getLogical() == LOGICAL.TRUE )
			{
				// Merges each item into _e_t1_set; an item classified twice is added twice.
				_e_t1_set.set(rule_context,Value.alloc().addOrUnionOrConcatenate(rule_context,_e_t1_set,_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context).indexing(_index1,null)));
				_index1.inc(_step1);
			}
			_index0.inc(_step0);
		}
		// An empty _e_t1_set leaves nothing to check, so violation keeps its FALSE start.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Collects the entities that use the item as a member of an applied identification
			// assignment's items, then bagToSet drops duplicates.
			_e_t2_set.set(rule_context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(rule_context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_index0,null),Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS","SHIP_STRUCTURES_SCHEMA"))));
			// A count other than 1 sets violation: for example 2 assignments on one item give size
			// 2, violation becomes TRUE, and the loop exits at that item.
			_e_violation.set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set),Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1))));
			_index0.inc(_step0);
		}
	}

	/**
	 * init runs before the flag is read, so a first call here performs the full evaluation.
	 */
	public int rWr1(SdaiContext rule_context) throws SdaiException{
		init(rule_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * Adds "wr1" to failed_labels when rWr1 returns 1 and passes that code back unchanged.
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
