/*
 * Checks, once per instance, that every representation linked to a property definition
 * representation named "loadline" holds exactly one item for each of five load line names: length,
 * depth, displacement, block coefficient and regulation. init first selects, from all
 * representations in the context's domain, those reached through a USED_REPRESENTATION reference
 * from an instance with that name. It then counts name matches among the items of each selected
 * representation, name by name, and stops at the first count other than one. rWr1 runs init and
 * returns the negated violation flag as a LOGICAL int, and run adds "wr1" to the problem list when
 * that value is FALSE.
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

public class RRepresentation_restricted_by_name_loadline 
{
    /**
     * Set before any work, so repeated init calls from rWr1 or run return immediately and reuse
     * the first computed result, even for a different context.
     */
    boolean _already_initialized = false;

    /**
     * LOGICAL outcome of the most recent count test; it begins FALSE and both loops stop as soon
     * as it holds anything else.
     */
    Value _e_violation;
    /**
     * The five names checked in list order; HIINDEX is 5, so the inner loop runs from 1 to 5 for
     * each representation unless a violation ends it early.
     */
    Value _e_arg_list;
    /**
     * Representations that pass the "loadline" name filter; its HIINDEX bounds the outer loop.
     */
    Value _e_reps;

    /**
     * Static, so the reflective lookup runs once and the class object is shared by all instances
     * of this class.
     */
    static Class representationClass;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) { return; }
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        // Built as a generic aggregate and then assigned into the typed list, so the addMember
        // order fixes the order in which the names are checked.
        Value e_orig = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "load line length"));
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "load line depth"));
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "load line displacement"));
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "load line block coefficient"));
        e_orig.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "load line regulation"));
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
                // Rethrown as an Error, so it is not an SdaiException and escapes handlers that
                // catch only that type.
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
                // usedIn looks up instances that refer to rep through the USED_REPRESENTATION
                // attribute of property definition representations in SHIP_STRUCTURES_SCHEMA;
                // bagToSet removes duplicates.
                Value temp_agg = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                        .bagToSet(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                        .usedIn(rep,
                        Value.alloc()
                        .addOrUnionOrConcatenate(context,
                        Value.alloc(ExpressTypes.STRING_TYPE)
                        .set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
                Value temp_agg1 = Value.alloc(temp_agg).create();
                if (temp_agg.getActualJavaType() != 11) {
                    for (int j = 1; j <= temp_agg.getMemberCount(); j++) {
                        Value usage = temp_agg.getByIndex(j);
                        // Keeps the referencing instance only on a TRUE comparison with
                        // "loadline"; FALSE and UNKNOWN results drop it.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(context, usage.getAttribute("name", context),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "loadline")).getLogical() == LOGICAL.TRUE) {
                            temp_agg1.addMember(context, usage);
                        } else if (temp_agg.getDeclaredType() instanceof EArray_type) {
                            // For an array source, a non-matching member is unset and still added
                            // so the result keeps the same positions, with empty slots.
                            usage.unset();
                            temp_agg1.addMember(context, usage);
                        }
                    }
                } else {
                    temp_agg1.unset();
                }
                // Any match is enough: SIZEOF of 1 or more is greater than 0, so rep is added to
                // the results.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp_agg1),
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
        // Replaces the empty bag with the filter result, which is unset when no representation
        // aggregate was found.
        _e_reps.set(context, results);
        // HIINDEX equals the bag's member count; two kept representations give bounds 1 to 2,
        // while an empty bag gives 0, so nothing is tested and the rule returns TRUE.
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
            // Example: if "load line length" and "load line depth" each occur once but "load line
            // displacement" occurs twice, the third test counts 2, sets the flag TRUE and ends
            // both loops, leaving the last two names unchecked.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, iter2idx, hi_limit2).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // The items attribute is read again on each inner pass, from the representation at
                // the outer index.
                Value items = _e_reps.indexing(iter1idx, null)
                        .getAttribute(CRepresentation.attributeItems(null), context);
                // items of the representation carrying the current name
                Value matching = Value.alloc(items).create();
                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); k++) {
                        Value item = items.getByIndex(k);
                        // Each item's name is compared with the list entry at the inner index, and
                        // only TRUE comparisons are counted.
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
     * Runs init if needed and negates the flag: TRUE when each tested count was one, FALSE after a
     * violation, and UNKNOWN stays UNKNOWN.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Only a FALSE result adds "wr1" to problems; TRUE and UNKNOWN leave it unchanged, and the
     * value is returned in every case.
     */
    public int run(SdaiContext context, A_string problems) throws SdaiException {
        int result = rWr1(context);

        if (result == LOGICAL.FALSE) {
            problems.addUnordered("wr1");
        }
        return result;
    }
}
