/*
 * Checks that every product_definition_shape classified as "corrugated structure design
 * definition" has at least one shape_aspect classified "border", and reports the outcome as a
 * logical code. init does all the work once. It picks the applied_classification_assignments whose
 * assigned class has that name and merges their items into t1Set. It then visits each collected
 * shape, gathers the shape_aspects that point at it through of_shape, and counts those classified
 * "border". The outcome is stored in violation, which rWr1 inverts and run turns into a "wr1"
 * entry in the caller's list.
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
// Every product_definition_shape classified as "corrugated structure design definition"
// shall have at least one shape_aspect (via of_shape) classified as "border".
//
// Logical values: 1 = FALSE, 2 = TRUE.
//

public class RCorrugated_structure_design_definition_has_at_least_one_class
{
	/**
	 * Set before any work is done, so the evaluation runs at most once per instance; later rWr1
	 * calls reuse the stored violation even if the domain's instances change afterwards.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and changes once a shape fails; the check loop stops at that point, so it marks
	 * the first failing shape rather than counting failures.
	 */
	Value violation;
	Value t1Set;
	Value classAssignmentSet;
	Value t2Set;
	/**
	 * Static, so the Class found by the first lookup is shared by every instance of this rule
	 * class.
	 */
	static Class appliedClassificationClass;


	public void init(SdaiContext context) throws SdaiException
	{
		if (_already_initialized)
		{
			return;
		}

		_already_initialized = true;


		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));  // FALSE
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		t1Set.create();
		classAssignmentSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		classAssignmentSet.create();
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t2Set.create();

		{
			// get all applied_classification_assignments
			Value all_classification_assignment_instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Class assignmentClass = appliedClassificationClass;
			// The name lookup runs only while the static cache is empty; a missing class becomes a
			// NoClassDefFoundError instead of a checked exception.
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
				appliedClassificationClass = assignmentClass;
			}

			// Takes every applied_classification_assignment instance in the context's domain; the
			// name test below narrows them.
			all_classification_assignment_instances = all_classification_assignment_instances.setInstancesAggregate(context, context.domain.getInstances(assignmentClass));
			Value all_classification_assignmentSet = Value.alloc(all_classification_assignment_instances);
			all_classification_assignmentSet.create();

			// select applied_classification_assignments of class "corrugated structure design definition"
			// (type code 11 marks an unset aggregate)
			if(all_classification_assignment_instances.getActualJavaType() != 11)
			{

			for(int index=1; index<=all_classification_assignment_instances.getMemberCount(); index++)
			{
				Value local_all_classification_assignment = all_classification_assignment_instances.getByIndex(index);

				// An assignment is kept only when assigned_class.name equals the string exactly
				// and the comparison yields TRUE.
				if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, local_all_classification_assignment.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "corrugated structure design definition")).getLogical() == LOGICAL.TRUE)
				{
					all_classification_assignmentSet.addMember(context, local_all_classification_assignment);

				} else if (((Object)all_classification_assignment_instances.getDeclaredType()) instanceof EArray_type)
				{
					// For an array-typed aggregate a rejected element is unset but still added, so
					// indexes keep their positions; other aggregate kinds simply drop it.
					local_all_classification_assignment.unset();
					all_classification_assignmentSet.addMember(context, local_all_classification_assignment);
				}

			}


			}else
			{
				all_classification_assignmentSet.unset();

			}

			// From here on only the matching assignments are read, by index from 1 up to hiIndex.
			classAssignmentSet.set(context, all_classification_assignmentSet);
			
			// collect the classified items into t1Set
			Value hi1__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classAssignmentSet));
			Value increment__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value i__ = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i__, hi1__).getLogical() == LOGICAL.TRUE)
			{
				// hi2__ is the upper index of the items of assignment i, read again for each
				// assignment.
				Value hi2__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classAssignmentSet.indexing(i__, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
				Value increment2__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value j__ = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, j__, hi2__).getLogical() == LOGICAL.TRUE)
				{
					// Each item is merged into t1Set by addOrUnionOrConcatenate, so an item listed
					// by several assignments goes through the same set union.
					t1Set.set(context, Value.alloc().addOrUnionOrConcatenate(context, t1Set, classAssignmentSet.indexing(i__, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(j__, null)));
					
					j__.inc(increment2__);
				}
				i__.inc(increment__);
			}
		}

		{
			Value hi1__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
			Value increment__ = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value i__ = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

			// Runs only while NOT violation is TRUE, so it halts right after the first shape whose
			// check leaves violation anything other than FALSE.
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i__, hi1__).getLogical() == LOGICAL.TRUE  &&  // allow early break
				   Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
			{
				// USEDIN collects the shape_aspect instances whose of_shape references shape i;
				// bagToSet removes repeated references.
				t2Set.set(context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(i__, null),Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
				{
					Value _filter_dummy_ = t2Set;
					Value _filter_result_ = Value.alloc(_filter_dummy_);
					_filter_result_.create();
					if (_filter_dummy_.getActualJavaType() != 11) {
					for (int _filter_index_ = 1;_filter_index_ <= _filter_dummy_.getMemberCount(); ++_filter_index_) {
					Value _filter_element_ = _filter_dummy_.getByIndex(_filter_index_);

					// An aspect passes when "border" is a member of the aggregate that
					// FWhich_class.run returns for it.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "border"),new FWhich_class().run(context, _filter_element_)).getLogical() == LOGICAL.TRUE)
					{
					_filter_result_.addMember(context, _filter_element_);
					}else if (((Object) _filter_dummy_.getDeclaredType()) instanceof EArray_type)
					{
					_filter_element_.unset();
					_filter_result_.addMember(context, _filter_element_);
					}
					}
					} else {
					_filter_result_.unset();
					}

					// Example: a shape with one border aspect and one aspect of another class
					// gives a filtered size of 1; 1 < 1 is FALSE and checking goes on. A shape
					// with no border aspect gives 0 < 1, which is TRUE, so the loop ends.
					violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).less(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_filter_result_), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
				}

				i__.inc(increment__);
			}
		}
	}


	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Yields 2 (TRUE) when every visited shape had a border aspect, and 1 (FALSE) after a
		// failure.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE)).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}


	public int run(SdaiContext context, A_string wrq) throws SdaiException
	{
		// Only FALSE adds "wr1" to wrq; the code is returned unchanged in every case.
		int result = rWr1(context);
		if (result == LOGICAL.FALSE) // FALSE: rule violated
		{
			wrq.addUnordered("wr1");
		}
		return result;
	}
}
