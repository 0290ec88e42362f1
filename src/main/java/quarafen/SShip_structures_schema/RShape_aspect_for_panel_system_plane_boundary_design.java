/*
 * Checks one rule over all applied_classification_assignment instances in the context's domain.
 * init keeps the assignments whose assigned class is named "panel system plane boundary" and
 * gathers every item they assign into shapeAspects. It then requires each such shape aspect to be
 * referenced, through its definition attribute, by exactly one property_definition_representation
 * named "panel system plane boundary design parameters". The outcome sits in the violation field;
 * rWr1 runs init and negates it, and run records the reason "wr1" on FALSE. All state lives in
 * instance fields filled once, so repeated calls on one object reuse the first result.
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

public class RShape_aspect_for_panel_system_plane_boundary_design {
    /**
     * Set before any computation, so init does its work at most once per instance; later calls
     * return at once even when given another context.
     */
    boolean alreadyInitialized = false;
    /**
     * Rule outcome as a LOGICAL: FALSE until a shape aspect fails the one-representation test,
     * then TRUE.
     */
    Value violation;
    /**
     * Filled by the gathering loop and read by the checking loop, so that order of the two loops
     * matters.
     */
    Value shapeAspects;
    Value classificationAssignments;
    Value propertyDefinitionRepresentations;
    /**
     * Shared by all instances: the first init loads the class by name and caches it here, and
     * later inits skip the lookup.
     */
    static Class appliedClassificationAssignmentClass;

    public void init(SdaiContext sdaiC)
            throws SdaiException {

        if (alreadyInitialized) {
            return;
        }
        alreadyInitialized = true;
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starting at FALSE means a domain with no matching shape aspects leaves the rule
        // satisfied.
        violation.set(sdaiC, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiC, LOGICAL.FALSE));
        shapeAspects = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        shapeAspects.create();
        classificationAssignments = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        classificationAssignments.create();
        propertyDefinitionRepresentations = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        propertyDefinitionRepresentations.create();
        Value tV0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // all applied_classification_assignment instances of the domain
        ASdaiModel ref_model_1 = sdaiC.domain;
        Class classVar_2 = appliedClassificationAssignmentClass;
        if (classVar_2 == null) {
            try {
                // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so it
                // escapes without being declared.
                classVar_2 = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            appliedClassificationAssignmentClass = classVar_2;
        }
        Value AppliedClassificationAssignments_0 = tV0.setInstancesAggregate(sdaiC, ref_model_1.getInstances(classVar_2));
        // keep the assignments whose assigned class has the wanted name
        Value temp_complexEntityValue0 = Value.alloc(AppliedClassificationAssignments_0).create();
        // When the instance aggregate reports actual Java type code 11, the filtered result is
        // unset rather than filled.
        if (AppliedClassificationAssignments_0.getActualJavaType() == 11)
        temp_complexEntityValue0.unset();
        else {
            for (int i1 = 1; i1 <= AppliedClassificationAssignments_0.getMemberCount(); i1++) {
                Value temp_complexEntityValue1 = AppliedClassificationAssignments_0.getByIndex(i1);
                // Only a TRUE comparison adds the assignment; FALSE or UNKNOWN drop it from
                // non-array aggregates.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiC, temp_complexEntityValue1.getAttribute("assigned_class", sdaiC).getAttribute("name", sdaiC), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiC, "panel system plane boundary")).getLogical() == LOGICAL.TRUE) {
                    temp_complexEntityValue0.addMember(sdaiC, temp_complexEntityValue1);
                } else if (AppliedClassificationAssignments_0.getDeclaredType() instanceof EArray_type) {
                    // array aggregates keep their positions with an unset member
                    temp_complexEntityValue1.unset();
                    temp_complexEntityValue0.addMember(sdaiC, temp_complexEntityValue1);
                }
            }
        }
        classificationAssignments.set(sdaiC, temp_complexEntityValue0);
        // collect the items of every matching assignment
        Value high_value_10 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classificationAssignments));
        Value by_value_20 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1));
        Value var_value_12 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiC, var_value_12, high_value_10).getLogical() == LOGICAL.TRUE) {
            // Inner bound is the size of this assignment's items, so an assignment with two items
            // contributes two entries.
            Value high_value_15 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classificationAssignments.indexing(var_value_12, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiC)));
            Value by_value_23 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1));
            Value var_value_17 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiC, var_value_17, high_value_15).getLogical() == LOGICAL.TRUE) {
                // Each item is merged by union, and shapeAspects is replaced with the new
                // aggregate on every step.
                shapeAspects.set(sdaiC, Value.alloc().addOrUnionOrConcatenate(sdaiC, shapeAspects, classificationAssignments.indexing(var_value_12, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiC).indexing(var_value_17, null)));
                var_value_17.inc(by_value_23);
            }
            var_value_12.inc(by_value_20);
        }
        // every shape aspect needs exactly one property_definition_representation with the design parameters name
        Value high_value_25 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(shapeAspects));
        Value by_value_38 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1));
        Value var_value_30 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1);
        // Also stops once violation turns TRUE, so the first failing shape aspect decides the
        // result and later ones are never examined.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiC, var_value_30, high_value_25).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            // USEDIN returns every entity referring to this shape aspect via
            // PROPERTY_DEFINITION_REPRESENTATION.DEFINITION; turning the bag into a set drops
            // repeated references.
            propertyDefinitionRepresentations.set(sdaiC, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiC, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(shapeAspects.indexing(var_value_30, null), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiC, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value PropertyDefinitionRepresentations_2 = propertyDefinitionRepresentations;
            Value queryAggr = Value.alloc(PropertyDefinitionRepresentations_2).create();
            if (PropertyDefinitionRepresentations_2.getActualJavaType() == 11)
                queryAggr.unset();
            else {
                for (int i16 = 1; i16 <= PropertyDefinitionRepresentations_2.getMemberCount(); i16++) {
                    Value item = PropertyDefinitionRepresentations_2.getByIndex(i16);
                    Value q0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiC, item.getAttribute("name", sdaiC), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiC, "panel system plane boundary design parameters"));
                    if (q0.getLogical() == LOGICAL.TRUE) queryAggr.addMember(sdaiC, item);
                    else if (PropertyDefinitionRepresentations_2.getDeclaredType() instanceof EArray_type) {
                        // array aggregates keep their positions with an unset member
                        item.unset();
                        queryAggr.addMember(sdaiC, item);
                    }
                }
            }

            // Example: zero matching representations give size 0, not 1, so violation becomes
            // TRUE; two matches also fail; exactly one gives FALSE and the loop moves on.
            Value temp_simpleValue0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiC, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(queryAggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiC, 1));
            temp_simpleValue0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(temp_simpleValue0);
            violation.set(sdaiC, temp_simpleValue0);
            var_value_30.inc(by_value_38);
        }

    }

    public int rWr1(SdaiContext sdaiC)
            throws SdaiException {
        init(sdaiC);
        // TRUE here means every checked shape aspect had exactly one matching representation.
        Value _result_175 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiC, _result_175).getLogical();
    }


    /**
     * The first parameter is the context handed to rWr1; only FALSE adds "wr1" to reasons, so TRUE
     * or UNKNOWN add nothing.
     */
    public int run(SdaiContext domain,
                   A_string reasons)
            throws SdaiException {

        int result = rWr1(domain);
        if (result == LOGICAL.FALSE) reasons.addUnordered("wr1");

        return result;

    }

}
