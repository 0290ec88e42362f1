/*
 * Binds the Measure_with_unit entity to its dictionary definition and holds both of its attributes
 * as plain Objects. a0 carries a Value and a1 carries any EEntity. Both use the CEntity instance
 * helpers, so set, unset and test behave the same way for each. setAll and getAll move both
 * attributes through positions 0 and 1 of slot 0 of a ComplexEntityValue, and changeReferences
 * repoints only a1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Implementation class for ENTITY Measure_with_unit. value_component, a measure_value, is held as
 * a Value in a0; unit_component, a named or derived unit, is a1.
 */
public class CMeasure_with_unit extends CEntity implements EMeasure_with_unit {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CMeasure_with_unit.class, SShip_structures_schema.ss);
        // Attribute indices 0 and 1 match the field numbers a0 and a1. Each attribute object is
        // kept for getInstance in setAll and for the static attribute accessors.
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The class extends CEntity directly, so there is no superclass call here, and a0 is not
        // compared against from.
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Value_component (explicit)

    protected static final CExplicit_attribute a0$;
    /**
     * Although value_component is a Value, it is stored and handled through the instance helpers
     * like a reference, and getValue_component casts the result back.
     */
    protected Object a0;

    public boolean testValue_component(EMeasure_with_unit type) throws SdaiException {
        return test_instance(a0);
    }

    public Value getValue_component(EMeasure_with_unit type) throws SdaiException {
        return (Value) get_instance(a0);
    }

    public void setValue_component(EMeasure_with_unit type, Value value) throws SdaiException {
        a0 = set_instance(a0, value);
    }

    public void unsetValue_component(EMeasure_with_unit type) throws SdaiException {
        a0 = unset_instance(a0);
    }

    public static EAttribute attributeValue_component(EMeasure_with_unit type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Unit_component (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testUnit_component(EMeasure_with_unit type) throws SdaiException {
        return test_instance(a1);
    }

    /**
     * The unit may be any EEntity, because the signature does not narrow the type beyond that.
     */
    public EEntity getUnit_component(EMeasure_with_unit type) throws SdaiException {
        return (EEntity) get_instance(a1);
    }

    public void setUnit_component(EMeasure_with_unit type, EEntity value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetUnit_component(EMeasure_with_unit type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeUnit_component(EMeasure_with_unit type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Null input clears both fields through unset_instance, not by assigning null.
            a0 = unset_instance(a0);
            a1 = unset_instance(a1);
            return;
        }
        // Both attributes sit in slot 0: value_component at position 0 and unit_component at
        // position 1, matching the order of their dictionary indices.
        a0 = entityValues.entityValues[0].getInstance(0, this, a0$);
        a1 = entityValues.entityValues[0].getInstance(1, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstance(0, a0);
        entityValues.entityValues[0].setInstance(1, a1);
    }
}
