/*
 * Checks that an approval history group relates its approvals to exactly one definition. init
 * selects the group assignments whose assigned group is classified as approval history and reads
 * the items of the first one. It splits those items into approvals, chosen by entity type, and
 * definitions, chosen by classification. It flags a violation when there is not exactly one
 * definition, or when an approval assignment for one of those approvals leaves that definition out
 * of its items. rWr1 and rWr2 both call init and read the stored sets, and run merges them into
 * one logical result.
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

public class RApproval_history_approves_same_definition {
    Value approvals;
    Value items;
    Value matchingAssignments;
    Value groupAssignments;
    Value violated;
    /**
     * Class objects for the two scanned entity types, cached statically and loaded by name on
     * first use; a missing class becomes NoClassDefFoundError.
     */
    static Class groupAssignmentClass;
    static Class approvalAssignmentClass;
    boolean _already_initialized = false;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        // Results are computed once per object; later calls from rWr1 and rWr2 reuse the same sets
        // and flag.
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this.violated = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value alloc = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        alloc.setLB(sdaiContext, LOGICAL.FALSE);
        this.violated.set(sdaiContext, alloc);
        this.approvals = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
        this.approvals.create();
        this.items = Value.alloc(SShip_structures_schema._st_generalset_0_group_item);
        this.items.create();
        this.matchingAssignments = Value.alloc(SShip_structures_schema._st_generalset_0_applied_approval_assignment);
        this.matchingAssignments.create();
        this.groupAssignments = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
        this.groupAssignments.create();
        Value alloc2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class cls;
        if (groupAssignmentClass == null) {
            try {
                cls = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                groupAssignmentClass = cls;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        } else {
            cls = groupAssignmentClass;
        }
        Value instances = alloc2.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls));
        Value alloc3 = Value.alloc(instances).create();
        int actualJavaType = instances.getActualJavaType();
        // Filtering runs unless the extent reports Java type 11, in which case the result is left
        // unset. In array aggregates a rejected member is still added, unset, so positions are
        // kept.
        if (actualJavaType != 11) {
            // keep only the group assignments whose group is an "approval history"
            for (int i = 1; i <= instances.getMemberCount(); i++) {
                Value byIndex = instances.getByIndex(i);
                Value alloc4 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                // The classification is taken from the assigned_group attribute, not from the
                // assignment itself.
                Value value_in = alloc4.value_in(sdaiContext, new FWhich_class().run(sdaiContext, byIndex.getAttribute("assigned_group", sdaiContext)), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "approval history"));
                if (value_in.getLogical() == LOGICAL.TRUE) {
                    alloc3.addMember(sdaiContext, byIndex);
                } else if ((Object) instances.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    alloc3.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            alloc3.unset();
        }
        this.groupAssignments.set(sdaiContext, alloc3);
        // Only the group assignment at index 1 is examined; any further approval history groups in
        // the filtered set take no part in either check.
        Value indexing = this.groupAssignments.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null);
        Value attribute = indexing.getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
        Value alloc6 = Value.alloc(attribute).create();
        if (attribute.getActualJavaType() != 11) {
            // approvals among the items of the first history group
            for (int i2 = 1; i2 <= attribute.getMemberCount(); i2++) {
                Value byIndex2 = attribute.getByIndex(i2);
                Value alloc7 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                // An item counts as an approval when the schema-qualified APPROVAL type name
                // appears among its types, so instances of subtypes are included as well.
                Value IN = alloc7.IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.APPROVAL", "SHIP_STRUCTURES_SCHEMA"), byIndex2.typeOfV(sdaiContext));
                if (IN.getLogical() == LOGICAL.TRUE) {
                    alloc6.addMember(sdaiContext, byIndex2);
                } else if ((Object) attribute.getDeclaredType() instanceof EArray_type) {
                    byIndex2.unset();
                    alloc6.addMember(sdaiContext, byIndex2);
                }
            }
        } else {
            alloc6.unset();
        }
        this.approvals.set(sdaiContext, alloc6);
        // The items attribute is read again from the same first assignment; this second pass keeps
        // the items whose classification includes DEFINITION.
        Value attribute2 = this.groupAssignments.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
        Value alloc8 = Value.alloc(attribute2).create();
        if (attribute2.getActualJavaType() != 11) {
            // items of the first history group classified as "DEFINITION"
            for (int i3 = 1; i3 <= attribute2.getMemberCount(); i3++) {
                Value byIndex3 = attribute2.getByIndex(i3);
                Value alloc9 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value value_in2 = alloc9.value_in(sdaiContext, new FWhich_class().run(sdaiContext, byIndex3), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "DEFINITION"));
                if (value_in2.getLogical() == LOGICAL.TRUE) {
                    alloc8.addMember(sdaiContext, byIndex3);
                } else if ((Object) attribute2.getDeclaredType() instanceof EArray_type) {
                    byIndex3.unset();
                    alloc8.addMember(sdaiContext, byIndex3);
                }
            }
        } else {
            alloc8.unset();
        }
        this.items.set(sdaiContext, alloc8);
        // violated is preset to the negation of the wr2 condition: with zero or two definitions it
        // is TRUE, the loop below never runs, and wr1 fails together with wr2.
        this.violated.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this.items), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
        Value alloc10 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value alloc11 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        // The loop's upper bound is the upper index of the approvals set; the counter starts at 1
        // and advances by the step of 1 held in alloc12.
        alloc10.set(alloc11.hiIndex(this.approvals));
        Value alloc12 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value alloc13 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        alloc13.set(sdaiContext, 1);
        alloc12.set(alloc13);
        Value alloc14 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        alloc14.set(sdaiContext, 1);
        // no approval of the history may be assigned to anything but the single definition
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, alloc14, alloc10).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violated).getLogical() == LOGICAL.TRUE) {
            Value alloc15 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel aSdaiModel2 = sdaiContext.domain;
            Class cls2;
            // The class lookup and the full extent scan repeat for every approval; only the Class
            // resolution is cached.
            if (approvalAssignmentClass == null) {
                try {
                    cls2 = Class.forName("quarafen.SShip_structures_schema.CApplied_approval_assignment");
                    approvalAssignmentClass = cls2;
                } catch (ClassNotFoundException e2) {
                    throw new NoClassDefFoundError(e2.getMessage());
                }
            } else {
                cls2 = approvalAssignmentClass;
            }
            Value instances2 = alloc15.setInstancesAggregate(sdaiContext, aSdaiModel2.getInstances(cls2));
            Value alloc16 = Value.alloc(instances2).create();
            if (instances2.getActualJavaType() != 11) {
                for (int i4 = 1; i4 <= instances2.getMemberCount(); i4++) {
                    Value byIndex4 = instances2.getByIndex(i4);
                    // An assignment matches when it assigns the current approval and the single
                    // definition (items index 1) is not among its items. An assignment whose items
                    // include the definition plus other items does not match; one listing only
                    // other items does.
                    Value alloc17 = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex4.getAttribute("assigned_approval", sdaiContext), this.approvals.indexing(alloc14, null)), Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext, byIndex4.getAttribute("items", sdaiContext), this.items.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null))));
                    if (alloc17.getLogical() == LOGICAL.TRUE) {
                        alloc16.addMember(sdaiContext, byIndex4);
                    } else if ((Object) instances2.getDeclaredType() instanceof EArray_type) {
                        byIndex4.unset();
                        alloc16.addMember(sdaiContext, byIndex4);
                    }
                }
            } else {
                alloc16.unset();
            }
            this.matchingAssignments.set(sdaiContext, alloc16);
            // Any match makes violated TRUE; since the loop then exits, a later approval cannot
            // reset it to FALSE.
            this.violated.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this.matchingAssignments), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
            alloc14.inc(alloc12);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        Value alloc = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violated);
        Value alloc2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        alloc2.set(sdaiContext, alloc);
        return alloc2.getLogical();
    }

    /**
     * wr2 holds exactly when the first approval history has one item classified as DEFINITION.
     */
    public int rWr2(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        Value equal = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this.items), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value alloc = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        alloc.set(sdaiContext, equal);
        return alloc.getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string a_string) throws SdaiException {
        // wr2 is evaluated first; each rule that is FALSE has its label added, so both wr2 and wr1
        // may be recorded.
        int rWr2 = rWr2(sdaiContext);
        if (rWr2 == LOGICAL.FALSE) {
            a_string.addUnordered("wr2");
        }
        int rWr1 = rWr1(sdaiContext);
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
            rWr2 = LOGICAL.FALSE;
        } else if (rWr2 != LOGICAL.TRUE || rWr1 != LOGICAL.TRUE) {
            rWr2 = rWr2 == LOGICAL.FALSE ? LOGICAL.FALSE : LOGICAL.UNKNOWN;
        }
        return rWr2;
    }
}
