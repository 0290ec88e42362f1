/*
 * Evaluates one rule over the whole model domain of the SdaiContext and reports the result through
 * rWr1 and run. init runs once per instance: it selects classification assignments with role name
 * class membership and class name hull cross section, and unions their items into _e_pd. It then
 * gathers into _e_groups the groups of equivalence group assignments that list any item of _e_pd.
 * Next it keeps only the item structure group assignments that have items and whose group is in
 * _e_groups. The rule is violated when one of these has no item for which FWhich_class yields
 * structural system, and run records the label wr1 on failure.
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

/**
 * Intermediate aggregates live in fields so that init fills them once and rWr1 only reads
 * _e_violation. Because init returns at once on later calls, an instance reports the first
 * evaluation and cannot re-check a changed domain.
 */
public class RHull_cross_section_optionally_contains_specified_classes {
    /**
     * Starts FALSE and turns TRUE once an item structure assignment lacks a structural system
     * item; that value also ends the final loop.
     */
    Value _e_violation;
    Value _e_cl_ass;
    /**
     * Reused: it first holds the equivalence assignments and is then overwritten with the item
     * structure assignments that are finally checked.
     */
    Value _e_gr_ass;
    /**
     * Union of the items of every selected classification assignment; the equivalence scan tests
     * membership against it.
     */
    Value _e_pd;
    /**
     * Groups reached through an equivalence assignment that lists an item of _e_pd.
     */
    Value _e_groups;

    public RHull_cross_section_optionally_contains_specified_classes() {
    }

