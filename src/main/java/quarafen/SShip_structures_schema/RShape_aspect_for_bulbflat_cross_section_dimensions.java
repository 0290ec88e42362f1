/*
 * Checks one rule over the context's domain and caches the result per instance. init keeps the
 * applied classification assignments whose assigned class is named "bulbflat cross section" and
 * gathers every item they list into t1Set. Each gathered shape aspect must be the definition of
 * exactly one property definition representation named "bulbflat cross section dimensions". The
 * first aspect that breaks this sets violation to TRUE and ends the scan. rWr1 runs init and
 * returns the negated outcome, and run records "wr1" when the rule fails.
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

public class RShape_aspect_for_bulbflat_cross_section_dimensions {
	/**
	 * Raised before the scan starts, so repeat calls to init do nothing and keep the stored
	 * outcome.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and is overwritten after each aspect is checked; a TRUE value stops the final
	 * loop.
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
		// The class is resolved by name once and cached in the static field shared by all
		// instances. A missing class is rethrown as NoClassDefFoundError.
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
		// Filters on the assigned class name. If the actual type is 11, no filtering happens and
		// selected is left unset.
		if (allAssignments.getActualJavaType() != 11) {
			for (int i = 1; i <= allAssignments.getMemberCount(); i++) {
				Value member = allAssignments.getByIndex(i);
				Value matches = (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
						member.getAttribute("assigned_class", _context).getAttribute("name", _context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "bulbflat cross section")));
				if (matches.getLogical() == LOGICAL.TRUE) {
					selected.addMember(_context, member);
				} else {
					// For arrays, a non-matching member is unset and appended so positions stay
					// aligned. Other aggregates drop it.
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
		// Bounds are taken once, and each index climbs by 1 from 1 until it passes the upper
		// index. For example, three assignments with 1, 1 and 2 items give four unions into t1Set.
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
				// Because the outcome is tested before each aspect, the first aspect with 0 or 2
				// matching representations ends the scan on the next pass.
				Value noViolation = (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((violation)));
				if (noViolation.getLogical() == LOGICAL.TRUE) {
					// usedIn gives the representations whose definition points at this aspect. The
					// set conversion removes repeated entries before the name filter and the
					// count.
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
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "bulbflat cross section dimensions")));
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
					// Only a count of exactly 1 keeps violation FALSE.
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
	 * TRUE means every checked aspect had exactly one matching representation. It is also TRUE
	 * when t1Set is empty, since violation keeps its initial FALSE.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException {
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	/**
	 * "wr1" is added only for a FALSE result; the value is returned unchanged.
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
