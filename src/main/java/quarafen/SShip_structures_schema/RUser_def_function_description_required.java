/*
 * Checks that each representation holding a descriptive representation item named "function" with
 * description "user defined" also holds an item named "user def function". init walks the
 * representations by index, builds both filtered item sets for each, and sets violation when the
 * first is non-empty and the second empty, stopping at the first such representation. rWr1 runs
 * init once per instance and returns NOT violation; run adds "wr1" to reasons when that result is
 * FALSE.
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

public class RUser_def_function_description_required {

	boolean _already_initialized = false;

	/**
	 * TRUE once a representation fails the check; read by the loop condition and by rWr1.
	 */
	Value violation;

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

		Value count_number = Value.alloc(ExpressTypes.NUMBER_TYPE);
		Value count_integer = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value representations = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = ctx.domain;

		// The upper index of the representation population bounds representation_index, which
		// starts at 1.
		Value representation_count = count_number.set(count_integer.hiIndex(
				representations.setInstancesAggregate(ctx, domain.getInstances(CRepresentation.class))));

		Value step = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));

		Value representation_index = Value.alloc(ExpressTypes.INTEGER_TYPE);
		representation_index.set(ctx, 1);

	// Stops after the last representation or right after the first one that sets violation.
	while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, representation_index, representation_count).getLogical() == LOGICAL.TRUE
		&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
{
		// user defined "function" descriptive items of the current representation
		Value items = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(ctx, ctx.domain.getInstances(CRepresentation.class))
				.indexing(representation_index, null)
				.getAttribute("items", ctx);
		Value function_items = Value.alloc(items).create();

		// actual java type 11 marks an unset aggregate
		if (items.getActualJavaType() != 11)
		{
			for (int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				// type_and_name is TRUE only for items whose type list names
				// DESCRIPTIVE_REPRESENTATION_ITEM and whose name is "function".
				Value type_and_name = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(ctx,
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.DESCRIPTIVE_REPRESENTATION_ITEM", "SHIP_STRUCTURES_SCHEMA"),
							item.typeOfV(ctx)),
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
							item.getAttribute("name", ctx),
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "function")));

				// The description is read through groupReference on the descriptive representation
				// item view and must equal "user defined" for the item to be kept.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,
						type_and_name,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
							item.groupReference(ctx, CDescriptive_representation_item.class).getAttribute("description", ctx),
							Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "user defined"))).getLogical() == LOGICAL.TRUE)
				{
					function_items.addMember(ctx, item);
				}
				else if (items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					function_items.addMember(ctx, item);
				}
			}
		}
		else
		{
			function_items.unset();
		}

		// items of the current representation named "user def function"
		Value named_source = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(ctx, ctx.domain.getInstances(CRepresentation.class))
				.indexing(representation_index, null)
				.getAttribute("items", ctx);
		Value named_items = Value.alloc(named_source).create();

		if (named_source.getActualJavaType() != 11)
		{
			for (int i = 1; i <= named_source.getMemberCount(); i++)
			{
				Value item = named_source.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
						item.getAttribute("name", ctx),
						Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "user def function")).getLogical() == LOGICAL.TRUE)
				{
					named_items.addMember(ctx, item);
				}
				else if (named_source.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					named_items.addMember(ctx, item);
				}
			}
		}
		else
		{
			named_items.unset();
		}

		// Worked case: one item named "function" described "user defined" and no item named "user
		// def function" gives 1 > 0 AND 0 = 0, so violation becomes TRUE and the loop stops; with
		// a "user def function" item present the second test fails and the walk goes on.
		violation.set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(function_items),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0)),
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named_items),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0))));

		representation_index.inc(step);
	}

	}

	public int rWr1(SdaiContext ctx)
		throws SdaiException
	{
		init(ctx);

		// Because init runs once per instance, later calls return the first computed value.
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
