/*
 * Checks one rule over the representations in the context's domain model. Every representation
 * used by a property definition representation named 'local co ordinatesystem' must hold exactly
 * one item named 'local axes and origin'. init first filters the representations into _e_reps,
 * then counts the items carrying that name in each one, stopping at the first count other than
 * one. rWr1 triggers init and negates the stored violation flag. run turns a FALSE result into the
 * label 'wr1' in the caller's list.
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
 * A representation used by a property definition representation named 'local co ordinatesystem'
shall have one representation item named 'local axes and origin'.
 */
public class RRepresentation_for_local_co_ordinate_system {
    /**
     * Makes init a one-time step per instance. Later rWr1 or run calls reuse the stored result
     * even if the model has changed since.
     */
    boolean _already_initialized = false;
    /**
     * FALSE until some representation is found whose matching item count is not one. Once it is no
     * longer FALSE, both loops in init stop.
     */
    Value _e_violation;
    /**
     * Holds a single expected name, so the inner loop makes one pass per representation.
     */
    Value _e_arg_list;
    /**
     * Filtered representations to check; the outer loop runs over indexes 1 to its high index.
     */
    Value _e_reps;
    
    /**
     * Fills the fields in two stages. First it selects the representations used under the required
     * name, then it counts the named items in each.
     */
    public void init(SdaiContext context) throws SdaiException {
        
        if ( _already_initialized ) {
            return;
        }
        _already_initialized = true;
        _e_violation =  Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)); //no violation found yet
        Value localAggrTypeSet = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        localAggrTypeSet.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "local axes and origin"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, localAggrTypeSet);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value repPrvSuperBagOfRep = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel modelWhereRuleRuns = context.domain;
        // All representation instances of context.domain, found through the class cached by
        // getRepresentationClass.
        Value repInstances = repPrvSuperBagOfRep.setInstancesAggregate(context, modelWhereRuleRuns.getInstances(getRepresentationClass()));
        Value repFiltered = Value.alloc(repInstances).create(); //same aggregate kind as repInstances
        if (repInstances.getActualJavaType() != 11) { //11: unset aggregate
            for (int i1 = 1; i1 <= repInstances.getMemberCount(); i1++) {
                Value roleValue = repInstances.getByIndex(i1);
                Value pdrPrvSuperSetOfSuperBagOfRep = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value pdrPrvSuperBagOfSuperBagOfRep_ = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
                Value argument_Value_4 = roleValue;
                //property definition representations that use this representation
                Value argument_Value_5 = Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE)
                                                                                                         .set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                                                                                                                 Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"));
                // Instances that reference this representation in the role assembled above.
                // Converting to a set keeps each referrer once before its name is compared.
                Value pdrPrvSuperBagOfRep = pdrPrvSuperBagOfSuperBagOfRep_.usedIn(argument_Value_4, argument_Value_5);
                pdrPrvSuperSetOfSuperBagOfRep = pdrPrvSuperSetOfSuperBagOfRep.bagToSet(context, pdrPrvSuperBagOfRep);
                Value pdrSetOfRep = Value.alloc(pdrPrvSuperSetOfSuperBagOfRep).create();
                if (pdrPrvSuperSetOfSuperBagOfRep.getActualJavaType() != 11) {
                    for (int i2 = 1; i2 <= pdrPrvSuperSetOfSuperBagOfRep.getMemberCount(); i2++) {
                        Value localAttr = pdrPrvSuperSetOfSuperBagOfRep.getByIndex(i2);
                        Value argument_Value_1 = localAttr.getAttribute("name", context);
                        Value argument_Value_2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "local co ordinatesystem");
                        Value chk = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, argument_Value_1, argument_Value_2);
                        // A referrer whose name test is not TRUE is dropped, or for an array-typed
                        // aggregate unset in place and still added.
                        if (chk.getLogical() != LOGICAL.TRUE) { //2: TRUE
                            if (pdrPrvSuperSetOfSuperBagOfRep.getDeclaredType() instanceof EArray_type) {
                                localAttr.unset();
                            } else {
                                localAttr = null; //not processable
                            }
                        }
                        if (localAttr != null) {
                            pdrSetOfRep.addMember(context, localAttr);
                        }
                    }
                } else {
                    pdrSetOfRep.unset();
                }
                // A representation whose count of referrers named 'local co ordinatesystem' is not
                // above zero is excluded. Representations used only under other names are
                // therefore never checked.
                Value argument_Value_1_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(pdrSetOfRep);
                
                Value argument_Value_2_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0);
                Value chk3 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, argument_Value_1_1, argument_Value_2_1);
                if (chk3.getLogical() != LOGICAL.TRUE) {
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
        // With no representations left, the outer loop never enters and _e_violation stays FALSE,
        // so the rule holds.
        _e_reps.set(context, repFiltered);
        Value repiterator1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value repiterator2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value repiterator3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        Value chk1; //outer loop logical expression
        Value chk2; //inner loop logical expression
        Value argument_Value_2_1; //logical expression for breaking either of the loops
        // Walks _e_reps by index, repiterator3 going from 1 up to repiterator1 in steps of
        // repiterator2.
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
            // Inner bounds are recreated per representation: indexes 1 to 1 of _e_arg_list.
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
                // Reads the items of the current representation and keeps in attrInst those whose
                // name equals the expected name.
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
                // The flag is replaced on each pass, but the loop tests end both loops once it is
                // TRUE, so that result stands. Example: a representation with no item named 'local
                // axes and origin' gives a count of 0. The flag turns TRUE, later representations
                // are skipped, and run records 'wr1'. Two such items would give a count of 2 with
                // the same outcome.
                _e_violation.set(context, argument_Value_2_3);
                repiterator3_2.inc(repiterator2_2);
            }
            repiterator3.inc(repiterator2);
        }
    }
    
    
    static Class representationClass;
    
    /**
     * Resolves the representation class by name on first use and caches it statically. A
     * ClassNotFoundException becomes NoClassDefFoundError.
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
     * Gives the LOGICAL code for NOT of the flag: TRUE if every checked representation had exactly
     * one such item, FALSE if any did not. UNKNOWN passes through as UNKNOWN.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        
        init(context);
        Value argument_Value_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value argument_Value_2 = _e_violation;
        argument_Value_1.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(argument_Value_2));
        return argument_Value_1.getLogical();
    }
    
    /**
     * Only a FALSE result adds 'wr1' to violations. The code is returned unchanged in every case.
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
