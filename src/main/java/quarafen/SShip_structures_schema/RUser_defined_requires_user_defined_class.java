/*
 * Checks that every item classified into the "user defined" class through a "class membership"
 * assignment is also in "user defined class". init selects those assignments into cas, unions
 * their items into items, then tests each item with FWhich_class, stopping at the first one
 * missing that class. rWr1 runs init once per instance and returns NOT violation, and run adds
 * "wr1" to reasons when that value is FALSE.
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

public class RUser_defined_requires_user_defined_class {

	boolean _already_initialized = false;

	/**
	 * TRUE once an item is found outside "user defined class"; read by the check loop and by rWr1.
	 */
	Value violation;
	Value cas;
	Value items;

	public void init(SdaiContext ctx) throws SdaiException
	{
		if (_already_initialized)
		{
			return ;
		}

		_already_initialized = true;

		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(ctx,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));

		cas = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		cas.create();
		items = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
		items.create();

		// "class membership" assignments to the "user defined" class
		Value all_assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = ctx.domain;
		Value assignments = all_assignments.setInstancesAggregate(ctx,
				domain.getInstances(CApplied_classification_assignment.class));
		Value assignments_result = Value.alloc(assignments).create();

		// actual java type 11 marks an unset aggregate
		if (assignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= assignments.getMemberCount(); i++)
			{
				Value ca = assignments.getByIndex(i);
				// Both names are read through attribute chains, role then name and assigned_class
				// then name, and both must match for the assignment to be kept.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
							ca.getAttribute("role", ctx).getAttribute("name", ctx),
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "class membership")),
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
							ca.getAttribute("assigned_class", ctx).getAttribute("name", ctx),
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "user defined"))).getLogical() == LOGICAL.TRUE)
				{
					assignments_result.addMember(ctx, ca);
				}
				else if (assignments.getDeclaredType() instanceof EArray_type)
				{
					ca.unset();
					assignments_result.addMember(ctx, ca);
				}
			}
		}
		else
		{
			assignments_result.unset();
		}

		cas.set(ctx, assignments_result);

		// The upper index of cas bounds the collection loop below.
		Value cas_count = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(cas));

		Value cas_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));

		Value cas_index = Value.alloc(ExpressTypes.INTEGER_TYPE);
		cas_index.set(ctx, 1);

		// collect the items of all selected assignments
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, cas_index, cas_count).getLogical() == LOGICAL.TRUE)
		{
			items.set(ctx,
				Value.alloc().addOrUnionOrConcatenate(ctx, items,
					cas.indexing(cas_index, null)
						.getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));

			cas_index.inc(cas_step);
		}

		// Taken after the union, so the check loop covers every collected item.
		Value items_count = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(items));

		Value items_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));

		Value items_index = Value.alloc(ExpressTypes.INTEGER_TYPE);
		items_index.set(ctx, 1);

	while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, items_index, items_count).getLogical() == LOGICAL.TRUE
		&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
{
		// every classified item must also belong to "user defined class"
		violation.set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
				Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(ctx,
					Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "user defined class"),
					new FWhich_class().run(ctx, items.indexing(items_index, null)))));

		items_index.inc(items_step);
	}

	}

	public int rWr1(SdaiContext ctx)
		throws SdaiException
	{
		init(ctx);

		// Returns the value cached by the first init, TRUE when every collected item carried the
		// class.
		Value v1_result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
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
