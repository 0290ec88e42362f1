/*
 * Checks that every approval classed as an approval event is referenced by exactly one approval
 * date time through DATED_APPROVAL. init filters the approvals into _e_t1_set, then walks that
 * set, counting the referencing date times for each one, and stops at the first count other than
 * 1. rWr1 negates the stored flag and run reports "wr1". As in the other rules, the check runs
 * once per object, and its outcome is reused.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RApproval_event_with_approval_date_time
{
	boolean _already_initialized = false;

	/**
	 * Becomes TRUE at the first approval event whose date-time count is not 1.
	 */
	Value _e_violate;
	Value _e_t1_set;
	Value _e_t2_set;

	public void init(SdaiContext rc) throws SdaiException
	{
		if(_already_initialized)
			return;

		_already_initialized = true;

		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(rc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rc, LOGICAL.FALSE));
		// The two working sets are typed with schema-defined general set types and created empty
		// before use.
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
		_e_t1_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval_date_time);
		_e_t2_set.create();
		Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(
			rc,rc.domain.getInstances(CApproval.class));
		// approvals classified as approval events
		Value selected = Value.alloc(instances).create();
		if(instances.getActualJavaType() != 11)
		{
			for(int i = 1; i <= instances.getMemberCount(); i++)
			{
				Value member = instances.getByIndex(i);
				// An approval is kept when the "approval event" string is in what FWhich_class
				// returns for it.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(rc,new FWhich_class().run(rc,member), Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "approval event")).getLogical()==LOGICAL.TRUE)
					selected.addMember(rc, member);
				else if(instances.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					selected.addMember(rc, member);
				}
			}
		}
		else
			selected.unset();
		_e_t1_set.set(rc, selected);
		// With no approval events the upper index is 0, so the loop does not run and the rule
		// holds.
		Value e_p = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value e_aj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1));
		Value e_j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1);
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rc, e_j, e_p).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical()==LOGICAL.TRUE)
		{
			// usedIn finds the approval date times whose DATED_APPROVAL is the j-th approval
			// event, and bagToSet drops duplicate references before counting.
			_e_t2_set.set(rc, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(
				rc, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
					_e_t1_set.indexing(e_j, null),
					Value.alloc().addOrUnionOrConcatenate(
							rc,
							Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "*.APPROVAL_DATE_TIME.", "SHIP_STRUCTURES_SCHEMA"),
							Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "DATED_APPROVAL"))))
				);
			// Both zero and two or more date times set the flag, so an event with none or with two
			// fails the rule.
			_e_violate.set(rc,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1))));
			e_j.inc(e_aj);
		}
	}

	public int rWr1(SdaiContext rc) throws SdaiException
	{
		init(rc);
		// Returns FALSE once any approval event broke the rule.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( _e_violate)).getLogical();
	}

	/**
	 * Adds "wr1" to fail only when rWr1 is FALSE.
	 */
	public int run(SdaiContext rc, A_string fail) throws SdaiException
	{
		int _result = rWr1(rc);
		if(_result==LOGICAL.FALSE)
			fail.addUnordered("wr1");
		return _result;
	}

}
