/*
 * Checks that every item classified as "ship designation" is referenced by exactly one
 * identification assignment whose role name is "imo number" or "pennant hull number". init finds
 * the matching classification assignments in the context's domain and gathers their items into
 * t1Set. For each item it uses USEDIN to fetch the referencing identification assignments and
 * keeps those with either role name. A count other than one sets violation and stops the item
 * loop. rWr1 negates that outcome and run records "wr1" on FALSE; init runs only once per object.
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

public class RShip_designation_has_one_specified_names {
    /**
     * One-time guard for init; later calls to rWr1 or run return the first computed outcome, even
     * for another context.
     */
    boolean _already_initialized = false;
    /**
     * Outcome of the last item examined. Because the item loop stops once it holds, it keeps its
     * starting value when t1Set is empty.
     */
    Value violation;
    /**
     * Distinct items of the matching assignments; an item listed by several assignments appears
     * once.
     */
    Value t1Set;
    Value classificationAssignmentSet;
    /**
     * Per-item scratch set of the identification assignments that refer to the current item,
     * replaced on each pass.
     */
    Value t2Set;

    public void init(SdaiContext cxt) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        violation = (Value.alloc(ExpressTypes.LOGICAL_TYPE));
        violation.set((cxt), (Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB((cxt), (1))));
        t1Set = (Value.alloc(SShip_structures_schema._st_generalset_0_product_definition));
        t1Set.create();
        classificationAssignmentSet = (Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment));
        classificationAssignmentSet.create();
        t2Set = (Value.alloc(SShip_structures_schema._st_generalset_0_applied_identification_assignment));
        t2Set.create();
        // getLogical() == LOGICAL.TRUE means TRUE
        {
            Value instanceSet = (Value.alloc(ExpressTypes.SET_GENERIC_TYPE));
            ASdaiModel domain = cxt.domain;
            // A single scan of all applied classification assignments in cxt.domain is enough,
            // since only one class name is searched.
            Value expTypes1 = (instanceSet).setInstancesAggregate((cxt), (domain.getInstances(CApplied_classification_assignment.class)));
            Value coll = ((Value.alloc(expTypes1)).create());
            // Actual Java type 11 leaves coll unset; otherwise members whose assigned_class.name
            // compared with "ship designation" gives code 2 are kept.
            if (expTypes1.getActualJavaType() != 11) {
                for (int _i = 1; _i <= expTypes1.getMemberCount(); _i++) {
                    Value instanceVal = (expTypes1).getByIndex((_i));
                    if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("assigned_class", (cxt))).getAttribute("name", (cxt)))), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("ship designation"))).getLogical()) == 2) {
                        (coll).addMember((cxt), (instanceVal));
                    } else if ((expTypes1.getDeclaredType()) instanceof EArray_type) {
                        (instanceVal).unset();
                        (coll).addMember((cxt), (instanceVal));
                    }
                }
            } else {
                (coll).unset();
            }
            // Plain assignment rather than a union, because this block runs exactly once.
            classificationAssignmentSet.set((cxt), (coll));
        }
        {
            Value loopLimit = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((classificationAssignmentSet)));
            Value loopInc = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
            Value loopCtr = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE) {
                {
                    // The bound is the item count of the current assignment, read before the inner
                    // loop; each item is added to t1Set one at a time.
                    Value loopLimit2 = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((classificationAssignmentSet).indexing((loopCtr), null).getAttribute(CApplied_classification_assignment.attributeItems(null), (cxt))));
                    Value loopInc2 = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
                    Value loopCtr2 = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
                    while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr2), (loopLimit2)).getLogical() == LOGICAL.TRUE) {
                        t1Set.set((cxt), (((Value.alloc()).addOrUnionOrConcatenate((cxt), (t1Set), ((classificationAssignmentSet).indexing((loopCtr), null).getAttribute(CApplied_classification_assignment.attributeItems(null), (cxt))).indexing((loopCtr2), null)))));
                        loopCtr2.inc((loopInc2));
                    }
                }
                loopCtr.inc((loopInc));
            }
        }
        {
            Value loopLimit = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((t1Set)));
            Value loopInc = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
            Value loopCtr = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
            // The item loop halts as soon as violation holds; violation is written only inside
            // this loop, so the first failing item decides the result.
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((violation)).getLogical() == LOGICAL.TRUE) {
                // USEDIN yields the applied identification assignments that hold the item in their
                // items attribute; bagToSet drops duplicate instances.
                t2Set.set((cxt), (((Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet((cxt), ((Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((t1Set).indexing((loopCtr), null), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS"), ("SHIP_STRUCTURES_SCHEMA"))))))));
                {
                    Value expTypes1 = t2Set;
                    Value coll = ((Value.alloc(expTypes1)).create());
                    if (expTypes1.getActualJavaType() != 11) {
                        for (int _i = 1; _i <= expTypes1.getMemberCount(); _i++) {
                            Value instanceVal = (expTypes1).getByIndex((_i));
                            // An assignment counts if its role name matches either string. For
                            // example, roles "imo number", "pennant hull number" and "call sign"
                            // put two assignments in coll.
                            if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).OR((cxt), (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("role", (cxt))).getAttribute("name", (cxt)))), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("imo number")))), (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("role", (cxt))).getAttribute("name", (cxt)))), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("pennant hull number"))))).getLogical()) == 2) {
                                (coll).addMember((cxt), (instanceVal));
                            } else if ((expTypes1.getDeclaredType()) instanceof EArray_type) {
                                (instanceVal).unset();
                                (coll).addMember((cxt), (instanceVal));
                            }
                        }
                    } else {
                        (coll).unset();
                    }
                    // Requires exactly one qualifying assignment: the example's size 2 differs
                    // from 1 and sets violation, and a size of 0 fails too.
                    violation.set((cxt), ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal((cxt), (Value.alloc(ExpressTypes.INTEGER_TYPE)).sizeOf((coll)), (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1))))));
                }
                loopCtr.inc((loopInc));
            }
        }
    }

    public int rWr1(SdaiContext cxt) throws SdaiException {
        init(cxt);
        {
            // TRUE only when every item checked had exactly one qualifying identification
            // assignment.
            int result = ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).set((cxt), (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(violation))).getLogical();
            return result;
        }
    }

    /**
     * Passes rWr1's code through and appends "wr1" to problems only when it is FALSE.
     */
    public int run(SdaiContext cxt, A_string problems) throws SdaiException {
        int result = rWr1(cxt);
        // 1 is FALSE: the rule is violated
        if (result == LOGICAL.FALSE) {
            problems.addUnordered("wr1");
        }
        return result;
    }
}
