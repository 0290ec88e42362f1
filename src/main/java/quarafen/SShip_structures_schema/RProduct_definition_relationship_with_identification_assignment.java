/*
 * Evaluates the wr1 rule that ties relationship items to identification assignments. On its first
 * call, init makes three passes. First it collects the applied classification assignments whose
 * class name is one of the names in _e_arg_list, then it unions all of their items into _e_t1_set.
 * Last, it checks each item in turn and stops at the first one that is not referenced through the
 * ITEMS role of exactly one applied identification assignment. The outcome is kept in
 * _e_violation, which rWr1 negates and run reports by adding "wr1" on FALSE.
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

public class RProduct_definition_relationship_with_identification_assignment {
    /**
     * Starts FALSE and becomes TRUE at the first item whose identification count is not 1; the
     * first and third loops also stop once it is TRUE.
     */
    Value _e_violation;
    boolean _already_initialized = false;
    static Class class_cApplied_classification_assignment;
    /**
     * Union of the items of all selected assignments; the final loop walks it.
     */
    Value _e_t1_set;
    /**
     * Selected classification assignments, accumulated over all listed names.
     */
    Value _e_c_a_set;
    /**
     * Accepted class names, in order; its size bounds the first loop.
     */
    Value _e_arg_list;
    /**
     * Distinct identification assignments that reference the item under check; overwritten on each
     * pass.
     */
    Value _e_t2_set;

    public void init(SdaiContext sdaiContext)
            throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_relationship);
        this._e_t1_set.create();
        this._e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        this._e_c_a_set.create();
        // Built as a generic aggregate, then assigned into the typed list field.
        Value alloc = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        Value create = alloc.create();
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "assembly relationship"));
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "structural part penetration relationship"));
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "structural system penetration relationship"));
        this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        this._e_arg_list.set(sdaiContext, create);
        this._e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_relationship);
        this._e_t2_set.create();
        // Upper bound 3, the number of names added above.
        Value value = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_arg_list));
        Value value2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Select the classification assignments whose class name is one of the listed relationship kinds
        while (true) {
            // Exits when all names are processed or a violation is set; _e_violation is still
            // FALSE here, so all three names are processed.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc4, value).getLogical() != LOGICAL.TRUE || Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() != LOGICAL.TRUE) {
                break;
            }
            Value alloc5 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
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
            // All classification assignments are fetched afresh for each name.
            Value setInstancesAggregate = alloc5.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls));
            Value alloc6 = Value.alloc(setInstancesAggregate);
            Value create2 = alloc6.create();
            if (setInstancesAggregate.getActualJavaType() != 11) {
                int memberCount = setInstancesAggregate.getMemberCount();
                for (int i = 1; i <= memberCount; i++) {
                    Value byIndex = setInstancesAggregate.getByIndex(i);
                    // Compares the class name with the name at the counter's position; for
                    // example, pass 2 compares with "structural part penetration relationship".
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), this._e_arg_list.indexing(alloc4, null)).getLogical() == LOGICAL.TRUE) {
                        create2.addMember(sdaiContext, byIndex);
                    } else if (setInstancesAggregate.getDeclaredType() instanceof EArray_type) {
                        byIndex.unset();
                        create2.addMember(sdaiContext, byIndex);
                    }
                }
            } else {
                create2.unset();
            }
            // Merges this name's matches into the accumulated set.
            this._e_c_a_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_c_a_set, create2));
            alloc4.inc(value2);
        }
        // Outer bound is the number of selected assignments; with none, _e_t1_set stays empty, the
        // last loop never runs and _e_violation stays FALSE.
        Value value3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set));
        Value value4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Gather all items of the selected assignments
        while (true) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc9, value3).getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Inner bound is the number of members of the current assignment's items attribute,
            // which is looked up through the attribute handle from
            // CApplied_classification_assignment.
            Value value5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set.indexing(alloc9, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
            Value value6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value alloc12 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (true) {
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc12, value5).getLogical() == LOGICAL.TRUE) {
                    // Each item is unioned in one at a time, so an item shared by several
                    // assignments is kept once.
                    this._e_t1_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_t1_set, this._e_c_a_set.indexing(alloc9, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(alloc12, null)));
                    alloc12.inc(value6);
                } else {
                    break;
                }
            }
            alloc9.inc(value4);
        }
        Value value7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_t1_set));
        Value value8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc15 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Each gathered item must be referenced by exactly one identification assignment
        while (true) {
            // Stops after the last item or right after the first violation.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc15, value7).getLogical() != LOGICAL.TRUE || Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() != LOGICAL.TRUE) {
                break;
            }
            // USEDIN lists the instances that refer to the item through the named role; turning
            // the bag into a set means an assignment that lists the item twice counts once.
            this._e_t2_set.set(sdaiContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(this._e_t1_set.indexing(alloc15, null), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
            // A count of 0 or of 2 or more is a violation; for example, a count of 2 sets TRUE,
            // and the loop ends before the next item.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this._e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
            alloc15.inc(value8);
        }
    }

    public int rWr1(SdaiContext sdaiContext)
            throws SdaiException {
        init(sdaiContext);
        // TRUE when every item had exactly one identification assignment, or when there were no
        // items.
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
