/*
 * Checks one rule over the population in context.domain: each item of an applied classification
 * assignment whose assigned class is named "definable object" must be referenced through the items
 * role of exactly one applied identification assignment. init works out the answer in three passes
 * that pass data on through fields. The first fills _e_c_a_set with the matching classification
 * assignments, the second gathers their items into _e_t1_set, and the third counts each item's
 * referrers and sets _e_violation. rWr1 runs init and negates the flag, and run records "wr1" when
 * that result is FALSE.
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

public class RAction_request_solution_with_identification_assignment
{
	/**
	 * Set before any work is done, so the three passes run at most once per object and later rWr1
	 * calls reuse the stored _e_violation even if the domain has changed.
	 */
	boolean _already_initialized= false;
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_arg_list;
	Value _e_t2_set;
	/**
	 * Holds the entity class once the first pass has looked it up by name; being static, it is
	 * shared by every object of this class.
	 */
	static Class class$quarafen$SShip_structures_schema$CApplied_classification_assignment;

	public void init(SdaiContext context) throws SdaiException
	{

		if(_already_initialized)
		{
			return;
		}

		_already_initialized= true;

		_e_violation= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starts FALSE so that the first and third loops, which run only while NOT(_e_violation)
		// is TRUE, get to run at all.
		_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

		_e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_action_request_solution);
		_e_t1_set.create();

		_e_c_a_set= Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		Value _aggregate_val= Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		// One-element list of class names, so hiIndex gives 1 and the first loop runs once, with
		// _ax_val equal to 1.
		_aggregate_val.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "definable object"));

		_e_arg_list= Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context, _aggregate_val);

		_e_t2_set= Value.alloc(SShip_structures_schema._st_generalset_0_action_request_solution);
		_e_t2_set.create();

		Value _limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		Value _step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value _ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _ax_val, _limit_val).getLogical() == LOGICAL.TRUE) && 
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
		{
			Value _inst_val= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel _domain= context.domain;
			Class _entity_class= class$quarafen$SShip_structures_schema$CApplied_classification_assignment;
			if(_entity_class == null)
			{
				try
				{
					_entity_class= Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				}
				catch (ClassNotFoundException e)
				{
					// A missing entity class surfaces as an Error rather than as an SdaiException.
					throw new NoClassDefFoundError(e.getMessage());
				}
				class$quarafen$SShip_structures_schema$CApplied_classification_assignment= _entity_class;
			}
			// Every classification assignment instance in the domain, wrapped as an aggregate that
			// is read from index 1 up to its member count.
			Value _source_val= _inst_val.setInstancesAggregate(context, _domain.getInstances(_entity_class));
			Value _agg_val= Value.alloc(_source_val).create();

			if(_source_val.getActualJavaType() != 11)
			{
				for(int count= 1; count <= _source_val.getMemberCount(); count++)
				{
					Value _exp_val= _source_val.getByIndex(count);
					// Keeps an assignment only when assigned_class.name equals the current list
					// entry, which here is "definable object".
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _exp_val.getAttribute("assigned_class", context).getAttribute("name", context), _e_arg_list.indexing(_ax_val, null)).getLogical() == LOGICAL.TRUE)
					{
						_agg_val.addMember(context, _exp_val);
					}
					else // If instance of current class in source aggregate does not satisfy the condition
						if((Object) _source_val.getDeclaredType() instanceof EArray_type) { // and source aggregate is an array aggregate.
							_exp_val.unset(); // For array aggregates, you can't just skip
							_agg_val.addMember(context, _exp_val); // some elements. Take this construct as not existing for this instance.
						}
				}
			}
			else
			{
				// If the source fails the type check above, the filtered result is left unset
				// rather than empty.
				_agg_val.unset();
			}

			_e_c_a_set.set(context, _agg_val);
			_ax_val.inc(_step_val);
		}

		_limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		_step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		_ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _ax_val, _limit_val).getLogical() == LOGICAL.TRUE)
		{
			// The upper bound is taken afresh for each assignment, because each one has its own
			// items aggregate.
			Value _items_limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE)
				.hiIndex(_e_c_a_set.indexing(_ax_val, null)
				.getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
			Value _items_step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value _item_ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _item_ax_val, _items_limit_val).getLogical() == LOGICAL.TRUE)
			{
				// Adds each item to _e_t1_set one at a time through the library's add/union
				// operation, building the collection the third loop checks.
				_e_t1_set.set(context, 
					Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, 
					_e_c_a_set.indexing(_ax_val, null)
					.getAttribute(CApplied_classification_assignment.attributeItems(null), context)
					.indexing(_item_ax_val, null)));
				_item_ax_val.inc(_items_step_val);
			}
			_ax_val.inc(_step_val);
		}

		_limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		_step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		_ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		// Unlike the second loop, this one stops as soon as a violation is found, so the flag
		// reflects the first failing item.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _ax_val, _limit_val).getLogical() == LOGICAL.TRUE) && 
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
		{
			// Bag of the entities that reference this item through the items attribute of an
			// applied identification assignment, converted to a set so that each referrer is
			// counted once.
			_e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_ax_val, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
				"*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", 
				"SHIP_STRUCTURES_SCHEMA"))));
			// Violation unless there is exactly one referrer. An item used by two identification
			// assignments gives size 2, so 2 = 1 is FALSE, NOT makes it TRUE and the loop ends. An
			// item used by none gives size 0 and fails the same way.
			_e_violation.set(context, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
				Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), 
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
			_ax_val.inc(_step_val);
		}
	}

	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Returns the negated flag as a LOGICAL int, so TRUE means the rule holds.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext context, A_string domain_rule_violations) throws SdaiException
	{
		int result= rWr1(context);
		if(result == LOGICAL.FALSE)
		{
			// Only an exact FALSE is recorded; any other logical result leaves the list unchanged.
			domain_rule_violations.addUnordered("wr1");
		}
		return result;
	}
}
