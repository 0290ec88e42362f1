/*
 * Evaluates one rule over the context's domain: each compound representation item classified as
 * "spacing position" must have exactly one element named "position number" and exactly one named
 * "position". init runs once per instance and keeps its results in fields. It selects the
 * applied_classification_assignment instances by the name of their assigned class, and unions
 * their items into _e_t1_set. For each compound item it copies the item_element aggregate into
 * _e_t2_set and counts the elements carrying each expected name. rWr1 triggers init and returns
 * the negated violation flag, which run passes back after possibly recording "wr1".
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

public class RSpacing_position_compound_representation_has_name
{
	/**
	 * Set before the evaluation starts, so init computes only once per instance; repeat calls,
	 * including one after an exception partway through, keep the stored fields as they are.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE; each name check overwrites it, and the loops stop once it is no longer FALSE,
	 * so a TRUE result survives to the end.
	 */
	Value _e_violation;
	Value _e_t1_set;
	/**
	 * Holds only the assignments whose assigned class is named "spacing position".
	 */
	Value _e_c_a_set;
	/**
	 * Two names, each of which must match exactly one element of every compound item: "position
	 * number" and "position".
	 */
	Value _e_arg_list;
	/**
	 * Reused scratch holder for the current compound item's item_element aggregate; it is
	 * overwritten on every inner iteration.
	 */
	Value _e_t2_set;

	/**
	 * Shared by all instances; the first init that sees null resolves the class by name and caches
	 * it.
	 */
	static Class appliedClassificationAssignmentClass;

	public void init(SdaiContext context) throws SdaiException
	{
		if( !this._already_initialized )
		{
			this._already_initialized = true;
			this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			this._e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
			this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_compound_representation_item);
			this._e_t1_set.create();
			this._e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			this._e_c_a_set.create();
			Value argValues = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			argValues.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "position number"));
			argValues.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "position"));
			this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			this._e_arg_list.set(context, argValues);
			this._e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
			this._e_t2_set.create();
			Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel domain = context.domain;
			Class assignmentClass = RSpacing_position_compound_representation_has_name.appliedClassificationAssignmentClass;
			if( assignmentClass == null )
			{
				try
				{
					assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				} catch( ClassNotFoundException e )
				{
					// Turns a missing class into an error, since init can only throw SdaiException
					// as a checked exception.
					throw new NoClassDefFoundError(e.getMessage());
				}
				RSpacing_position_compound_representation_has_name.appliedClassificationAssignmentClass = assignmentClass;
			}
			Value allAssignments = instanceSet.setInstancesAggregate(context, domain.getInstances(assignmentClass));
			Value spacingAssignments = Value.alloc(allAssignments).create();
			// Filtering happens only when the actual type code is not 11; otherwise the selection
			// is unset.
			if( allAssignments.getActualJavaType() != 11 )
			{
				for( int i_1 = 1; i_1 <= allAssignments.getMemberCount(); i_1++ )
				{
					Value member = allAssignments.getByIndex(i_1);
					Value matches =
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
							context,
							member.getAttribute("assigned_class", context).getAttribute("name", context),
							Value.alloc(ExpressTypes.STRING_TYPE).set(context, "spacing position"));
					// Adds matches by class name. In an array-declared aggregate, a non-match is
					// unset and still added, which keeps member positions.
					if( matches.getLogical() == LOGICAL.TRUE )
					{
						spacingAssignments.addMember(context, member);
					}
					else if( allAssignments.getDeclaredType() instanceof EArray_type )
					{
						member.unset();
						spacingAssignments.addMember(context, member);
					}
				}
			}
			else
			{
				spacingAssignments.unset();
			}
			this._e_c_a_set.set(context, spacingAssignments);
			// collect all items classified by the selected assignments
			Value assignmentCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set));
			Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, assignmentIndex, assignmentCount).getLogical() == LOGICAL.TRUE )
			{
				Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
						this._e_c_a_set.indexing(assignmentIndex, null).getAttribute(
							CApplied_classification_assignment.attributeItems(null),
							context)));
				Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				// Unions every item of every selected assignment into _e_t1_set; for example, one
				// assignment with items A and B leaves both in the set.
				while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, itemIndex, itemCount).getLogical() == LOGICAL.TRUE )
				{
					this._e_t1_set
						.set(
							context,
							Value.alloc().addOrUnionOrConcatenate(
								context,
								this._e_t1_set,
								this._e_c_a_set.indexing(assignmentIndex, null).getAttribute(
									CApplied_classification_assignment.attributeItems(null),
									context).indexing(itemIndex, null)));
					itemIndex.inc(itemStep);
				}
				assignmentIndex.inc(assignmentStep);
			}
			// each compound item must hold exactly one element per expected name
			Value compoundCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_t1_set));
			Value compoundStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value compoundIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			// The loop continues only while violation is not TRUE, so the first failed name count
			// stops both loops.
			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, compoundIndex, compoundCount).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE )
			{
				Value argCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_arg_list));
				Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argCount).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE )
				{
					// Reads item_element from the compound item at the current index, once per
					// expected name.
					this._e_t2_set.set(context, this._e_t1_set.indexing(compoundIndex, null)
						.getAttribute(CCompound_representation_item.attributeItem_element(null), context));
					Value elements = this._e_t2_set;
					Value namedElements = Value.alloc(elements).create();
					// When the type code is 11, nothing is filtered and the result is unset, so
					// its size is what sizeOf reports for an unset value.
					if( elements.getActualJavaType() != 11 )
					{
						for( int i_2 = 1; i_2 <= elements.getMemberCount(); i_2++ )
						{
							Value element = elements.getByIndex(i_2);
							Value nameMatches =
								Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
									context,
									element.getAttribute("name", context),
									this._e_arg_list.indexing(argIndex, null));
							if( nameMatches.getLogical() == LOGICAL.TRUE )
							{
								namedElements.addMember(context, element);
							}
							else if( elements.getDeclaredType() instanceof EArray_type )
							{
								element.unset();
								namedElements.addMember(context, element);
							}
						}
					}
					else
					{
						namedElements.unset();
					}
					// An item with elements named "position number" and "position" once each gives
					// sizes 1 and 1, which passes. If "position" is missing, its count is 0 and
					// violation becomes TRUE.
					this._e_violation
						.set(
							context,
							Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(
								context,
								Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedElements),
								Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
					argIndex.inc(argStep);
				}
				compoundIndex.inc(compoundStep);
			}
		}
		return;
	}

	public int rWr1(SdaiContext context) throws SdaiException
	{
		this.init(context);
		// Runs init if it has not run yet, then returns the logical NOT of the stored flag.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
	}

	public int run(SdaiContext context, A_string violations) throws SdaiException
	{
		int result;

		if( (result = this.rWr1(context)) == 1 )
		{
			// Records "wr1" in the caller's list when rWr1 returns 1, and returns that value
			// unchanged.
			violations.addUnordered("wr1");
		}
		return result;
	}
}
