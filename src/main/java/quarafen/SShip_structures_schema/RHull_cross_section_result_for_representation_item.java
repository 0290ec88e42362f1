/*
 * Checks each representation reached through classification assignments whose class name is hull
 * cross section result. For each of 30 fixed result names, every such representation must hold
 * exactly one item with that name. init runs once per instance: it selects the assignments, unions
 * their items into _e_classed_rep_set, and then walks each representation against each entry of
 * _e_arg_list, counting the matching items. A count other than 1, whether the name is missing or
 * repeated, sets _e_violation and ends both loops. rWr1 returns the negated flag, and run adds the
 * label wr1 when it is FALSE.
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
 * init fills the fields once per instance and returns at once on later calls, so rWr1 keeps
 * reporting the first evaluation.
 */
public class RHull_cross_section_result_for_representation_item {
    /**
     * Starts FALSE, so when no representation is selected the rule holds; it is set only inside
     * the name loop.
     */
    Value _e_violation;
    Value _e_c_a_set;
    /**
     * Holds the 30 required names in a fixed order. Names are checked in that order, so the first
     * failing entry in the list is the one that sets the flag.
     */
    Value _e_arg_list;
    /**
     * Items of the selected assignments, read through the representation items attribute during
     * the check.
     */
    Value _e_classed_rep_set;

    public RHull_cross_section_result_for_representation_item() {
    }

    public void init(SdaiContext sdaiContext)
           throws SdaiException {
        Class c = null;
        // Guards against rebuilding, because _e_classed_rep_set is unioned onto and would
        // otherwise keep earlier contents.
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        this._e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        this._e_c_a_set.create();
        // names of the result items each classified representation must hold exactly once
        Value value2 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual first moment horizontal"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual first moment vertical"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual inertia cross"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual inertia horizontal"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual inertia torsion"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual inertia vertical"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual neutral axis position horizontal"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual neutral axis position vertical"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual section area"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual section modulus bottom"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual section modulus coaming"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual section modulus deck"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual stress bottom"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual stress coaming"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual stress deck"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual twist centre horizontal"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "actual twist centre vertical"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "direction largest inertia"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "direction least inertia"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "max moment"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "max shear force"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "meter weight"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "min moment"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "min shear force"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required section modulus bottom"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required section modulus coaming"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required section modulus deck"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required stress bottom"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required stress coaming"));
        value2.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "required stress deck"));
        // Stored in a list-typed value, so hiIndex yields 30 and each name can be fetched by
        // position.
        this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        this._e_arg_list.set(sdaiContext, value2);
        this._e_classed_rep_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation);
        this._e_classed_rep_set.create();
        Value value3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        // The class object is looked up by name once, cached statically for all instances, and a
        // lookup failure becomes NoClassDefFoundError.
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
        Value instances = value3.setInstancesAggregate(sdaiContext, domain.getInstances(c));
        Value newOfType = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            int memberCount = instances.getMemberCount();
            for (int i3 = 1; i3 <= memberCount; i3++) {
                Value byIndex = instances.getByIndex(i3);
                // Selection compares only the assigned class name; unlike similar rules, the
                // assignment role is not checked.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "hull cross section result")).getLogical() == LOGICAL.TRUE) {
                    newOfType.addMember(sdaiContext, byIndex);
                } else if (instances.getDeclaredType() instanceof EArray_type) {
                    byIndex.unset();
                    newOfType.addMember(sdaiContext, byIndex);
                }
            }
        } else {
            newOfType.unset();
        }
        this._e_c_a_set.set(sdaiContext, newOfType);
        // Index loop over the selected assignments with set as the bound, set2 as the step of 1
        // and set3 as the counter.
        Value set = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set));
        Value set2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set3, set).getLogical() == LOGICAL.TRUE) {
            Value set4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set.indexing(set3, (Value[]) null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
            Value set5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value set6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set6, set4).getLogical() == LOGICAL.TRUE) {
                // Each item is added on its own. Set union keeps one copy of a representation
                // named by several assignments, so it is checked only once.
                this._e_classed_rep_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_classed_rep_set, this._e_c_a_set.indexing(set3, (Value[]) null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(set6, (Value[]) null)));
                set6.inc(set5);
            }
            set3.inc(set2);
        }
        Value set7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_classed_rep_set));
        Value set8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Outer loop over representations, cut short as soon as the flag turns TRUE.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set9, set7).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
            Value set10 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_arg_list));
            Value set11 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value set12 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            // Inner loop over the 30 names, which also stops on violation. Without the NOT test, a
            // later name with exactly one match would reset the flag to FALSE.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set12, set10).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
                // The items of the current representation are fetched again for each name.
                Value attribute = this._e_classed_rep_set.indexing(set9, (Value[]) null).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
                Value newOfType2 = Value.alloc(attribute).create();
                if (attribute.getActualJavaType() != 11) {
                    int memberCount2 = attribute.getMemberCount();
                    for (int i2 = 1; i2 <= memberCount2; i2++) {
                        Value byIndex2 = attribute.getByIndex(i2);
                        // Compares the item's name with the list entry at position set12; only a
                        // TRUE result counts the item.
                        Value set13 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex2.getAttribute("name", sdaiContext), this._e_arg_list.indexing(set12, (Value[]) null));
                        if (set13.getLogical() == LOGICAL.TRUE) {
                            newOfType2.addMember(sdaiContext, byIndex2);
                        } else if (attribute.getDeclaredType() instanceof EArray_type) {
                            byIndex2.unset();
                            newOfType2.addMember(sdaiContext, byIndex2);
                        }
                    }
                } else {
                    newOfType2.unset();
                }
                // Worked case: a representation with two items named max moment gives a size of 2,
                // which is not 1, so the flag becomes TRUE. A representation with no such item
                // gives a size of 0, with the same outcome.
                this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(newOfType2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)));
                set12.inc(set11);
            }
            set9.inc(set8);
        }
    }

    /**
     * Runs init on demand and returns NOT _e_violation as a LOGICAL code.
     */
    public int rWr1(SdaiContext sdaiContext)
           throws SdaiException {
        init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    /**
     * Adds wr1 only on FALSE, so an UNKNOWN outcome is returned without a label.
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
     * Static cache shared by all instances and filled lazily by init.
     */
    static Class appliedClassificationAssignmentClass;
}
