/*
 * Verifies a rule over the domain: every representation that a property definition representation
 * names 'twist location design parameters' must contain exactly one item named 'location' and
 * exactly one named 'direction'. All computation happens once in init, which selects the
 * representations into _e_reps and then compares each against _e_arg_list, leaving the outcome in
 * _e_violation. rWr1 returns the negation of that flag, and run adds "wr1" to the given list when
 * the rule evaluates FALSE.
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

/**
 * A representation for twist location design parameters shall have an item
 * list that includes an item named 'location' and an item named
 * 'direction'
 */

public class RRepresentation_for_twist_location_design_parameters {
    /**
     * Raised at the top of init, so repeated calls return at once and the result stays tied to the
     * first call's context.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE and takes the result of each count comparison; loop guards end both loops once
     * it is not FALSE, keeping the first failure.
     */
    Value _e_violation;
    /**
     * The two required names, 'location' first, then 'direction'.
     */
    Value _e_arg_list;
    /**
     * Representations whose usages carry the rule name; filled before the check loops read its
     * upper index.
     */
    Value _e_reps;

    /**
     * Selection precedes checking because the outer loop bound is taken from _e_reps only after it
     * has been assigned.
     */
    public void init(SdaiContext context)
        throws SdaiException {
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }
        // A FALSE start is required for the guards, which demand NOT of the flag to be TRUE, to
        // enter the loops.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,
                LOGICAL.FALSE));
        Value name;
        Value names;
        names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        name = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "location");
        names.addMember(context, name);
        name = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "direction");
        names.addMember(context, name);
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, names);
        _e_reps = Value.alloc(
                SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();

        // Representations used by a property definition representation
        // carrying this rule's name
        ASdaiModel domain = context.domain;
        // Candidates are all representation instances in the domain.
        Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                .setInstancesAggregate(context,
                        domain.getInstances(CRepresentation.class));
        Value selectedReps = Value.alloc(allReps).create();
        // An actual Java type code of 11 skips the filter and unsets the selection instead of
        // building it.
        if (allReps.getActualJavaType() == 11) {
            selectedReps.unset();
        } else {
            for (int i1 = 1; i1 <= allReps.getMemberCount(); i1++) {
                Value rep = allReps.getByIndex(i1);
                // The role string for usedIn is assembled from two string parts by
                // addOrUnionOrConcatenate, and bagToSet collapses repeated references before names
                // are tested.
                Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                        .bagToSet(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                        .usedIn(rep,
                        Value.alloc()
                        .addOrUnionOrConcatenate(context,
                        Value.alloc(ExpressTypes.STRING_TYPE)
                        .set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.",
                                "SHIP_STRUCTURES_SCHEMA"),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context,
                                "USED_REPRESENTATION"))));
                Value namedUsages = Value.alloc(usages).create();
                if (usages.getActualJavaType() == 11) {
                    namedUsages.unset();
                } else {
                    for (int i2 = 1; i2 <= usages.getMemberCount(); i2++) {
                        Value usage = usages.getByIndex(i2);

                        // Keeps a usage only when its name compares TRUE with 'twist location
                        // design parameters'.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
                                usage.getAttribute("name", context),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context,
                                        "twist location design parameters")).getLogical() == LOGICAL.TRUE) {
                            namedUsages.addMember(context, usage);
                        } else if (usages.getDeclaredType() instanceof EArray_type) {
                            usage.unset();
                            namedUsages.addMember(context, usage);
                        }
                    }
                }
                // Any surviving usage selects the representation: size 1 or more is greater than
                // 0.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,
                                0)).getLogical() == LOGICAL.TRUE) {
                    selectedReps.addMember(context, rep);
                } else if (allReps.getDeclaredType() instanceof EArray_type) {
                    rep.unset();
                    selectedReps.addMember(context, rep);
                }
            }
        }
        _e_reps.set(context, selectedReps);

        // Each selected representation must hold exactly one item per required name
        Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Iterates the selected representations; if none were selected, the flag remains FALSE and
        // the rule holds.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex,
                repCount).getLogical() == LOGICAL.TRUE && Value.alloc(
                ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            Value argCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Two passes per representation, one per name, ending early on a failed count.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex,
                    argCount).getLogical() == LOGICAL.TRUE && Value.alloc(
                    ExpressTypes.LOGICAL_TYPE).NOT(
                            _e_violation).getLogical() == LOGICAL.TRUE) {
                // Reads the item list afresh for each name and counts every item whose name
                // matches, so duplicates add up.
                Value items = _e_reps.indexing(repIndex, null)
                        .getAttribute(CRepresentation.attributeItems(null), context);
                Value matchingItems = Value.alloc(items).create();
                if (items.getActualJavaType() == 11) {
                    matchingItems.unset();
                } else {
                    for (int i3 = 1; i3 <= items.getMemberCount(); i3++) {
                        Value item = items.getByIndex(i3);

                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
                                item.getAttribute("name", context),
                                _e_arg_list.indexing(argIndex,
                                        null)).getLogical() == LOGICAL.TRUE) {
                            matchingItems.addMember(context, item);
                        } else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            matchingItems.addMember(context, item);
                        }
                    }
                }
                // A count other than one sets the flag. Items 'location', 'direction', 'direction'
                // give 1 for the first name and 2 for the second, so the flag turns TRUE there.
                _e_violation.set(context,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
                                Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
                                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                argIndex.inc(argStep);
            }
            repIndex.inc(repStep);
        }
    }

    /**
     * Calls init when needed and returns NOT of the flag: TRUE if both names occurred exactly once
     * in every selected representation.
     */
    public int rWr1(SdaiContext context)
        throws SdaiException {
        Value result;

        init(context);
        result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
        return result.getLogical();
    }

    /**
     * Passes back the rule value, recording "wr1" in bad only for FALSE.
     */
    public int run(SdaiContext context, A_string bad)
        throws SdaiException {
        int i = rWr1(context);

        if (i == LOGICAL.FALSE) {
            bad.addUnordered("wr1");
        }
        return i;
    }
}
