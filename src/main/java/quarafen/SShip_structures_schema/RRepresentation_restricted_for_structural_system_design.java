/*
 * Evaluates one global rule over every representation instance in the context's domain and keeps a
 * single logical verdict per object. init selects the representations that some
 * property_definition_representation refers to through its USED_REPRESENTATION role under the name
 * "structural system design parameters". It then requires each selected representation to hold
 * exactly one item named "thightness". rWr1 runs init once and returns the negated violation flag
 * as a logical code, and run adds "wr1" to the caller's list when that code is 1. Because init is
 * guarded, the domain is scanned only once per object.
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

public class RRepresentation_restricted_for_structural_system_design {
    /**
     * Guard that makes init a no-op after its first call, so the cached verdict does not follow
     * later model changes.
     */
    boolean _already_initialized = false;
    /**
     * Logical flag that starts FALSE and is replaced by each count check; both loops stop once it
     * is no longer FALSE.
     */
    Value _e_violation;
    /**
     * Holds the single item name this rule counts; the inner loop makes one pass per entry.
     */
    Value _e_arg_list;
    Value _e_reps;
    /**
     * Cache shared by all instances; init fills it only while it is still null.
     */
    static Class representationClass;

    public RRepresentation_restricted_for_structural_system_design() {
    }

    public void init(SdaiContext context) throws SdaiException {
        if (this._already_initialized) {
            return;
        } else {
            this._already_initialized = true;
        }

        Value result;
        Value argList;
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value temp = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        // Starting at FALSE lets the rule pass when nothing is selected, because then the loops
        // never set the flag.
        this._e_violation.set(context, temp.setLB(context, LOGICAL.FALSE));
        Value aggregate = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        argList = aggregate.create();
        temp = Value.alloc(ExpressTypes.STRING_TYPE);
        result = temp.set(context, "thightness");
        argList.addMember(context, result);
        this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        result = this._e_arg_list.set(context, argList);
        this._e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        result = this._e_reps.create();
        Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;
        Class representationType = representationClass;
        if (representationClass == null) {
            try {
                representationType = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException e) {
                // A missing CRepresentation class is rethrown as an Error, not an SdaiException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            representationClass = representationType;
        }

        instances = instances.setInstancesAggregate(context, domain.getInstances(representationType));
        Value selected = Value.alloc(instances).create();
        // When the actual Java type code is 11, the selection is unset instead of being filled.
        if (instances.getActualJavaType() != 11) {
            for (int i = 1; i <= instances.getMemberCount(); ++i) {
                Value representation = instances.getByIndex(i);
                temp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value usages = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
                // Gathers the referrers of this representation through the role made by joining
                // the two strings; converting the bag to a set means a repeated referrer is
                // examined once.
                usages = usages.usedIn(representation, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")));
                Value definitionReps = temp.bagToSet(context, usages);
                Value namedReps = Value.alloc(definitionReps).create();
                if (definitionReps.getActualJavaType() == 11) {
                    namedReps.unset();
                } else {
                    int j = 1;

                    while (j <= definitionReps.getMemberCount()) {
                        Value definitionRep = definitionReps.getByIndex(j);
                        temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        if (temp.equal(context, definitionRep.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural system design parameters")).getLogical() == LOGICAL.TRUE) {
                            namedReps.addMember(context, definitionRep);
                            ++j;
                        } else {
                            // For array-declared aggregates, non-matching members are unset and
                            // still added so their positions remain; for other aggregates they are
                            // dropped.
                            if (definitionReps.getDeclaredType() instanceof EArray_type) {
                                definitionRep.unset();
                                namedReps.addMember(context, definitionRep);
                                ++j;
                            } else {
                                ++j;
                            }
                        }
                    }
                }

                Value size = Value.alloc(ExpressTypes.INTEGER_TYPE);
                temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value zero = Value.alloc(ExpressTypes.INTEGER_TYPE);
                // The representation is kept when at least one referrer carries the required name;
                // for example, one referrer named "structural system design parameters" gives a
                // size of 1, which is greater than 0.
                if (temp.greater(context, size.sizeOf(namedReps), zero.set(context, 0)).getLogical() == LOGICAL.TRUE) {
                    selected.addMember(context, representation);
                } else {
                    if (instances.getDeclaredType() instanceof EArray_type) {
                        representation.unset();
                        selected.addMember(context, representation);
                    }
                }
            }
        } else {
            selected.unset();
        }

        result = this._e_reps.set(context, selected);
        Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value step = Value.alloc(ExpressTypes.INTEGER_TYPE);
        // The outer bound is the upper index of the selected bag, the step is 1 and index starts
        // at 1; with two selected representations the loop visits 1 and 2.
        upper = upper.set(step.hiIndex(this._e_reps));
        step = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value counter = Value.alloc(ExpressTypes.INTEGER_TYPE);
        result = counter.set(context, 1);
        step = step.set(result);
        counter = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value index = counter.set(context, 1);

        // WR1: every selected representation needs exactly one item per name in the argument list
        while (true) {
            temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            if (temp.lequal(context, index, upper).getLogical() != LOGICAL.TRUE) {
                break;
            }

            temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            // Ends the scan at the first failing representation; since the flag is not written
            // again, that failure decides the verdict.
            if (temp.NOT(this._e_violation).getLogical() != LOGICAL.TRUE) {
                break;
            }

            Value argUpper = Value.alloc(ExpressTypes.NUMBER_TYPE);
            Value argStep = Value.alloc(ExpressTypes.INTEGER_TYPE);
            // The name list has one entry, so argUpper is 1 and the inner loop makes a single pass
            // per representation.
            argUpper = argUpper.set(argStep.hiIndex(this._e_arg_list));
            argStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
            Value argCounter = Value.alloc(ExpressTypes.INTEGER_TYPE);
            result = argCounter.set(context, 1);
            argStep = argStep.set(result);
            argCounter = Value.alloc(ExpressTypes.INTEGER_TYPE);
            Value argIndex = argCounter.set(context, 1);

            while (true) {
                temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                if (temp.lequal(context, argIndex, argUpper).getLogical() != LOGICAL.TRUE) {
                    break;
                }

                temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                if (temp.NOT(this._e_violation).getLogical() != LOGICAL.TRUE) {
                    break;
                }

                Value rep = this._e_reps.indexing(index, null);
                Value items = rep.getAttribute(CRepresentation.attributeItems(null), context);
                Value matches = Value.alloc(items).create();
                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); ++k) {
                        Value item = items.getByIndex(k);
                        temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        // An item matches only when the comparison is TRUE; a FALSE or unknown
                        // result excludes it unless the items aggregate is array-declared.
                        Value isEqual = temp.equal(context, item.getAttribute("name", context), this._e_arg_list.indexing(argIndex, null));
                        if (isEqual.getLogical() == LOGICAL.TRUE) {
                            matches.addMember(context, item);
                        } else {
                            if (items.getDeclaredType() instanceof EArray_type) {
                                item.unset();
                                matches.addMember(context, item);
                            }
                        }
                    }
                } else {
                    matches.unset();
                }

                Value matchCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
                temp = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value one = Value.alloc(ExpressTypes.INTEGER_TYPE);
                // The flag is set when the match count differs from 1. For example, items named
                // "thightness" and "other" give a count of 1, so the flag stays FALSE; two items
                // named "thightness" give a count of 2 and end both loops.
                temp = temp.nequal(context, matchCount.sizeOf(matches), one.set(context, 1));
                this._e_violation.set(context, temp);
                argIndex.inc(argStep);
            }

            index.inc(step);
        }

    }

    public int rWr1(SdaiContext context) throws SdaiException {
        this.init(context);
        Value negation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // A FALSE violation flag negates to TRUE, meaning the rule holds.
        negation = negation.NOT(this._e_violation);
        Value logical = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value outcome = logical.set(context, negation);
        return outcome.getLogical();
    }

    public int run(SdaiContext context, A_string violations) throws SdaiException {
        int outcome;
        outcome = this.rWr1(context);
        // Code 1 records "wr1" in violations; every code is then returned as is.
        switch (outcome) {
            case 1:
                violations.addUnordered("wr1");
            default:
                return outcome;
        }
    }
}
