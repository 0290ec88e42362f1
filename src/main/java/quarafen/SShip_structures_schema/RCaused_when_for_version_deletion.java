/*
 * Checks one where rule over the models in the context's domain: every action whose class list
 * contains 'version deletion' must be among the items of exactly one applied date and time
 * assignment whose role is named 'caused when'. init computes the answer once and stores it in
 * _e_violate. rWr1 turns the negation of that flag into a logical code, and run adds "wr1" to the
 * caller's list when that code equals LOGICAL.FALSE.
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

public class RCaused_when_for_version_deletion {
	/**
	 * The first init call sets this flag, so later calls to rWr1 or run reuse that first answer
	 * and do not scan the domain again.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and turns TRUE at the first selected action that fails the count test. That
	 * TRUE value ends the checking loop below.
	 */
	Value _e_violate;
	Value _e_t1_set;
	Value _e_a_set;

	public void init(SdaiContext c)	throws SdaiException {
		if (_already_initialized) {
			return;
		} else {
			_already_initialized = true;
		}
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(c, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(c, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_action);
		_e_t1_set.create();
		_e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_date_and_time_assignment);
		_e_a_set.create();

		// all actions whose class list contains 'version deletion'
		ASdaiModel domain = c.domain;
		if (actionClass == null) {
			try {
				// The class is looked up by name on first use and cached in a static field shared
				// by every instance; if the lookup fails, it is rethrown as NoClassDefFoundError.
				actionClass = Class.forName("quarafen.SShip_structures_schema.CAction");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		Value actions = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(c, domain.getInstances(actionClass));
		Value selectedActions = Value.alloc(actions).create();
		if (actions.getActualJavaType() != 11) {
			for (int i = 1; i <= actions.getMemberCount(); i++) {
				Value action = actions.getByIndex(i);
				// Only a TRUE membership result selects the action; an UNKNOWN result drops it
				// just as FALSE does.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.value_in(c, new FWhich_class().run(c, action),
						Value.alloc(ExpressTypes.STRING_TYPE).set(c, "version deletion")).getLogical() == LOGICAL.TRUE) {
					selectedActions.addMember(c, action);
				} else if (actions.getDeclaredType() instanceof EArray_type) {
					// arrays keep their positions, non-matching members become unset
					action.unset();
					selectedActions.addMember(c, action);
				}
			}
		} else {
			selectedActions.unset();
		}
		_e_t1_set.set(c, selectedActions);

		// each selected action must have exactly one 'caused when' date and time assignment
		Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1));
		Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1);
		// i1 runs from 1 to the high index of the selected set, and the loop exits at the first
		// rule breaker. If no action was selected, the bound test is not TRUE and _e_violate stays
		// FALSE.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(c, i1, upper).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE) {
			ASdaiModel assignmentDomain = c.domain;
			if (dateAssignmentClass == null) {
				try {
					dateAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_date_and_time_assignment");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Every date and time assignment in the domain is fetched again on each pass. It is
			// kept only if its items contain the current action and its role name equals 'caused
			// when'.
			Value assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.setInstancesAggregate(c, assignmentDomain.getInstances(dateAssignmentClass));
			Value selectedAssignments = Value.alloc(assignments).create();
			if (assignments.getActualJavaType() != 11) {
				for (int i = 1; i <= assignments.getMemberCount(); i++) {
					Value assignment = assignments.getByIndex(i);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.AND(c,
							Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.value_in(c, assignment.getAttribute("items", c), _e_t1_set.indexing(i1, null)),
							Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.equal(c, assignment.getAttribute("role", c).getAttribute("name", c),
							Value.alloc(ExpressTypes.STRING_TYPE).set(c, "caused when"))).getLogical() == LOGICAL.TRUE) {
						selectedAssignments.addMember(c, assignment);
					} else if (assignments.getDeclaredType() instanceof EArray_type) {
						assignment.unset();
						selectedAssignments.addMember(c, assignment);
					}
				}
			} else {
				selectedAssignments.unset();
			}
			_e_a_set.set(c, selectedAssignments);
			// Worked case: two such assignments for one action give a size of 2, and 2 ≠ 1 is
			// TRUE, so _e_violate becomes TRUE. Zero assignments also fail, since 0 ≠ 1.
			_e_violate.set(c,
					Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.nequal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1)));
			i1.inc(step);
		}
	}

	public int rWr1(SdaiContext c) throws SdaiException {
		init(c);
		// NOT FALSE gives TRUE when every selected action passed. NOT TRUE gives FALSE, which run
		// reports.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(c, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
	}

	public int run(SdaiContext c, A_string result)	throws SdaiException {
		int rWr1 = rWr1(c);
		// 1 is logical FALSE: the rule is violated
		if (rWr1 == LOGICAL.FALSE)
			result.addUnordered("wr1");
		return rWr1;
	}

	static Class actionClass;
	static Class dateAssignmentClass;

}
