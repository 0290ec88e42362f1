/*
 * Checks one rule over the representations in the context's domain model. Every representation
 * named 'moment 3d' must hold exactly one item for each of the names longitudinal moment,
 * transverse moment, vertical moment and origin. init selects representations by their own name
 * into _e_reps, then counts matching items per (representation, name) pair, stopping at the first
 * count that is not one. rWr1 calls init and negates the violation flag. run adds 'wr1' to the
 * caller's list when that result is FALSE.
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
 * A moment 3d shall have one representation item for each of the names
LONGITUDINAL MOMENT, TRANSVERSE MOMENT, VERTICAL MOMENT and ORIGIN.
 */
public class RRepresentation_for_moment_3d_restricts_representation_item {
    /**
     * Once set, init returns immediately, so the rule's outcome is fixed for the life of this
     * instance.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE and is rewritten for each pair checked. The loops stop as soon as it is not
     * FALSE.
     */
    Value _e_violation;
    /**
     * Four expected names in order, indexed 1 to 4 by the inner loop.
     */
    Value _e_arg_list;
    Value _e_reps;
    
    public void init(SdaiContext context) throws SdaiException {
        
        if ( _already_initialized ) {
            return;
        }
        _already_initialized = true;
        _e_violation =  Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)); //no violation found yet
        // Name order only affects which failing name ends the search first.
        Value localAggrTypeSet = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        localAggrTypeSet.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "longitudinal moment"));
        localAggrTypeSet.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "transverse moment"));
        localAggrTypeSet.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "vertical moment"));
        localAggrTypeSet.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "origin"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, localAggrTypeSet);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value repPrvSuperBagOfRep = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel modelWhereRuleRuns = context.domain;
        // Every representation instance in context.domain; the entity class comes from
        // getRepresentationClass.
        Value repInstances = repPrvSuperBagOfRep.setInstancesAggregate(context, modelWhereRuleRuns.getInstances(getRepresentationClass()));
        Value repFiltered = Value.alloc(repInstances).create(); //same aggregate kind as repInstances
        if (repInstances.getActualJavaType() != 11) { //11: unset aggregate
            for (int i1 = 1; i1 <= repInstances.getMemberCount(); i1++) {
                Value roleValue = repInstances.getByIndex(i1);
                    // Unlike the usage-based filters, this selection tests the representation's
                    // own name attribute against 'moment 3d'.
                    Value argument_Value_1 = roleValue.getAttribute("name", context);
                    Value argument_Value_2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "moment 3d");
                    Value chk = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, argument_Value_1, argument_Value_2);
                    // A non-matching representation is dropped, or for an array-typed aggregate
                    // unset in place and still added.
                    if (chk.getLogical() != LOGICAL.TRUE) { //2: TRUE
                        if (repInstances.getDeclaredType() instanceof EArray_type) {
                            roleValue.unset();
                        } else {
                            roleValue = null; //not processable
                        }
                    }
                if (roleValue != null) {
                    repFiltered.addMember(context, roleValue);
                }
            }
        } else {
            repFiltered.unset();
        }
        // An empty selection leaves the outer loop unentered, so _e_violation stays FALSE and the
        // rule passes.
        _e_reps.set(context, repFiltered);
        Value repiterator1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value repiterator2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value repiterator3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        Value chk1; //outer loop logical expression
        Value chk2; //inner loop logical expression
        Value argument_Value_2_1; //logical expression for breaking either of the loops
        for(;;) {
            chk1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repiterator3, repiterator1);
            if (chk1.getLogical() != LOGICAL.TRUE) {
                break;
            }
            argument_Value_2_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
            if (argument_Value_2_1.getLogical() != LOGICAL.TRUE) {
                break;
            }

            Value argument_Value_1_2 = _e_arg_list;
            // Per-representation inner bounds: indexes 1 to 4 of _e_arg_list.
            Value repiterator1_2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                                                   .hiIndex(argument_Value_1_2));
            Value repiterator2_2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value repiterator3_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

            for(;;) {
                chk2 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repiterator3_2, repiterator1_2);
                if (chk2.getLogical() != LOGICAL.TRUE) {
                    break;
                }
                argument_Value_2_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
                if (argument_Value_2_1.getLogical() != LOGICAL.TRUE) {
                    break;
                }

                Value argument_Value_1_3 = _e_reps.indexing(repiterator3, null);
                // Items of the current representation; those named like the expected name at
                // repiterator3_2 are gathered in attrInst.
                Value attrValue = argument_Value_1_3.getAttribute(CRepresentation.attributeItems(null), context);
                Value attrInst = Value.alloc(attrValue).create();
                if (attrValue.getActualJavaType() != 11) {
                    for (int i2 = 1; i2 <= attrValue.getMemberCount(); i2++) {
                        Value localAttr = attrValue.getByIndex(i2);
                        Value argument_Value_1_3_2 = localAttr.getAttribute("name", context);
                        Value argument_Value_2_3_2 = _e_arg_list.indexing(repiterator3_2, null);
                        Value chk3 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, argument_Value_1_3_2, argument_Value_2_3_2);
                        if (chk3.getLogical() != LOGICAL.TRUE) {
                            if (attrValue.getDeclaredType() instanceof EArray_type) {
                                localAttr.unset();
                            } else {
                                localAttr = null; //not processable
                            }
                        }
                        if (localAttr != null) {
                            attrInst.addMember(context, localAttr);
                        }
                    }
                } else {
                    attrInst.unset();
                }
                //violated unless exactly one item carries the expected name
                Value argument_Value_1_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(attrInst);
                Value argument_Value_2_3 = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                          .nequal(context, argument_Value_1_4, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                // Rewritten per pair, but the NOT tests end both loops once it is TRUE. Example:
                // items for the three moments but none named 'origin' give counts 1, 1, 1 and then
                // 0. The flag turns TRUE at index 4, and rWr1 returns FALSE.
                _e_violation.set(context, argument_Value_2_3);
                repiterator3_2.inc(repiterator2_2);
            }
            repiterator3.inc(repiterator2);
        }
    }
    
    
    static Class representationClass;
    
    /**
     * Caches the class found by name on first use. A missing class is reported as
     * NoClassDefFoundError.
     */
    static Class getRepresentationClass() {
        if ( representationClass != null ) {
            return representationClass;
        }
        try {
            representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            return representationClass;
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    
    /**
     * Returns the LOGICAL code of NOT of the flag, so TRUE means every pair counted exactly one
     * item.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        
        init(context);
        Value argument_Value_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value argument_Value_2 = _e_violation;
        argument_Value_1.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(argument_Value_2));
        return argument_Value_1.getLogical();
    }
    
    /**
     * Records 'wr1' only for FALSE and returns the code either way.
     */
    public int run(SdaiContext context, A_string violations) throws SdaiException {
        
        int result = rWr1(context);
        String label = "";
        if (result == LOGICAL.FALSE) { //1: FALSE, the rule is violated
            label += "wr1";
            violations.addUnordered(label);
        }
        return result;
    }
}
