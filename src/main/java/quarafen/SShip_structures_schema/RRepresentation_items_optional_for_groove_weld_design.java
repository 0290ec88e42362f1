/*
 * Checks one rule over every representation instance in the context's domain. It keeps the
 * representations that a property definition representation named "groove weld design parameters"
 * references through USED_REPRESENTATION. It then looks for any kept representation with more than
 * one item named "weld backing type", the only name in argList. init does the work once and leaves
 * the outcome in found; rWr1 calls init and returns NOT found, and run calls rWr1 and adds "wr1"
 * to the caller's message list.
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

public class RRepresentation_items_optional_for_groove_weld_design {
    /**
     * Makes init scan only once per object, so later rWr1 or run calls return the cached outcome,
     * even when they pass another context.
     */
    boolean _already_initialized = false;
    /**
     * LOGICAL outcome of the search: TRUE once some kept representation holds two or more items
     * with the same listed name.
     */
    Value found;
    Value argList;
    Value reps;

    /**
     * CRepresentation class, resolved by name on first use and cached in this static field, so
     * every instance of this rule class shares it.
     */
    static Class cRepresentationClass;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        // found starts FALSE, so if no comparison ever turns it TRUE, rWr1 yields TRUE and the
        // rule holds.
        this.found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this.found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        SdaiContext cnctx_1 = context;
        
        Value aggrt = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        aggrt.addMember(cnctx_1, Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_1, "weld backing type"));
        this.argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        this.argList.set(cnctx_1, aggrt);
        this.reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        this.reps.create();
        SdaiContext cnctx_2 = context;
        
        // representations used by a property definition representation with the design parameters name
        Value setct = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel smcthr_1;
        Class clsct_1;
        SdaiContext kr_1 = cnctx_2;
        smcthr_1 = kr_1.domain;
        clsct_1 = cRepresentationClass;
        if (clsct_1 == null) {
            try {
                clsct_1 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException $$$err$$$) {
                throw new NoClassDefFoundError($$$err$$$.getMessage());
            }
            cRepresentationClass = clsct_1;
        }
        // Wraps all CRepresentation instances of the domain models as a set; aggrt_1 is created
        // with the same type to collect those that pass the filter.
        Value roof_aggrt = setct.setInstancesAggregate(cnctx_2, smcthr_1.getInstances(clsct_1));
        Value aggrt_1 = Value.alloc(roof_aggrt).create();
        // The filter runs only when the actual Java type code is not 11; otherwise the result
        // aggregate is unset rather than left empty.
        if (roof_aggrt.getActualJavaType() != 11) {
            Value $$instt;
            Value setct_1;

            for (int i_8 = 1; i_8 <= roof_aggrt.getMemberCount(); i_8++) {
                $$instt = roof_aggrt.getByIndex(i_8);
                setct_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value bagat_1;
                bagat_1 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
                // usedIn gathers every entity that refers to this representation through the role
                // joined from the schema-qualified PROPERTY_DEFINITION_REPRESENTATION prefix and
                // USED_REPRESENTATION.
                bagat_1 = bagat_1.usedIn($$instt, Value.alloc().addOrUnionOrConcatenate(cnctx_2, Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "USED_REPRESENTATION")));
                Value bagat_2 = setct_1.bagToSet(cnctx_2,bagat_1);
                Value aggrt_2 = Value.alloc(bagat_2).create();
                if (bagat_2.getActualJavaType() != 11) {
                    Value $$instt_1;
                    Value rop_4_1;

                    for (int i_9 = 1; i_9 <= bagat_2.getMemberCount(); i_9++) {
                        $$instt_1 = bagat_2.getByIndex(i_9);
                        rop_4_1 = $$instt_1.getAttribute("name", cnctx_2);
                        Value rop_5_1 = Value.alloc(ExpressTypes.STRING_TYPE).set(cnctx_2, "groove weld design parameters");
                        Value ropp_2_1;
                        ropp_2_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(cnctx_2, rop_4_1, rop_5_1);
                        // Only a TRUE comparison counts as a match; FALSE and UNKNOWN are both
                        // treated as no match.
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
                // A representation is kept when at least one distinct referencing instance has the
                // exact name; one such reference gives size 1 > 0.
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
        // The NOT(found) test is needed, not just an early exit: each inner pass overwrites found,
        // so without it a later FALSE would erase an earlier TRUE.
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
                        Value rop_5_3 = this.argList.indexing(index2_1, null);
                        Value ropp_6_1;
                        // Each item's name is compared with the single name at the inner index, so
                        // duplicates are counted per name, not across the whole list.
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
                // Strictly more than one is required: two items named "weld backing type" give 2 >
                // 1 and set found TRUE, while one such item gives 1 > 1, FALSE.
                ropp_6_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(cnctx_4, rop_4_2, rop_5_3);
                this.found.set(cnctx_4, ropp_6_1);
                index2_1.inc(step_1);
            }
            index2.inc(step);
        }
    }

    public int rWr1(SdaiContext context) throws SdaiException {
        // The one-time scan runs here; a duplicate name makes found TRUE, so the negated rule
        // value is FALSE.
        init(context);
        Value ropp_8;
        ropp_8 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.found);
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
