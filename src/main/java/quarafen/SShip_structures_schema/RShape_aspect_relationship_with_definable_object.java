/*
 * Checks that each item classified under the class named "definable object" has an id matching the
 * LIKE pattern "*.*". init gathers, once, the items of every such applied classification
 * assignment into clfiedInst. rWr1 filters those items on each call and yields TRUE only when none
 * fails the pattern. run records "wr1" in problems when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_relationship_with_definable_object {
    boolean _already_initialized = false;
    /**
     * Union of the items of all matching assignments, cached by init and read by every rWr1 call.
     */
    Value clfiedInst;

    static private Class _class_appliedClassificationAssignment=null;

    public void init(SdaiContext sc)
			throws SdaiException {

		if (_already_initialized)
			return;
	
		_already_initialized = true;
		clfiedInst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
		clfiedInst.create();

		// collect the items of all assignments to the "definable object" class
		Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_appliedClassificationAssignment()))));
		Value increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1));
		Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sc, index, upper).getLogical() == LOGICAL.TRUE) {
			// Each pass fetches the assignment instances again; a name match adds that
			// assignment's whole items aggregate to clfiedInst, not one item at a time.
			if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sc,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_appliedClassificationAssignment())).indexing(index,null).getAttribute("assigned_class",sc).getAttribute("name",sc),Value.alloc(ExpressTypes.STRING_TYPE).set(sc,"definable object")).getLogical() == LOGICAL.TRUE) {
				clfiedInst.set(sc, Value.alloc().addOrUnionOrConcatenate(sc,clfiedInst,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_appliedClassificationAssignment())).indexing(index,null).getAttribute("items",sc)));
			}
			index.inc(increment);
		}
	}

	public int rWr1(SdaiContext sc)
			throws SdaiException {
		Value candidates, member;

		init(sc);
		// classified items whose id does not match "*.*"
		candidates = clfiedInst;
		Value unqualified = Value.alloc(candidates).create();
		// An actual Java type code of 11 skips the filter and leaves unqualified unset.
		if (candidates.getActualJavaType() != 11) {
			for (int iterator = 1; iterator <= candidates.getMemberCount(); iterator++) {
				member = candidates.getByIndex(iterator);
				// A member is kept only when NOT(LIKE) yields TRUE, that is, when its id does not
				// match the pattern.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(sc, 
                    member.getAttribute("id", sc),
                    Value.alloc(ExpressTypes.STRING_TYPE).set(sc,"*.*"))).getLogical() == LOGICAL.TRUE)
					unqualified.addMember(sc, member);
				else {
					if (candidates.getDeclaredType() instanceof EArray_type) {
						member.unset();
						unqualified.addMember(sc, member);
					}
				}
			}
		} else
			unqualified.unset();

		// The result is sizeOf(unqualified) = 0. One item whose id fails gives size 1, so the
		// result is FALSE and run adds "wr1"; if all ids match, size 0 gives TRUE.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sc,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(unqualified),Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,0))).getLogical());
	}

	public int run(SdaiContext sc, A_string problems)
			throws SdaiException {
		int rr = rWr1(sc);
    
		// 1 is the FALSE logical value
		if (rr == LOGICAL.FALSE) {
			problems.addUnordered("wr1");
		}

		return (rr);
	}

    static private Class _appliedClassificationAssignment() {
        if (_class_appliedClassificationAssignment == null) {
            try {
                _class_appliedClassificationAssignment = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return _class_appliedClassificationAssignment;
    }
}
