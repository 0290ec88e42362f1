/*
 * Checks one rule against the domain of the given context. Applied classification assignments
 * whose assigned class is named "ship designation" are selected, and the items they classify are
 * pooled into t1Set. Each pooled item must be named in the items of exactly one applied
 * identification assignment whose role is "port of registration". init computes the outcome once
 * into violation, rWr1 returns its negation as a LOGICAL value, and run reports "wr1" to the
 * failure list only when that value is FALSE.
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

public class RProduct_definition_for_port_of_registration {

    /**
     * Makes init a one-time step: the first call caches the outcome, and any later call returns at
     * once without rescanning.
     */
    boolean _already_initialized = false;

    /**
     * FALSE until some item has a count of matching assignments other than one.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;

    /**
     * Fills every cached field; rWr1 relies on it having run.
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
        // Reuses the class cached in the static field, or loads it by name and stores it for every
        // instance of this rule.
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
            // A type code of 11 leaves the filtered aggregate unset instead of filtering.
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
        Value _high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
        Value _inc = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        // Walks caSet from index 1 up to its high index, which is read once beforehand.
        for (Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i, _high).getLogical() == LOGICAL.TRUE; i.inc(_inc)) {
    {
        Value _high1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));
        Value _inc1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        // For each selected assignment, every element of its items attribute is added into t1Set
        // in turn.
        for (Value j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, j, _high1).getLogical() == LOGICAL.TRUE; j.inc(_inc1)) {
            t1Set.set(ctx, Value.alloc().addOrUnionOrConcatenate(ctx, t1Set, caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), ctx).indexing(j, null)));
        }
    }
        }
    }
    {
        Value _high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value _inc = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
        // Stops early once violation is no longer FALSE; with no pooled items the body never runs
        // and the rule holds.
        for (Value t1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, t1, _high).getLogical() == LOGICAL.TRUE) && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE; t1.inc(_inc)) {
            // Finds every applied identification assignment that lists the current item among its
            // items; the bag is turned into a set before filtering.
            t2Set.set(ctx, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(t1, null), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
            {
                Value aggr = Value.alloc(t2Set).create();
                if (t2Set.getActualJavaType() != 11)
                    for (int i = 1; i <= t2Set.getMemberCount(); i++) {
                        Value ent = t2Set.getByIndex(i);
                    Value quantor_result = ent;
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, ent.getAttribute("role", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "port of registration")).getLogical() == LOGICAL.TRUE)
                    aggr.addMember(ctx, quantor_result);
                    else
                    if (t2Set.getDeclaredType() instanceof EArray_type) {
                        ent.unset();
                        aggr.addMember(ctx, ent);
                    }
                }
                else
                    aggr.unset();
            // Example: exactly one assignment with role "port of registration" gives sizeOf 1, so
            // violation stays FALSE and the scan moves on; two or zero set it TRUE.
            violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1))));
            }
        }
    }
}

public int rWr1(SdaiContext ctx)
        throws SdaiException {
    init(ctx);
    // Negates the cached violation, so a detected violation yields FALSE.
    Value ret_val = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    return ret_val.getLogical();
}

    /**
     * Shared by every instance and filled lazily inside init.
     */
    static Class applied_classification_assignment_class;
    public int run(SdaiContext ctx, A_string failures)
                throws SdaiException {

        int res = rWr1(ctx);
        // Records the rule label only for FALSE; a TRUE result, or any other LOGICAL value, leaves
        // failures untouched.
        if (res == LOGICAL.FALSE) failures.addUnordered("wr1");
        return res;
    }

}
