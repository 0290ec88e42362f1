/*
 * Checks one where rule over the context's domain. Every item taken from applied classification
 * assignments whose assigned class is named 'centre location' must have, in its item_element,
 * exactly one element named 'longitudinal location', one named 'transversal location' and one
 * named 'vertical location'. init runs three steps once: it filters the assignments, merges their
 * items into _e_t1_set, then tests each item against each name until a test fails. rWr1 negates
 * the stored _e_violation, and run adds "wr1" when that code equals LOGICAL.FALSE.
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

public class RCentre_location_compound_representation_has_specified_name {
	/**
	 * The first init call sets this flag, so the answer is computed once per instance and reused
	 * by later rWr1 and run calls.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and becomes TRUE when some item has a name count other than 1; both checking
	 * loops stop on TRUE.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * Holds the three required names in a fixed order. The inner test loop reads them with j2 from
	 * 1 to 3.
	 */
	Value _e_arg_list;
	Value _e_t2_set;

	public void init(SdaiContext c)	throws SdaiException {
		if (_already_initialized) {
			return;
		} else {
			_already_initialized = true;
		}
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(c, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(c, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_compound_representation_item);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		names.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "longitudinal location"));
		names.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "transversal location"));
		names.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "vertical location"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(c, names);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
		_e_t2_set.create();

		// classification assignments of the class 'centre location'
		ASdaiModel domain = c.domain;
		if (classificationClass == null) {
			try {
				// Resolved by name on first use and cached statically for all instances; a failed
				// lookup is rethrown as NoClassDefFoundError.
				classificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		Value assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(c, domain.getInstances(classificationClass));
		Value selectedAssignments = Value.alloc(assignments).create();
		if (assignments.getActualJavaType() != 11) {
			for (int i = 1; i <= assignments.getMemberCount(); i++) {
				Value assignment = assignments.getByIndex(i);
				// An assignment is kept only when its assigned class name compares TRUE with
				// 'centre location'; UNKNOWN drops it as FALSE does.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.equal(c, assignment.getAttribute("assigned_class", c).getAttribute("name", c),
						Value.alloc(ExpressTypes.STRING_TYPE).set(c, "centre location")).getLogical() == LOGICAL.TRUE) {
					selectedAssignments.addMember(c, assignment);
				} else if (assignments.getDeclaredType() instanceof EArray_type) {
					// arrays keep their positions, non-matching members become unset
					assignment.unset();
					selectedAssignments.addMember(c, assignment);
				}
			}
		} else {
			selectedAssignments.unset();
		}
		_e_c_a_set.set(c, selectedAssignments);

		// collect all items of these assignments
		Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1));
		Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1);
		// i1 walks the selected assignments and i2 walks the items attribute of each one. If no
		// assignment was selected, neither loop runs and _e_t1_set stays empty.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(c, i1, assignmentUpper).getLogical() == LOGICAL.TRUE) {
			Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.hiIndex(_e_c_a_set.indexing(i1, null)
					.getAttribute(CApplied_classification_assignment.attributeItems(null), c)));
			Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1));
			Value i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(c, i2, itemUpper).getLogical() == LOGICAL.TRUE) {
				// The result of addOrUnionOrConcatenate is written back into _e_t1_set, so each
				// inner pass adds the current item to the items collected so far.
				_e_t1_set.set(c,
						Value.alloc()
						.addOrUnionOrConcatenate(c, _e_t1_set,
						_e_c_a_set.indexing(i1, null)
						.getAttribute(CApplied_classification_assignment.attributeItems(null), c)
						.indexing(i2, null)));
				i2.inc(itemStep);
			}
			i1.inc(assignmentStep);
		}

		// each collected item must have exactly one element with each of the listed names
		Value itemSetUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value itemSetStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1));
		Value j1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1);
		// j1 walks the collected items and j2 walks the three names. Both loops end as soon as
		// _e_violation is TRUE, so only the first failure is detected.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(c, j1, itemSetUpper).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value nameUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1));
			Value j2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(c, j2, nameUpper).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				// item_element of the current item is reloaded into _e_t2_set on every name pass,
				// although it is the same for all three names of one item.
				_e_t2_set.set(c,
						_e_t1_set.indexing(j1, null)
						.getAttribute(CCompound_representation_item.attributeItem_element(null), c));
				Value elements = _e_t2_set;
				Value namedElements = Value.alloc(elements).create();
				if (elements.getActualJavaType() != 11) {
					for (int i = 1; i <= elements.getMemberCount(); i++) {
						Value element = elements.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(c, element.getAttribute("name", c),
								_e_arg_list.indexing(j2, null)).getLogical() == LOGICAL.TRUE) {
							namedElements.addMember(c, element);
						} else if (elements.getDeclaredType() instanceof EArray_type) {
							element.unset();
							namedElements.addMember(c, element);
						}
					}
				} else {
					namedElements.unset();
				}
				// Worked case: elements named longitudinal, transversal, transversal and vertical
				// pass 'longitudinal location' with a count of 1. For 'transversal location' the
				// count is 2, 2 ≠ 1 is TRUE, and checking stops. A missing name gives 0 ≠ 1 and
				// also fails.
				_e_violation.set(c,
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.nequal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedElements),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1)));
				j2.inc(nameStep);
			}
			j1.inc(itemSetStep);
		}
	}

	public int rWr1(SdaiContext c) throws SdaiException {
		init(c);
		// When no item was collected, _e_violation stays FALSE, so NOT gives TRUE and run adds
		// nothing.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(c, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext c, A_string result)	throws SdaiException {
		int rWr1 = rWr1(c);
		// 1 is logical FALSE: the rule is violated
		if (rWr1 == LOGICAL.FALSE)
			result.addUnordered("wr1");
		return rWr1;
	}

	static Class classificationClass;

}
