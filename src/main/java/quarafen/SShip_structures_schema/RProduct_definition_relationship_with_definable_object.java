/*
 * Evaluates the wr1 rule for classification assignments whose assigned class is named "definable
 * object". On its first call, init takes every applied classification assignment in the context's
 * domain that has that class name and unions its items into _e_clfied_inst. rWr1 calls init and
 * then checks that every gathered item has an id matching the "*.*" pattern. run evaluates rWr1
 * and adds "wr1" to the given string aggregate when the result is FALSE.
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

public class RProduct_definition_relationship_with_definable_object {
    /**
     * Union of the items of the matching assignments; init fills it and rWr1 reads it.
     */
    Value _e_clfied_inst;
    /**
     * Set true before init does any work, so init runs its body only once per instance, even
     * though rWr1 calls init on every evaluation.
     */
    boolean _already_initialized = false;
    /**
     * Shared by all instances: resolved by name on first use and cached for every later lookup.
     */
    static Class class_cApplied_classification_assignment;

    public void init(SdaiContext sdaiContext)
            throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        // Starts as an empty set, so the unions in the loop grow it from nothing.
        this._e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
        this._e_clfied_inst.create();
        Value alloc = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value alloc2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value alloc3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class cls = class_cApplied_classification_assignment;
        if (cls == null) {
            try {
                cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                class_cApplied_classification_assignment = cls;
            } catch (ClassNotFoundException e) {
                // A missing class becomes NoClassDefFoundError, an unchecked error, because init
                // declares only SdaiException.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Loop bound is the highest index of the domain's CApplied_classification_assignment
        // instances; for example, four instances give a bound of 4.
        Value value = alloc.set(alloc2.hiIndex(alloc3.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls))));
        Value value4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        // One-based counter, matching the one-based indexing of the aggregate below.
        Value alloc4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Collect the items of every classification assignment whose class is named "definable object"
        while (true) {
            // Loops while the counter is at most the bound; with no instances the bound is 0 and
            // init returns without any union.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc4, value).getLogical() == LOGICAL.TRUE) {
                Value alloc5 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value alloc6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                ASdaiModel aSdaiModel2 = sdaiContext.domain;
                Class cls2 = class_cApplied_classification_assignment;
                if (cls2 == null) {
                    try {
                        cls2 = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                        class_cApplied_classification_assignment = cls2;
                    } catch (ClassNotFoundException e2) {
                        throw new NoClassDefFoundError(e2.getMessage());
                    }
                }
                // The instance aggregate is fetched again on each pass and indexed by the counter;
                // the class name must equal "definable object" exactly, including case and
                // spacing.
                if (alloc5.equal(sdaiContext, alloc6.setInstancesAggregate(sdaiContext, aSdaiModel2.getInstances(cls2)).indexing(alloc4, null).getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "definable object")).getLogical() == LOGICAL.TRUE) {
                    Value value5 = this._e_clfied_inst;
                    Value alloc7 = Value.alloc();
                    Value value6 = this._e_clfied_inst;
                    Value alloc8 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                    ASdaiModel aSdaiModel3 = sdaiContext.domain;
                    Class cls3 = class_cApplied_classification_assignment;
                    if (cls3 == null) {
                        try {
                            cls3 = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                            class_cApplied_classification_assignment = cls3;
                        } catch (ClassNotFoundException e3) {
                            throw new NoClassDefFoundError(e3.getMessage());
                        }
                    }
                    // Replaces the field with its union with this assignment's items; as a set
                    // union, an item reached through two assignments is kept once.
                    value5.set(sdaiContext, alloc7.addOrUnionOrConcatenate(sdaiContext, value6, alloc8.setInstancesAggregate(sdaiContext, aSdaiModel3.getInstances(cls3)).indexing(alloc4, null).getAttribute("items", sdaiContext)));
                }
                alloc4.inc(value4);
            } else {
                return;
            }
        }
    }

    public int rWr1(SdaiContext sdaiContext)
            throws SdaiException {
        init(sdaiContext);
        Value value = this._e_clfied_inst;
        // Empty aggregate of the same type as the gathered set, which receives the items whose id
        // fails the pattern.
        Value value2 = Value.alloc(value).create();
        // Keep the classified items whose id does not match "*.*"; the rule holds when none remain
        if (value.getActualJavaType() != 11) {
            int memberCount = value.getMemberCount();
            for (int i2 = 1; i2 <= memberCount; i2++) {
                Value byIndex = value.getByIndex(i2);
                // Under EXPRESS LIKE, '*' stands for any run of characters, so an id such as "A.1"
                // matches and is skipped, while "A1" fails and is collected.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(sdaiContext, byIndex.getAttribute("id", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.*"))).getLogical() == LOGICAL.TRUE) {
                    value2.addMember(sdaiContext, byIndex);
                } else if (value.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    value2.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            // The result is unset rather than an empty aggregate.
            value2.unset();
        }
        // TRUE only when no item was collected; for example, ids "A.1" and "B" leave one member,
        // so the size is 1 and the result is FALSE.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(value2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string a_string)
            throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        // Only FALSE records the rule name; any other result is returned without being recorded.
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return rWr1;
    }
}
