/*
 * Checks one rule over every representation instance in the context's domain. It keeps the
 * representations used through USED_REPRESENTATION by a property definition representation named
 * "owner designation". It then looks in each kept representation's items for more than one item
 * named "owner approval", the only entry in argList. init computes this once into found, using
 * argList and reps as working state. rWr1 calls init and returns NOT found, and run calls rWr1 and
 * records "wr1" in the caller's message list on failure.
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

public class RRepresentation_items_optional_for_owner_designation {
    /**
     * Set at the start of init, so the domain is scanned once per object; a second context passed
     * later is ignored.
     */
    boolean _already_initialized = false;
    /**
     * Becomes TRUE when a kept representation has at least two items named with one listed name;
     * stays FALSE otherwise.
     */
    Value found;
    Value argList;
    Value reps;

    /**
     * Static cache of the CRepresentation class, filled by Class.forName on first use and shared
     * by all instances of this rule.
     */
    static Class cRepresentationClass;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        // Starts FALSE so that an empty or non-matching domain leaves the rule satisfied.
        this.found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this.found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        SdaiContext cnctx_1 = context;
        
        Value aggrt = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        aggrt.addMember(cnctx_1, Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_1, "owner approval"));
        this.argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        this.argList.set(cnctx_1, aggrt);
        this.reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        this.reps.create();
        SdaiContext cnctx_2 = context;
        
        // representations used by a property definition representation named "owner designation"
        Value setct = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel smcthr_1;
        Class clsct_1;
        SdaiContext kr_1 = cnctx_2;
        // Instances come from the models in the context's domain, so the check sees only what that
        // domain holds.
        smcthr_1 = kr_1.domain;
        clsct_1 = cRepresentationClass;
        if (clsct_1 == null) {
            try {
                clsct_1 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException $$$err$$$) {
                // A missing CRepresentation class surfaces as NoClassDefFoundError, an Error
                // rather than an SdaiException.
                throw new NoClassDefFoundError($$$err$$$.getMessage());
            }
            cRepresentationClass = clsct_1;
        }
        Value roof_aggrt = setct.setInstancesAggregate(cnctx_2, smcthr_1.getInstances(clsct_1));
        Value aggrt_1 = Value.alloc(roof_aggrt).create();
        // The per-instance filter runs only when the actual Java type code is not 11; otherwise
        // aggrt_1 is unset.
        if (roof_aggrt.getActualJavaType() != 11) {
            Value $$instt;
            Value setct_1;

            for (int i_8 = 1; i_8 <= roof_aggrt.getMemberCount(); i_8++) {
                $$instt = roof_aggrt.getByIndex(i_8);
                setct_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value bagat_1;
                bagat_1 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
                bagat_1 = bagat_1.usedIn($$instt, Value.alloc().addOrUnionOrConcatenate(cnctx_2, Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "USED_REPRESENTATION")));
                // Turning the usedIn bag into a set removes repeated referencing instances before
                // the name test.
                Value bagat_2 = setct_1.bagToSet(cnctx_2,bagat_1);
                Value aggrt_2 = Value.alloc(bagat_2).create();
                if (bagat_2.getActualJavaType() != 11) {
                    Value $$instt_1;
                    Value rop_4_1;

                    for (int i_9 = 1; i_9 <= bagat_2.getMemberCount(); i_9++) {
                        $$instt_1 = bagat_2.getByIndex(i_9);
                        rop_4_1 = $$instt_1.getAttribute("name", cnctx_2);
                        Value rop_5_1 = Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "owner designation");
                        Value ropp_2_1;
                        ropp_2_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(cnctx_2, rop_4_1, rop_5_1);
                        // Only TRUE keeps the referencing instance; FALSE and UNKNOWN both count
                        // as no match.
                        if (ropp_2_1.getLogical() == LOGICAL.TRUE) {
                            aggrt_2.addMember(cnctx_2, $$instt_1);
                        } else if (bagat_2.getDeclaredType() instanceof EArray_type) {
                            $$instt_1.unset();
                            aggrt_2.addMember(cnctx_2, $$instt_1);
                        }
                    }
                } else aggrt_2.unset();
                Value rop_4_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggrt_2);
                Value rop_5_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_2, 0);
                Value ropp_2_1;
                // Keeps the representation if any referencing property definition representation
                // is named "owner designation", that is, the filtered count exceeds 0.
                ropp_2_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(cnctx_2, rop_4_1, rop_5_1);
                if (ropp_2_1.getLogical() == LOGICAL.TRUE) {
                    aggrt_1.addMember(cnctx_2, $$instt);
                } else if (roof_aggrt.getDeclaredType() instanceof EArray_type) {
                    $$instt.unset();
                    aggrt_1.addMember(cnctx_2, $$instt);
                }
            }
        } else aggrt_1.unset();
        this.reps.set(cnctx_2, aggrt_1);
        SdaiContext cnctx_3 = context;
        
        // found becomes true once a representation has more than one item with a listed name
        Value loop_bound = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.reps));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_3, 1));
        Value index2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_3, 1);
        // Both loop conditions test NOT(found) because found is overwritten, not accumulated, on
        // each inner pass; they stop at the first hit so a TRUE is never replaced.
        while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(cnctx_3, index2, loop_bound)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.found)).getLogical() == LOGICAL.TRUE) {
            SdaiContext cnctx_4 = context;
            
            Value loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.argList));
            Value step_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_4, 1));
            Value index2_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_4, 1);
            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(cnctx_4, index2_1, loop_bound_1)).getLogical() == LOGICAL.TRUE && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.found)).getLogical() == LOGICAL.TRUE) {
                Value qo1;
                Value qo1_1 = this.reps.indexing(index2, null);
                qo1 = qo1_1.getAttribute(CRepresentation.attributeItems(null), cnctx_4);
                Value aggrt_3 = Value.alloc(qo1).create();
                if (qo1.getActualJavaType() != 11) {
                    Value $$instt_2;
                    Value rop_4_2;

                    for (int i_12 = 1; i_12 <= qo1.getMemberCount(); i_12++) {
                        $$instt_2 = qo1.getByIndex(i_12);
                        rop_4_2 = $$instt_2.getAttribute("name", cnctx_4);
                        // The name to match is taken at the inner index, so each listed name is
                        // counted separately.
                        Value rop_5_3 = this.argList.indexing(index2_1, null);
                        Value ropp_6_1;
                        ropp_6_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(cnctx_4, rop_4_2, rop_5_3);
                        if (ropp_6_1.getLogical() == LOGICAL.TRUE) {
                            aggrt_3.addMember(cnctx_4, $$instt_2);
                        } else if (qo1.getDeclaredType() instanceof EArray_type) {
                            $$instt_2.unset();
                            aggrt_3.addMember(cnctx_4, $$instt_2);
                        }
                    }
                } else aggrt_3.unset();
                Value rop_4_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggrt_3);
                Value rop_5_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(cnctx_4, 1);
                Value ropp_6_1;
                // Two items named "owner approval" give a count of 2, and 2 > 1 sets found TRUE; a
                // single such item gives 1 > 1, which is FALSE.
                ropp_6_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(cnctx_4, rop_4_2, rop_5_3);
                this.found.set(cnctx_4, ropp_6_1);
                index2_1.inc(step_1);
            }
            index2.inc(step);
        }
    }

    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        Value ropp_8;
        ropp_8 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.found);
        // Returns the LOGICAL code from getLogical; run compares this against 1.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, ropp_8).getLogical();
    }

    public int run(SdaiContext context, A_string wrMsg) throws SdaiException {
        int result;
        result = rWr1(context);
        // 1 is FALSE: the rule is violated
        if (result == 1) wrMsg.addUnordered("wr1");
        return result;
    }
}
