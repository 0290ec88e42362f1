/*
 * Checks one rule over the model domain of the given context. Consider the items of classification
 * assignments that have role "class membership" and class "panel system", and the groups tied to
 * those items by an "equivalence" group assignment. Each non-empty "item structure" assignment of
 * such a group must list at least one item whose FWhich_class result contains "plate". init
 * computes this once, in stages: it selects the classification assignments, unions their items
 * into _e_pd, collects the equivalent groups into _e_groups, selects the matching structure
 * assignments, and then scans them until a violation appears. rWr1 calls init and returns the
 * negated violation flag, and run records "wr1" when that result is FALSE.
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

public class RPanel_system_optionally_contains_specified_classes {

	/**
	 * Guards init so the evaluation runs only once per instance; later calls, even with a
	 * different context, reuse the values already stored in the fields.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and takes the plate-check result of each structure in turn; once it is TRUE it
	 * ends the final scan and makes rWr1 return FALSE.
	 */
	Value _e_violation;
	/**
	 * Holds the classification assignments that passed the role and class-name filter; its items
	 * feed _e_pd.
	 */
	Value _e_cl_ass;
	/**
	 * Reused for two stages: first the "equivalence" assignments, then the "item structure"
	 * assignments that the last loop scans.
	 */
	Value _e_gr_ass;
	/**
	 * Union of the items of every selected classification assignment; membership in it decides
	 * which groups count.
	 */
	Value _e_pd;
	/**
	 * Groups reached from those items through an equivalence assignment; used as a membership
	 * filter for the item-structure assignments.
	 */
	Value _e_groups;

	/**
	 * Loaded by name on first use and shared by all instances.
	 */
	static Class _c0;

	/**
	 * Shared by the equivalence and item-structure queries, which both load the same class.
	 */
	static Class _c1;

	public RPanel_system_optionally_contains_specified_classes() {
	}

	/**
	 * Builds all field state from a_sc.domain; the stages must run in this order because each
	 * filter reads the set that the stage before it produced.
	 */
	public void init(SdaiContext a_sc) throws SdaiException {
		if (_already_initialized) return;
		_already_initialized = true;

		// A model with no matching structure never sets this flag, so the rule passes.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(a_sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(a_sc, LOGICAL.FALSE));

		// Each set is allocated with its schema type and created empty, so the unions below have a
		// defined starting value.
		_e_cl_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_cl_ass.create();

		_e_gr_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
		_e_gr_ass.create();

		_e_pd = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
		_e_pd.create();

		_e_groups = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		_e_groups.create();

		// classification assignments marking members of the "panel system" class
		Value classAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);

		// Fetches the CApplied_classification_assignment instances of the context's domain; the
		// Class object is resolved once and cached in _c0, and a missing class becomes
		// NoClassDefFoundError.
		ASdaiModel domain = a_sc.domain;
		Class classAssignmentType = _c0;
		if (classAssignmentType == null)
		{
			try
			{
				classAssignmentType = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			}
			catch (ClassNotFoundException exc)
			{
				throw new NoClassDefFoundError(exc.getMessage());
			}
			_c0 = classAssignmentType;
		}

		classAssignments = classAssignments.setInstancesAggregate(a_sc, domain.getInstances(classAssignmentType));

		Value selectedClassAssignments = Value.alloc(classAssignments).create();

		if (classAssignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= classAssignments.getMemberCount(); i++)
			{
				Value member = classAssignments.getByIndex(i);
				Value matches;

				// Both the role name and the assigned class name must match; only a TRUE
				// conjunction selects the member, so a FALSE or UNKNOWN result drops it.
				matches = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(a_sc,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
						member.getAttribute("role", a_sc).getAttribute("name", a_sc),
						Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "class membership")
					),
					Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
						member.getAttribute("assigned_class", a_sc).getAttribute("name", a_sc),
						Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "panel system")
					)
				);

				if (matches.getLogical() == LOGICAL.TRUE)
				{
					selectedClassAssignments.addMember(a_sc, member);
				}
				else if ((Object) classAssignments.getDeclaredType() instanceof EArray_type)
				{
					// For an array source a rejected member is unset but still appended, so result
					// positions line up with the source; for other aggregates it is skipped.
					member.unset();
					selectedClassAssignments.addMember(a_sc, member);
				}
			}
		}
		else
		{
			selectedClassAssignments.unset();
		}

		_e_cl_ass.set(a_sc, selectedClassAssignments);

		Value classLast;
		Value classStep;
		Value classIndex;

		// Walks 1..hiIndex of the selected set and unions each assignment's items into _e_pd; for
		// items {a,b} and {b,c}, _e_pd ends as {a,b,c}.
		classLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				_e_cl_ass
			)
		);

		classStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
		);

		classIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(a_sc, classIndex, classLast).getLogical() == LOGICAL.TRUE)
		{
			_e_pd.set(a_sc,
				Value.alloc().addOrUnionOrConcatenate(a_sc, _e_pd,
					_e_cl_ass.indexing(classIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), a_sc))
			);

			classIndex.inc(classStep);
		}

		// groups in an "equivalence" assignment with one of the classified product definitions
		Value equivalenceAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);

		// Same lookup pattern, this time for CApplied_group_assignment, cached in _c1.
		ASdaiModel equivalenceDomain = a_sc.domain;
		Class groupAssignmentType = _c1;
		if (groupAssignmentType == null)
		{
			try
			{
				groupAssignmentType = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
			}
			catch (ClassNotFoundException exc)
			{
				throw new NoClassDefFoundError(exc.getMessage());
			}
			_c1 = groupAssignmentType;
		}

		equivalenceAssignments = equivalenceAssignments.setInstancesAggregate(a_sc, equivalenceDomain.getInstances(groupAssignmentType));

		Value selectedEquivalenceAssignments = Value.alloc(equivalenceAssignments).create();

		if (equivalenceAssignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= equivalenceAssignments.getMemberCount(); i++)
			{
				Value member = equivalenceAssignments.getByIndex(i);
				Value matches;

				// Only the role name is compared here; the items are tested against _e_pd in the
				// nested loop below.
				matches = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
					member.getAttribute("role", a_sc).getAttribute("name", a_sc),
					Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "equivalence")
				);

				if (matches.getLogical() == LOGICAL.TRUE)
				{
					selectedEquivalenceAssignments.addMember(a_sc, member);
				}
				else if ((Object) equivalenceAssignments.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					selectedEquivalenceAssignments.addMember(a_sc, member);
				}
			}
		}
		else
		{
			selectedEquivalenceAssignments.unset();
		}

		_e_gr_ass.set(a_sc, selectedEquivalenceAssignments);

		Value groupLast;
		Value groupStep;
		Value groupIndex;

		groupLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				_e_gr_ass
			)
		);

		groupStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
		);

		groupIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
		// For each equivalence assignment, every item found in _e_pd adds that assignment's
		// assigned group to _e_groups; an assignment with no item in _e_pd contributes nothing.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(a_sc, groupIndex, groupLast).getLogical() == LOGICAL.TRUE)
		{
			Value itemLast;
			Value itemStep;
			Value itemIndex;

			itemLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
					_e_gr_ass.indexing(groupIndex, null).getAttribute(CApplied_group_assignment.attributeItems(null), a_sc)
				)
			);

			itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
			);

			itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				lequal(a_sc, itemIndex, itemLast).getLogical() == LOGICAL.TRUE)
			{
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.IN(a_sc,
						_e_gr_ass.indexing(groupIndex, null)
							.getAttribute(CApplied_group_assignment.attributeItems(null), a_sc)
							.indexing(itemIndex, null),
						_e_pd
					)
					.getLogical() == LOGICAL.TRUE)
				{
					_e_groups.set(a_sc,
						Value.alloc().addOrUnionOrConcatenate(a_sc, _e_groups,
							_e_gr_ass.indexing(groupIndex, null).getAttribute(CGroup_assignment.attributeAssigned_group(null), a_sc))
					);
				}

				itemIndex.inc(itemStep);
			}

			groupIndex.inc(groupStep);
		}

		// non-empty "item structure" assignments of the groups found above
		Value structureAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);

		// Queries the full group-assignment population again, because this stage filters by a
		// different role than the equivalence stage.
		ASdaiModel structureDomain = a_sc.domain;
		Class structureAssignmentType = _c1;
		if (structureAssignmentType == null)
		{
			try
			{
				structureAssignmentType = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
			}
			catch (ClassNotFoundException exc)
			{
				throw new NoClassDefFoundError(exc.getMessage());
			}
			_c1 = structureAssignmentType;
		}

		structureAssignments = structureAssignments.setInstancesAggregate(a_sc, structureDomain.getInstances(structureAssignmentType));

		Value selectedStructureAssignments = Value.alloc(structureAssignments).create();

		if (structureAssignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= structureAssignments.getMemberCount(); i++)
			{
				Value member = structureAssignments.getByIndex(i);

				// All three must be TRUE: the items aggregate has a size other than 0, the role
				// name is "item structure", and the assigned group is in _e_groups.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.AND(a_sc,
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.AND(a_sc,
								Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(a_sc,
									Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
										member.getAttribute("items", a_sc)
									),
									Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 0)
								),
								Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
									member.getAttribute("role", a_sc).getAttribute("name", a_sc),
									Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "item structure")
								)
							),
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.IN(a_sc,
								member.getAttribute("assigned_group", a_sc),
								_e_groups
							)
					)
					.getLogical() == LOGICAL.TRUE)
				{
					selectedStructureAssignments.addMember(a_sc, member);
				}
				else if ((Object) structureAssignments.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					selectedStructureAssignments.addMember(a_sc, member);
				}
			}
		}
		else
		{
			selectedStructureAssignments.unset();
		}

		// Overwrites _e_gr_ass; the equivalence assignments are no longer read, because _e_groups
		// has already been derived from them.
		_e_gr_ass.set(a_sc, selectedStructureAssignments);

		Value structureLast;
		Value structureStep;
		Value structureIndex;

		structureLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				_e_gr_ass
			)
		);

		structureStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
		);

		// stops at the first structure without any "plate" item
		structureIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(a_sc, structureIndex, structureLast).getLogical() == LOGICAL.TRUE
			&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// Keeps the items whose FWhich_class result contains "plate", with the same array-slot
			// handling as the earlier filters.
			Value items = _e_gr_ass.indexing(structureIndex, null)
				.getAttribute(CApplied_group_assignment.attributeItems(null), a_sc);

			Value plates = Value.alloc(items).create();

			if (items.getActualJavaType() != 11)
			{
				for (int i = 1; i <= items.getMemberCount(); i++)
				{
					Value item = items.getByIndex(i);

					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.IN(a_sc,
							Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "plate"),
							new FWhich_class().run(a_sc, item)
						)
						.getLogical() == LOGICAL.TRUE)
					{
						plates.addMember(a_sc, item);
					}
					else if ((Object) items.getDeclaredType() instanceof EArray_type)
					{
						item.unset();
						plates.addMember(a_sc, item);
					}
				}
			}
			else
			{
				plates.unset();
			}

			// The flag is TRUE when the plate filter found nothing; for items [x,y] where only x
			// yields "plate", the size is 1, so the flag stays FALSE and the scan continues.
			_e_violation.set(a_sc,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
						plates
					),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 0)
				)
			);

			structureIndex.inc(structureStep);
		}
	}

	/**
	 * Triggers init on the first call and returns NOT of the violation flag as a LOGICAL code.
	 */
	public int rWr1(SdaiContext a_sc) throws SdaiException {
		init(a_sc);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(
			a_sc,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
				_e_violation
			)
		).getLogical();
	}

	/**
	 * Evaluates the rule and appends "wr1" to a_messages only when the result is LOGICAL.FALSE.
	 */
	public int run(SdaiContext a_sc, A_string a_messages) throws SdaiException {
		int result = rWr1(a_sc);
		if (result == LOGICAL.FALSE) a_messages.addUnordered("wr1");
		return result;
	}
}
