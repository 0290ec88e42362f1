/*
 * Checks that every group classified as "version history" has exactly one "current version"
 * assignment and exactly one "members" assignment. The items shared by those two assignments must
 * be a single item that FWhich_class classifies as a "versionable object". init first fills
 * _e_t1_set with the version history groups. It then loops over them by 1-based index, refilling
 * _e_set_1, _e_set_2 and _e_set_3 for each group, and stops at the first group whose verdict is
 * not FALSE. rWr1 returns the negated verdict, and run records "wr1" on FALSE.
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

public class RVersion_history_has_exactly_one_assigned_group {
    /**
     * Ensures the group scan runs once per object; later calls reuse the stored verdict.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;
    /**
     * Per-group working sets: current version assignments, members assignments, and the items they
     * share; each is overwritten on every loop pass.
     */
    Value _e_set_1;
    Value _e_set_3;
    Value _e_set_2;
    /**
     * Class handles resolved by name on first use and shared across instances; failures surface as
     * NoClassDefFoundError.
     */
    static Class groupClass;
    static Class assignmentClass;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value value = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        value = value.setLB(sdaiContext, LOGICAL.FALSE);
        this._e_violate.set(sdaiContext, value);
        this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
        this._e_t1_set.create();
        this._e_set_1 = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
        this._e_set_1.create();
        this._e_set_3 = Value.alloc(SShip_structures_schema._st_generalset_0_group_item);
        this._e_set_3.create();
        this._e_set_2 = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
        this._e_set_2.create();
        Value value2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class class2 = groupClass;
        if (class2 == null) {
            try {
                class2 = Class.forName("quarafen.SShip_structures_schema.CGroup");
                groupClass = class2;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        value2 = value2.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class2));
        Value value3 = Value.alloc(value2).create();
        Value instance;
        Value value4;
        if (value2.getActualJavaType() != 11) {
            for (int i = LOGICAL.FALSE; i <= value2.getMemberCount(); i++) {
                instance = value2.getByIndex(i);
                value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                // A group is kept when "version history" is among the class names FWhich_class
                // returns for it.
                value = value.value_in(sdaiContext, new FWhich_class().run(sdaiContext, instance), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "version history"));
                if (value.getLogical() == LOGICAL.TRUE) {
                    value3.addMember(sdaiContext, instance);
                } else {
                    if (value2.getDeclaredType() instanceof EArray_type) {
                        instance.unset();
                        value3.addMember(sdaiContext, instance);
                    }
                }
            }
        } else {
            value3.unset();
        }
        this._e_t1_set.set(sdaiContext, value3);
        Value value5 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        value4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        // value5 is the upper index of the version history set, the loop bound; value6 is the step
        // 1 and value7 the counter from 1.
        value = value4.hiIndex(this._e_t1_set);
        value5 = value5.set(value);
        Value value6 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        value4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        value4 = value4.set(sdaiContext, 1);
        value6 = value6.set(value4);
        Value value7 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        value7 = value7.set(sdaiContext, 1);
        // The loop runs while the verdict is FALSE; a TRUE or UNKNOWN verdict for a group ends it
        // and is the final result.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, value7, value5).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violate).getLogical() == LOGICAL.TRUE) {
            value4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            aSdaiModel = sdaiContext.domain;
            Class class3 = assignmentClass;
            if (class3 == null) {
                try {
                    class3 = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                    assignmentClass = class3;
                } catch (ClassNotFoundException e2) {
                    throw new NoClassDefFoundError(e2.getMessage());
                }
            }
            value4 = value4.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class3));
            Value value8 = Value.alloc(value4).create();
            Value member;
            Value value9;
            Value value11;
            Value value12;
            Value value13;
            if (value4.getActualJavaType() != 11) {
                for (int j = 1; j <= value4.getMemberCount(); j++) {
                    member = value4.getByIndex(j);
                    value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    Value value10 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    // value11 is the group at the current counter, compared with each assignment's
                    // assigned_group.
                    value11 = this._e_t1_set.indexing(value7, null);
                    value10 = value10.equal(sdaiContext, member.getAttribute("assigned_group", sdaiContext), value11);
                    Value value14 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value13 = member.getAttribute("role", sdaiContext);
                    value13 = value13.getAttribute("name", sdaiContext);
                    // The role is reached through the assignment's role attribute and then its
                    // name; only "current version" matches here.
                    value14 = value14.equal(sdaiContext, value13, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "current version"));
                    value = value.AND(sdaiContext, value10, value14);
                    if (value.getLogical() == LOGICAL.TRUE) {
                        value8.addMember(sdaiContext, member);
                    } else {
                        if (value4.getDeclaredType() instanceof EArray_type) {
                            member.unset();
                            value8.addMember(sdaiContext, member);
                        }
                    }
                }
            } else {
                value8.unset();
            }
            // Holds the current version assignments of this group; the next pass fills _e_set_2
            // the same way for role "members".
            this._e_set_1.set(sdaiContext, value8);
            value12 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            aSdaiModel = sdaiContext.domain;
            Class class4 = assignmentClass;
            if (class4 == null) {
                try {
                    class4 = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                    assignmentClass = class4;
                } catch (ClassNotFoundException e3) {
                    throw new NoClassDefFoundError(e3.getMessage());
                }
            }
            value12 = value12.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class4));
            Value value15 = Value.alloc(value12).create();
            if (value12.getActualJavaType() != 11) {
                for (int k = 1; k <= value12.getMemberCount(); k++) {
                    member = value12.getByIndex(k);
                    value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value9 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value11 = this._e_t1_set.indexing(value7, null);
                    value9 = value9.equal(sdaiContext, member.getAttribute("assigned_group", sdaiContext), value11);
                    Value value16 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value13 = member.getAttribute("role", sdaiContext);
                    value13 = value13.getAttribute("name", sdaiContext);
                    value16 = value16.equal(sdaiContext, value13, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "members"));
                    value = value.AND(sdaiContext, value9, value16);
                    if (value.getLogical() == LOGICAL.TRUE) {
                        value15.addMember(sdaiContext, member);
                    } else {
                        if (value12.getDeclaredType() instanceof EArray_type) {
                            member.unset();
                            value15.addMember(sdaiContext, member);
                        }
                    }
                }
            } else {
                value15.unset();
            }
            this._e_set_2.set(sdaiContext, value15);
            value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value value17 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            value9 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this._e_set_1);
            Value value18 = Value.alloc(ExpressTypes.INTEGER_TYPE);
            value18 = value18.set(sdaiContext, 1);
            value17 = value17.nequal(sdaiContext, value9, value18);
            Value value19 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value value20 = Value.alloc(ExpressTypes.INTEGER_TYPE);
            value9 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this._e_set_2);
            value20 = value20.set(sdaiContext, 1);
            value19 = value19.nequal(sdaiContext, value9, value20);
            // Example: a group with one current version assignment but two members assignments
            // gives 1 <> 1 FALSE OR 2 <> 1 TRUE, so the verdict is TRUE.
            value = value.OR(sdaiContext, value17, value19);
            this._e_violate.set(sdaiContext, value);
            // The item check runs only when both sets have exactly one element, so indexing each
            // at 1 reads its sole assignment.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violate).getLogical() == LOGICAL.TRUE) {
                value11 = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
                value9 = this._e_set_1.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null);
                value17 = value9.getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
                value12 = this._e_set_2.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null);
                value12 = value12.getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
                // The items of the two assignments are combined with the EXPRESS * operator, which
                // on aggregates gives their intersection.
                value9 = value11.mulOrIntersect(sdaiContext, value17, value12);
                this._e_set_3.set(sdaiContext, value9);
                value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                value17 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                value18 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this._e_set_3);
                value20 = Value.alloc(ExpressTypes.INTEGER_TYPE);
                value20 = value20.set(sdaiContext, 1);
                value17 = value17.nequal(sdaiContext, value18, value20);
                value19 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                value12 = this._e_set_3.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null);
                value12 = new FWhich_class().run(sdaiContext, value12);
                value9 = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "versionable object");
                // Example: items {A,B} and {B,C} intersect to {B}; the verdict stays FALSE only if
                // B's classes include "versionable object".
                value19 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(value19.value_in(sdaiContext, value12, value9));
                value = value.OR(sdaiContext, value17, value19);
                this._e_violate.set(sdaiContext, value);
            }
            // Advances to the next version history group.
            value7.inc(value6);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // Returns NOT of the verdict: TRUE when every version history group passes, FALSE at the
        // first failing one.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violate)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int i = rWr1(sdaiContext);
        // "wr1" is appended only for a FALSE result, not for UNKNOWN.
        if (i == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return i;
    }
}
