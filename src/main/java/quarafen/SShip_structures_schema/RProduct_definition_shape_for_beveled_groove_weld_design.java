/*
 * Checks a where rule over the domain's instances: each product definition shape classified under
 * "beveled groove weld" by an applied classification assignment must be the definition of exactly
 * one property definition representation named "beveled groove weld design parameters". init first
 * selects the assignments into caSet, then collects their items into t1Set, then tests the shapes
 * one by one using t2Set as a per-shape scratch set. The verdict is kept in violation. rWr1 makes
 * sure init has run before reading it, and run reports a failure under the label "wr1".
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

public class RProduct_definition_shape_for_beveled_groove_weld_design {
    /**
     * Set on the first init call. From then on the stored verdict is reused and the domain is not
     * scanned again.
     */
    boolean alreadyInitialized = false;
    /**
     * Starts FALSE and turns TRUE at the first shape that fails; it decides the result of rWr1.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;
    /**
     * Static class holder, so the reflective lookup happens once for all instances.
     */
    static Class cachedClass;

    // Loads a class by name, failing like an unresolved class reference
    private static Class getCachedClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Reports a missing class as an Error rather than a checked exception, so init can
            // still declare only SdaiException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void init(SdaiContext sdaiContext) throws SdaiException {
        // A repeated call returns immediately and keeps the earlier verdict.
        if (alreadyInitialized) {
            return;
        }
        alreadyInitialized = true;
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(
                sdaiContext,
                Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)
        );

        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        t1Set.create();

        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();

        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        t2Set.create();

        Value instancesSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // All instances of the assignment class in sdaiContext.domain are the starting point for
        // the filter.
        ASdaiModel current = sdaiContext.domain;
        Value assignments = instancesSet
                .setInstancesAggregate(
                        sdaiContext,
                        current.getInstances(
                                cachedClass == null
                                        ? (cachedClass = getCachedClass("quarafen.SShip_structures_schema.CApplied_classification_assignment"))
                                        : cachedClass
                        )
                );
        // Filtered copy of the same aggregate type, built up member by member.
        Value selectedAssignments = Value.alloc(assignments).create();
        int assignmentsType = assignments.getActualJavaType();
        boolean classMatches;
        // Type code 11 makes the filtered copy unset; any other code goes through the loop.
        if (assignmentsType == 11) {
            selectedAssignments.unset();
        } else {
            for (int i = 1; i <= assignments.getMemberCount(); i++) {
                Value member = assignments.getByIndex(i);
                // 2 is the LOGICAL value TRUE
                classMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(
                                sdaiContext,
                                member.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "beveled groove weld")
                        )
                        .getLogical() == LOGICAL.TRUE;

                if (classMatches) {
                    selectedAssignments.addMember(sdaiContext, member);
                } else if (assignments.getDeclaredType() instanceof EArray_type) {
                    member.unset();
                    selectedAssignments.addMember(sdaiContext, member);
                }
            }
        }
        caSet.set(sdaiContext, selectedAssignments);

        // Iterates over the selected assignments from 1 up to hiIndex(caSet).
        Value outerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));

        Value outerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

        Value outerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

        while (true) {
            // Continues only on a TRUE comparison, so an UNKNOWN bound also stops the loop.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, outerIndex, outerUpper).getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Each assignment has its own inner bound, taken from the hiIndex of its items
            // aggregate.
            Value innerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
                            caSet.indexing(outerIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)
                    )
            );

            Value innerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

            Value innerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

            while (true) {
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, innerIndex, innerUpper).getLogical() != LOGICAL.TRUE) {
                    break;
                }
                Value union = Value.alloc();
                Value item = caSet.indexing(outerIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(innerIndex, null);
                // The union with the set drops duplicates, so the shapes in t1Set are distinct
                // even if several assignments name the same one.
                Value unionResult =
                        union.addOrUnionOrConcatenate(sdaiContext, t1Set, item);
                t1Set.set(sdaiContext, unionResult);
                innerIndex.inc(innerStep);
            }

            outerIndex.inc(outerStep);
        }

        // The final loop runs over the collected shapes by index.
        Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));

        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

        Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

        while (true) {
            // Exits early as soon as violation is not FALSE, so later shapes are not checked after
            // the first failure.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, index, upper).getLogical() != LOGICAL.TRUE
                    || Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() != LOGICAL.TRUE) {
                break;
            }

            Value shape =
                    t1Set.indexing(index, null);
            String schemaName = "SHIP_STRUCTURES_SCHEMA";
            // Role name for usedIn, built from the schema name and the definition attribute of
            // property_definition_representation.
            Value roleName = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", schemaName);

            Value usingBag = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(shape, roleName);
            // The bag of referencing instances becomes a set, so each representation counts once.
            Value usingSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, usingBag);
            t2Set.set(sdaiContext, usingSet);

            Value representations = t2Set;
            // Keeps only the representations whose name attribute equals the design-parameters
            // text.
            Value selectedRepresentations = Value.alloc(representations).create();
            int representationsType = representations.getActualJavaType();
            boolean nameMatches;
            if (representationsType == 11) {
                selectedRepresentations.unset();
            } else {
                for (int i = 1; i <= representations.getMemberCount(); i++) {
                    Value member = representations.getByIndex(i);
                    nameMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(
                                    sdaiContext,
                                    member.getAttribute("name", sdaiContext),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "beveled groove weld design parameters"))
                            .getLogical() == LOGICAL.TRUE;

                    if (nameMatches) {
                        selectedRepresentations.addMember(sdaiContext, member);
                    } else if (representations.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        selectedRepresentations.addMember(sdaiContext, member);
                    }
                }
            }

            // For example, a shape with 0 matching representations gives size 0; 0 = 1 is FALSE,
            // so violation becomes TRUE and rWr1 later yields FALSE.
            violation.set(
                    sdaiContext,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .NOT(
                                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                            .equal(
                                                    sdaiContext,
                                                    Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selectedRepresentations),
                                                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)
                                            )
                            )
            );

            index.inc(step);
        }

    }

    /**
     * Runs init if needed, then wraps NOT(violation) in a new LOGICAL value and returns its
     * integer code.
     */
    public int rWr1(SdaiContext sdaiContext)
            throws SdaiException {

        init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(
                sdaiContext,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)
        ).getLogical();
    }

    /**
     * Returns the rule's LOGICAL code and adds the label "wr1" only when that code is FALSE.
     */
    public int run(SdaiContext sdaiContext, A_string a_string)
            throws SdaiException {

        int log = rWr1(sdaiContext);

        // 1 is the LOGICAL value FALSE: the rule is violated
        if (log == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return log;
    }
}
