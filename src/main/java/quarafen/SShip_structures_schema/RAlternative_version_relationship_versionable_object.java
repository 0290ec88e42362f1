/*
 * Checks that every applied identification assignment which takes part in an identification
 * assignment relationship, on either side, is classed as a versionable object. init does the whole
 * check once and keeps the outcome in _e_violate, rWr1 turns that outcome into the rule's result,
 * and run reports "wr1" on failure. Results found on the first call are reused by every later call
 * on the same object, even with another context.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RAlternative_version_relationship_versionable_object {
	/**
	 * Guards init so the instance scan runs at most once per object.
	 */
	boolean _already_initialized = false;

	/**
	 * Set when the current assignment breaks the rule; the loop stops once it is TRUE.
	 */
	Value _e_violate;
	/**
	 * Set for the assignment used as RELATING_IDENTIFICATION_ASSIGNMENT, while _e_violate2 is set
	 * for it used as RELATED_IDENTIFICATION_ASSIGNMENT.
	 */
	Value _e_violate1;
	Value _e_violate2;

	public void init(SdaiContext rc) throws SdaiException {
		if (_already_initialized) {
			return;
		}

		_already_initialized = true;

		// All three flags start FALSE, so an empty population leaves the rule satisfied.
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(rc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rc, LOGICAL.FALSE));
		_e_violate1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate1.set(rc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rc, LOGICAL.FALSE));
		_e_violate2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate2.set(rc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rc, LOGICAL.FALSE));
		// The upper index of the instance set bounds the loop; with no instances it is 0, and the
		// body never runs.
		Value e_p = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rc,
						rc.domain.getInstances(CApplied_identification_assignment.class))));
		Value e_aj = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1));
		Value e_j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1);
		// stops at the first identification assignment that is related but not a versionable object
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rc, e_j, e_p).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE) {
			// TRUE when at least one relationship refers to the j-th assignment through its
			// relating attribute and the "versionable object" string is not in what FWhich_class
			// returns for it.
			_e_violate1.set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(
					rc,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
							Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
									Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rc,
											rc.domain.getInstances(CApplied_identification_assignment.class))
											.indexing(e_j, null),
									Value.alloc().addOrUnionOrConcatenate(
											rc,
											Value.alloc(ExpressTypes.STRING_TYPE).set(rc,
													"*.IDENTIFICATION_ASSIGNMENT_RELATIONSHIP.",
													"SHIP_STRUCTURES_SCHEMA"),
											Value.alloc(ExpressTypes.STRING_TYPE).set(rc,
													"RELATING_IDENTIFICATION_ASSIGNMENT")))),
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 0)),
					Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.value_in(
									rc,
									new FWhich_class().run(
											rc,
											Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rc,
													rc.domain.getInstances(CApplied_identification_assignment.class))
													.indexing(e_j, null)),
									Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "versionable object")))));
			// Same test as _e_violate1, but through the related attribute of the relationship.
			_e_violate2.set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(
					rc,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
							Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
									Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rc,
											rc.domain.getInstances(CApplied_identification_assignment.class))
											.indexing(e_j, null),
									Value.alloc().addOrUnionOrConcatenate(
											rc,
											Value.alloc(ExpressTypes.STRING_TYPE).set(rc,
													"*.IDENTIFICATION_ASSIGNMENT_RELATIONSHIP.",
													"SHIP_STRUCTURES_SCHEMA"),
											Value.alloc(ExpressTypes.STRING_TYPE).set(rc,
													"RELATED_IDENTIFICATION_ASSIGNMENT")))),
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 0)),
					Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.value_in(
									rc,
									new FWhich_class().run(
											rc,
											Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(rc,
													rc.domain.getInstances(CApplied_identification_assignment.class))
													.indexing(e_j, null)),
									Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "versionable object")))));
			// For example, with 3 assignments where the second is related in one relationship but
			// not a versionable object, the flag turns TRUE at j = 2 and the loop ends before j =
			// 3.
			_e_violate.set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(rc, _e_violate1, _e_violate2));
			e_j.inc(e_aj);
		}
	}

	/**
	 * Returns the negation of the stored flag, so a found violation yields FALSE.
	 */
	public int rWr1(SdaiContext rc) throws SdaiException {
		init(rc);
		return Value
				.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
						_e_violate)).getLogical();
	}

	/**
	 * Adds "wr1" to fail only for a FALSE result, so other results leave fail unchanged.
	 */
	public int run(SdaiContext rc, A_string fail) throws SdaiException {
		int _result = rWr1(rc);
		if (_result == LOGICAL.FALSE) {
			fail.addUnordered("wr1");
		}
		return _result;
	}

}
