/*
 * Checks one rule over the model domain. The rule is that every shape aspect listed in the items
 * of a classification assignment whose class is named 'square tube cross section' must be the
 * definition of exactly one property definition representation named 'square tube cross section
 * dimensions'. init does all the work once, in three passes that fill the fields in order: it
 * selects the assignments, gathers their items into a set, then tests each item until the first
 * violation. rWr1 returns the negated violation flag, and run adds 'wr1' to cause when that result
 * is FALSE.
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

public class RShape_aspect_for_square_tube_cross_section_dimensions
{
	/**
	 * Guards init so the rule is evaluated once per instance; every later call, with any context,
	 * reuses the stored fields.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and becomes TRUE at the first item that breaks the rule, which also ends the
	 * item loop.
	 */
	Value _e_violation;
	/**
	 * Holds the items of the selected assignments as a set, so an item listed by two assignments
	 * is tested only once.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Scratch set refilled for each item with the representations that use it as their definition.
	 */
	Value _e_t2_set;

	public void init (SdaiContext CONTEXT) throws SdaiException
	{
		if (_already_initialized)
		{
			return;
		}
		_already_initialized = true;

		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(CONTEXT, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(CONTEXT, LOGICAL.FALSE));

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		_e_t1_set.create();

		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();

		// classification assignments whose assigned class is named 'square tube cross section'
		Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = CONTEXT.domain;
		// Every classification assignment instance in the context's domain is a candidate for the
		// name filter below.
		Value assignments = allAssignments.setInstancesAggregate(CONTEXT, domain.getInstances(CApplied_classification_assignment.class));
		Value selected = Value.alloc(assignments).create();
		if (assignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= assignments.getMemberCount(); i++)
			{
				Value member = assignments.getByIndex(i);
				// Only a TRUE comparison selects the member; any other logical result drops it.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(CONTEXT, member.getAttribute("assigned_class", CONTEXT).getAttribute("name", CONTEXT), 
					Value.alloc(ExpressTypes.STRING_TYPE).set(CONTEXT, "square tube cross section")).getLogical() == LOGICAL.TRUE)
				{
					selected.addMember(CONTEXT, member);
				}
				else if ((Object) assignments.getDeclaredType() instanceof EArray_type)
				{
					// arrays keep their positions, so a rejected member stays as an unset entry
					member.unset();
					selected.addMember(CONTEXT, member);
				}
			}
		}
		else
		{
			selected.unset();
		}
		_e_c_a_set.set(CONTEXT, selected);

		// collect the items of all selected assignments
		Value caUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value caStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1));

		Value caIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(CONTEXT, caIndex, caUpper).getLogical() == LOGICAL.TRUE)
		{
			Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(caIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), CONTEXT)));
			Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1));

			Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(CONTEXT, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE)
			{
				// Union adds one item at a time, and set semantics skip an item that is already
				// present.
				_e_t1_set.set(CONTEXT, 
					Value.alloc().addOrUnionOrConcatenate(CONTEXT, _e_t1_set, _e_c_a_set.indexing(caIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), CONTEXT).indexing(itemIndex, null)));

				itemIndex.inc(itemStep);
			}

			caIndex.inc(caStep);
		}

		Value t1Upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value t1Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1));

		Value t1Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1);
		// Stops at the end of the items or at the first violation, so items after a failing one
		// are never examined.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(CONTEXT, t1Index, t1Upper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)
			.getLogical() == LOGICAL.TRUE)
		{
			// each item needs exactly one property definition representation named 'square tube cross section dimensions'
			_e_t2_set.set(CONTEXT, 
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(CONTEXT, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(t1Index, 
				null), Value.alloc(ExpressTypes.STRING_TYPE).set(CONTEXT, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));

			Value named = Value.alloc(_e_t2_set).create();
			if (_e_t2_set.getActualJavaType() != 11)
			{
				for (int i = 1; i <= _e_t2_set.getMemberCount(); i++)
				{
					Value member = _e_t2_set.getByIndex(i);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(CONTEXT, member.getAttribute("name", CONTEXT), 
						Value.alloc(ExpressTypes.STRING_TYPE).set(CONTEXT, "square tube cross section dimensions")).getLogical() == LOGICAL.TRUE)
					{
						named.addMember(CONTEXT, member);
					}
					else if ((Object) _e_t2_set.getDeclaredType() instanceof EArray_type)
					{
						member.unset();
						named.addMember(CONTEXT, member);
					}
				}
			}
			else
			{
				named.unset();
			}

			// Any count other than one is a violation: two matching representations give NOT(2 =
			// 1) = TRUE and end the loop, and zero matches fail the same way.
			_e_violation.set(CONTEXT, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(CONTEXT, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named), 
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(CONTEXT, 1))));

			t1Index.inc(t1Step);
		}
	}

	public int rWr1 (SdaiContext CONTEXT) throws SdaiException
	{
		init(CONTEXT);

		// Calling init first makes sure the flag has been computed before it is read.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(CONTEXT, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run (SdaiContext CONTEXT, A_string cause) throws SdaiException
	{
		// The first call here performs the whole model scan through rWr1 and init.
		int result = rWr1(CONTEXT);

		// a failed rule reports its name
		if (result == LOGICAL.FALSE)
		{
			cause.addUnordered("wr1");
		}
		return result;
	}
}
