/*
 * Evaluates a where-rule requiring each compound item classified as "spacing position with offset"
 * to have exactly one element named "offset". init selects the applied classification assignments
 * in the context's domain with that class name and unions their items into _e_t1_set. Then, for
 * each item and each name in the one-entry list _e_arg_list, it filters the item's elements by
 * name and sets the violation flag unless exactly one matches. The work runs once per instance and
 * is stored in fields. rWr1 returns the negated flag, and run records "wr1" when it is FALSE.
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

public class RSpacing_position_with_offset_compound_representation_has_name {
    /**
     * Makes init one-shot: the result is computed on the first rWr1 call and reused after that,
     * even if the domain changes.
     */
    boolean _already_initialized = false;

    /**
     * Starts FALSE. Both checking loops continue only while NOT of this flag is TRUE, so the flag
     * keeps the outcome of the first failure.
     */
    Value _e_violation;
    Value _e_t1_set;
    Value _e_c_a_set;
    /**
     * Names each item must carry exactly once. The list holds only "offset", so the name loop runs
     * once per item.
     */
    Value _e_arg_list;
    /**
     * Scratch holder for the element aggregate of the item under test, overwritten for each name
     * checked.
     */
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException {
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_compound_representation_item);

        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);

        _e_c_a_set.create();
        // The list is built as a generic aggregate and then assigned into a value of the typed
        // string list, which gives _e_arg_list its list type.
        Value _arg_list_init = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _arg_list_init.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "offset"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, _arg_list_init);
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);

        _e_t2_set.create();

        // select the classification assignments whose class is named "spacing position with offset"
        {
            ASdaiModel domain = context.domain;
            Value _query_source_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .setInstancesAggregate(context, domain.getInstances(CApplied_classification_assignment.class));
            Value _query_result_0 = Value.alloc(_query_source_0).create();
            // The filter runs only when the source has the checked actual type. Otherwise the
            // result, and with it _e_c_a_set, is left unset.
            if (_query_source_0.getActualJavaType() != 11) {
                for (int i = 1; i <= _query_source_0.getMemberCount(); i++) {
                    Value var_cls = _query_source_0.getByIndex(i);
                    // Only assignments whose assigned_class.name compares TRUE with the literal
                    // are kept; FALSE or UNKNOWN drops them.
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
            // Flattens the items of each selected assignment into _e_t1_set with one union per
            // item, indexing from 1 to the upper index of each aggregate.
            Value _loop_bound_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
            Value _loop_inc_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _loop_ctr_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_0, _loop_bound_0).getLogical() == LOGICAL.TRUE) {
                {
                    Value _loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                                    .hiIndex(_e_c_a_set.indexing(_loop_ctr_0, null).getAttribute(
                                            CApplied_classification_assignment.attributeItems(null), context)));
                    Value _loop_inc_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                    Value _loop_ctr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_1, _loop_bound_1).getLogical() == LOGICAL.TRUE) {
                        {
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
        {
            // The outer loop over gathered items and the inner loop over names both also test
            // NOT(_e_violation), so checking stops right after the first name that does not match
            // exactly once.
            Value _loop_bound_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value _loop_inc_0 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _loop_ctr_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_0, _loop_bound_0).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                {
                    Value _loop_bound_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                    Value _loop_inc_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                    Value _loop_ctr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _loop_ctr_1, _loop_bound_1).getLogical() == LOGICAL.TRUE
                            && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                        // _e_t2_set is replaced, not unioned, so each query sees only the current
                        // item's elements.
                        _e_t2_set.set(context, _e_t1_set.indexing(_loop_ctr_0, null)
                                .getAttribute(CCompound_representation_item.attributeItem_element(null), context));
                        // select the elements whose name equals the current argument
                        Value _query_source_1 = _e_t2_set;
                        Value _query_result_1 = Value.alloc(_query_source_1).create();
                        if (_query_source_1.getActualJavaType() != 11) {
                            for (int i = 1; i <= _query_source_1.getMemberCount(); i++) {
                                Value var_ri = _query_source_1.getByIndex(i);
                                // An element is kept only when its name compares TRUE with the
                                // current list entry; FALSE or UNKNOWN comparisons drop it.
                                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                        .equal(context, var_ri.getAttribute("name", context),
                                                _e_arg_list.indexing(_loop_ctr_1, null))
                                        .getLogical() == LOGICAL.TRUE) {
                                    _query_result_1.addMember(context, var_ri);
                                } else if (_query_source_1.getDeclaredType() instanceof EArray_type) {
                                    var_ri.unset();
                                    _query_result_1.addMember(context, var_ri);
                                }
                            }
                        } else {
                            _query_result_1.unset();
                        }
                        // A violation is SIZEOF(matches) <> 1. Elements named offset, a and b give
                        // one match and pass, while zero or two elements named offset fail.
                        _e_violation.set(context,
                                Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                        .nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_query_result_1),
                                                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                        _loop_ctr_1.inc(_loop_inc_1);
                    }
                }
                // The counter advances even after a violation, and the outer condition then stops
                // on the flag.
                _loop_ctr_0.inc(_loop_inc_0);
            }
        }

    }

    /**
     * Triggers the one-time evaluation, then returns NOT of the flag. That is TRUE if every item
     * had exactly one "offset" element and FALSE after the first that did not.
     */
    public int rWr1(SdaiContext context) throws SdaiException {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Adds "wr1" to violations only for a FALSE result and returns the LOGICAL code unchanged.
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
