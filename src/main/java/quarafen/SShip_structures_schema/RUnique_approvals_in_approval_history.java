/*
 * Checks a rule over the population in ctx.domain: for each group whose classes include "APPROVAL
 * HISTORY", the approvals among the items of its first applied group assignment must be unique.
 * init does all the work and leaves the outcome in the violated field. rWr1 calls init and turns
 * violated into the rule's logical value, and run calls rWr1 and records "wr1" in reasons when
 * that value is FALSE. Because of the _already_initialized guard, the outcome computed from the
 * first context is reused by every later call on the same instance.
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

public class RUnique_approvals_in_approval_history {

	/**
	 * Set before any computation, so a second init call returns at once even if the first one
	 * threw part way through.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and becomes TRUE once a group's approvals are not unique; both the group loop
	 * and rWr1 read it.
	 */
	Value violated;
	Value approval_set;
	Value group_set;
	Value as;

	/**
	 * Builds group_set, then walks it by index; for each group it refills as and approval_set and
	 * recomputes violated.
	 */
	public void init(SdaiContext ctx) throws SdaiException
	{
		if (_already_initialized)
		{
			return ;
		}

		_already_initialized = true;

		violated = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violated.set(ctx,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));

		approval_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
		approval_set.create();
		group_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		group_set.create();
		as = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
		as.create();

		// groups classified as "APPROVAL HISTORY"
		Value all_groups = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = ctx.domain;
		Value groups = all_groups.setInstancesAggregate(ctx, domain.getInstances(CGroup.class));
		Value groups_result = Value.alloc(groups).create();

		// actual java type 11 marks an unset aggregate
		if (groups.getActualJavaType() != 11)
		{
			for (int i = 1; i <= groups.getMemberCount(); i++)
			{
				Value member = groups.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(ctx,
						new FWhich_class().run(ctx, member),
						Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "APPROVAL HISTORY")).getLogical() == LOGICAL.TRUE)
				{
					groups_result.addMember(ctx, member);
				}
				else if (groups.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					groups_result.addMember(ctx, member);
				}
			}
		}
		else
		{
			groups_result.unset();
		}

		group_set.set(ctx, groups_result);

		// The upper index of group_set bounds group_index, which starts at 1.
		Value group_count = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(group_set));

		Value step = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));

		Value group_index = Value.alloc(ExpressTypes.INTEGER_TYPE);
		group_index.set(ctx, 1);

	// Ends when all groups are checked or as soon as violated is TRUE; with two groups, unique
	// approvals in the first move the index to 2, and a duplicate there makes violated TRUE and
	// ends the loop.
	while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, group_index, group_count).getLogical() == LOGICAL.TRUE
		&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE)
{
		// assignments of the current group
		{
			Value all_assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel assignment_domain = ctx.domain;
			// The whole assignment population is rescanned for each group, keeping those whose
			// assigned_group equals the group at group_index.
			Value assignments = all_assignments.setInstancesAggregate(ctx,
					assignment_domain.getInstances(CApplied_group_assignment.class));
			Value assignments_result = Value.alloc(assignments).create();

			if (assignments.getActualJavaType() != 11)
			{
				for (int i = 1; i <= assignments.getMemberCount(); i++)
				{
					Value member = assignments.getByIndex(i);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
							member.getAttribute("assigned_group", ctx),
							group_set.indexing(group_index, null)).getLogical() == LOGICAL.TRUE)
					{
						assignments_result.addMember(ctx, member);
					}
					else if (assignments.getDeclaredType() instanceof EArray_type)
					{
						member.unset();
						assignments_result.addMember(ctx, member);
					}
				}
			}
			else
			{
				assignments_result.unset();
			}

			as.set(ctx, assignments_result);
		}
		// approvals among the items of the first assignment
		{
			// Only the assignment at index 1 of as is used; items of any further assignments for
			// the same group are not examined.
			Value assigned_items = as.indexing(
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1), null)
					.getAttribute(CApplied_group_assignment.attributeItems(null), ctx);
			Value approvals_result = Value.alloc(assigned_items).create();

			if (assigned_items.getActualJavaType() != 11)
			{
				for (int i = 1; i <= assigned_items.getMemberCount(); i++)
				{
					Value member = assigned_items.getByIndex(i);
					// Keeps an item when the type names returned by typeOfV include the schema's
					// APPROVAL entity.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(ctx,
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.APPROVAL", "SHIP_STRUCTURES_SCHEMA"),
							member.typeOfV(ctx)).getLogical() == LOGICAL.TRUE)
					{
						approvals_result.addMember(ctx, member);
					}
					else if (assigned_items.getDeclaredType() instanceof EArray_type)
					{
						member.unset();
						approvals_result.addMember(ctx, member);
					}
				}
			}
			else
			{
				approvals_result.unset();
			}

			approval_set.set(ctx, approvals_result);
		}

		// Uniqueness is tested over this group's approvals alone, so duplicates are only detected
		// within one group, not across groups.
		violated.set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
				Value.alloc(ExpressTypes.LOGICAL_TYPE).value_unique(ctx, approval_set)));

		group_index.inc(step);
	}

	}

	public int rWr1(SdaiContext ctx)
		throws SdaiException
	{
		init(ctx);

		// Since init runs once, this returns the same value on every call; TRUE when no group
		// broke the rule.
		Value v1_result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated));
		return v1_result.getLogical();
	}

	public int run(SdaiContext ctx, A_string reasons)
		throws SdaiException
	{
		int result = rWr1(ctx);

		// logical value 1 means the rule failed
		if (result == LOGICAL.FALSE)
		{
			reasons.addUnordered("wr1");
		}
		return result;
	}
}
