/*
 * Checks a where rule over the instances in the context's domain: each product definition shape
 * classified by an applied classification assignment whose class is named "bevel design
 * definition" must be the definition of exactly one property definition representation named
 * "bevel design parameters". init does all the work once and leaves the outcome in the violation
 * field. It fills caSet with the matching assignments, gathers their items into t1Set, and then
 * refills t2Set for each shape with the representations that use it. rWr1 calls init and turns
 * violation into the rule's LOGICAL code. run adds "wr1" to the caller's string aggregate when
 * that code is FALSE.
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

public class RProduct_definition_shape_for_bevel_design_parameters {
    /**
     * Guards init so the rule is evaluated once per object. Later calls to rWr1 or run reuse the
     * stored result, even when they pass another context.
     */
    boolean alreadyInitialized = false;
    /**
     * LOGICAL flag that starts FALSE, so a domain with no classified shapes passes. It becomes
     * TRUE once a shape lacks exactly one matching representation.
     */
    Value violation;
    /**
     * Shapes collected from the items of every assignment in caSet, in the order the union
     * produces.
     */
    Value t1Set;
    /**
     * Assignments whose assigned class name matched the required text.
     */
    Value caSet;
    /**
     * Scratch set, overwritten for each shape with the representations that refer to it.
     */
    Value t2Set;

    /**
     * Class object shared by all instances of this rule class, loaded by name the first time init
     * needs it.
     */
    static Class cachedClass;

    // Loads a class by name, failing like an unresolved class reference
    private static Class getCachedClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error keeps the checked exception out of init's signature. A caller
            // that catches only SdaiException will not catch it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (!alreadyInitialized) {
            alreadyInitialized = true;
            violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            violation.set(
                    sdaiContext,
                    Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));

            t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
            t1Set.create();

            caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
            caSet.create();

            t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
            t2Set.create();

            Value instancesSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            // Instances are taken from sdaiContext.domain, and cachedClass is loaded here only if
            // no earlier call has set it.
            ASdaiModel current = sdaiContext.domain;
            Value assignments = instancesSet
                    .setInstancesAggregate(sdaiContext, current
                            .getInstances(
                                    cachedClass == null
                                            ? (cachedClass = RProduct_definition_shape_for_bevel_design_parameters
                                                    .getCachedClass("quarafen.SShip_structures_schema.CApplied_classification_assignment"))
                                            : cachedClass));
            // Empty aggregate of the same type as the source. Only matching members are added to
            // it below.
            Value selectedAssignments = Value.alloc(assignments).create();
            int assignmentsType = assignments.getActualJavaType();
            boolean classMatches;
            // A type code of 11 leaves the filtered result unset; any other code runs the
            // member-by-member filter.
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
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "bevel design definition"))
                            .getLogical() == LOGICAL.TRUE;
                    if (classMatches) {
                        selectedAssignments.addMember(sdaiContext, member);
                    } else {
                        // For an array source, a non-matching member is still added, unset, so the
                        // result keeps one member per source position. For other aggregates it is
                        // dropped.
                        if (assignments.getDeclaredType() instanceof EArray_type) {
                            member.unset();
                            selectedAssignments.addMember(sdaiContext, member);
                        }
                    }
                }
            }
            caSet.set(sdaiContext, selectedAssignments);

            // The outer loop walks caSet from index 1 to its hiIndex inclusive; for example, 2
            // assignments give indices 1 and 2.
            Value outerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));

            Value outerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

            Value outerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

            while (true) {
                // The comparison must be exactly TRUE to continue, so an UNKNOWN result ends the
                // loop just as an index past the bound does.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, outerIndex, outerUpper).getLogical() != LOGICAL.TRUE) {
                    break;
                }
                // The inner bound is the hiIndex of the current assignment's items attribute,
                // recomputed for each assignment.
                Value innerUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                        Value.alloc(ExpressTypes.INTEGER_TYPE)
                                .hiIndex(
                                        caSet
                                                .indexing(outerIndex, null)
                                                .getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));

                Value innerStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

                Value innerIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

                while (true) {
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, innerIndex, innerUpper).getLogical() != LOGICAL.TRUE) {
                        break;
                    }
                    Value union = Value.alloc();
                    Value item = caSet
                            .indexing(outerIndex, null)
                            .getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)
                            .indexing(innerIndex, null);
                    // Set union leaves t1Set unchanged when the shape is already in it, so a shape
                    // classified by two assignments is tested only once.
                    Value unionResult = union.addOrUnionOrConcatenate(sdaiContext, t1Set, item);
                    t1Set.set(sdaiContext, unionResult);
                    innerIndex.inc(innerStep);
                }
                outerIndex.inc(outerStep);
            }
            Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));

            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));

            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

            while (true) {
                // Stops when the index passes hiIndex(t1Set) or once violation is no longer FALSE.
                // For example, if shape 1 of 3 fails, shapes 2 and 3 are never examined.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, index, upper).getLogical() != LOGICAL.TRUE
                        || Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() != LOGICAL.TRUE) {
                    break;
                }
                Value concatenation = Value.alloc();
                Value shape = t1Set.indexing(index, null);
                String schemaName = "SHIP_STRUCTURES_SCHEMA";

                Value prefix = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.", schemaName);
                String attributeName = "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION";

                Value attributeValue = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, attributeName);
                // The role name joins the schema name to the definition attribute of
                // property_definition_representation. usedIn uses it to find the instances that
                // refer to this shape through that attribute.
                Value roleName = concatenation.addOrUnionOrConcatenate(sdaiContext, prefix, attributeValue);
                Value usingBag = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(shape, roleName);
                // Turning the usedIn bag into a set removes repeated instances before they are
                // counted.
                Value usingSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, usingBag);
                t2Set.set(sdaiContext, usingSet);

                Value representations = t2Set;
                // Same filtering pattern as for the assignments, applied to the representation's
                // own name attribute.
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
                                        Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "bevel design parameters"))
                                .getLogical() == LOGICAL.TRUE;
                        if (nameMatches) {
                            selectedRepresentations.addMember(sdaiContext, member);
                        } else {
                            if (representations.getDeclaredType() instanceof EArray_type) {
                                member.unset();
                                selectedRepresentations.addMember(sdaiContext, member);
                            }
                        }
                    }
                }

                // Sets violation to NOT(size = 1). Zero or two matches give TRUE and end the loop;
                // exactly one gives FALSE and the loop moves on to the next shape.
                violation.set(
                        sdaiContext,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .NOT(
                                        Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                                .equal(
                                                        sdaiContext,
                                                        Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selectedRepresentations),
                                                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
                index.inc(step);
            }
        }
    }

    /**
     * Returns the integer code of NOT(violation): FALSE when some shape failed, TRUE when all
     * shapes passed or none were found.
     */
    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation))
                .getLogical();
    }

    /**
     * Only a FALSE result adds the label; TRUE or UNKNOWN adds nothing. The code is returned in
     * every case.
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
