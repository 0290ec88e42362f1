/*
 * Checks that each item of an applied classification assignment whose assigned class is named
 * "definable object" is used by exactly one applied identification assignment in context.domain.
 * init runs three passes linked by fields. The first filters classification assignments into
 * _e_c_a_set, the second collects their items into _e_t1_set, and the third sets _e_violation from
 * each item's count of identification referrers. rWr1 calls init and returns the negated flag, and
 * run adds "wr1" to the caller's list when that is FALSE.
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

public class RAction_with_identification_assignment
{
	/**
	 * Marks init as done before the passes start, so the result is fixed for the lifetime of this
	 * object and repeat calls only read _e_violation.
	 */
	boolean _already_initialized= false;
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_arg_list;
	Value _e_t2_set;
	/**
	 * Static holder for the entity class, filled by Class.forName on first use and then reused by
	 * every object of this class.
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
		// Must start FALSE, because the first and last loops continue only while NOT(_e_violation)
		// evaluates to TRUE.
		_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

		_e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_action);
		_e_t1_set.create();

		_e_c_a_set= Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		Value _aggregate_val= Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		// The single name in this list makes hiIndex return 1, so the filtering loop below makes
		// one pass.
		_aggregate_val.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "definable object"));

		_e_arg_list= Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context, _aggregate_val);

		_e_t2_set= Value.alloc(SShip_structures_schema._st_generalset_0_action);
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
					// Rethrows lookup failure as an Error, which callers catching SdaiException
					// will not intercept.
					throw new NoClassDefFoundError(e.getMessage());
				}
				class$quarafen$SShip_structures_schema$CApplied_classification_assignment= _entity_class;
			}
			// All classification assignment instances in the domain, indexed from 1 to
			// getMemberCount.
			Value _source_val= _inst_val.setInstancesAggregate(context, _domain.getInstances(_entity_class));
			Value _agg_val= Value.alloc(_source_val).create();

			if(_source_val.getActualJavaType() != 11)
			{
				for(int count= 1; count <= _source_val.getMemberCount(); count++)
				{
					Value _exp_val= _source_val.getByIndex(count);
					// Selection test: the name of the assignment's assigned_class must equal the
					// list entry at _ax_val, here "definable object".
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
				// A source that fails the type check leaves the filtered aggregate unset instead
				// of producing an empty one.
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
			// Bound recomputed for every assignment, since the length of its items aggregate
			// differs from one assignment to the next.
			Value _items_limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE)
				.hiIndex(_e_c_a_set.indexing(_ax_val, null)
				.getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
			Value _items_step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value _item_ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _item_ax_val, _items_limit_val).getLogical() == LOGICAL.TRUE)
			{
				// Each item is added to _e_t1_set through the library's add/union operation; the
				// resulting collection drives the final loop.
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
		// Halts at the first item that breaks the rule, because it also requires NOT(_e_violation)
		// to be TRUE.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _ax_val, _limit_val).getLogical() == LOGICAL.TRUE) && 
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
		{
			// Finds the entities that hold this item in the items attribute of an applied
			// identification assignment; bagToSet removes repeats before counting.
			_e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_ax_val, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
				"*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", 
				"SHIP_STRUCTURES_SCHEMA"))));
			// Exactly one referrer is required. With three referrers, sizeOf gives 3, 3 = 1 is
			// FALSE and NOT yields TRUE, marking a violation. With none, sizeOf gives 0 and the
			// result is the same.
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
		// Negates the stored flag, so a returned TRUE means no violation was found.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext context, A_string domain_rule_violations) throws SdaiException
	{
		int result= rWr1(context);
		if(result == LOGICAL.FALSE)
		{
			// Adds the rule's check name only on an exact FALSE.
			domain_rule_violations.addUnordered("wr1");
		}
		return result;
	}
}
