/*
 * Evaluates wr1 for "freeboard characteristics". It compares the items classified under that name
 * with the definitions reached from property definition representations of the same name. init
 * builds its sets in a fixed order: _e_c_a_set, then _e_t1_set from its items, then _e_t2_set,
 * _e_t3_set from their definitions, and _e_t4_set from those definitions' definitions. It then
 * sets _e_violation when _e_t1_set and _e_t4_set differ. Each set is read by the step that follows
 * it, so the order matters. rWr1 negates the flag, run records "wr1" on FALSE, and init does its
 * work only once per instance.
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

public class RFreeboard_characteristics_has_properties {
	/**
	 * Set on the first init; later calls reuse the cached sets and flag without rescanning the
	 * model.
	 */
	boolean _already_initialized = false;
	/**
	 * Property definitions reached through the definition attribute of each member of _e_t2_set.
	 */
	Value _e_t3_set;
	Value _e_violation;
	/**
	 * Definitions reached from each member of _e_t3_set; this is the set compared with _e_t1_set.
	 */
	Value _e_t4_set;
	/**
	 * Items of all matching classification assignments, held in a product_definition set.
	 */
	Value _e_t1_set;
	/**
	 * Applied classification assignments whose assigned class is named "freeboard
	 * characteristics".
	 */
	Value _e_c_a_set;
	/**
	 * Property definition representations whose own name is "freeboard characteristics".
	 */
	Value _e_t2_set;
	/**
	 * Class caches shared by all instances, resolved lazily through Class.forName.
	 */
	static Class applied_classification_assignment_class;
	static Class property_definition_representation_class;

	public void init(SdaiContext ctx) throws SdaiException 
	{
		if (_already_initialized)
		{
			return;
		}
		_already_initialized=true;

		_e_t3_set=Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t3_set.create();
		_e_violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Stays FALSE until the comparison at the end of init overwrites it.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx,LOGICAL.FALSE));

		_e_t4_set=Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t4_set.create();
		_e_t1_set=Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_t1_set.create();
		_e_c_a_set=Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set=Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();
		Value assignmentInstances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = ctx.domain;
		Class assignmentClass = applied_classification_assignment_class;
		if (assignmentClass == null)
		{
			try
			{
				assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			applied_classification_assignment_class = assignmentClass;
		}
		Value allAssignments = assignmentInstances.setInstancesAggregate(ctx, domain.getInstances(assignmentClass));
		Value matchingAssignments = Value.alloc(allAssignments).create();
		// The assignments are scanned only when the aggregate's actual Java type is not 11;
		// otherwise the result is unset.
		if (allAssignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= allAssignments.getMemberCount(); i++)
			{
				Value assignment = allAssignments.getByIndex(i);
				// The name is read through assigned_class, and only a TRUE comparison selects the
				// assignment.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, assignment.getAttribute("assigned_class", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "freeboard characteristics")).getLogical() == LOGICAL.TRUE)
				{
					matchingAssignments.addMember(ctx, assignment);
				}
				else if (allAssignments.getDeclaredType() instanceof EArray_type)
				{
					assignment.unset();
					matchingAssignments.addMember(ctx, assignment);
				}
			}
		}
		else
		{
			matchingAssignments.unset();
		}
		_e_c_a_set.set(ctx, matchingAssignments);
		Value assignmentCount = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
		// Outer loop over assignments from 1 to hiIndex; the inner loop walks each assignment's
		// items.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, assignmentIndex, assignmentCount).getLogical() == LOGICAL.TRUE)
		{
			Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));
			Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
			Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, itemIndex, itemCount).getLogical() == LOGICAL.TRUE)
			{
				// Every item is added to _e_t1_set; for example, assignments with items {A} and
				// {B, C} leave A, B and C in it.
				_e_t1_set.set(ctx, Value.alloc().addOrUnionOrConcatenate(ctx, _e_t1_set, _e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx).indexing(itemIndex, null)));
				itemIndex.inc(itemStep);
			}
			assignmentIndex.inc(assignmentStep);
		}
		Value representationInstances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel representationDomain = ctx.domain;
		Class representationClass = property_definition_representation_class;
		if (representationClass == null)
		{
			try
			{
				representationClass = Class.forName("quarafen.SShip_structures_schema.CProperty_definition_representation");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			property_definition_representation_class = representationClass;
		}
		Value allRepresentations = representationInstances.setInstancesAggregate(ctx, representationDomain.getInstances(representationClass));
		Value matchingRepresentations = Value.alloc(allRepresentations).create();
		if (allRepresentations.getActualJavaType() != 11)
		{
			for (int i = 1; i <= allRepresentations.getMemberCount(); i++)
			{
				Value representation = allRepresentations.getByIndex(i);
				// Representations are matched on their own name, not through a classification.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, representation.getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "freeboard characteristics")).getLogical() == LOGICAL.TRUE)
				{
					matchingRepresentations.addMember(ctx, representation);
				}
				else if (allRepresentations.getDeclaredType() instanceof EArray_type)
				{
					representation.unset();
					matchingRepresentations.addMember(ctx, representation);
				}
			}
		}
		else
		{
			matchingRepresentations.unset();
		}
		_e_t2_set.set(ctx, matchingRepresentations);
		Value t2Count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t2_set));
		Value t2Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value t2Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, t2Index, t2Count).getLogical() == LOGICAL.TRUE)
		{
			// Accumulates the definition of each selected representation into _e_t3_set.
			_e_t3_set.set(ctx, Value.alloc().addOrUnionOrConcatenate(ctx, _e_t3_set, _e_t2_set.indexing(t2Index, null).getAttribute(CProperty_definition_representation.attributeDefinition(null), ctx)));
			t2Index.inc(t2Step);
		}
		Value t3Count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t3_set));
		Value t3Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value t3Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, t3Index, t3Count).getLogical() == LOGICAL.TRUE)
		{
			// Follows each property definition one step further, to its definition, building the
			// set that is compared with _e_t1_set.
			_e_t4_set.set(ctx, Value.alloc().addOrUnionOrConcatenate(ctx, _e_t4_set, _e_t3_set.indexing(t3Index, null).getAttribute(CProperty_definition.attributeDefinition(null), ctx)));
			t3Index.inc(t3Step);
		}
		// TRUE when the sets differ. For example, classified items {A, B} with definitions
		// reaching only {A} give a violation, while two empty sets give none.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(ctx, _e_t1_set, _e_t4_set));
	}

	public int rWr1(SdaiContext ctx) throws SdaiException 
	{
		init(ctx);
		// Returns NOT of the flag: FALSE when the sets differed.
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
