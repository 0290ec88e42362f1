/*
 * Evaluates the wr1 rule for assembly manufacturing definitions. On its first call, init selects
 * the applied classification assignments whose class is named "assembly manufacturing definition"
 * and unions their items into _e_t1_set. For each item in turn, it then finds the property
 * definition representations that reference it through their DEFINITION role and keeps those named
 * "assembly manufacturing definition parameters". An item without exactly one such representation
 * sets _e_violation and ends the scan. rWr1 returns the negation, and run adds "wr1" to the given
 * aggregate on FALSE.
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

public class RProduct_definition_shape_for_assembly_manufacturing {
    /**
     * Set before any work, so init runs its body only once per instance.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE and becomes TRUE at the first item without exactly one matching representation.
     */
    Value _e_violation;
    /**
     * Shared by all instances and resolved by name on first use.
     */
    static Class class_cApplied_classification_assignment;
    /**
     * Union of the items of the selected assignments; the final loop walks it.
     */
    Value _e_t1_set;
    Value _e_c_a_set;
    /**
     * Representations that reference the current item; overwritten on each pass.
     */
    Value _e_t2_set;

    public void init(SdaiContext sdaiContext)
            throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starting FALSE means the rule holds when no assignment is selected or no items are
        // found.
        this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        this._e_t1_set.create();
        this._e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        this._e_c_a_set.create();
        this._e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        this._e_t2_set.create();
        Value alloc = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class cls = class_cApplied_classification_assignment;
        if (cls == null) {
            try {
                cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                class_cApplied_classification_assignment = cls;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Value setInstancesAggregate = alloc.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls));
        // Empty aggregate of the same type as the instances, which receives the matches.
        Value alloc2 = Value.alloc(setInstancesAggregate);
        Value create = alloc2.create();
        // Select the classification assignments for "assembly manufacturing definition"
        if (setInstancesAggregate.getActualJavaType() != 11) {
            int memberCount = setInstancesAggregate.getMemberCount();
            for (int i = 1; i <= memberCount; i++) {
                Value byIndex = setInstancesAggregate.getByIndex(i);
                // Exact string equality; a class name that differs only in case is not selected.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "assembly manufacturing definition")).getLogical() == LOGICAL.TRUE) {
                    create.addMember(sdaiContext, byIndex);
                } else if (setInstancesAggregate.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    create.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            // The selection is unset rather than empty.
            create.unset();
        }
        this._e_c_a_set.set(sdaiContext, create);
        // Outer bound is the number of selected assignments; zero skips both gathering and
        // checking.
        Value value = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set));
        Value value2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Gather all items of the selected assignments
        while (true) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc3, value).getLogical() == LOGICAL.TRUE) {
                // Inner bound is the size of the current assignment's items attribute, found
                // through the attribute handle.
                Value value3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set.indexing(alloc3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
                Value value4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                Value alloc6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                while (true) {
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc6, value3).getLogical() == LOGICAL.TRUE) {
                        // Items are unioned one at a time, so an item shared by two assignments is
                        // checked once.
                        this._e_t1_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_t1_set, this._e_c_a_set.indexing(alloc3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(alloc6, null)));
                        alloc6.inc(value4);
                    } else {
                        break;
                    }
                }
                alloc3.inc(value2);
            } else {
                break;
            }
        }
        Value value5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_t1_set));
        Value value6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc7 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Each shape must have exactly one property definition representation named "assembly manufacturing definition parameters"
        while (true) {
            // Stops after the last item or right after the first violation.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc7, value5).getLogical() != LOGICAL.TRUE || Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() != LOGICAL.TRUE) {
                break;
            }
            // The role string is built by concatenating the two strings before USEDIN; turning the
            // bag into a set makes each referencing representation count once.
            this._e_t2_set.set(sdaiContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(this._e_t1_set.indexing(alloc7, null), Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));
            Value value7 = this._e_t2_set;
            Value alloc8 = Value.alloc(value7);
            // Filtered copy that keeps only the representations with the required name.
            Value create2 = alloc8.create();
            if (value7.getActualJavaType() != 11) {
                int memberCount2 = value7.getMemberCount();
                for (int i2 = 1; i2 <= memberCount2; i2++) {
                    Value byIndex2 = value7.getByIndex(i2);
                    // Representations with any other name are ignored rather than counted.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex2.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "assembly manufacturing definition parameters")).getLogical() == LOGICAL.TRUE) {
                        create2.addMember(sdaiContext, byIndex2);
                    } else if (value7.getDeclaredType() instanceof EArray_type) {
                        byIndex2.unset();
                        create2.addMember(sdaiContext, byIndex2);
                    }
                }
            } else {
                create2.unset();
            }
            // For example, one representation with the required name and one named "weld data"
            // leave one match, so _e_violation stays FALSE; two with the required name set it
            // TRUE.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
            alloc7.inc(value6);
        }
    }

    public int rWr1(SdaiContext sdaiContext)
            throws SdaiException {
        init(sdaiContext);
        // TRUE when every item had exactly one matching representation, or when there were none to
        // check.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string a_string)
            throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        // Only FALSE records the rule name.
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return rWr1;
    }
}
