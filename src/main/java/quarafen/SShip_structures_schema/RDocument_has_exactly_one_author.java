/*
 * Checks that every CDocument instance in the model has exactly one author assignment, counted
 * over person, person-and-organization and organization assignments whose ITEMS list it. init
 * evaluates the rule once per object and stores the outcome in _e_violate. rWr1 returns its
 * negation as a logical, and run appends "wr1" to the message aggregate when that value is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDocument_has_exactly_one_author {
	/**
	 * Guards init so the instance scan runs only on the first call; later calls reuse _e_violate
	 * even if the model has changed.
	 */
	boolean _already_initialized = false;
	Value _e_violate;
	Value _e_bag_3;
	Value _e_bag_2;
	Value _e_bag_1;

	public RDocument_has_exactly_one_author () {}

	public void init(SdaiContext s) throws SdaiException {
		if(_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(s, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(s, LOGICAL.FALSE));
		_e_bag_3 = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_organization_assignment);
		_e_bag_3.create();
		_e_bag_2 = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_person_and_organization_assignment);
		_e_bag_2.create();
		_e_bag_1 = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_person_assignment);
		_e_bag_1.create();
		// t1 is the number of document instances, t3 the step of 1 and i2 the 1-based position, so
		// positions 1 to t1 are visited.
		Value t1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(s, s.domain.getInstances(CDocument.class)))), t3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1)), i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1);
		// each document needs exactly one person, person-and-organization or organization assignment
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(s, i2, t1)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical() == LOGICAL.TRUE) {
			// Each of the three lookups fetches the document instances from the domain again and
			// takes the member at position i2, rather than reusing one fetched set.
			_e_bag_1.set(s, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
					.usedIn(Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
							.setInstancesAggregate(s, s.domain.getInstances(CDocument.class)).indexing(i2, null), Value.alloc()
							.addOrUnionOrConcatenate(s, Value.alloc(ExpressTypes.STRING_TYPE).set(s, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(s, "APPLIED_PERSON_ASSIGNMENT.ITEMS"))));
			_e_bag_2.set(s, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
					.usedIn(Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
							.setInstancesAggregate(s, s.domain.getInstances(CDocument.class)).indexing(i2, null), Value.alloc()
							.addOrUnionOrConcatenate(s, Value.alloc(ExpressTypes.STRING_TYPE).set(s, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(s, "APPLIED_PERSON_AND_ORGANIZATION_ASSIGNMENT.ITEMS"))));
			_e_bag_3.set(s, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
					.usedIn(Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
							.setInstancesAggregate(s, s.domain.getInstances(CDocument.class)).indexing(i2, null), Value.alloc()
							.addOrUnionOrConcatenate(s, Value.alloc(ExpressTypes.STRING_TYPE).set(s, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(s, "APPLIED_ORGANIZATION_ASSIGNMENT.ITEMS"))));
			// violate is the negation of (size1 + size2 + size3 = 1): one person assignment and
			// nothing else gives 1 and passes, while one person plus one organization assignment
			// gives 2, and none gives 0. Both of those set violate and end the loop before later
			// documents.
			_e_violate.set(s, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.equal(s, Value.alloc()
							.addOrUnionOrConcatenate(s, Value.alloc()
									.addOrUnionOrConcatenate(s, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_bag_1), Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_bag_2)), Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_bag_3)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(s, 1)))));
			i2.inc(t3);
		}
	}

	/**
	 * Because init runs first, rWr1 can be called on its own; with no documents the loop never
	 * runs, violate stays FALSE and the result is TRUE.
	 */
	public int rWr1(SdaiContext sdaiContext) throws SdaiException {
		init(sdaiContext);
		int RESULT = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
		return RESULT;
	}

	public int run(SdaiContext sdaiContext, A_string msg) throws SdaiException {
		int RESULT = rWr1(sdaiContext);
		if(RESULT == LOGICAL.FALSE) {
			msg.addUnordered("wr1");
		}
		return RESULT;
	}

}
