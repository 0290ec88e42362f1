/*
 * Checks, over the whole model domain, that every shape aspect classified as 'corrugation' carries
 * exactly one property definition representation named 'corrugation dimensions'. init does the
 * work once. It filters applied classification assignments by their assigned class name and unions
 * their items into a shape aspect set. Then, for each aspect, it gathers the representations that
 * reference it and records a violation when the number with the right name is not 1. The three set
 * fields and _e_violation pass data between these phases and keep their values after init. rWr1
 * calls init and turns the violation into the rule's logical result, and run reports a failure
 * under the label wr1.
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

public class RShape_aspect_for_corrugation_dimensions
{
    /**
     * Guards init so the model scan runs once per instance; later calls to rWr1 or run reuse the
     * cached verdict even when given a different context.
     */
    boolean  _already_initialized = false;
    /**
     * Starts FALSE and is overwritten for each shape aspect checked; it turns TRUE as soon as one
     * aspect lacks exactly one matching representation.
     */
    Value  _e_violation;
    /**
     * Grows one item at a time with set semantics, so an item listed by two selected assignments
     * is held once.
     */
    Value  _e_t1_set;
    /**
     * Assignments that passed the class-name filter; filled once, then walked by position.
     */
    Value  _e_c_a_set;
    /**
     * Reassigned for each shape aspect to the representations referring to it, so after init it
     * holds only the last aspect's set.
     */
    Value  _e_t2_set;

    public void init(SdaiContext __sdaiContext) throws SdaiException
    {
        if (_already_initialized)
        {
            return;
        }
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starting from FALSE means a domain with no classified shape aspects passes the rule.
        _e_violation.set(__sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__sdaiContext, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();

        // Classification assignments whose assigned class is named 'corrugation'
        Value instancesSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = __sdaiContext.domain;
        // Loads every applied_classification_assignment in the context's domain into one generic
        // aggregate for the filter below.
        Value assignments = instancesSet.setInstancesAggregate(__sdaiContext, domain.getInstances(CApplied_classification_assignment.class));
        Value selectedAssignments = Value.alloc(assignments).create();
        // When the aggregate's type code is 11, the filter is skipped and the selection is left
        // unset.
        if (assignments.getActualJavaType() != 11)
        {
            for (int i = 1; i <= assignments.getMemberCount(); i++)
            {
                Value member = assignments.getByIndex(i);
                // A member is kept only on a LOGICAL TRUE from comparing assigned_class.name with
                // 'corrugation'; FALSE or any other result drops it unless the source is declared
                // as an array.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(__sdaiContext, member.getAttribute("assigned_class", __sdaiContext).getAttribute("name", __sdaiContext),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "corrugation")).getLogical() == LOGICAL.TRUE)
                {
                    selectedAssignments.addMember(__sdaiContext, member);
                }
                else if (assignments.getDeclaredType() instanceof EArray_type)
                {
                    // For array-declared sources, a non-matching member is unset but still
                    // appended, so the result keeps one entry per source member.
                    member.unset();
                    selectedAssignments.addMember(__sdaiContext, member);
                }
            }
        }
        else
        {
            selectedAssignments.unset();
        }
        _e_c_a_set.set(__sdaiContext, selectedAssignments);

        // Collect the items of the selected assignments as shape aspects
        Value assignmentCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        // The outer loop walks positions 1 through hiIndex of the selection; an empty selection
        // gives 0 and the loop body never runs.
        Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, assignmentIndex, assignmentCount).getLogical() == LOGICAL.TRUE)
        {
            // The inner bound is recomputed for each assignment from the size of its items; for
            // example, assignments with 3 and 2 items make 5 additions, fewer distinct aspects if
            // items repeat.
            Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(_e_c_a_set.indexing(assignmentIndex, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), __sdaiContext)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, itemIndex, itemCount).getLogical() == LOGICAL.TRUE)
            {
                // Rebuilds _e_t1_set as the old set plus one item; an item already present does
                // not grow it.
                _e_t1_set.set(__sdaiContext,
                        Value.alloc()
                        .addOrUnionOrConcatenate(__sdaiContext, _e_t1_set,
                        _e_c_a_set.indexing(assignmentIndex, null)
                        .getAttribute(CApplied_classification_assignment.attributeItems(null), __sdaiContext)
                        .indexing(itemIndex, null)));
                itemIndex.inc(itemStep);
            }
            assignmentIndex.inc(assignmentStep);
        }

        // Check the property definition representations referring to each shape aspect
        Value shapeAspectCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value shapeAspectStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1));
        Value shapeAspectIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1);
        // Both tests must yield TRUE, so the scan stops at the first aspect that sets the
        // violation and never examines later aspects.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__sdaiContext, shapeAspectIndex, shapeAspectCount).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
        {
            // USEDIN returns every property_definition_representation whose definition attribute
            // refers to this aspect, and bagToSet drops repeated references.
            _e_t2_set.set(__sdaiContext,
                    Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet(__sdaiContext,
                    Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                    .usedIn(_e_t1_set.indexing(shapeAspectIndex, null),
                    Value.alloc(ExpressTypes.STRING_TYPE)
                    .set(__sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value representations = _e_t2_set;
            // Filters those representations by their own name 'corrugation dimensions', applying
            // the same array rule as the assignment filter.
            Value namedRepresentations = Value.alloc(representations).create();
            if (representations.getActualJavaType() != 11)
            {
                for (int i = 1; i <= representations.getMemberCount(); i++)
                {
                    Value member = representations.getByIndex(i);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(__sdaiContext, member.getAttribute("name", __sdaiContext),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(__sdaiContext, "corrugation dimensions")).getLogical()
                            == LOGICAL.TRUE)
                    {
                        namedRepresentations.addMember(__sdaiContext, member);
                    }
                    else if (representations.getDeclaredType() instanceof EArray_type)
                    {
                        member.unset();
                        namedRepresentations.addMember(__sdaiContext, member);
                    }
                }
            }
            else
            {
                namedRepresentations.unset();
            }
            // Violation is NOT(count = 1): zero matches give 0 = 1 FALSE, so the violation becomes
            // TRUE; exactly one match gives FALSE and the scan moves on; two matches also give
            // TRUE.
            _e_violation.set(__sdaiContext,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .equal(__sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedRepresentations),
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(__sdaiContext, 1))));
            shapeAspectIndex.inc(shapeAspectStep);
        }
    }

    /**
     * Runs init on the first call, then returns the negated violation as an int logical, so TRUE
     * means every checked aspect had exactly one named representation.
     */
    public int rWr1(SdaiContext __sdaiContext) throws SdaiException
    {
        init(__sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(__sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Appends "wr1" to __result only when rWr1 yields FALSE, and returns that same value so
     * callers see any other logical unchanged.
     */
    public int run(SdaiContext __sdaiContext, A_string __result) throws SdaiException
    {
        int __ret = rWr1(__sdaiContext);
        if ( __ret == LOGICAL.FALSE)
        {
            __result.addUnordered("wr1");
        }
        return __ret;
    }
}
