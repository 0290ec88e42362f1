/*
 * Evaluates one rule over the models in the context's domain: every item of an applied
 * classification assignment whose class is named "structural system design definition" is
 * gathered, and each gathered shape must be the definition of exactly one property definition
 * representation named "structural system design parameters". init does all the work once and
 * keeps the outcome in a violation flag that the item loop and the check loop share. rWr1 reports
 * NOT of that flag as a logical code, and run records "wr1" in the messages when the code is
 * FALSE.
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

public class RProduct_definition_shape_for_structural_system_design {
    //generic rule WR1
    boolean _already_initialized = false;
    /**
     * FALSE until some shape has zero or several matching representations; the check loop reads it
     * to stop early.
     */
    Value _e_violation;
    /**
     * Union of the items of all kept assignments, so repeated items appear once.
     */
    Value _e_t1_set;
    /**
     * Assignments whose assigned class name equals the system design definition text.
     */
    Value _e_c_a_set;
    /**
     * Used-in result for the current shape only; each pass of the check loop overwrites it.
     */
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException {
        // Once the flag is set, calls return without looking at the domain again, so the first
        // evaluation decides every later result of this object.
        if ( _already_initialized ) 
            return;

        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        // The source set holds every applied classification assignment instance that the domain
        // models contain, of any class name.
        Value _b5_AGG_11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel asdai_apl_4_RClass = context.domain;
        Value assigning_15 = _b5_AGG_11.setInstancesAggregate(context, asdai_apl_4_RClass.getInstances(CApplied_classification_assignment.class));
        // keep the assignments of the wanted class; arrays keep an unset member in place of the others
        Value _b6_AGG_16 = Value.alloc(assigning_15).create();
        // Only an actual Java type code other than 11 lets the members be filtered; otherwise the
        // result copy is left unset.
        if (assigning_15.getActualJavaType() != 11) {
            for (int _b6_IDX_17 = 1; _b6_IDX_17 <= assigning_15.getMemberCount(); _b6_IDX_17++) {
                Value inst_10 = assigning_15.getByIndex(_b6_IDX_17);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, inst_10.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural system design definition")).getLogical() == LOGICAL.TRUE) {
                    _b6_AGG_16.addMember(context, inst_10);
                } else if (assigning_15.getDeclaredType() instanceof EArray_type) {
                    inst_10.unset();
                    _b6_AGG_16.addMember(context, inst_10);
                }
            }
        } else {
            _b6_AGG_16.unset();
        }
        _e_c_a_set.set(context, _b6_AGG_16);
        // hiIndex of the kept set gives the last index; an empty set gives 0, the loop body never
        // runs and the shape set stays empty.
        Value var_ub_18 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value var_ix_19 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value var_lb_20 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_20, var_ub_18).getLogical() == LOGICAL.TRUE) {
            // Upper bound of the inner loop is the item count of the assignment at the current
            // outer index, read again for each assignment.
            Value var_ub_21 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(var_lb_20, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
            Value var_ix_22 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value var_lb_23 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_23, var_ub_21).getLogical() == LOGICAL.TRUE) {
                // Example: two kept assignments with items {A, B} and {B, C} leave the set holding
                // A, B and C, since B is added twice but held once.
                _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(var_lb_20, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(var_lb_23, null)));
                var_lb_23.inc(var_ix_22);
            }
            var_lb_20.inc(var_ix_19);
        }
        Value var_ub_24 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value var_ix_25 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value var_lb_26 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // The check goes on only while the index is in range and no violation has been seen, so at
        // most one failing shape is found.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_26, var_ub_24).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            // Looks up the instances that point at this shape through the definition attribute of
            // property definition representation, then turns the bag into a set to drop repeats.
            _e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(var_lb_26, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value assigning_28 = _e_t2_set;
            Value _b8_AGG_30 = Value.alloc(assigning_28).create();
            if (assigning_28.getActualJavaType() != 11) {
                for (int _b8_IDX_31 = 1; _b8_IDX_31 <= assigning_28.getMemberCount(); _b8_IDX_31++) {
                    Value inst_29 = assigning_28.getByIndex(_b8_IDX_31);
                    // Only a representation whose name is exactly the parameters text counts
                    // toward the total.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, inst_29.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural system design parameters")).getLogical() == LOGICAL.TRUE) {
                        _b8_AGG_30.addMember(context, inst_29);
                    } else if (assigning_28.getDeclaredType() instanceof EArray_type) {
                        inst_29.unset();
                        _b8_AGG_30.addMember(context, inst_29);
                    }
                }
            } else {
                _b8_AGG_30.unset();
            }
            // Sets the flag to NOT (size = 1). Example: one matching representation gives size 1,
            // equality TRUE and flag FALSE, so the next shape is checked; size 0 or 2 gives flag
            // TRUE.
            _e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_b8_AGG_30), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
            var_lb_26.inc(var_ix_25);
        }
    }

    /**
     * Runs init if needed, then negates the stored flag and hands back its logical integer code.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext context, A_string messages) throws SdaiException {
        int result = rWr1(context);
        // 1 is the logical FALSE
        if (result == LOGICAL.FALSE) {
            // Only the FALSE case adds the rule name; the result itself is returned unchanged
            // either way.
            messages.addUnordered("wr1");
        }
        return result;
    }
}
