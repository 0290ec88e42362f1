/*
 * Checks, once per instance, that every representation linked to a property definition
 * representation named "lightship_definition" holds exactly one item for each of two names,
 * "lightship weight" and "lightship centre of gravity". init gathers all representations in the
 * context's domain and keeps those reached through a USED_REPRESENTATION reference from an
 * instance with that name. It then tests each kept representation against each name and stops at
 * the first count other than one. rWr1 runs init and returns the negated violation flag as a
 * LOGICAL int, and run adds "wr1" to the problem list when that value is FALSE.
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

public class RRepresentation_restricted_by_name_lightship_definition 
{
    /**
     * Set before any work, so repeated init calls from rWr1 or run return at once and reuse the
     * first result, even when a later call passes a different context.
     */
    boolean _already_initialized = false;

    /**
     * LOGICAL outcome of the latest count test; it starts FALSE, and both loops stop as soon as it
     * is anything other than FALSE.
     */
    Value _e_violation;
    /**
     * Typed list of item names that each kept representation must contain exactly once; its
     * HIINDEX bounds the inner loop.
     */
    Value _e_arg_list;
    Value _e_reps;

    /**
     * Static, so one reflective lookup is shared by all instances of this class; the class object
     * selects which instances getInstances returns.
     */
    static Class representationClass;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) { return; }
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        // Built as a generic aggregate and then assigned to the typed list, so the order of the
        // addMember calls fixes the order in which names are checked.
        Value i1m0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        i1m0.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "lightship weight"));
        i1m0.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "lightship centre of gravity"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, i1m0);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value e_type0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;
        if (representationClass == null) {
            try {
                representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            }
            catch(ClassNotFoundException e) {
                // Rethrown as an Error rather than an SdaiException, so it passes through callers
                // that catch only SdaiException.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // all representations in the domain
        Value allReps = e_type0.setInstancesAggregate(context, domain.getInstances(representationClass));
        // representations used by a property definition representation with the required name
        Value ttil_0 = Value.alloc(allReps).create();
        // 11 marks an unset aggregate
        if (allReps.getActualJavaType() != 11) {
            for (int i = 1; i <= allReps.getMemberCount(); i++) {
                Value rep = allReps.getByIndex(i);
                // The role string joins the entity path, the schema name and the attribute
                // USED_REPRESENTATION; bagToSet drops duplicate referencing instances before they
                // are filtered by name.
                Value ssil_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                        .bagToSet(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                        .usedIn(rep,
                        Value.alloc()
                        .addOrUnionOrConcatenate(context,
                        Value.alloc(ExpressTypes.STRING_TYPE)
                        .set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
                Value ttil_1 = Value.alloc(ssil_1).create();
                if (ssil_1.getActualJavaType() != 11) {
                    for (int j = 1; j <= ssil_1.getMemberCount(); j++) {
                        Value usage = ssil_1.getByIndex(j);
                        // Only a TRUE comparison keeps the referencing instance; FALSE and UNKNOWN
                        // both drop it.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(context, usage.getAttribute("name", context),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "lightship_definition")).getLogical()
                                == LOGICAL.TRUE) {
                            ttil_1.addMember(context, usage);
                        } else if (ssil_1.getDeclaredType() instanceof EArray_type) {
                            // For an array source, a non-matching member is unset and still added,
                            // so the result keeps the source's positions as empty slots.
                            usage.unset();
                            ttil_1.addMember(context, usage);
                        }
                    }
                } else {
                    ttil_1.unset();
                }
                // A representation qualifies when at least one referencing instance has the name;
                // for example two matches give SIZEOF 2 > 0, so it is added.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(ttil_1),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
                    ttil_0.addMember(context, rep);
                } else if (allReps.getDeclaredType() instanceof EArray_type) {
                    rep.unset();
                    ttil_0.addMember(context, rep);
                }
            }
        } else {
            ttil_0.unset();
        }
        // Replaces the empty bag created earlier with the filtered representations, or with an
        // unset aggregate when the domain held none.
        _e_reps.set(context, ttil_0);
        // HIINDEX of a bag is its member count, so three selected representations make the outer
        // index run from 1 to 3; an empty bag gives 0, the body never runs and the result is TRUE.
        Value hi_limit0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value incr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value iter1idx0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, iter1idx0, hi_limit0).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            Value hi_limit1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value incr0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value iter2idx0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Example: items named "lightship weight", "lightship weight" and "lightship centre of
            // gravity" give a count of 2 on the first name, which sets the flag TRUE and ends both
            // loops before the second name is checked.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, iter2idx0, hi_limit1).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                // The items attribute is read again for each name, from the bag member at the
                // outer index.
                Value i2m0 = _e_reps.indexing(iter1idx0, null)
                        .getAttribute(CRepresentation.attributeItems(null), context);
                // items of the representation carrying the current name
                Value ttil_2 = Value.alloc(i2m0).create();
                if (i2m0.getActualJavaType() != 11) {
                    for (int k = 1; k <= i2m0.getMemberCount(); k++) {
                        Value item = i2m0.getByIndex(k);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(context, item.getAttribute("name", context),
                                _e_arg_list.indexing(iter2idx0, null)).getLogical() == LOGICAL.TRUE) {
                            ttil_2.addMember(context, item);
                        } else if (i2m0.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            ttil_2.addMember(context, item);
                        }
                    }
                } else {
                    ttil_2.unset();
                }
                // each name must occur exactly once
                _e_violation.set(context,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(ttil_2),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                iter2idx0.inc(incr0);
            }
            iter1idx0.inc(incr);
        }
    }

    /**
     * Runs init if needed and negates the flag: TRUE when every count tested was one, FALSE after
     * a violation, and UNKNOWN stays UNKNOWN under NOT.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Only a FALSE result records "wr1"; TRUE or UNKNOWN leave problems unchanged, and the value
     * is returned either way.
     */
    public int run(SdaiContext context, A_string problems) throws SdaiException {
        int result = rWr1(context);

        if (result == LOGICAL.FALSE) {
            problems.addUnordered("wr1");
        }
        return result;
    }
}
