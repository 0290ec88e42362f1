/*
 * Evaluates the wr1 check over the instances in ctx.domain. It selects each representation used by
 * at least one property_definition_representation named "flare area parameters", then flags a
 * violation if any selected representation has more than two items. init computes and caches the
 * result in the instance fields. rWr1 calls init and negates the violation flag, and run calls
 * rWr1 and records "wr1" in the message list when the result is FALSE. Because init does its work
 * only on the first call per instance, later calls return the first outcome even if the model has
 * changed since.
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

public class RFlare_area_parameters_has_exactly_two_representation_items {
	/**
	 * Guards init so that the scan of the model runs at most once per instance.
	 */
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_reps;
	/**
	 * Shared by all instances: resolved by Class.forName on the first init that needs it, and
	 * reused afterwards.
	 */
	static Class representation_class;

	public void init(SdaiContext ctx) throws SdaiException 
	{
		if (_already_initialized)
		{
			return;
		}
		_already_initialized=true;

		_e_violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starts as FALSE so that NOT(_e_violation) lets the item-count loop below begin.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx,LOGICAL.FALSE));

		_e_reps=Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value representationInstances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = ctx.domain;
		Class representationClass = representation_class;
		if (representationClass == null)
		{
			try
			{
				representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
			}
			catch (ClassNotFoundException e)
			{
				// A missing generated class surfaces as a linkage error rather than as an
				// SdaiException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			representation_class = representationClass;
		}
		Value allRepresentations = representationInstances.setInstancesAggregate(ctx, domain.getInstances(representationClass));
		Value selectedRepresentations = Value.alloc(allRepresentations).create();
		// The instance aggregate is scanned only when its actual Java type is not 11; otherwise
		// the selection is unset.
		if (allRepresentations.getActualJavaType() != 11)
		{
			for (int i = 1; i <= allRepresentations.getMemberCount(); i++)
			{
				Value representation = allRepresentations.getByIndex(i);
				// property definition representations that use this representation
				Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(representation,
						Value.alloc().addOrUnionOrConcatenate(ctx,
						Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
						Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "USED_REPRESENTATION"))));
				Value matchingUsages = Value.alloc(usages).create();
				if (usages.getActualJavaType() != 11)
				{
					for (int j = 1; j <= usages.getMemberCount(); j++)
					{
						Value usage = usages.getByIndex(j);
						// Only a TRUE comparison keeps the usage; FALSE or UNKNOWN, for example
						// from an unset name, drops it.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, usage.getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "flare area parameters")).getLogical() == LOGICAL.TRUE)
						{
							matchingUsages.addMember(ctx, usage);
						}
						else if (usages.getDeclaredType() instanceof EArray_type)
						{
							usage.unset();
							matchingUsages.addMember(ctx, usage);
						}
					}
				}
				else
				{
					matchingUsages.unset();
				}
				// A representation is selected when at least one usage matched; one usage named
				// "flare area parameters" gives size 1 > 0, which is TRUE.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingUsages), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0)).getLogical() == LOGICAL.TRUE)
				{
					selectedRepresentations.addMember(ctx, representation);
				}
				else if (allRepresentations.getDeclaredType() instanceof EArray_type)
				{
					representation.unset();
					selectedRepresentations.addMember(ctx, representation);
				}
			}
		}
		else
		{
			selectedRepresentations.unset();
		}
		_e_reps.set(ctx, selectedRepresentations);
		// The loop bound is the upper index of the selected set, with a 1-based index stepping by
		// 1.
		Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
		// Stops at the first representation that sets the flag, so later representations are not
		// inspected.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, index, repCount).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// Example: a representation with 3 items gives 3 > 2 = TRUE and ends the loop; one
			// with 2 items gives FALSE, and scanning continues.
			_e_violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_reps.indexing(index, null).getAttribute(CRepresentation.attributeItems(null), ctx)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 2)));
			index.inc(step);
		}
	}

	public int rWr1(SdaiContext ctx) throws SdaiException 
	{
		init(ctx);
		// Returns the negated flag as a LOGICAL int: FALSE after a violation, TRUE when none was
		// found.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext ctx, A_string message) throws SdaiException 
	{
		int result = rWr1(ctx);
		// the rule failed
		if (result == LOGICAL.FALSE)
		{
			message.addUnordered("wr1");
		}
		return result;
	}
}
