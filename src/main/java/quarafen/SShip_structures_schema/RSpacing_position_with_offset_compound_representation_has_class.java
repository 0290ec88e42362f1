/*
 * Evaluates a where-rule over every applied classification assignment in the context's domain.
 * init gathers the items of assignments whose class is named "spacing position with offset" into
 * _e_t1_set, and the items of assignments named "spacing position" into _e_t2_set. It then walks
 * each gathered compound item, puts its elements into _e_t3_set, and flags a violation unless
 * those elements share exactly one member with _e_t2_set. The result is computed once per instance
 * and kept in fields. rWr1 triggers init and returns the negated violation flag, and run records
 * "wr1" when that result is FALSE.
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

public class RSpacing_position_with_offset_compound_representation_has_class {
    /**
     * Guards init so the queries run only on the first call. Later calls to rWr1 or run reuse the
     * stored fields, even if the domain has changed since.
     */
    boolean _already_initialized = false;

    /**
     * Starts FALSE and becomes TRUE when a compound item fails the single-overlap test. The final
     * loop keeps going only while NOT of this flag is TRUE.
     */
    Value _e_violation;
    /**
     * Union of the items of every "spacing position with offset" assignment. The last loop reads
     * each of them as a compound representation item.
     */
    Value _e_t1_set;
    /**
     * Assignments chosen by the first query, whose class name is "spacing position with offset".
     */
    Value _e_c_a_set;
    /**
     * Assignments chosen by the second query, whose class name is "spacing position".
     */
    Value _e_c_a_set2;
    /**
     * Scratch set holding one compound item's elements. It is emptied again after that item is
     * tested.
     */
    Value _e_t3_set;
    /**
     * Union of the items of every "spacing position" assignment. Each compound item's elements are
     * intersected with this set.
     */
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }

        // Every working set is created empty before the loops run, because each union below reads
        // its target set as the left operand.
        _e_t3_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
        _e_t3_set.create();
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_compound_representation_item);

        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);

        _e_c_a_set.create();
        _e_c_a_set2 = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);

        _e_c_a_set2.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_compound_representation_item);

        _e_t2_set.create();

        // select the classification assignments whose class is named "spacing position with offset"
        {
            ASdaiModel domain = context.domain;
            // The query source is all applied classification assignments in the domain, and its
            // members are visited by 1-based index.
            Value _query_source_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .setInstancesAggregate(context, domain.getInstances(CApplied_classification_assignment.class));
            Value _query_result_0 = Value.alloc(_query_source_0).create();
            // The filter runs only when the source has the checked actual type. Otherwise the
            // result, and with it _e_c_a_set, is left unset.
            if (_query_source_0.getActualJavaType() != 11) {
                for (int i = 1; i <= _query_source_0.getMemberCount(); i++) {
                    Value var_cls = _query_source_0.getByIndex(i);
                    // Compares assigned_class.name with the literal. Only a TRUE comparison
                    // selects the assignment, so a FALSE or UNKNOWN comparison drops it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(context, var_cls.getAttribute("assigned_class", context).getAttribute("name", context),
                                    Value.alloc(ExpressTypes.STRING_TYPE)
                                            .set(context, "spacing position with offset"))
                            .getLogical() == LOGICAL.TRUE) {
                        _query_result_0.addMember(context, var_cls);
                    } else if (_query_source_0.getDeclaredType() instanceof EArray_type) {
                        // arrays keep their positions: non-matching members are left unset
                        var_cls.unset();
                        _query_result_0.addMember(context, var_cls);
                    }
                }
            } else {
                _query_result_0.unset();
            }
            _e_c_a_set.set(context, _query_result_0);
        }
        {
            // The outer counter runs from 1 to the upper index of _e_c_a_set, one pass per
            // selected assignment. The bound test uses lequal because the counter and bound are
            // EXPRESS Values.
            Value _loop_bound_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
            Value _loop_inc_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _loop_ctr_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_0, _loop_bound_0).getLogical() == LOGICAL.TRUE) {
                {
                    // The inner bound is the upper index of the current assignment's items
                    // aggregate, so every item of every selected assignment is visited.
                    Value _loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                                    .hiIndex(_e_c_a_set.indexing(_loop_ctr_0, null).getAttribute(
                                            CApplied_classification_assignment.attributeItems(null), context)));
                    Value _loop_inc_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                    Value _loop_ctr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_1, _loop_bound_1).getLogical() == LOGICAL.TRUE) {
                        {
                            // Each item is unioned into _e_t1_set. Storing the union's result back
                            // into the field is what builds up the set across passes.
                            _e_t1_set.set(context,
                                    Value.alloc()
                                            .addOrUnionOrConcatenate(context, _e_t1_set,
                                                    _e_c_a_set.indexing(_loop_ctr_0, null)
                                                            .getAttribute(
                                                                    CApplied_classification_assignment.attributeItems(null),
                                                                    context)
                                                            .indexing(_loop_ctr_1, null)));
                        }
                        _loop_ctr_1.inc(_loop_inc_1);
                    }
                }
                _loop_ctr_0.inc(_loop_inc_0);
            }
        }
        // select the classification assignments whose class is named "spacing position"
        {
            ASdaiModel domain = context.domain;
            Value _query_source_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .setInstancesAggregate(context, domain.getInstances(CApplied_classification_assignment.class));
            Value _query_result_1 = Value.alloc(_query_source_1).create();
            if (_query_source_1.getActualJavaType() != 11) {
                for (int i = 1; i <= _query_source_1.getMemberCount(); i++) {
                    Value var_cls = _query_source_1.getByIndex(i);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(context, var_cls.getAttribute("assigned_class", context).getAttribute("name", context),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(context, "spacing position"))
                            .getLogical() == LOGICAL.TRUE) {
                        _query_result_1.addMember(context, var_cls);
                    } else if (_query_source_1.getDeclaredType() instanceof EArray_type) {
                        var_cls.unset();
                        _query_result_1.addMember(context, var_cls);
                    }
                }
            } else {
                _query_result_1.unset();
            }
            _e_c_a_set2.set(context, _query_result_1);
        }
        {
            // Same gathering as above, but over _e_c_a_set2 into _e_t2_set, so _e_t2_set collects
            // every item classified as "spacing position".
            Value _loop_bound_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set2));
            Value _loop_inc_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _loop_ctr_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_0, _loop_bound_0).getLogical() == LOGICAL.TRUE) {
                {
                    Value _loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                                    .hiIndex(_e_c_a_set2.indexing(_loop_ctr_0, null).getAttribute(
                                            CApplied_classification_assignment.attributeItems(null), context)));
                    Value _loop_inc_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                    Value _loop_ctr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_1, _loop_bound_1).getLogical() == LOGICAL.TRUE) {
                        {
                            _e_t2_set.set(context,
                                    Value.alloc()
                                            .addOrUnionOrConcatenate(context, _e_t2_set,
                                                    _e_c_a_set2.indexing(_loop_ctr_0, null)
                                                            .getAttribute(
                                                                    CApplied_classification_assignment.attributeItems(null),
                                                                    context)
                                                            .indexing(_loop_ctr_1, null)));
                        }
                        _loop_ctr_1.inc(_loop_inc_1);
                    }
                }
                _loop_ctr_0.inc(_loop_inc_0);
            }
        }
        {
            // One pass per gathered item. The extra NOT(_e_violation) test ends the walk at the
            // first failing item and leaves the flag TRUE for rWr1.
            Value _loop_bound_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value _loop_inc_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _loop_ctr_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_0, _loop_bound_0).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                {
                    // The bound is the upper index of the current item's item_element aggregate,
                    // so an item with no elements skips the inner loop and leaves _e_t3_set empty.
                    Value _loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                                    .hiIndex(_e_t1_set.indexing(_loop_ctr_0, null).getAttribute(
                                            CCompound_representation_item.attributeItem_element(null), context)));
                    Value _loop_inc_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                    Value _loop_ctr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_1, _loop_bound_1).getLogical() == LOGICAL.TRUE) {
                        {
                            // Each pass unions the whole item_element aggregate of the current
                            // item, not a single element, so after the inner loop _e_t3_set holds
                            // that item's elements.
                            _e_t3_set.set(context,
                                    Value.alloc()
                                            .addOrUnionOrConcatenate(context, _e_t3_set,
                                                    _e_t1_set.indexing(_loop_ctr_0, null)
                                                            .getAttribute(
                                                                    CCompound_representation_item.attributeItem_element(
                                                                            null),
                                                                    context)));
                        }
                        _loop_ctr_1.inc(_loop_inc_1);
                    }
                }
                // A violation is SIZEOF(_e_t3_set * _e_t2_set) <> 1. With elements {a, b} and
                // _e_t2_set {b, c}, the intersection is {b}, its size is 1, and the item passes.
                // If both a and b are in _e_t2_set the size is 2, and if neither is the size is 0;
                // either case fails.
                _e_violation.set(context,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .nequal(context,
                                        Value.alloc(ExpressTypes.INTEGER_TYPE)
                                                .sizeOf(Value
                                                        .alloc(SShip_structures_schema._st_generalset_0_compound_representation_item)
                                                        .mulOrIntersect(context, _e_t3_set, _e_t2_set)),
                                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                // Resets the scratch set so the next item's intersection does not include elements
                // of earlier items.
                _e_t3_set.create();
                // The counter advances even after a violation, and the loop condition then stops
                // on the flag.
                _loop_ctr_0.inc(_loop_inc_0);
            }
        }

    }

    /**
     * Runs init on first use, then returns NOT of the stored flag as a LOGICAL code. That code is
     * TRUE when every checked item passed and FALSE after a violation.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Adds the rule label "wr1" to the caller's list only for a FALSE result. TRUE and UNKNOWN add
     * nothing, and the LOGICAL code is returned in every case.
     */
    public int run(SdaiContext context, A_string violations) throws SdaiException {
        int done = rWr1(context);

        // 1 is FALSE: the rule is violated
        if (done == LOGICAL.FALSE) {
            violations.addUnordered("wr1");
        }
        return done;
    }
}
