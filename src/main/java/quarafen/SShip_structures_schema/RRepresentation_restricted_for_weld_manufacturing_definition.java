/*
 * Checks that every representation linked to a property definition representation named "weld
 * manufacturing definition parameters" holds exactly one item for each of seven names, from
 * "position" to "tack weld used". init finds the qualifying representations in the context's
 * domain, tests each name against each representation's items, and leaves the first failing result
 * in violation. rWr1 turns that flag into an int LOGICAL, and run records the tag "wr1" for it.
 * The scan runs once per instance; later calls return the cached outcome.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_for_weld_manufacturing_definition {

    /**
     * Makes init a one-time step; a second call returns without touching the stored fields.
     */
    boolean _already_initialized = false;

    /**
     * Holds the latest "count is not 1" test; it starts FALSE, and the loops end once it is
     * anything else.
     */
    Value violation;
    /**
     * The seven required names, in the order they are checked.
     */
    Value argList;
    /**
     * The qualifying representations, walked by index in the checking loops.
     */
    Value reps;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Initialised to FALSE so the rule passes when nothing is tested.
        violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
        Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        argNames = argNames.create();
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "position"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "process"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "degree of automations"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "number of weld passes"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "welding deposition sequences"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "welding environment"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "tack weld used"));
        // The names are copied into the schema's string list type so argList can be indexed from
        // 1.
        argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        argList.set(context, argNames);
        reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        reps.create();
        Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Gathers all representation instances in the context's domain into a set.
        allReps = allReps.setInstancesAggregate(context, context.domain.getInstances(CRepresentation.class));
        Value matchingReps = Value.alloc(allReps);
        matchingReps = matchingReps.create();
        // keep representations used by a property definition representation named "weld manufacturing definition parameters"
        if (allReps.getActualJavaType() != 11) {
            // Runs only when allReps does not have actual Java type 11; otherwise matchingReps is
            // unset.
            for (int i = 1; i <= allReps.getMemberCount(); i++) {
                Value rep = allReps.getByIndex(i);
                Value propDefReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                // Finds the entities referring to rep through the USED_REPRESENTATION attribute of
                // PROPERTY_DEFINITION_REPRESENTATION, then drops duplicates with bagToSet.
                propDefReps = propDefReps.bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
                Value namedPropDefReps = Value.alloc(propDefReps);
                namedPropDefReps = namedPropDefReps.create();
                if (propDefReps.getActualJavaType() != 11) {
                    for (int j = 1; j <= propDefReps.getMemberCount(); j++) {
                        Value propDefRep = propDefReps.getByIndex(j);
                        // An entry is kept only when its name equals "weld manufacturing
                        // definition parameters" exactly.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, propDefRep.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "weld manufacturing definition parameters")).getLogical() == LOGICAL.TRUE) {
                            namedPropDefReps.addMember(context, propDefRep);
                        } else if ( propDefReps.getDeclaredType() instanceof EArray_type) {
                            // For array-typed aggregates, a non-matching member is unset but still
                            // added, so the result has as many positions as the source.
                            propDefRep.unset();
                            namedPropDefReps.addMember(context, propDefRep);
                        }
                    }
                } else {
                    namedPropDefReps.unset();
                }
                // rep is kept when one or more named entries remain; with none, it is not tested
                // later.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedPropDefReps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
                    matchingReps.addMember(context, rep);
                } else if ( allReps.getDeclaredType() instanceof EArray_type) {
                    rep.unset();
                    matchingReps.addMember(context, rep);
                }
            }
        } else {
            matchingReps.unset();
        }
        reps.set(context, matchingReps);
        // each argument name must occur exactly once among the items of every matching representation
        Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
        Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // One pass per qualifying representation, ending early once a failure is stored.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repCount).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            Value argCount = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
            Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Walks the seven names for the current representation, also stopping at the first
            // failure.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argCount).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
                // The items are read again for each name rather than once per representation.
                Value items = reps.indexing(repIndex, null).getAttribute(CRepresentation.attributeItems(null), context);
                Value namedItems = Value.alloc(items);
                namedItems = namedItems.create();
                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); k++) {
                        Value item = items.getByIndex(k);
                        // Collects the items whose name equals the current required name.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, item.getAttribute("name", context), argList.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
                            namedItems.addMember(context, item);
                        } else if ( items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            namedItems.addMember(context, item);
                        }
                    }
                } else {
                    namedItems.unset();
                }
                // For example, items lacking "process" give a count of 0 at the second name, so
                // violation becomes TRUE and both loops stop after two passes; items with all
                // seven names once each leave it FALSE.
                violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                argIndex.inc(argStep);
            }
            repIndex.inc(repStep);
        }
    }

    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        // Makes sure init has run, then returns the int LOGICAL of NOT violation.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
    }

    public int run(SdaiContext context, A_string reasons) throws SdaiException {
        int result;
        // When rWr1 returns 1, "wr1" is added to reasons; the result is returned in every case.
        if ((result = rWr1(context)) == 1) {
            reasons.addUnordered("wr1");
        }
        return result;
    }
}
