/*
 * Checks that each item classified under "library definition" has exactly one shape aspect, among
 * those pointing at it through OF_SHAPE, for which FWhich_class yields a result containing
 * "source". init runs once per instance: it filters the domain's applied classification
 * assignments into _e_c_a_set and unions all their items into _e_t1_set. It then visits each
 * gathered shape, refilling _e_t2_set with its shape aspects, until one shape fails. rWr1 calls
 * init and returns NOT _e_violation as a LOGICAL code. run turns a FALSE from rWr1 into the label
 * "wr1" in the caller's string aggregate.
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

public class RProduct_definition_shape_for_source {
    /**
     * Shared by all instances of this rule; it is filled by the first lookup in init and reused
     * afterwards.
     */
    static Class appliedClassificationAssignmentClass;
    /**
     * Set before the work starts, so any call after the first returns immediately with the fields
     * as they were left, even if that first run threw.
     */
    boolean _already_initialized = false;
    Value _e_c_a_set;
    Value _e_t1_set;
    /**
     * Reused per shape in the final loop; only the last shape's aspects remain after init.
     */
    Value _e_t2_set;
    /**
     * Begins FALSE; the final loop sets it from each shape's match count and stops once it is
     * TRUE.
     */
    Value _e_violation;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        this._e_t1_set.create();
        this._e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        this._e_c_a_set.create();
        this._e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        this._e_t2_set.create();
        Value genericSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        // Takes the cached class if present; otherwise it looks the class up by name and stores
        // it. A lookup failure becomes the unchecked NoClassDefFoundError.
        Class cls = appliedClassificationAssignmentClass;
        Class instanceClass = cls;
        if (cls == null) {
            try {
                instanceClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                appliedClassificationAssignmentClass = instanceClass;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // select the classification assignments whose assigned class has the wanted name
        Value allAssignments = genericSet.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(instanceClass));
        // The filter result is allocated with the same aggregate type as the source.
        Value matchingAssignments = Value.alloc(allAssignments).create();
        if (allAssignments.getActualJavaType() == 11) {
            matchingAssignments.unset();
        } else {
            for (int i = 1; i <= allAssignments.getMemberCount(); i++) {
                Value member = allAssignments.getByIndex(i);
                // The name must compare TRUE; a FALSE or UNKNOWN comparison leaves the assignment
                // out.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, member.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "library definition")).getLogical() == LOGICAL.TRUE) {
                    matchingAssignments.addMember(sdaiContext, member);
                } else if (allAssignments.getDeclaredType() instanceof EArray_type) {
                    member.unset();
                    matchingAssignments.addMember(sdaiContext, member);
                }
            }
        }
        this._e_c_a_set.set(sdaiContext, matchingAssignments);
        // gather the items of all selected assignments
        Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set));
        Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, assignmentIndex, assignmentUpper).getLogical() == LOGICAL.TRUE) {
            // Each assignment's items attribute sets the inner bound, so all items of all selected
            // assignments are visited. For example, 1 assignment with 4 items gives 4 additions.
            Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE) {
                // Adding to the set-typed _e_t1_set means an item shared by several assignments is
                // checked only once.
                this._e_t1_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, this._e_t1_set, this._e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing(itemIndex, null)));
                itemIndex.inc(itemStep);
            }
            assignmentIndex.inc(assignmentStep);
        }
        // every gathered shape must have exactly one shape aspect of class "source"
        Value shapeUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_t1_set));
        Value shapeStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value shapeIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // The extra condition ends the walk at the first failing shape.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, shapeIndex, shapeUpper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
            // usedIn gathers every instance referencing this shape through the
            // SHAPE_ASPECT.OF_SHAPE role, and bagToSet removes repeats so each aspect is counted
            // once.
            this._e_t2_set.set(sdaiContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(this._e_t1_set.indexing(shapeIndex, null), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
            Value candidates = this._e_t2_set;
            Value matches = Value.alloc(candidates).create();
            if (candidates.getActualJavaType() == 11) {
                matches.unset();
            } else {
                for (int i2 = 1; i2 <= candidates.getMemberCount(); i2++) {
                    Value candidate = candidates.getByIndex(i2);
                    // A new FWhich_class is run for each candidate, and the candidate counts only
                    // when "source" is IN its result with a TRUE outcome.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "source"), new FWhich_class().run(sdaiContext, candidate)).getLogical() == LOGICAL.TRUE) {
                        matches.addMember(sdaiContext, candidate);
                    } else if (candidates.getDeclaredType() instanceof EArray_type) {
                        candidate.unset();
                        matches.addMember(sdaiContext, candidate);
                    }
                }
            }
            // Violation is NOT (size = 1): 0 or 3 matching aspects make it TRUE and end the loop,
            // while exactly 1 keeps it FALSE.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matches), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))));
            shapeIndex.inc(shapeStep);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        // Because init runs only once, repeated calls return the first result even if the domain
        // has since changed.
        init(sdaiContext);
        // Yields TRUE when every shape examined had exactly one "source" aspect, including when
        // none were examined, and FALSE after a failure.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        // "wr1" is added only for FALSE, not for UNKNOWN.
        if (rWr1 == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return rWr1;
    }
}