    public void init(SdaiContext sdaiContext)
           throws SdaiException {
        Class c = null;
        // Makes init idempotent. rWr1 calls it on every evaluation, and without the guard the
        // aggregates would be built again, with _e_pd and _e_groups unioned onto their earlier
        // contents.
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        // The flag changes only inside the final loop, so if no assignment survives the filters
        // the rule holds.
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        this._e_cl_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        this._e_cl_ass.create();
        this._e_gr_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
        this._e_gr_ass.create();
        this._e_pd = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
        this._e_pd.create();
        this._e_groups = Value.alloc(SShip_structures_schema._st_generalset_0_group);
        this._e_groups.create();
        Value value2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        // The class object is looked up by name once and cached in a static field shared by all
        // instances. A missing class surfaces as NoClassDefFoundError instead of a checked
        // exception.
        if (appliedClassificationAssignmentClass != null) {
            c = appliedClassificationAssignmentClass;
        } else {
            try {
                c = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                appliedClassificationAssignmentClass = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // classification assignments marking items as hull cross sections
        Value instances = value2.setInstancesAggregate(sdaiContext, domain.getInstances(c));
        Value newOfType = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            int memberCount = instances.getMemberCount();
            for (int i6 = 1; i6 <= memberCount; i6++) {
                Value byIndex = instances.getByIndex(i6);
                // Only a TRUE conjunction of the two name comparisons selects the assignment;
                // FALSE and UNKNOWN both drop it.
                Value set = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "class membership")), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "hull cross section")));
                if (set.getLogical() == LOGICAL.TRUE) {
                    newOfType.addMember(sdaiContext, byIndex);
                } else if (instances.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    newOfType.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            newOfType.unset();
        }
        this._e_cl_ass.set(sdaiContext, newOfType);
        // Index loop over the selected assignments: set2 is the upper bound, set3 the step of 1
        // and set4 the counter. With three assignments, set4 takes 1, 2 and 3, and the loop ends
        // when it reaches 4.
        Value set2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_cl_ass));
        Value set3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set4, set2).getLogical() == LOGICAL.TRUE) {
            // This is a set union, so an item named by two assignments appears only once in _e_pd.
            this._e_pd.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_pd, this._e_cl_ass.indexing(set4, (Value[]) null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
            set4.inc(set3);
        }
        Value value3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain2 = sdaiContext.domain;
        if (appliedGroupAssignmentClass != null) {
            c = appliedGroupAssignmentClass;
        } else {
            try {
                c = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                appliedGroupAssignmentClass = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Value instances2 = value3.setInstancesAggregate(sdaiContext, domain2.getInstances(c));
        Value newOfType2 = Value.alloc(instances2).create();
        if (instances2.getActualJavaType() != 11) {
            int memberCount2 = instances2.getMemberCount();
            for (int i7 = 1; i7 <= memberCount2; i7++) {
                Value byIndex2 = instances2.getByIndex(i7);
                // Unlike the first filter, only the role name is compared here; the assigned group
                // is not examined at this point.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex2.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "equivalence")).getLogical() == LOGICAL.TRUE) {
                    newOfType2.addMember(sdaiContext, byIndex2);
                } else if (instances2.getDeclaredType() instanceof EArray_type) {
                    byIndex2.unset();
                    newOfType2.addMember(sdaiContext, byIndex2);
                }
            }
        } else {
            newOfType2.unset();
        }
        this._e_gr_ass.set(sdaiContext, newOfType2);
        // groups equivalent to one of the classified product definitions
        Value set5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass));
        Value set6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set7 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set7, set5).getLogical() == LOGICAL.TRUE) {
            // Upper index of the items of the current equivalence assignment, recomputed for each
            // outer step.
            Value set8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass.indexing(set7, (Value[]) null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext)));
            Value set9 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value set10 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set10, set8).getLogical() == LOGICAL.TRUE) {
                // Each item of the assignment that is found in _e_pd adds the assignment's group.
                // Because _e_groups is a set, repeated matches add nothing new.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, this._e_gr_ass.indexing(set7, (Value[]) null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext).indexing(set10, (Value[]) null), this._e_pd).getLogical() == LOGICAL.TRUE) {
                    this._e_groups.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_groups, this._e_gr_ass.indexing(set7, (Value[]) null).getAttribute(CGroup_assignment.attributeAssigned_group(null), sdaiContext)));
                }
                set10.inc(set9);
            }
            set7.inc(set6);
        }
        Value value4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain3 = sdaiContext.domain;
        // The instances are fetched again, so the item structure filter starts from all group
        // assignments and not from the equivalence subset.
        if (appliedGroupAssignmentClass != null) {
            c = appliedGroupAssignmentClass;
        } else {
            try {
                c = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                appliedGroupAssignmentClass = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Value instances3 = value4.setInstancesAggregate(sdaiContext, domain3.getInstances(c));
        Value newOfType3 = Value.alloc(instances3).create();
        if (instances3.getActualJavaType() != 11) {
            int memberCount3 = instances3.getMemberCount();
            for (int i8 = 1; i8 <= memberCount3; i8++) {
                Value byIndex3 = instances3.getByIndex(i8);
                // All three conditions must be TRUE: a non-empty items aggregate, the role name
                // item structure, and an assigned_group already present in _e_groups. This is why
                // the scan must come after the equivalence loop.
                Value set11 = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(byIndex3.getAttribute("items", sdaiContext)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex3.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "item structure"))), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, byIndex3.getAttribute("assigned_group", sdaiContext), this._e_groups));
                if (set11.getLogical() == LOGICAL.TRUE) {
                    newOfType3.addMember(sdaiContext, byIndex3);
                } else if (instances3.getDeclaredType() instanceof EArray_type) {
                    byIndex3.unset();
                    newOfType3.addMember(sdaiContext, byIndex3);
                }
            }
        } else {
            newOfType3.unset();
        }
        // Replaces the equivalence assignments, which are no longer needed once _e_groups is
        // built.
        this._e_gr_ass.set(sdaiContext, newOfType3);
        // each item structure assignment must contain an item classed as structural system
        Value set12 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass));
        Value set13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set14 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Stops at the first violation. The flag is overwritten on each step, so continuing would
        // let a later passing assignment reset it to FALSE.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set14, set12).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
            Value attribute = this._e_gr_ass.indexing(set14, (Value[]) null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
            Value newOfType4 = Value.alloc(attribute).create();
            if (attribute.getActualJavaType() != 11) {
                int memberCount4 = attribute.getMemberCount();
                for (int i5 = 1; i5 <= memberCount4; i5++) {
                    Value byIndex4 = attribute.getByIndex(i5);
                    // An item qualifies when the string structural system is a member of the value
                    // FWhich_class.run returns for it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "structural system"), new FWhich_class().run(sdaiContext, byIndex4)).getLogical() == LOGICAL.TRUE) {
                        newOfType4.addMember(sdaiContext, byIndex4);
                    } else if (attribute.getDeclaredType() instanceof EArray_type) {
                        byIndex4.unset();
                        newOfType4.addMember(sdaiContext, byIndex4);
                    }
                }
            } else {
                newOfType4.unset();
            }
            // The flag is TRUE when no item qualified. For example, an assignment with items A and
            // B where neither yields structural system gives a size of 0, which equals 0 and sets
            // the flag.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(newOfType4), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
            set14.inc(set13);
        }
    }

    /**
     * Returns NOT _e_violation as a LOGICAL code, so TRUE means the rule holds.
     */
    public int rWr1(SdaiContext sdaiContext)
           throws SdaiException {
        init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    /**
     * Adds wr1 to the caller's collection only on FALSE; an UNKNOWN result is returned without a
     * label.
     */
    public int run(SdaiContext sdaiContext, A_string a_string)
           throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return rWr1;
    }
    boolean _already_initialized = false;
    /**
     * Static caches shared by all instances and filled lazily by init.
     */
    static Class appliedClassificationAssignmentClass;
    static Class appliedGroupAssignmentClass;
}
