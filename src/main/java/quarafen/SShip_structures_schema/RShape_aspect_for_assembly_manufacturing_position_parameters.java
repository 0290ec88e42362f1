/*
 * Checks one rule across every instance in the context's domain and caches the result on this
 * object. init keeps the applied classification assignments whose assigned class is named
 * "assembly manufacturing position" and gathers all their items into t1Set. It then checks that
 * each gathered shape aspect is the definition of exactly one property definition representation
 * named "assembly manufacturing position parameters". The outcome is stored in violation; rWr1
 * negates it and run reports a failure. rWr1 calls init itself, and the flag means the domain is
 * scanned only once per instance.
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

public class RShape_aspect_for_assembly_manufacturing_position_parameters {
	/**
	 * Set before any work is done, so later calls from rWr1 or run return at once and reuse the
	 * stored violation.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and is overwritten for each shape aspect checked; once it is TRUE, the final
	 * loop stops.
	 */
	Value violation;
	Value t1Set;
	Value caSet;
	Value t2Set;
	public void init(SdaiContext _context) throws SdaiException {
		if (_already_initialized)
			return;
		_already_initialized = true;

		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t1Set.create();
		caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		t2Set.create();
		Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = _context.domain;
		// The class is looked up by name once and kept in the static field, which every instance
		// shares. A missing class is rethrown as NoClassDefFoundError.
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
		// Each assignment is filtered by the name of its assigned class. When the actual type is
		// 11, no filtering is done and selected stays unset.
		if (allAssignments.getActualJavaType() != 11) {
			for (int i = 1; i <= allAssignments.getMemberCount(); i++) {
				Value member = allAssignments.getByIndex(i);
				Value matches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
						member.getAttribute("assigned_class", _context).getAttribute("name", _context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "assembly manufacturing position")));
				if (matches.getLogical() == LOGICAL.TRUE) {
					selected.addMember(_context, member);
				} else {
					// For array-typed input, a non-matching member is unset but still appended, so
					// positions line up with the input. For other aggregates it is dropped.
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
		// Bounds are computed once, and the index runs from 1 in steps of 1 until it passes the
		// upper index. For example, two assignments with 2 and 3 items give five unions into
		// t1Set.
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
				// Each pass checks the running outcome first, so the scan stops at the first
				// failing aspect. If aspect 2 of 4 has no matching representation, violation
				// becomes TRUE and the third pass breaks.
				Value noViolation = (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((violation)));
				if (noViolation.getLogical() == LOGICAL.TRUE) {
					// usedIn returns the property definition representations whose definition
					// refers to this aspect. Turning the bag into a set removes repeated entries
					// before they are counted.
					t2Set.set(_context,
							(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, ((Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn(
									(t1Set.indexing(t1Index, null)),
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION",
											"SHIP_STRUCTURES_SCHEMA"))))));
					Value candidates = t2Set;

					Value named = Value.alloc(candidates).create();
					if (candidates.getActualJavaType() != 11) {
						for (int i = 1; i <= candidates.getMemberCount(); i++) {
							Value member = candidates.getByIndex(i);
							Value matches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
									member.getAttribute("name", _context),
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "assembly manufacturing position parameters")));
							if (matches.getLogical() == LOGICAL.TRUE) {
								named.addMember(_context, member);
								continue;

							}
							if (candidates.getDeclaredType() instanceof EArray_type) {
								member.unset();
								named.addMember(_context, member);
							}

						}

					} else {
						named.unset();

					}
					// A count of exactly one leaves violation FALSE; a count of 0 or 2 sets it to
					// TRUE.
					Value namedCount = (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf((named)));
					Value one = (Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
					Value exactlyOne = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, namedCount, one));
					violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(exactlyOne));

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
	 * Returns TRUE when no checked aspect failed. This includes the case where no aspect was
	 * gathered, because violation then keeps its initial FALSE.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException {
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	/**
	 * Only a FALSE result adds "wr1" to messages; the result is returned either way.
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
