/*
 * Evaluates a rule over the population of sdaiContext.domain, computed once in init and reported
 * through rWr1 and run. It picks classification assignments whose role is "class membership" and
 * whose class is "hull cross section", and collects their items into _e_pd. It then collects into
 * _e_groups the groups of "equivalence" group assignments that list any of those items, and keeps
 * the "item structure" assignments to those groups. The rule is violated when any item of a kept
 * assignment is reported by FWhich_class as both "compartment" and "structural system". rWr1
 * returns the negation of that violation, and run records "wr1" in the caller's string aggregate
 * when it is FALSE.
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

public class RHull_cross_section_contains_specified_classes{
	/**
	 * Set before any computation, so init runs its queries at most once per instance and later
	 * rWr1 calls reuse _e_violation.
	 */
	boolean _already_initialized = false;
    /**
     * Rule outcome as a LOGICAL: it starts FALSE and only the last loop of init can turn it TRUE.
     */
    Value _e_violation;
    Value _e_cl_ass;
    /**
     * Holds the equivalence group assignments first and is then replaced by the item structure
     * assignments, so what it holds depends on how far init has run.
     */
    Value _e_gr_ass;
    Value _e_pd;
    Value _e_groups;
    /**
     * Lazily filled Class caches for the queried entity types; a class that cannot be loaded
     * surfaces as NoClassDefFoundError.
     */
    static Class class$quarafen$SShip_structures_schema$CApplied_classification_assignment;
    static Class class$quarafen$SShip_structures_schema$CApplied_group_assignment;

    public  RHull_cross_section_contains_specified_classes() { }

    /**
     * Builds the intermediate aggregates in a fixed order, each stage reading the one before:
     * _e_cl_ass, then _e_pd, then _e_gr_ass and _e_groups, then _e_gr_ass again, then
     * _e_violation.
     */
    public  void init(SdaiContext sdaiContext) throws SdaiException {
        if (!this._already_initialized) {
            this._already_initialized = true;
            this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            // Starting from FALSE means an empty population, or one with no matching assignment,
            // yields no violation, and rWr1 then returns TRUE.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
            this._e_cl_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
            // create() gives each aggregate field an empty aggregate for the unions below to build
            // on.
            this._e_cl_ass.create();
            this._e_gr_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
            this._e_gr_ass.create();
            this._e_pd = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
            this._e_pd.create();
            this._e_groups = Value.alloc(SShip_structures_schema._st_generalset_0_group);
            this._e_groups.create();
            // classification assignments marking items as hull cross sections
            Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = sdaiContext.domain;
            Class entityClass = class$quarafen$SShip_structures_schema$CApplied_classification_assignment;
            if (entityClass == null) {
                try {
                    entityClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                class$quarafen$SShip_structures_schema$CApplied_classification_assignment = entityClass;
            }
            // Gathers every instance of the entity class in the domain into a generic set for
            // filtering.
            Value classAssignments = instances.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass));
            Value selected = Value.alloc(classAssignments).create();
            // Filters only when the query result's actual type code differs from 11; otherwise the
            // selection is left unset.
            if (classAssignments.getActualJavaType() != 11) {
                for (int i = 1; i <= classAssignments.getMemberCount(); i++) {
                    Value assignment = classAssignments.getByIndex(i);
                    // Both name comparisons must be TRUE; an UNKNOWN result, such as one from a
                    // missing role or class name, counts as no match.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, assignment.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "class membership")), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, assignment.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "hull cross section"))).getLogical() == LOGICAL.TRUE) {
                        selected.addMember(sdaiContext, assignment);
                    } else if (classAssignments.getDeclaredType() instanceof EArray_type) {
                        assignment.unset();
                        selected.addMember(sdaiContext, assignment);
                    }
                }
            } else {
                selected.unset();
            }
            this._e_cl_ass.set(sdaiContext, selected);
            // collect the classified product definitions
            Value clAssHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_cl_ass));
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, index, clAssHigh).getLogical() == LOGICAL.TRUE) {
                // The inner bound is read again for each assignment, because each assignment has
                // its own items aggregate.
                Value itemsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_cl_ass.indexing(index, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
                Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, itemIndex, itemsHigh).getLogical() == LOGICAL.TRUE) {
                    // Each item of each selected assignment is unioned into _e_pd, which later
                    // serves as the membership test for group items.
                    this._e_pd.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_pd, this._e_cl_ass.indexing(index, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(itemIndex, null)));
                    itemIndex.inc(itemStep);
                }
                index.inc(step);
            }
            // equivalence groups that contain one of these product definitions
            Value groupInstances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel groupDomain = sdaiContext.domain;
            Class groupAssignmentClass = class$quarafen$SShip_structures_schema$CApplied_group_assignment;
            if (groupAssignmentClass == null) {
                try {
                    groupAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                class$quarafen$SShip_structures_schema$CApplied_group_assignment = groupAssignmentClass;
            }
            Value groupAssignments = groupInstances.setInstancesAggregate(sdaiContext, groupDomain.getInstances(groupAssignmentClass));
            Value equivalences = Value.alloc(groupAssignments).create();
            if (groupAssignments.getActualJavaType() != 11) {
                for (int j = 1; j <= groupAssignments.getMemberCount(); j++) {
                    Value groupAssignment = groupAssignments.getByIndex(j);
                    // Only the role name is tested here; the items and the assigned group are
                    // checked in the loop below.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, groupAssignment.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "equivalence")).getLogical() == LOGICAL.TRUE) {
                        equivalences.addMember(sdaiContext, groupAssignment);
                    } else if (groupAssignments.getDeclaredType() instanceof EArray_type) {
                        groupAssignment.unset();
                        equivalences.addMember(sdaiContext, groupAssignment);
                    }
                }
            } else {
                equivalences.unset();
            }
            this._e_gr_ass.set(sdaiContext, equivalences);
            Value grAssHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass));
            Value grAssStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value grAssIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, grAssIndex, grAssHigh).getLogical() == LOGICAL.TRUE) {
                Value grItemsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass.indexing(grAssIndex, null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext)));
                Value grItemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                Value grItemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, grItemIndex, grItemsHigh).getLogical() == LOGICAL.TRUE) {
                    // When a listed item is among the collected product definitions, this
                    // assignment's assigned_group is unioned into _e_groups, so a group can be
                    // added once for each matching item.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, this._e_gr_ass.indexing(grAssIndex, null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext).indexing(grItemIndex, null), this._e_pd).getLogical() == LOGICAL.TRUE) {
                        this._e_groups.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_groups, this._e_gr_ass.indexing(grAssIndex, null).getAttribute(CGroup_assignment.attributeAssigned_group(null), sdaiContext)));
                    }
                    grItemIndex.inc(grItemStep);
                }
                grAssIndex.inc(grAssStep);
            }
            // item structure assignments of those groups
            Value structureInstances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel structureDomain = sdaiContext.domain;
            // Reuses the same cache and class as the group assignment query above, so this queries
            // applied group assignments again, now filtered by a different role.
            Class structureAssignmentClass = class$quarafen$SShip_structures_schema$CApplied_group_assignment;
            if (structureAssignmentClass == null) {
                try {
                    structureAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                class$quarafen$SShip_structures_schema$CApplied_group_assignment = structureAssignmentClass;
            }
            Value structureAssignments = structureInstances.setInstancesAggregate(sdaiContext, structureDomain.getInstances(structureAssignmentClass));
            Value itemStructures = Value.alloc(structureAssignments).create();
            if (structureAssignments.getActualJavaType() != 11) {
                for (int k = 1; k <= structureAssignments.getMemberCount(); k++) {
                    Value structureAssignment = structureAssignments.getByIndex(k);
                    // An assignment is kept only when its items are non-empty, its role name is
                    // "item structure" and its assigned_group is in _e_groups; all three must be
                    // TRUE.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(structureAssignment.getAttribute("items", sdaiContext)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, structureAssignment.getAttribute("role", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "item structure"))), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, structureAssignment.getAttribute("assigned_group", sdaiContext), this._e_groups)).getLogical() == LOGICAL.TRUE) {
                        itemStructures.addMember(sdaiContext, structureAssignment);
                    } else if (structureAssignments.getDeclaredType() instanceof EArray_type) {
                        structureAssignment.unset();
                        itemStructures.addMember(sdaiContext, structureAssignment);
                    }
                }
            } else {
                itemStructures.unset();
            }
            // Overwrites the equivalence assignments, which are no longer read once _e_groups is
            // built.
            this._e_gr_ass.set(sdaiContext, itemStructures);
            // violation when an item is classified as both compartment and structural system
            Value structuresHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_gr_ass));
            Value structuresStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value structureIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            // The walk stops as soon as _e_violation turns TRUE, so a later assignment can never
            // set it back to FALSE.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, structureIndex, structuresHigh).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
                Value items = this._e_gr_ass.indexing(structureIndex, null).getAttribute(CApplied_group_assignment.attributeItems(null), sdaiContext);
                Value misclassified = Value.alloc(items).create();
                if (items.getActualJavaType() != 11) {
                    for (int m = 1; m <= items.getMemberCount(); m++) {
                        Value item = items.getByIndex(m);
                        // An item counts only when the class names returned by FWhich_class
                        // contain both "compartment" and "structural system"; FWhich_class is run
                        // once for each of the two tests.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "compartment"), new FWhich_class().run(sdaiContext, item)), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "structural system"), new FWhich_class().run(sdaiContext, item))).getLogical() == LOGICAL.TRUE) {
                            misclassified.addMember(sdaiContext, item);
                        } else if (items.getDeclaredType() instanceof EArray_type) {
                            item.unset();
                            misclassified.addMember(sdaiContext, item);
                        }
                    }
                } else {
                    misclassified.unset();
                }
                // The result is TRUE when at least one item of the current assignment qualifies;
                // for example, two qualifying items give size 2 > 0, which is TRUE and ends the
                // walk.
                this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(misclassified), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
                structureIndex.inc(structuresStep);
            }
        }
    }

    /**
     * Makes sure init has run, then returns NOT _e_violation as a LOGICAL code, so TRUE means the
     * rule holds.
     */
    public  int rWr1(SdaiContext sdaiContext) throws SdaiException {
        this.init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    /**
     * Appends the label "wr1" to aString only when the result is FALSE; TRUE or UNKNOWN adds
     * nothing.
     */
    public  int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int result = this.rWr1(sdaiContext);
        if (result == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return result;
    }
}
