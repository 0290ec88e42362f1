/*
 * Enforces one rule over the instances in the context's domain. Applied classification assignments
 * whose assigned class is named "class and statutory designation" are selected, and every item
 * they classify is added to t1Set. For each such item, the property definitions whose definition
 * attribute refers to it are collected. Exactly one of them must have "regulation" among the
 * values returned by FWhich_class. init does this once and stores the outcome in violation, rWr1
 * returns its negation, and run adds "wr1" to the failure list when the result is FALSE.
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

public class RProduct_definition_for_regulation {

    /**
     * After the first init this flag makes every later init return immediately, so the stored
     * violation is never recomputed.
     */
    boolean _already_initialized = false;

    /**
     * TRUE once any item has a number of regulation property definitions other than one.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;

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
    // Unlike caSet and t1Set, this holds property definitions, and it is replaced for every item
    // checked.
    t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
    t2Set.create();
    {
        Value _inst_aggr = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _domain = ctx.domain;
        // The static cache avoids a repeated name lookup; on first use the class is loaded, and a
        // failed load becomes NoClassDefFoundError.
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
            // With actual Java type code 11, the filtered result is unset rather than built.
            if (_inst_aggr.getActualJavaType() != 11)
                for (int i = 1; i <= _inst_aggr.getMemberCount(); i++) {
                    Value ent = _inst_aggr.getByIndex(i);
                Value quantor_result = ent;
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, ent.getAttribute("assigned_class", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "class and statutory designation")).getLogical() == LOGICAL.TRUE)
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
        Value _high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
        Value _inc = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        for (Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i, _high).getLogical() == LOGICAL.TRUE; i.inc(_inc)) {
    {
        // The bound for each assignment's items is computed once per outer step before those items
        // are merged into t1Set.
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
        // Runs through t1Set while NOT(violation) is TRUE, so scanning ends at the first failing
        // item; if t1Set is empty, violation stays FALSE.
        for (Value t1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, t1, _high).getLogical() == LOGICAL.TRUE) && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE; t1.inc(_inc)) {
            // For the current item, takes every property definition whose definition attribute
            // refers to it and turns that bag into a set.
            t2Set.set(ctx, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(t1, null), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            {
                Value aggr = Value.alloc(t2Set).create();
                if (t2Set.getActualJavaType() != 11)
                    for (int i = 1; i <= t2Set.getMemberCount(); i++) {
                        Value ent = t2Set.getByIndex(i);
                    Value quantor_result = ent;
                    // A new FWhich_class is run for each property definition, and the entry is
                    // kept only if "regulation" is IN the returned value.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "regulation"), new FWhich_class().run(ctx, ent)).getLogical() == LOGICAL.TRUE)
                    aggr.addMember(ctx, quantor_result);
                    else
                    if (t2Set.getDeclaredType() instanceof EArray_type) {
                        ent.unset();
                        aggr.addMember(ctx, ent);
                    }
                }
                else
                    aggr.unset();
            // Example: if two property definitions of an item pass the filter, sizeOf is 2, the
            // equality is FALSE, and violation becomes TRUE, which ends the loop.
            violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1))));
            }
        }
    }
}

public int rWr1(SdaiContext ctx)
        throws SdaiException {
    init(ctx);
    // The cached violation is negated here, so the answer is TRUE when no item failed.
    Value ret_val = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    return ret_val.getLogical();
}

    /**
     * Loaded once and shared across instances through init.
     */
    static Class applied_classification_assignment_class;
    public int run(SdaiContext ctx, A_string failures)
                throws SdaiException {

        int res = rWr1(ctx);
        // Only an outright FALSE is added to failures as "wr1".
        if (res == LOGICAL.FALSE) failures.addUnordered("wr1");
        return res;
    }

}
