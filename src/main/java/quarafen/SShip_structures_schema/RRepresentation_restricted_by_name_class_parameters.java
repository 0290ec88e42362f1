/*
 * Validates one rule over representations that a property definition representation named "class
 * parameters" points to as its used representation: each of them must include exactly one item for
 * each of six names, from "length class" to "design speed astern". init selects the qualifying
 * representations from the context's domain. It then tests each one against each name in turn and
 * stores the outcome in violation, halting on the first miss. rWr1 runs init and returns the
 * negation of violation, and run adds "wr1" to reasons if the result is FALSE.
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

public class RRepresentation_restricted_by_name_class_parameters {
    /**
     * Guards init so that its selection and check run once per object; repeated rWr1 calls return
     * the first outcome.
     */
    boolean _already_initialized = false;

    /**
     * FALSE until some representation has zero or several items with a required name. It stays
     * FALSE, and the rule passes, when no representation qualifies.
     */
    Value violation;
    /**
     * The six names that each selected representation must carry once apiece, checked in the order
     * they were added.
     */
    Value argList;
    /**
     * The representations left after filtering, which the nested loops walk by index once
     * namedReps has been assigned.
     */
    Value reps;

    // getLogical(): 1 = FALSE, 2 = TRUE; getActualJavaType() 11 marks an unset aggregate
    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

        Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        names = names.create();
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "length class"));
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "length solas"));
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "scantlings draught"));
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "block coefficient class"));
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "design speed ahead"));
        names.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "design speed astern"));

        // Held as a list of strings, so argList.indexing(argIndex, null) returns the required name
        // for positions 1 to 6.
        argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        argList.set(context, names);

        reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        reps.create();

        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;
        // The reflective class lookup is cached in a static field shared by every object of this
        // class. Its failure is raised as NoClassDefFoundError.
        if (representationClass == null) {
            try {
                representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // All representations in the context's domain, wrapped as a set that is filtered next.
        Value allReps = instanceSet.setInstancesAggregate(context, domain.getInstances(representationClass));

        Value namedReps = Value.alloc(allReps).create();

        // An unset population leaves namedReps unset, so the filter loop is skipped.
        if (allReps.getActualJavaType() != 11) {
            for (int i = 1; i <= allReps.getMemberCount(); i++) {
                Value rep = allReps.getByIndex(i);

                Value setType = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value usages = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
                // Returns the instances that reference rep through the joined role
                // PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION; the schema name is
                // passed with the first string.
                usages = usages.usedIn(rep, 
                                Value.alloc().addOrUnionOrConcatenate(context, 
                                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*"
                                                + (".PROPERTY_DEFINITION_REPRESENTATION."), "SHIP_STRUCTURES_SCHEMA"), 
                                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")));
                // Converting to a set merges repeated references into one.
                usages = setType.bagToSet(context, usages);

                Value definitions = Value.alloc(usages).create();

                if (usages.getActualJavaType() != 11) {
                    for (int j = 1; j <= usages.getMemberCount(); j++) {
                        Value definition = usages.getByIndex(j);

                        Value nameMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        nameMatches = nameMatches.equal(context, definition.getAttribute("name", context), 
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "class parameters"));

                        if (nameMatches.getLogical() == LOGICAL.TRUE) {
                            definitions.addMember(context, definition);
                        }
                        else if (usages.getDeclaredType() instanceof EArray_type) {
                            // A non-matching usage is kept as an unset placeholder only when the
                            // source is an array, so indices are preserved; in sets and bags it is
                            // omitted.
                            definition.unset();
                            definitions.addMember(context, definition);
                        }
                    }
                }
                else {
                    definitions.unset();
                }

                Value hasDefinitions = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value definitionCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
                // A size above 0 means at least one usage is named "class parameters", and only
                // then is rep added to namedReps.
                definitionCount = definitionCount.sizeOf(definitions);
                hasDefinitions = hasDefinitions.greater(context, definitionCount,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));

                if (hasDefinitions.getLogical() == LOGICAL.TRUE) {
                    namedReps.addMember(context, rep);
                }
                else if (allReps.getDeclaredType() instanceof EArray_type) {
                    // Same array rule for representations: the unset placeholder keeps later
                    // representations at their original positions.
                    rep.unset();
                    namedReps.addMember(context, rep);
                }
            }
        }
        else {
            namedReps.unset();
        }

        // Swaps the empty bag built earlier for the filtered representations.
        reps.set(context, namedReps);

        Value repsHiIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value repsUpper = Value.alloc(ExpressTypes.NUMBER_TYPE);
        // The highest index of reps serves as the outer bound and is computed once, before the
        // loop.
        repsUpper = repsUpper.set(repsHiIndex.hiIndex(reps));

        Value repsStepValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
        repsStep = repsStep.set(repsStepValue.set(context, 1));

        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Each pass needs NOT(violation) to be TRUE, so the check stops at the first failing
        // representation and name, or as soon as violation is UNKNOWN.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repsUpper).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            Value argsHiIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
            Value argsUpper = Value.alloc(ExpressTypes.NUMBER_TYPE);
            argsUpper = argsUpper.set(argsHiIndex.hiIndex(argList));

            Value argsStepValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
            Value argsStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
            argsStep = argsStep.set(argsStepValue.set(context, 1));

            Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argsUpper).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
                // The items are looked up afresh for each name, because the lookup is inside the
                // inner loop.
                Value items = reps.indexing(repIndex, null)
                        .getAttribute(CRepresentation.attributeItems(null), context);

                Value matchingItems = Value.alloc(items).create();

                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); k++) {
                        Value item = items.getByIndex(k);

                        Value itemMatches = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        // At argIndex 4 the item names are compared with "block coefficient
                        // class".
                        itemMatches = itemMatches.equal(context, item.getAttribute("name", context),
                                argList.indexing(argIndex, null));

                        if (itemMatches.getLogical() == LOGICAL.TRUE) {
                            matchingItems.addMember(context, item);
                        }
                        else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            matchingItems.addMember(context, item);
                        }
                    }
                }
                else {
                    matchingItems.unset();
                }

                Value notExactlyOne = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value matchCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
                // Example: if "design speed ahead" appears on two items, the count is 2, which
                // differs from 1, so violation becomes TRUE when the fifth name is checked.
                matchCount = matchCount.sizeOf(matchingItems);
                notExactlyOne = notExactlyOne.nequal(context, matchCount,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                // The outcome is replaced on every pass. Once it is TRUE, neither loop starts
                // another pass, so it stays TRUE.
                violation.set(context, notExactlyOne);
                argIndex.inc(argsStep);
            }
            repIndex.inc(repsStep);
        }
    }

    /**
     * Makes sure init has run, then returns NOT(violation) as the LOGICAL code from getLogical.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);

        Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value notViolated = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        notViolated = notViolated.NOT(violation);
        result = result.set(context, notViolated);

        return result.getLogical();
    }

    /**
     * Adds "wr1" to reasons for a FALSE result only; any other result is returned with no reason
     * added.
     */
    public int run(SdaiContext context, A_string reasons) throws SdaiException {
        int result = rWr1(context);
        // 1 is FALSE: the rule failed
        if (result == LOGICAL.FALSE) {
            reasons.addUnordered("wr1");
        }
        return result;
    }

    /**
     * Static cache of the representation class, shared by all objects of this class and set by the
     * first init that needs it.
     */
    static Class representationClass = null;
}
