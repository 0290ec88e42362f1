/*
 * Checks one rule over the models in the context's domain: each shape listed among the items of an
 * applied classification assignment whose class is named "structural part joint design definition"
 * must be the definition of exactly one property definition representation named "structural part
 * joint design parameters". init finds those assignments, gathers their items into one set, then
 * walks that set with a used-in lookup and counts the matching representations, stopping at the
 * first shape that fails. rWr1 turns the stored violation flag into a logical result, and run adds
 * "wr1" to the message list when that result is FALSE.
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

public class RProduct_definition_shape_for_structural_part_joint_design {
    //generic rule WR1
    boolean _already_initialized = false;
    /**
     * Starts FALSE and turns TRUE once a shape has a match count other than one; it also ends the
     * check loop, and rWr1 returns its negation.
     */
    Value _e_violation;
    /**
     * Set of the items of the kept assignments, built by union so an item named by two assignments
     * is held once.
     */
    Value _e_t1_set;
    /**
     * Applied classification assignments whose assigned class carries the wanted name.
     */
    Value _e_c_a_set;
    /**
     * Representations that use the shape now being checked as their definition; replaced for each
     * shape.
     */
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException {
        // The work runs once per object: every later call, including those from rWr1, returns here
        // and reuses the fields as computed on the first call.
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
        // Gathers every applied classification assignment instance in the context's domain into a
        // generic set, the input of the filter below.
        Value _b5_AGG_11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel asdai_apl_4_RClass = context.domain;
        Value assigning_20 = _b5_AGG_11.setInstancesAggregate(context, asdai_apl_4_RClass.getInstances(CApplied_classification_assignment.class));
        // keep the assignments of the wanted class; arrays keep an unset member in place of the others
        Value _b6_AGG_21 = Value.alloc(assigning_20).create();
        // The filter runs only when the actual Java type code differs from 11; for any other code
        // the copy is unset instead of filled.
        if (assigning_20.getActualJavaType() != 11) {
            for (int _b6_IDX_22 = 1; _b6_IDX_22 <= assigning_20.getMemberCount(); _b6_IDX_22++) {
                Value inst_10 = assigning_20.getByIndex(_b6_IDX_22);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, inst_10.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural part joint design definition")).getLogical() == LOGICAL.TRUE) {
                    _b6_AGG_21.addMember(context, inst_10);
                } else if (assigning_20.getDeclaredType() instanceof EArray_type) {
                    inst_10.unset();
                    _b6_AGG_21.addMember(context, inst_10);
                }
            }
        } else {
            _b6_AGG_21.unset();
        }
        _e_c_a_set.set(context, _b6_AGG_21);
        // Outer loop walks the kept assignments by index from 1 up to hiIndex; with no kept
        // assignment the bound is 0 and nothing is gathered.
        Value var_ub_23 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value var_ix_24 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value var_lb_25 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_25, var_ub_23).getLogical() == LOGICAL.TRUE) {
            // The inner bound is taken anew for each assignment from the size of its items
            // attribute, so assignments with different item counts are each walked in full.
            Value var_ub_26 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(var_lb_25, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
            Value var_ix_27 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value var_lb_28 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_28, var_ub_26).getLogical() == LOGICAL.TRUE) {
                // Each item is added to the set on its own; an item already present leaves the set
                // unchanged.
                _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(var_lb_25, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(var_lb_28, null)));
                var_lb_28.inc(var_ix_27);
            }
            var_lb_25.inc(var_ix_24);
        }
        Value var_ub_29 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value var_ix_30 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value var_lb_31 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Ends at the last gathered shape or as soon as a violation is found, so shapes after the
        // first failing one are not checked. With no gathered shape the flag stays FALSE and the
        // rule holds.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, var_lb_31, var_ub_29).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            // USEDIN yields a bag of the instances that reference this shape through the
            // definition role of property definition representation; bagToSet drops repeats before
            // the name filter.
            _e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(var_lb_31, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value assigning_33 = _e_t2_set;
            Value _b8_AGG_35 = Value.alloc(assigning_33).create();
            if (assigning_33.getActualJavaType() != 11) {
                for (int _b8_IDX_36 = 1; _b8_IDX_36 <= assigning_33.getMemberCount(); _b8_IDX_36++) {
                    Value inst_34 = assigning_33.getByIndex(_b8_IDX_36);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, inst_34.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural part joint design parameters")).getLogical() == LOGICAL.TRUE) {
                        _b8_AGG_35.addMember(context, inst_34);
                    } else if (assigning_33.getDeclaredType() instanceof EArray_type) {
                        inst_34.unset();
                        _b8_AGG_35.addMember(context, inst_34);
                    }
                }
            } else {
                _b8_AGG_35.unset();
            }
            // Violation when the filtered count is not exactly one. Example: three representations
            // reference the shape and two carry the parameters name, so the size is 2, 2 = 1 is
            // FALSE, NOT makes it TRUE and the loop stops; zero matches fail the same way.
            _e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_b8_AGG_35), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
            var_lb_31.inc(var_ix_30);
        }
    }

    /**
     * Triggers the one-time evaluation, then returns the logical code of NOT violation, TRUE when
     * each checked shape had exactly one match.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext context, A_string messages) throws SdaiException {
        int result = rWr1(context);
        // 1 is the logical FALSE
        if (result == LOGICAL.FALSE) {
            // The rule name is recorded only for a FALSE result; any other result leaves the list
            // as it was.
            messages.addUnordered("wr1");
        }
        return result;
    }
}
