/*
 * Checks that no item classified as "ship material property" is referenced by more than one
 * document reference whose role name is "material reference". init gathers the matching
 * classification assignments in the context's domain and puts their items into t1Set. For each
 * item it uses USEDIN to fetch the applied document references that list it, then counts those
 * with that role. A count above one sets violation and stops the item loop, while zero or one
 * passes. rWr1 and run report the negated outcome, and init's work is done once per object.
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

public class RShip_material_property_has_at_most_one_named_references {
    /**
     * One-time guard for init; results are cached for the object's lifetime, whatever context
     * later calls pass.
     */
    boolean _already_initialized = false;
    /**
     * Outcome of the last item examined; it keeps its starting value if t1Set is empty.
     */
    Value violation;
    /**
     * Distinct items of the matching assignments, collapsed by the set.
     */
    Value t1Set;
    Value classificationAssignmentSet;
    /**
     * Per-item set of document references to the current item, replaced on each pass.
     */
    Value t2Set;

    public void init(SdaiContext cxt) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        violation = (Value.alloc(ExpressTypes.LOGICAL_TYPE));
        violation.set((cxt), (Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB((cxt), (1))));
        t1Set = (Value.alloc(SShip_structures_schema._st_generalset_0_property_definition));
        t1Set.create();
        classificationAssignmentSet = (Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment));
        classificationAssignmentSet.create();
        t2Set = (Value.alloc(SShip_structures_schema._st_generalset_0_applied_document_reference));
        t2Set.create();
        // getLogical() == LOGICAL.TRUE means TRUE
        {
            Value instanceSet = (Value.alloc(ExpressTypes.SET_GENERIC_TYPE));
            ASdaiModel domain = cxt.domain;
            // One scan of every applied classification assignment in cxt.domain, filtered by a
            // single class name.
            Value expTypes1 = (instanceSet).setInstancesAggregate((cxt), (domain.getInstances(CApplied_classification_assignment.class)));
            Value coll = ((Value.alloc(expTypes1)).create());
            // Actual Java type 11 leaves coll unset; otherwise members whose assigned_class.name
            // compared with "ship material property" gives code 2 are kept.
            if (expTypes1.getActualJavaType() != 11) {
                for (int _i = 1; _i <= expTypes1.getMemberCount(); _i++) {
                    Value instanceVal = (expTypes1).getByIndex((_i));
                    if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("assigned_class", (cxt))).getAttribute("name", (cxt)))), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("ship material property"))).getLogical()) == 2) {
                        (coll).addMember((cxt), (instanceVal));
                    } else if ((expTypes1.getDeclaredType()) instanceof EArray_type) {
                        (instanceVal).unset();
                        (coll).addMember((cxt), (instanceVal));
                    }
                }
            } else {
                (coll).unset();
            }
            // Assigned directly, because this filter runs only once.
            classificationAssignmentSet.set((cxt), (coll));
        }
        {
            Value loopLimit = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).hiIndex((classificationAssignmentSet)));
            Value loopInc = (Value.alloc(ExpressTypes.NUMBER_TYPE)).set((Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)));
            Value loopCtr = (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1));
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE) {
                {
                    // Adds each item of the current assignment to t1Set; the bound is read before
                    // the inner loop starts.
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
            // Stops at the first item with too many references; violation is written only in this
            // loop, so that item decides the result.
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal((cxt), (loopCtr), (loopLimit)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT((violation)).getLogical() == LOGICAL.TRUE) {
                // The USEDIN role is built by concatenating "*." (given with the schema name) and
                // "APPLIED_DOCUMENT_REFERENCE.ITEMS". bagToSet then removes duplicate references.
                t2Set.set((cxt), (((Value.alloc(ExpressTypes.SET_GENERIC_TYPE)).bagToSet((cxt), ((Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)).usedIn((t1Set).indexing((loopCtr), null), (Value.alloc()).addOrUnionOrConcatenate((cxt), ((Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("*."), ("SHIP_STRUCTURES_SCHEMA"))), ((Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("APPLIED_DOCUMENT_REFERENCE.ITEMS"))))))))));
                {
                    Value expTypes1 = t2Set;
                    Value coll = ((Value.alloc(expTypes1)).create());
                    if (expTypes1.getActualJavaType() != 11) {
                        for (int _i = 1; _i <= expTypes1.getMemberCount(); _i++) {
                            Value instanceVal = (expTypes1).getByIndex((_i));
                            // Keeps only references whose role name is "material reference";
                            // references with other roles do not count toward the limit.
                            if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal((cxt), ((((instanceVal).getAttribute("role", (cxt))).getAttribute("name", (cxt)))), (Value.alloc(ExpressTypes.STRING_TYPE)).set((cxt), ("material reference"))).getLogical()) == 2) {
                                (coll).addMember((cxt), (instanceVal));
                            } else if ((expTypes1.getDeclaredType()) instanceof EArray_type) {
                                (instanceVal).unset();
                                (coll).addMember((cxt), (instanceVal));
                            }
                        }
                    } else {
                        (coll).unset();
                    }
                    // Sets violation when the count exceeds one: counts of 0 or 1 pass, and 2 sets
                    // violation and ends the scan, so an item without a material reference is
                    // accepted.
                    violation.set((cxt), ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).greater((cxt), (Value.alloc(ExpressTypes.INTEGER_TYPE)).sizeOf((coll)), (Value.alloc(ExpressTypes.INTEGER_TYPE)).set((cxt), (1)))));
                }
                loopCtr.inc((loopInc));
            }
        }
    }

    public int rWr1(SdaiContext cxt) throws SdaiException {
        init(cxt);
        {
            // TRUE when no item had more than one "material reference" document reference.
            int result = ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).set((cxt), (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(violation))).getLogical();
            return result;
        }
    }

    /**
     * Hands rWr1's code back unchanged and appends "wr1" to problems only when it is FALSE.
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
