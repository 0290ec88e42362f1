/*
 * Checks one rule across every instance in the context's domain and caches the outcome on this
 * object. init keeps the applied classification assignments whose assigned class is named "border"
 * and gathers their items into t1Set. For each gathered shape aspect, it finds the applied group
 * assignments that list the aspect among their items. Exactly one of them must have the role
 * "boundary index 2" and an assigned group whose FWhich_class result contains "corner cutout
 * boundary relationship". The outcome is stored in violation, which rWr1 negates and run reports.
 * Because of the flag, the scan runs once per instance.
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

public class RShape_aspect_for_border_corner_cutout_boundary_relationship {
	boolean _already_initialized = false;
	/**
	 * Reused for each aspect: it holds the bag from usedIn for the aspect currently being checked.
	 */
	Value groupAssignmentSet;
	Value violation;
	Value t1Set;
	Value caSet;
	public void init(SdaiContext _context) throws SdaiException {
		if (_already_initialized)
			return;
		// Set before the scan, so later calls from rWr1 return at once with the cached outcome.
		_already_initialized = true;

		groupAssignmentSet = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_group_assignment);
		groupAssignmentSet.create();
		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t1Set.create();
		caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
		Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = _context.domain;
		// The class is resolved once by name into the static cache, which all instances share. A
		// missing class becomes NoClassDefFoundError.
		Class assignmentClass = classificationAssignmentClass;
		if (assignmentClass == null) {
			try {
				assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			classificationAssignmentClass = assignmentClass;
		}

		// Logical values: 1 = FALSE, 2 = TRUE
		Value allAssignments = instances.setInstancesAggregate(_context, domain.getInstances(assignmentClass));
		Value selected = Value.alloc(allAssignments).create();
		// Keeps assignments whose assigned class name is "border". If the actual type is 11, the
		// filter is skipped and selected stays unset.
		if (allAssignments.getActualJavaType() != 11) {
			for (int i = 1; i <= allAssignments.getMemberCount(); i++) {
				Value member = allAssignments.getByIndex(i);
				Value matches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
						member.getAttribute("assigned_class", _context).getAttribute("name", _context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "border")));
				if (matches.getLogical() == LOGICAL.TRUE) {
					selected.addMember(_context, member);
				} else {
					// Array-typed input keeps a non-matching member as an unset entry so positions
					// are kept. Sets and bags simply drop it.
					if (allAssignments.getDeclaredType() instanceof EArray_type) {
						member.unset();
						selected.addMember(_context, member);
					}

				}

			}

		} else {
			selected.unset();

		}
		caSet.set(_context, selected);
		// Both loops evaluate their upper index once and step by 1 from 1. For example,
		// assignments with 1 and 4 items add five items to t1Set.
		Value caUpper = (Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set((Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((caSet)))));
		Value caStep = (Value.alloc(ExpressTypes.NUMBER_TYPE).set((Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
		Value caIndex = (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		while (true) {
			Value caInRange = (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, caIndex, (caUpper)));
			if (caInRange.getLogical() == LOGICAL.TRUE) {
				Value itemsUpper = (Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set((Value.alloc(ExpressTypes.INTEGER_TYPE)
								.hiIndex(((caSet.indexing(caIndex, null))
										.getAttribute(CApplied_classification_assignment.attributeItems(null), _context))))));
				Value itemsStep = (Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set((Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
				Value itemIndex = (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
				while (true) {
					Value itemInRange = (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, itemIndex, (itemsUpper)));
					if (itemInRange.getLogical() == LOGICAL.TRUE) {
						t1Set.set(_context,
								(Value
										.alloc().addOrUnionOrConcatenate(_context, ((t1Set)),
												((((caSet.indexing(caIndex, null))
														.getAttribute(CApplied_classification_assignment.attributeItems(null), _context)))
																.indexing(itemIndex, null)))));
						itemIndex.inc(itemsStep);
					} else {
						break;
					}
				}
				caIndex.inc(caStep);
			} else {
				break;
			}
		}
		Value t1Upper = (Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set((Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((t1Set)))));
		Value t1Step = (Value.alloc(ExpressTypes.NUMBER_TYPE).set((Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
		Value t1Index = (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		while (true) {
			Value t1InRange = (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, t1Index, (t1Upper)));
			if (t1InRange.getLogical() == LOGICAL.TRUE) {
				// Checking the outcome first makes the scan stop at the first failing aspect.
				// Later aspects are not examined.
				Value noViolation = (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((violation)));
				if (noViolation.getLogical() == LOGICAL.TRUE) {
					// Unlike the property-definition checks, the bag from usedIn is counted as it
					// is, without turning it into a set.
					Value usingAssignments = (Value
							.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn((t1Set.indexing(t1Index, null)),
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.APPLIED_GROUP_ASSIGNMENT.ITEMS",
											"SHIP_STRUCTURES_SCHEMA")));
					groupAssignmentSet.set(_context, (usingAssignments));
					Value candidates = groupAssignmentSet;

					Value matching = Value.alloc(candidates).create();
					if (candidates.getActualJavaType() != 11) {
						for (int i = 1; i <= candidates.getMemberCount(); i++) {
							Value member = candidates.getByIndex(i);
							Value roleMatches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
									member.getAttribute("role", _context).getAttribute("name", _context),
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "boundary index 2")));
							// A member counts only if the role test and the group test are both
							// TRUE. If either is FALSE or UNKNOWN, the AND result is not TRUE and
							// the member is left out.
							Value groupMatches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context,
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "corner cutout boundary relationship"),
									new FWhich_class().run(_context, member.getAttribute("assigned_group", _context))));
							Value matches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context, roleMatches, groupMatches));
							if (matches.getLogical() == LOGICAL.TRUE) {
								matching.addMember(_context, member);
								continue;

							}
							if (candidates.getDeclaredType() instanceof EArray_type) {
								member.unset();
								matching.addMember(_context, member);
							}

						}

					} else {
						matching.unset();

					}
					Value matchingCount = (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf((matching)));
					Value one = (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
					// The count is compared to 1 with nequal and stored directly. One match gives
					// FALSE; 0 or 3 matches give TRUE and end the scan.
					Value notExactlyOne = (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, matchingCount, one));
					violation.set(_context, notExactlyOne);

				} else {
					break;
				}
				t1Index.inc(t1Step);
			} else {
				break;
			}
		}
	}

	/**
	 * Returns TRUE if every checked aspect had exactly one matching group assignment, or if no
	 * aspect was gathered at all.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException {
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	/**
	 * Only FALSE adds "wr1" to messages; the logical result is returned in every case.
	 */
	public int run(SdaiContext _context, A_string messages) throws SdaiException {
		int result = rWr1(_context);
		if (result == LOGICAL.FALSE) {
			messages.addUnordered("wr1");
		}
		return result;
	}

	static Class classificationAssignmentClass;
}
