/*
 * Evaluates one rule over the instances in the context's domain. It first picks every applied
 * classification assignment whose assigned class is named "ship designation" and gathers all the
 * items those assignments classify into one set. Each gathered item must then be referenced,
 * through the items of applied identification assignments, by exactly one assignment whose role is
 * named "flag state". init works this out once and caches the outcome in violation. rWr1 negates
 * that outcome into a LOGICAL answer, and run adds "wr1" to the caller's failure list when the
 * answer is FALSE.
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

public class RProduct_definition_for_flag_state {

    /**
     * Set before any work starts, so the domain scan runs once per instance; later calls, even
     * with another context, reuse the cached violation.
     */
    boolean _already_initialized = false;

    /**
     * Starts FALSE and turns TRUE at the first item that fails the exactly-one check.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;

    /**
     * Must run before violation is read, which is why rWr1 calls it first.
     */
    public void init(SdaiContext ctx)
                throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        
    violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));
    t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
    t1Set.create();
    caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    caSet.create();
    t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_identification_assignment);
    t2Set.create();
    {
        Value _inst_aggr = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _domain = ctx.domain;
        // The class is looked up by name only on first use and then kept in a static field that
        // every instance of this rule shares; a lookup failure is rethrown as
        // NoClassDefFoundError.
        Class _class_arg = applied_classification_assignment_class;
        if (_class_arg == null) {
            try {
            _class_arg = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            applied_classification_assignment_class = _class_arg;
        }
        _inst_aggr = _inst_aggr.setInstancesAggregate(ctx, _domain.getInstances(_class_arg));
        {
            Value aggr = Value.alloc(_inst_aggr).create();
            // When the instance aggregate's actual Java type code is 11, the filter is skipped and
            // the result is left unset.
            if (_inst_aggr.getActualJavaType() != 11)
                for (int i = 1; i <= _inst_aggr.getMemberCount(); i++) {
                    Value ent = _inst_aggr.getByIndex(i);
                Value quantor_result = ent;
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, ent.getAttribute("assigned_class", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "ship designation")).getLogical() == LOGICAL.TRUE)
                aggr.addMember(ctx, quantor_result);
                else
                if (_inst_aggr.getDeclaredType() instanceof EArray_type) {
                    ent.unset();
                    aggr.addMember(ctx, ent);
                }
            }
            else
                aggr.unset();
        caSet.set(ctx, aggr);
        }
    }
    {
        // The upper bound is taken from caSet once, before looping; the inner loop then merges
        // each assignment's items into t1Set one element at a time.
        Value _high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
        Value _inc = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        for (Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i, _high).getLogical() == LOGICAL.TRUE; i.inc(_inc)) {
    {
        Value _high1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));
        Value _inc1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        for (Value j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, j, _high1).getLogical() == LOGICAL.TRUE; j.inc(_inc1)) {
            t1Set.set(ctx, Value.alloc().addOrUnionOrConcatenate(ctx, t1Set, caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx).indexing(j, null)));
        }
    }
        }
    }
    {
        Value _high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value _inc = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        // The loop continues only while NOT(violation) is TRUE, so the first failing item ends the
        // scan; an empty t1Set leaves violation FALSE and the rule passes.
        for (Value t1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, t1, _high).getLogical() == LOGICAL.TRUE) && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE; t1.inc(_inc)) {
            // Rebuilt for each item: the bag of applied identification assignments whose items
            // attribute contains it, converted to a set.
            t2Set.set(ctx, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(t1, null), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
            {
                Value aggr = Value.alloc(t2Set).create();
                if (t2Set.getActualJavaType() != 11)
                    for (int i = 1; i <= t2Set.getMemberCount(); i++) {
                        Value ent = t2Set.getByIndex(i);
                    Value quantor_result = ent;
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, ent.getAttribute("role", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "flag state")).getLogical() == LOGICAL.TRUE)
                    aggr.addMember(ctx, quantor_result);
                    else
                    if (t2Set.getDeclaredType() instanceof EArray_type) {
                        ent.unset();
                        aggr.addMember(ctx, ent);
                    }
                }
                else
                    aggr.unset();
            // Example: an item with two "flag state" assignments gives sizeOf 2, so equal is FALSE
            // and violation becomes TRUE; an item with none fails the same way.
            violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1))));
            }
        }
    }
}

public int rWr1(SdaiContext ctx)
        throws SdaiException {
    init(ctx);
    // Returns NOT(violation), so a rule that found no failing item answers TRUE.
    Value ret_val = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    return ret_val.getLogical();
}

    /**
     * Filled by the first init of any instance, then reused.
     */
    static Class applied_classification_assignment_class;
    public int run(SdaiContext ctx, A_string failures)
                throws SdaiException {

        int res = rWr1(ctx);
        // Only a FALSE result is recorded; any other LOGICAL value adds nothing to failures.
        if (res == LOGICAL.FALSE) failures.addUnordered("wr1");
        return res;
    }

}
