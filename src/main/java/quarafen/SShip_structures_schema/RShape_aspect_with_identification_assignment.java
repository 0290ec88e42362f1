/*
 * Checks that every item of the applied classification assignments named "composite feature",
 * "seam" or "structural cutout" is referenced by exactly one applied identification assignment.
 * init scans the context's domain for matching classification assignments and gathers their items
 * into t1Set. It then runs USEDIN on each item and sets violation at the first item whose count of
 * referencing identification assignments is not one. rWr1 returns the negation of violation, and
 * run turns a FALSE result into a "wr1" entry. init does its work only once per object, so rWr1
 * and run both call it and later calls reuse the first result.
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

public class RShape_aspect_with_identification_assignment {
    /**
     * Guards init so the domain is scanned only on the first call; nothing resets it, so a later
     * call with another context or a changed model still sees the first result.
     */
    boolean _already_initialized = false;
    /**
     * Logical outcome read by rWr1. Only the last loop writes it, and that loop stops once it
     * holds, so it describes the first failing item or else the last item checked.
     */
    Value violation;
    /**
     * Distinct items collected from the matching assignments; being a set, an item listed by two
     * assignments is stored once.
     */
    Value t1Set;
    Value classificationAssignmentSet;
    /**
     * Class names searched; each one costs a full scan of the domain in the first loop.
     */
    Value argList;
    /**
     * Scratch set replaced for each item: the identification assignments that refer to the current
     * item.
     */
    Value t2Set;

    public void init(SdaiContext cxt) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        violation = (Value.alloc(ExpressTypes.LOGICAL_TYPE));
        violation.set((cxt), (Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB((cxt), (1))));
        t1Set = (Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect));
        t1Set.create();
        classificationAssignmentSet = (Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment));
        classificationAssignmentSet.create();
        argList = (Value.alloc(SShip_structures_schema._st_generallist_0_string));
        {
            Value argValues = (Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE)).create();
            {
                Value argValue = (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("composite feature"));
                argValues.addMember((cxt), (argValue));
            }
            {
                Value argValue = (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("seam"));
                argValues.addMember((cxt), (argValue));
            }
            {
                Value argValue = (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("structural cutout"));
                argValues.addMember((cxt), (argValue));
            }
            argList.set((cxt), (argValues));
        }
        t2Set = (Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect));
        t2Set.create();
        // getLogical() == LOGICAL.TRUE means TRUE
        {
            // Walks argList positions 1 to 3. violation is not written inside this loop, so its
            // test here depends only on its starting value.
            Value loopLimit = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((argList)));
            Value loopInc = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
            Value loopCtr = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((violation)).getLogical() == LOGICAL.TRUE) {
                {
                    Value instanceSet = (Value.alloc(ExpressTypes.SET_GENERIC_TYPE));
                    ASdaiModel domain = cxt.domain;
                    // Rebuilds the aggregate of all applied classification assignments in
                    // cxt.domain on every pass, once per name.
                    Value expTypes1 = (instanceSet).setInstancesAggregate((cxt), (domain.getInstances(CApplied_classification_assignment.class)));
                    Value coll = ((Value.alloc(expTypes1)).create());
                    // Actual Java type 11 leaves coll unset. Otherwise a member is kept when
                    // comparing assigned_class.name with the current name gives code 2, and a
                    // failing member of a declared array type is kept as an unset entry.
                    if (expTypes1.getActualJavaType() != 11) {
                        for (int _i = 1; _i <= expTypes1.getMemberCount(); _i++) {
                            Value instanceVal = (expTypes1).getByIndex((_i));
                            if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("assigned_class", (cxt))).getAttribute("name", (cxt)))), (argList).indexing((loopCtr), null)).getLogical()) == 2) {
                                (coll).addMember((cxt), (instanceVal));
                            } else if ((expTypes1.getDeclaredType()) instanceof EArray_type) {
                                (instanceVal).unset();
                                (coll).addMember((cxt), (instanceVal));
                            }
                        }
                    } else {
                        (coll).unset();
                    }
                    // Union accumulates matches across the names; an assignment that matches twice
                    // stays a single member of the set.
                    classificationAssignmentSet.set((cxt), (((Value.alloc()).addOrUnionOrConcatenate((cxt), (classificationAssignmentSet), (coll)))));
                }
                loopCtr.inc((loopInc));
            }
        }
        {
            Value loopLimit = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((classificationAssignmentSet)));
            Value loopInc = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
            Value loopCtr = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE) {
                {
                    // The inner bound is the item count of the current assignment, taken before
                    // the loop. Each item is added to t1Set, so assignments with items [a, b] and
                    // [b] leave t1Set = {a, b}.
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
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((violation)).getLogical() == LOGICAL.TRUE) {
                // USEDIN returns the applied identification assignments that hold this item in
                // their items attribute; bagToSet removes duplicate instances before they are
                // counted.
                t2Set.set((cxt), (((Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet((cxt), ((Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((t1Set).indexing((loopCtr), null), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS"), ("SHIP_STRUCTURES_SCHEMA"))))))));
                // Holds unless exactly one assignment refers to the item. A count of 0 or 2 sets
                // violation and ends the loop on that item.
                violation.set((cxt), ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal((cxt), (Value.alloc(ExpressTypes.INTEGER_TYPE)).sizeOf((t2Set)), (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1))))));
                loopCtr.inc((loopInc));
            }
        }
    }

    public int rWr1(SdaiContext cxt) throws SdaiException {
        init(cxt);
        {
            // Negates violation, so the code is TRUE only when every item checked had exactly one
            // identification assignment.
            int result = ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).set((cxt), (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(violation))).getLogical();
            return result;
        }
    }

    /**
     * Returns rWr1's code unchanged; problems is only appended to, and only for a FALSE result.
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
