/*
 * Verifies that every item of a classification assignment whose assigned class is named 'plate
 * strake functional definition' is the definition of exactly one property definition
 * representation named 'plate strake function parameters'. init filters the domain's assignments
 * by class name and gathers all their items into one set. It then tests each item's matching
 * representation count in index order, stopping at the first failure and storing the result in
 * _e_violation. rWr1 calls init and returns the negated flag, and run lists "wr1" as a problem
 * when that result is FALSE.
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

public class RProperty_definition_for_plate_strake_function_parameters {
    /**
     * Marked before computing, so each instance evaluates the population once and reuses the
     * fields on every later call.
     */
    boolean _already_initialized = false;
    /**
     * Three-valued result of the scan: the NOT of the last count check performed.
     */
    Value _e_violation;
    /**
     * Union of the items of all selected assignments, the input to the final scan.
     */
    Value _e_t1_set;
    /**
     * Assignments that passed the class-name filter.
     */
    Value _e_c_a_set;
    /**
     * Representations for the current scanned item, rebuilt each iteration.
     */
    Value _e_t2_set;

    /* Access to classes of Schema */
    static Class cachedClass;

    // computing all local and global variables
    public void init(SdaiContext ctx) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        // Initial FALSE lets the rule pass when nothing is selected.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(ctx, 
            (Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE)));
        // create() gives each aggregate its starting value before first use.
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();

        // create set of type CApplied_classification_assignment,
        // keeping the assignments of the plate strake functional definition class
        {
            Value t2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = ctx.domain;
            // The static cache means the reflective lookup happens only while the field is still
            // null, and every instance shares the result.
            if (cachedClass == null) {
                try {
                    cachedClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                } catch (ClassNotFoundException e) {
                    // Surfaces as an unchecked Error rather than through the declared
                    // SdaiException.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            // All assignment instances in the domain as a single 1-based aggregate.
            Value f1_t1 = t2.setInstancesAggregate(ctx, domain.getInstances(cachedClass));

            // Same aggregate type as the source, so arrays stay arrays.
            Value f1_res = Value.alloc(f1_t1).create();

            if (f1_t1.getActualJavaType() != 11) {
                for (int i1 = 1; i1 <= f1_t1.getMemberCount(); i1++) {
                    Value f1_q = f1_t1.getByIndex(i1);
                    // An assignment stays only if equality is exactly TRUE.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(ctx, f1_q.getAttribute("assigned_class", ctx).getAttribute("name", ctx),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "plate strake functional definition"))
                            .getLogical() == LOGICAL.TRUE) {
                        f1_res.addMember(ctx, f1_q);
                    } else if (f1_t1.getDeclaredType() instanceof EArray_type) {
                        // Array sources keep a placeholder: the member is unset but still added so
                        // later positions do not shift.
                        f1_q.unset();
                        f1_res.addMember(ctx, f1_q);
                    }
                }
            } else {
                // aggregate is unset, resulting aggregate is also unset
                f1_res.unset();
            }
            // Example: of names 'plate strake functional definition', 'plate functional
            // definition' and 'plate strake functional definition', two members remain, since
            // equality is exact.
            _e_c_a_set.set(ctx, f1_res);
        }

        // collect the classified items of all selected assignments
        Value f2_end = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        // Each loop counts from 1 in steps of 1 up to a bound read beforehand.
        Value f2_inc3 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        Value f2_z1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
        // Iterates the selected assignments by index while lequal gives exactly TRUE.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, f2_z1, f2_end).getLogical() == LOGICAL.TRUE) {
            // Bound for the inner loop: the high index of this assignment's items, recomputed per
            // assignment.
            Value f2_items_end = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(_e_c_a_set.indexing(f2_z1, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));
            Value f2_items_inc = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
            Value f2_items_z = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, f2_items_z, f2_items_end).getLogical() == LOGICAL.TRUE) {
                // Merges items one at a time; 2 and 2 items across two assignments take four merge
                // steps.
                _e_t1_set.set(ctx,
                        (Value.alloc().addOrUnionOrConcatenate(ctx,
                        _e_t1_set,
                        _e_c_a_set.indexing(f2_z1, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)
                        .indexing(f2_items_z, null))));
                f2_items_z.inc(f2_items_inc);
            }
            // The outer counter moves only here.
            f2_z1.inc(f2_inc3);
        }

        // The bound is fixed once the item set is complete.
        Value end38_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value f3_inc3 = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        Value f3_z1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);

        // each item must have exactly one representation named 'plate strake function parameters';
        // stops at the first violation
        while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, f3_z1, end38_1).getLogical() == LOGICAL.TRUE)
                && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
            // create set of type JPropertyDefinitionRepresentation
            _e_t2_set.set(ctx,
                    (Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx,
                    (Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                        _e_t1_set.indexing(f3_z1, null),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,
                        "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))))));

            // t4 is the current item's usedIn result after bag-to-set conversion.
            Value t4 = _e_t2_set;
            Value f4_res = Value.alloc(t4).create();

            if (t4.getActualJavaType() != 11) {
                for (int i5 = 1; i5 <= t4.getMemberCount(); i5++) {
                    Value f4_q = t4.getByIndex(i5);
                    // Filters by an exact match on the representation name.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(ctx, f4_q.getAttribute("name", ctx),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "plate strake function parameters"))
                            .getLogical() == LOGICAL.TRUE) {
                        f4_res.addMember(ctx, f4_q);
                    } else if (t4.getDeclaredType() instanceof EArray_type) {
                        f4_q.unset();
                        f4_res.addMember(ctx, f4_q);
                    }
                }
            } else {
                // aggregate is unset, resulting aggregate is also unset
                f4_res.unset();
            }

            // Zero or several matches make the violation TRUE and stop the scan; exactly one match
            // lets the next item be tested.
            _e_violation.set(ctx,
                    (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(f4_res),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1)))));

            // The counter moves on only while the exact-TRUE test on NOT(_e_violation) still
            // holds.
            f3_z1.inc(f3_inc3);
        }
    }

    /**
     * Ensures init has run, then returns TRUE when no scanned item failed.
     */
    public int rWr1(SdaiContext ctx) throws SdaiException {
        init(ctx);
        // The flag is negated so the returned value reads as "rule holds".
        Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)));
        return result.getLogical();
    }

    public int run(SdaiContext ctx, A_string problems) throws SdaiException {
        int result0 = rWr1(ctx);

        // 1 is FALSE: the rule is violated
        if (result0 == LOGICAL.FALSE) {
            // Only FALSE adds the label; UNKNOWN is passed back without a problem entry.
            problems.addUnordered("wr1");
        }

        // Returns the LOGICAL code from rWr1 unchanged.
        return result0;
    }
}
