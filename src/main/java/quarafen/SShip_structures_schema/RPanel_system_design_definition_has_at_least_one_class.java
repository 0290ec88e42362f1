/*
 * Checks one rule over the context's domain, using "panel system design definition" as the class
 * name. First it keeps the applied classification assignments whose assigned class has that name.
 * Then it gathers all their items into _e_t1_set. Finally it checks that each gathered item has at
 * least one shape aspect, found through SHAPE_ASPECT.OF_SHAPE references, that is classified as
 * "border". init works this out once and stores it in _e_violation and three working sets. rWr1
 * negates the flag, and run adds "wr1" to the caller's list when the result is FALSE.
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

public class RPanel_system_design_definition_has_at_least_one_class {
    
    /**
     * Set on the first init call, so the domain is evaluated once per instance; later rWr1 or run
     * calls reuse the stored fields even if the domain has changed since.
     */
    boolean _already_initialized = false;

    /**
     * Runs three passes in order: filter the assignments, flatten their items, then scan shapes
     * until one fails. Every _e_ field is only valid after this runs, which is why rWr1 calls it
     * first.
     */
    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        _e_violation  = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // The flag starts FALSE, so when there are no shapes to scan the rule passes.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_t1_set  = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();
        _e_c_a_set  = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set  = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t2_set.create();

        // c_a_set: classification assignments whose class is "panel system design definition"
        Value instancesValue = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _context.domain;
        // The class object is looked up by name only once and kept in a static field that every
        // instance shares; if the lookup fails it is rethrown as NoClassDefFoundError.
        Class assignmentClass = appliedClassificationAssignmentClass;
        if (assignmentClass == null) {
            try {
                assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            appliedClassificationAssignmentClass = assignmentClass;
        }
        Value allAssignments = instancesValue.setInstancesAggregate(_context, domain.getInstances(assignmentClass));
        // The result aggregate takes the type of the source, and members are added only by the
        // filter below.
        Value selectedAssignments = Value.alloc(allAssignments).create();
        if (allAssignments.getActualJavaType() != 11) {
            for (int i = 1; i <= allAssignments.getMemberCount(); i++) {
                Value member = allAssignments.getByIndex(i);
                // Only a TRUE comparison of assigned_class.name with the literal selects a member;
                // FALSE or UNKNOWN leaves it out.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(_context, member.getAttribute("assigned_class", _context).getAttribute("name", _context),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "panel system design definition"))
                        .getLogical() == LOGICAL.TRUE) {
                    selectedAssignments.addMember(_context, member);
                } else if ((Object) allAssignments.getDeclaredType() instanceof EArray_type) {
                    member.unset();
                    selectedAssignments.addMember(_context, member);
                }
            }
        } else {
            // When the source reports actual type 11, the result is left unset instead of
            // filtered.
            selectedAssignments.unset();
        }
        _e_c_a_set.set(_context, selectedAssignments);

        // t1_set: union of the items of all selected assignments
        Value assignmentCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        // The loops run from 1 up to hiIndex. For example, two selected assignments with 3 and 1
        // items give four add steps into _e_t1_set.
        Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, assignmentIndex, assignmentCount).getLogical() == LOGICAL.TRUE) {
            Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(_e_c_a_set.indexing(assignmentIndex, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), _context)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, itemIndex, itemCount).getLogical() == LOGICAL.TRUE) {
                // Each item of the current assignment is added to _e_t1_set with
                // addOrUnionOrConcatenate, and the result is stored back so the set grows across
                // both loops.
                _e_t1_set.set(_context,
                        Value.alloc()
                        .addOrUnionOrConcatenate(_context, _e_t1_set,
                        _e_c_a_set.indexing(assignmentIndex, null)
                        .getAttribute(CApplied_classification_assignment.attributeItems(null), _context)
                        .indexing(itemIndex, null)));
                itemIndex.inc(itemStep);
            }
            assignmentIndex.inc(assignmentStep);
        }

        // each shape needs at least one shape aspect classified as "border"; stop at the first violation
        Value shapeCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value shapeStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value shapeIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // The loop also needs the flag to be NOT TRUE, so the scan stops after the first failing
        // shape. For example, if shape 2 of 5 fails, shapes 3 to 5 are never checked and _e_t2_set
        // keeps shape 2's aspects.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, shapeIndex, shapeCount).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            // usedIn gathers the entities that refer to the current shape through
            // SHAPE_ASPECT.OF_SHAPE, and bagToSet turns that bag into a set.
            _e_t2_set.set(_context,
                    Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet(_context,
                    Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                    .usedIn(_e_t1_set.indexing(shapeIndex, null),
                    Value.alloc(ExpressTypes.STRING_TYPE)
                    .set(_context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
            Value aspects = _e_t2_set;
            Value matchingAspects = Value.alloc(aspects).create();
            if (aspects.getActualJavaType() != 11) {
                for (int i = 1; i <= aspects.getMemberCount(); i++) {
                    Value member = aspects.getByIndex(i);
                    // FWhich_class gives the class names for the aspect, and IN tests whether
                    // "border" is one of them.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "border"),
                            new FWhich_class().run(_context, member)).getLogical() == LOGICAL.TRUE) {
                        matchingAspects.addMember(_context, member);
                    } else if ((Object) aspects.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        matchingAspects.addMember(_context, member);
                    }
                }
            } else {
                matchingAspects.unset();
            }
            // The flag becomes size < 1, so a shape with zero matching aspects sets it TRUE and
            // ends the loop.
            _e_violation.set(_context,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .less(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingAspects),
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
            shapeIndex.inc(shapeStep);
        }
    }
    /**
     * Returns NOT _e_violation as a LOGICAL code, which is TRUE only if no scanned shape lacked a
     * border aspect.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return  Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Evaluates WHERE rule wr1 and records its name when the rule is violated.
     */
    public int run(SdaiContext _context, A_string rule_names) throws SdaiException {
        int val = rWr1(_context);
        // Only FALSE is recorded; any other result leaves rule_names unchanged.
        if (val == LOGICAL.FALSE) {
            rule_names.addUnordered("wr1");
        }
        return val;
    }


    /**
     * Holds the outcome of the scan and controls when the shape loop stops.
     */
    Value _e_violation;
/**
 * All items gathered from the selected assignments; these are the shapes the rule checks.
 */
Value _e_t1_set;
Value _e_c_a_set;
/**
 * Aspects of the last shape examined; it is overwritten for each shape.
 */
Value _e_t2_set;
    static Class appliedClassificationAssignmentClass;

}
