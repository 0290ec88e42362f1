/*
 * Checks one rule over the model in the given context: take the applied classification assignments
 * whose assigned class name is one of twelve listed strings, and every item they classify must
 * appear in the items of exactly one applied identification assignment. init does the whole
 * evaluation once and stores the results in the _e_ fields. rWr1 calls init and returns the
 * negated violation flag as a logical code, and run turns that code into the "wr1" label. init
 * works in three stages: gather the matching classification assignments, collect their items, then
 * count identification assignments per item, stopping at the first item that breaks the rule.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_with_identification_assignment {

	/**
	 * Guards init so the evaluation happens only on the first call; later calls reuse the stored
	 * fields, even when they pass a different context.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and becomes TRUE once an item's identification count is not 1; the first and
	 * third loops stop as soon as it is TRUE.
	 */
	Value _e_violation;
	Value _e_t1_set;
	/**
	 * Collects the classification assignments whose class name matches any entry of _e_arg_list.
	 */
	Value _e_c_a_set;
	Value _e_arg_list;
	Value _e_t2_set;

	public RProduct_definition_with_identification_assignment(){}
	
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
		// Must be FALSE before any loop runs, because each loop condition tests NOT of this flag.
		_e_violation.set(rule_context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rule_context,LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		Value _local0;
		Value _local1;
		Value _local2;
		_local0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_local0.create();
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "principal characteristics"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "class and statutory designation"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "freeboard characteristics"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "lightship definition"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "ship designation"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "shipyard designation"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "owner designation"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "assembly"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "corrugated part"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "plate boundary relationship"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "profile"));
		_local0.addMember(rule_context,Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "versionable object"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(rule_context,_local0);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t2_set.create();
		// The bound is fixed before the loop from the list's high index, so with twelve names the
		// index runs from 1 to 12; violation is still FALSE here, so only this bound ends the
		// loop.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Fetches every applied classification assignment in the context domain again for each
			// name, so the domain is scanned once per list entry.
			_local0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rule_context,rule_context.domain.getInstances(CApplied_classification_assignment.class));
			_local1 = Value.alloc(_local0);
			_local1.create();
			// When the fetched aggregate reports actual type 11, the filtered result is left unset
			// rather than empty.
			if( _local0.getActualJavaType() == 11 )
			{
				_local1.unset();
			}else
			{
				for( int _member=1; _member<=_local0.getMemberCount(); _member++ )
				{
					_local2 = _local0.getByIndex(_member);
					// Keeps an assignment only when comparing its assigned class name with the
					// current entry yields TRUE; any other logical result drops it.
					if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context,_local2.getAttribute("assigned_class",rule_context).getAttribute("name",rule_context),_e_arg_list.indexing(_index0,null)).getLogical() == LOGICAL.TRUE )
					{
						_local1.addMember(rule_context,_local2);
					}else
					if( _local0.getDeclaredType() instanceof EArray_type )
					{
						// For an array-declared source, a rejected member is added as unset, which
						// keeps positions aligned with the source.
						_local2.unset();
						_local1.addMember(rule_context,_local2);
					}
				}
			}
			// Unions this name's matches into the running set, so after index 3 it holds
			// assignments named by any of the first three entries.
			_e_c_a_set.set(rule_context,Value.alloc().addOrUnionOrConcatenate(rule_context,_e_c_a_set,_local1));
			_index0.inc(_step0);
		}
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE )
		{
			// The inner bound is the high index of the current assignment's items and is read
			// again for each assignment, so assignments with different item counts are each walked
			// in full.
			_bound1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context)));
			_step1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
			_index1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index1,_bound1).getLogical() == LOGICAL.TRUE )
			{
				// Adds one item at a time; an item classified by two matching assignments is added
				// twice.
				_e_t1_set.set(rule_context,Value.alloc().addOrUnionOrConcatenate(rule_context,_e_t1_set,_e_c_a_set.indexing(_index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),rule_context).indexing(_index1,null)));
				_index1.inc(_step1);
			}
			_index0.inc(_step0);
		}
		// If no assignment matched, _e_t1_set is empty, nothing is checked and violation stays
		// FALSE.
		_bound0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		_step0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1));
		_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1);
		while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rule_context,_index0,_bound0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Gathers every entity that references the item through the items attribute of an
			// applied identification assignment; bagToSet removes repeats, so an assignment that
			// lists the item twice counts once.
			_e_t2_set.set(rule_context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(rule_context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_index0,null),Value.alloc(ExpressTypes.STRING_TYPE).set(rule_context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS","SHIP_STRUCTURES_SCHEMA"))));
			// An item with 0 or with 2 identification assignments makes the size differ from 1 and
			// sets violation TRUE, and the loop condition then ends the scan at that item.
			_e_violation.set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rule_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set),Value.alloc(ExpressTypes.INTEGER_TYPE).set(rule_context, 1))));
			_index0.inc(_step0);
		}
	}

	/**
	 * Runs the evaluation if it has not run yet and returns the logical code of NOT violation.
	 */
	public int rWr1(SdaiContext rule_context) throws SdaiException{
		init(rule_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rule_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * Returns the code from the single where-rule and adds "wr1" to failed_labels only when that
	 * code equals 1.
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
