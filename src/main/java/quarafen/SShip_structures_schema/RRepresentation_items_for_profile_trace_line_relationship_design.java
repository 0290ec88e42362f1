/*
 * Checks a rule over every representation in the context's domain. First it gathers each
 * representation used, through the used_representation role, by a
 * property_definition_representation named "profile trace line relationship design parameters". It
 * then searches their items for a name equal to "displacement" or "auxiliary line". init does this
 * search once and keeps the outcome in the fields below; rWr1 runs init and returns the negated
 * found flag, and run records "wr1" as a violation when that value is FALSE.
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

public class RRepresentation_items_for_profile_trace_line_relationship_design {
    /**
     * Makes init run its search at most once per instance; later calls, even with another context,
     * reuse the first result.
     */
    boolean _already_initialized = false;
    /**
     * LOGICAL flag written by the item search; it starts FALSE, and turning TRUE ends both search
     * loops.
     */
    Value _e_found;
    /**
     * Names the items are compared against, held as a list so the inner loop can index it from 1
     * in a fixed order.
     */
    Value _e_arg_list;
    /**
     * Representations that passed the usage filter; the item search walks this bag by index.
     */
    Value _e_reps;
    
    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "displacement"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "auxiliary line"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, argNames);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = context.domain;
        // The candidates are all representation instances in context.domain, so the result depends
        // on what that domain holds when init first runs.
        allReps = allReps.setInstancesAggregate(context, domain.getInstances(CRepresentation.class));
        Value selectedReps = Value.alloc(allReps).create();
        
        // keep representations used by a property_definition_representation named after the design parameters
        if (allReps.getActualJavaType() != 11) {
            for (int i = 1; i <= allReps.getMemberCount(); i++) {
                Value rep = allReps.getByIndex(i);
                // usedIn finds instances that refer to rep through the role built by concatenating
                // the two strings, and bagToSet drops duplicate referrers.
                Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
                Value matchingUsages = Value.alloc(usages).create();
                
                if (usages.getActualJavaType() != 11) {
                    for (int j = 1; j <= usages.getMemberCount(); j++) {
                        Value usage = usages.getByIndex(j);
                        // A usage is kept only when its name exactly equals the parameter name;
                        // other names are dropped unless the source is array-typed.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, usage.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile trace line relationship design parameters")).getLogical() == LOGICAL.TRUE) {
                            matchingUsages.addMember(context, usage);
                        } else if (usages.getDeclaredType() instanceof EArray_type) {
                            usage.unset();
                            matchingUsages.addMember(context, usage);
                        }
                    }
                } else {
                    matchingUsages.unset();
                }
                // A representation is selected when at least one usage matched, that is, when the
                // filtered size is greater than 0.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingUsages), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
                    selectedReps.addMember(context, rep);
                } else if (allReps.getDeclaredType() instanceof EArray_type) {
                    rep.unset();
                    selectedReps.addMember(context, rep);
                }
            }
        } else {
            selectedReps.unset();
        }
        _e_reps.set(context, selectedReps);
        // The outer loop's upper bound is read from the bag after it is filled; both loops count
        // up from 1 in steps of 1.
        Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        
        // look for items whose name matches one of the argument names
        while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repsHigh)).getLogical() == LOGICAL.TRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical() == LOGICAL.TRUE)) {
            // Here the argument list's high index is 2, so each representation is tested against
            // "displacement" and then "auxiliary line".
            Value argsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value argsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            
            while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argsHigh)).getLogical() == LOGICAL.TRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical() == LOGICAL.TRUE)) {
                // The current representation's items are read again for each argument name,
                // because the filter below depends on that name.
                Value items = _e_reps.indexing(repIndex, null).getAttribute(CRepresentation.attributeItems(null), context);
                Value matchingItems = Value.alloc(items).create();
                
                if (items.getActualJavaType() != 11) {
                    for (int k = 1; k <= items.getMemberCount(); k++) {
                        Value item = items.getByIndex(k);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, item.getAttribute("name", context), _e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
                            matchingItems.addMember(context, item);
                        } else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            matchingItems.addMember(context, item);
                        }
                    }
                } else {
                    matchingItems.unset();
                }
                // found is overwritten rather than accumulated, but both loops stop as soon as it
                // is TRUE, so the first TRUE is kept. It needs more than one match: with two items
                // named "displacement", size 2 > 1 gives TRUE; with one such item, 1 > 1 is FALSE
                // and the next name is tried.
                _e_found.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                argIndex.inc(argsStep);
            }
            repIndex.inc(repsStep);
        }
    }
    
    /**
     * TRUE when the search found no representation with enough matching items, FALSE when it did.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found))).getLogical();
    }
    
    /**
     * Returns the rule's LOGICAL value and adds "wr1" to violations only when that value is FALSE;
     * any other value adds nothing.
     */
    public int run(SdaiContext context, A_string violations) throws SdaiException {
        int result = rWr1(context);
        if (result == LOGICAL.FALSE) {
            violations.addUnordered("wr1");
        }
        return result;
    }
}
