/*
 * Checks that each executed_action classified as "change realisation" is among the items of
 * exactly one applied_date_and_time_assignment whose role is named "date time". init runs once. It
 * first filters the domain's executed_action instances through FWhich_class.run into t1Set. Then,
 * for each of those actions in turn, it rebuilds dateTimeAssignmentSet from all date and time
 * assignments and compares its size with 1. rWr1 inverts the resulting violation flag, and run
 * records "wr1" in the caller's list when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

//
// Every executed_action classified as "change realisation" shall be among the items
// of exactly one applied_date_and_time_assignment whose role is named "date time".
//
// Logical values: 1 = FALSE, 2 = TRUE.
//


public class RDate_time_for_change_realisation {
	/**
	 * Set before any work is done, so evaluation happens at most once per instance, and repeated
	 * rWr1 calls reuse the stored outcome.
	 */
	boolean _already_initialized = false;

	/**
	 * Stays FALSE while every action checked so far has exactly one match; a mismatch sets it and
	 * ends the scan.
	 */
	Value violation;
	Value t1Set;
	/**
	 * Replaced for each action, so after init it holds the matches of the last action checked.
	 */
	Value dateTimeAssignmentSet;
	/**
	 * Both Class fields are static caches filled by the first lookup and shared by all instances.
	 */
	static Class executedActionClass;
	static Class appliedDateAndTimeClass;

	public void init(SdaiContext context) throws SdaiException
	{
		if (_already_initialized)
		{
			return;
		}

		_already_initialized = true;


		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));  // FALSE
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_executed_action);
		t1Set.create();
		dateTimeAssignmentSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_date_and_time_assignment);
		dateTimeAssignmentSet.create();


		{
			// select executed_actions of class "change realisation"
			Value actions = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Class actionClass = executedActionClass;
			if (actionClass == null)
			{
				try
				{
					// A missing class is rethrown as NoClassDefFoundError.
					actionClass = Class.forName("quarafen.SShip_structures_schema.CExecuted_action");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
				executedActionClass = actionClass;
			}
			// Every executed_action in the context's domain, before the classification filter.
			actions = actions.setInstancesAggregate(context, context.domain.getInstances(actionClass));

			Value actionsSet = Value.alloc(actions);
			actionsSet.create();

			// type code 11 marks an unset aggregate
			if(actions.getActualJavaType() != 11)
			{
			for(int index=1; index<=actions.getMemberCount(); index++)
			{
				Value action = actions.getByIndex(index);

				// An action is kept when "change realisation" is a member of the aggregate
				// FWhich_class.run returns for it.
				if( Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, new FWhich_class().run(context, action), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "change realisation")).getLogical() == LOGICAL.TRUE)
				{

					actionsSet.addMember(context, action);

				} else if (((Object)actions.getDeclaredType()) instanceof EArray_type)
				{
					// Array-typed sources keep a rejected slot as an unset element; other
					// aggregates drop it.
					action.unset();
					actionsSet.addMember(context, action);
				}

			}

			}else
			{
				actionsSet.unset();

			}

			t1Set.set(context, actionsSet);
		}
		{
			Value hi1__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
			Value increment__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value i__ = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

			// Stops after the first action whose check leaves violation anything other than FALSE.
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i__, hi1__).getLogical() == LOGICAL.TRUE  &&  // allow early break
					Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
			{
				{
					// date time assignments that refer to the current action
					Value assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
					Class assignmentClass = appliedDateAndTimeClass;
					if (assignmentClass == null)
					{
						try
						{
							assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_date_and_time_assignment");
						}
						catch (ClassNotFoundException e)
						{
							throw new NoClassDefFoundError(e.getMessage());
						}
						appliedDateAndTimeClass = assignmentClass;
					}
					// The full assignment population is fetched again for every action, so the
					// work grows with actions times assignments.
					assignments = assignments.setInstancesAggregate(context, context.domain.getInstances(assignmentClass));

					Value assignmentsSet = Value.alloc(assignments);
					assignmentsSet.create();

					if(assignments.getActualJavaType() != 11)
					{
					for(int index=1; index<=assignments.getMemberCount(); index++)
					{
						Value assignment = assignments.getByIndex(index);

						// Both parts must be TRUE: the action is in items, and role.name equals
						// "date time". An assignment of the action with another role name does not
						// count.
						if( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, assignment.getAttribute("items",context), t1Set.indexing(i__,null)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, assignment.getAttribute("role",context).getAttribute("name",context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "date time"))).getLogical() == LOGICAL.TRUE)
						{

							assignmentsSet.addMember(context, assignment);

						} else if (((Object)assignments.getDeclaredType()) instanceof EArray_type)
						{
							assignment.unset();
							assignmentsSet.addMember(context, assignment);
						}

					}

					}else
					{
						assignmentsSet.unset();

					}

					dateTimeAssignmentSet.set(context, assignmentsSet);
				}


				// Example: an action listed by one "date time" assignment gives size 1 and
				// violation FALSE; none or two give TRUE and stop the loop.
				violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(dateTimeAssignmentSet), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));

				i__.inc(increment__);
			}
		}
	}


	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Gives 2 (TRUE) when each visited action had exactly one matching assignment, 1 (FALSE)
		// otherwise.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE)).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}


	public int run(SdaiContext context, A_string wrq) throws SdaiException
	{
		int result = rWr1(context);
		// Only FALSE adds "wr1" to wrq; the result is returned unchanged.
		if (result == LOGICAL.FALSE) // FALSE: rule violated
		{
			wrq.addUnordered("wr1");
		}
		return result;
	}
}
