/*
 * Checks, once per instance, that every representation linked to a property definition
 * representation named "lightship weight item" holds exactly one item named "aft weight extent"
 * and exactly one named "fwd weight extent". init first narrows all representations of the
 * context's domain to those reached through a USED_REPRESENTATION reference from an instance with
 * that name. It then counts matching items for each pair of kept representation and name, stopping
 * at the first count that is not one. rWr1 runs init and negates the violation flag into a LOGICAL
 * int, and run adds "wr1" to the problem list when that value is FALSE.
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

public class RRepresentation_restricted_by_name_lightship_weight_item 
{
    /**
     * Set before any work, so later init calls from rWr1 or run return at once with the first
     * result, whatever context they pass.
     */
    boolean _already_initialized = false;

    /**
     * LOGICAL result of the latest count test; it starts FALSE, and either loop ends once it is
     * not FALSE.
     */
    Value _e_violation;
    /**
     * The two required names in list order; HIINDEX of this list is 2, so the inner loop runs from
     * 1 to 2.
     */
    Value _e_arg_list;
    /**
     * Representations kept by the name filter; its HIINDEX bounds the outer loop.
     */
    Value _e_reps;

    /**
     * Static, so the reflective lookup happens once for all instances of this class and is reused
     * by later init calls.
     */
    static Class representationClass;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) { return; }
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        Value e_orig = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "aft weight extent"));
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "fwd weight extent"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, e_orig);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value e_type = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;
        if (representationClass == null) {
            try {
                representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            }
            catch(ClassNotFoundException e) {
                // Rethrown as an Error rather than an SdaiException, so it is not caught by
                // handlers that expect only SdaiException.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // all representations in the domain
        Value allReps = e_type.setInstancesAggregate(context, domain.getInstances(representationClass));
        // representations used by a property definition representation with the required name
        Value results = Value.alloc(allReps).create();
        // 11 marks an unset aggregate
        if (allReps.getActualJavaType() != 11) {
            for (int i = 1; i <= allReps.getMemberCount(); i++) {
                Value rep = allReps.getByIndex(i);
                // usedIn follows the USED_REPRESENTATION role of property definition
                // representations in SHIP_STRUCTURES_SCHEMA back from rep; bagToSet then removes
                // duplicate referencing instances.
                Value temp_agg = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                        .bagToSet(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                        .usedIn(rep,
                        Value.alloc()
                        .addOrUnionOrConcatenate(context,
                        Value.alloc(ExpressTypes.STRING_TYPE)
                        .set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
                Value temp_agg2 = Value.alloc(temp_agg).create();
                if (temp_agg.getActualJavaType() != 11) {
                    for (int j = 1; j <= temp_agg.getMemberCount(); j++) {
                        Value usage = temp_agg.getByIndex(j);
                        // A referencing instance is kept only when its name compares TRUE; a FALSE
                        // or UNKNOWN comparison drops it.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(context, usage.getAttribute("name", context),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "lightship weight item"))
                                .getLogical() == LOGICAL.TRUE) {
                            temp_agg2.addMember(context, usage);
                        } else if (temp_agg.getDeclaredType() instanceof EArray_type) {
                            // When the source is an array, a non-matching member is unset but
                            // still added, keeping the result aligned with the source positions.
                            usage.unset();
                            temp_agg2.addMember(context, usage);
                        }
                    }
                } else {
                    temp_agg2.unset();
                }
                // One or more matching references are enough; for example a SIZEOF of 1 is greater
                // than 0, so rep joins the results.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_agg2),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
                    results.addMember(context, rep);
                } else if (allReps.getDeclaredType() instanceof EArray_type) {
                    rep.unset();
                    results.addMember(context, rep);
                }
            }
        } else {
            results.unset();
        }
        // Overwrites the empty bag with the filter result, which is unset when the domain yielded
        // no aggregate.
        _e_reps.set(context, results);
        // With four kept representations HIINDEX is 4 and the outer index runs 1 to 4; with none
        // it is 0, nothing is tested and the rule yields TRUE.
        Value hi_limit1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value incr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value iter1idx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, iter1idx, hi_limit1).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            Value hi_limit2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value incr2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value iter2idx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Example: a representation with one "aft weight extent" item and no "fwd weight
            // extent" passes the first name with count 1, then fails the second with count 0,
            // which sets the flag TRUE and stops both loops.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, iter2idx, hi_limit2).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // Reads the items of the representation at the outer index again on every inner
                // pass, once per required name.
                Value items = _e_reps.indexing(iter1idx, null)
                        .getAttribute(CRepresentation.attributeItems(null), context);
                // items of the representation carrying the current name
                Value matching = Value.alloc(items).create();
                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); k++) {
                        Value item = items.getByIndex(k);
                        // Compares each item's name with the list entry at the inner index; only
                        // TRUE comparisons count toward the total.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(context, item.getAttribute("name", context),
                                _e_arg_list.indexing(iter2idx, null)).getLogical() == LOGICAL.TRUE) {
                            matching.addMember(context, item);
                        } else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            matching.addMember(context, item);
                        }
                    }
                } else {
                    matching.unset();
                }
                // each name must occur exactly once
                _e_violation.set(context,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matching),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                iter2idx.inc(incr2);
            }
            iter1idx.inc(incr);
        }
    }

    /**
     * Ensures init has run, then returns NOT of the flag: TRUE if all tested counts were one,
     * FALSE after a violation, UNKNOWN if the flag was UNKNOWN.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Records "wr1" in problems only for a FALSE result; TRUE and UNKNOWN add nothing, and the
     * value is returned in all cases.
     */
    public int run(SdaiContext context, A_string problems) throws SdaiException {
        int result = rWr1(context);

        if (result == LOGICAL.FALSE) {
            problems.addUnordered("wr1");
        }
        return result;
    }
}
