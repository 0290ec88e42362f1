/*
 * Checks one domain rule against every representation in the context's domain. A representation is
 * selected when a property definition representation that uses it is named "round edge rectangular
 * cutout design parameters". Each selected representation must hold exactly one item for each of
 * "distance", "edge radius", "length of" and "width". init computes this once per instance into
 * the violation field; rWr1 runs init and returns the negated flag. run adds "wr1" to the caller's
 * problems when that result is 1, and the static class cache is shared by all instances.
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

public class RRepresentation_for_round_edge_rectangular_cutout_design {
    /**
     * Set on the first init call, so rWr1 and run reuse the stored violation on later calls,
     * whatever context they pass.
     */
    boolean _already_initialized;

    /**
     * State filled by init: the violation flag, the four required item names and the selected
     * representations.
     */
    Value _e_violation;
    Value _e_arg_list;
    Value _e_reps;


    /**
     * Holds the representation class after the first reflective lookup and is shared by every
     * instance of this class.
     */
    static Class repClass;

    public RRepresentation_for_round_edge_rectangular_cutout_design() {
        _already_initialized = false;
    }

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        Value val1;
        Value val2;
        Value val3;


        /*
        LOCAL
            violation: LOGICAL := FALSE;
            arg_list: LIST OF STRING := ['distance', 'edge radius', 'length of', 'width'];
            reps: BAG OF REPRESENTATION := [];
        END_LOCAL;
        */

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // The FALSE start value is built as a boolean and copied into the logical flag, so the
        // loops below begin with no violation.
        val1 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        val1.setLB(context, LOGICAL.FALSE);
        _e_violation.set(context, val1);

        // The four names are gathered in list order in a generic aggregate, then assigned into the
        // typed string list that the inner loop indexes from 1 to 4.
        val1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        val2 = val1.create();

        val1 = Value.alloc(ExpressTypes.STRING_TYPE);
        val1.set(context, "distance");
        val2.addMember(context, val1);

        val3 = Value.alloc(ExpressTypes.STRING_TYPE);
        val3.set(context, "edge radius");
        val2.addMember(context, val3);

        val3 = Value.alloc(ExpressTypes.STRING_TYPE);
        val3.set(context, "length of");
        val2.addMember(context, val3);

        val3 = Value.alloc(ExpressTypes.STRING_TYPE);
        val3.set(context, "width");
        val2.addMember(context, val3);

        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, val2);


        // Starts reps as an empty bag; it is replaced after the selection scan.
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();

        val1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;

        Class localRepClass;

        // Resolves the representation class reflectively only once; if it cannot be found,
        // NoClassDefFoundError is thrown.
        if (repClass == null) {
            try {
                localRepClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            repClass = localRepClass;
        }
        else {
            localRepClass = repClass;
        }

        // all representations of the domain
        val1 = val1.setInstancesAggregate(context, domain.getInstances(localRepClass));
        // the representations selected for reps
        val2 = Value.alloc(val1);
        // Result aggregate of the same kind as the domain set, created empty and filled by the
        // loop below.
        val2 = val2.create();


        int no_reps;
        Value repr;

        Value usages;
        Value property_definitions;
        int no_property_definitions;


        // The domain set is scanned only when its actual type code is not 11; otherwise the
        // selection is unset.
        if (val1.getActualJavaType() != 11) {
            no_reps = val1.getMemberCount();
            for (int index = 1; index <= no_reps; index++) {
                repr = val1.getByIndex(index);

                // property definition representations that use this representation
                usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,
                        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(repr, Value.alloc().addOrUnionOrConcatenate(context,
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION",
                                        "SHIP_STRUCTURES_SCHEMA"),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, ".USED_REPRESENTATION")
                        )));

                // Empty filter collecting the usages that carry the required name.
                property_definitions = Value.alloc(usages);
                property_definitions = property_definitions.create();

                if (usages.getActualJavaType() != 11) {
                    no_property_definitions = usages.getMemberCount();
                    for (int j = 1; j <= no_property_definitions; j++) {
                        Value usage = usages.getByIndex(j);

                        val3 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, usage.getAttribute("name", context),
                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "round edge rectangular cutout design parameters"));
                        // Matching usages are kept. For an aggregate declared as an array, others
                        // are unset and still added, so every position is kept.
                        if (val3.getLogical() == LOGICAL.TRUE) {
                            property_definitions.addMember(context, usage);
                        } else if (usages.getDeclaredType() instanceof EArray_type) {
                            usage.unset();
                            property_definitions.addMember(context, usage);
                        }
                    }
                }
                else {
                    property_definitions.unset();
                }

                // Selects the representation when at least one usage passed, so a representation
                // whose usages all have other names is left out of reps.
                val3 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(property_definitions),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));
                if (val3.getLogical() == LOGICAL.TRUE) {
                    val2.addMember(context, repr);
                } else if (val1.getDeclaredType() instanceof EArray_type) {
                    repr.unset();
                    val2.addMember(context, repr);
                }
            }
        }
        else {
            val2.unset();
        }
        _e_reps.set(context, val2);


        // every name of arg_list has to occur exactly once among the items of each selected representation
        Value counter = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        // The outer loop walks rep_index from 1 to the upper index of reps and stops as soon as
        // violation is true.
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value rep_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

        while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, rep_index, counter).getLogical() == LOGICAL.TRUE) &&
                (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
            // arg_list has four entries here, so each selected representation gets up to four
            // inner passes.
            Value no_args = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value arg_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value arg_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, arg_index, no_args).getLogical() == LOGICAL.TRUE) &&
                    (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
                // Re-reads the items of the current representation on every inner pass.
                Value items = _e_reps.indexing(rep_index, null).getAttribute(CRepresentation.attributeItems(null), context);

                // items named like the current entry of arg_list
                Value mems = Value.alloc(items);
                mems = mems.create();
                // When items has type code 11, the filter is unset before its size is taken.
                if (items.getActualJavaType() != 11) {
                    int no_items = items.getMemberCount();
                    for (int j = 1; j <= no_items; j++) {
                        Value item = items.getByIndex(j);

                        val1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, item.getAttribute("name", context),
                                _e_arg_list.indexing(arg_index, null));
                        if (val1.getLogical() == LOGICAL.TRUE) {
                            mems.addMember(context, item);
                        } else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            mems.addMember(context, item);
                        }
                    }
                }
                else {
                    mems.unset();
                }
                val1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
                val1 = val1.sizeOf(mems);

                val2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
                val2.set(context, 1);
                // Violation is true unless exactly one item carries the current name. A
                // representation with one item each for "distance", "edge radius" and "length of"
                // but no "width" item passes three times with 1 <> 1 false, then gets 0 <> 1 true
                // on the fourth pass. The flag is overwritten on each pass, but the loop
                // conditions stop once it is true.
                val1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, val1, val2);
                _e_violation.set(context, val1);
                arg_index.inc(arg_step);
            }
            rep_index.inc(step);
        }
    }

    /**
     * Returns the logical negation of the violation found by init, as the int code from
     * getLogical.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        int domainResult;

        init(context);
        Value val1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        val1 = val1.NOT(_e_violation);
        // Copies the negated value into a fresh logical before reading its code.
        val1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, val1);
        domainResult = val1.getLogical();
        return domainResult;
    }

    /**
     * Appends "wr1" to problems when rWr1 returns 1, and passes that code back unchanged.
     */
    public int run(SdaiContext context, A_string problems) throws SdaiException {
        int result;
        result = rWr1(context);
        if (result == 1) {
            problems.addUnordered("wr1");
        }
        return result;
    }

}
