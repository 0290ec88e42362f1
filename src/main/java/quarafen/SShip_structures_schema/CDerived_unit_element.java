/*
 * Holds one instance reference (a0) and one double (a1), stored in entry 0 of a ComplexEntityValue
 * at positions 0 and 1. Each attribute has test, get, set and unset accessors over the inherited
 * instance and double helpers. setAll and getAll copy both fields in and out in the same order.
 * changeReferences swaps the stored reference when it is the one being replaced.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Derived_unit_element. One factor of a derived unit: a named unit
 * raised to an exponent.
 */
public class CDerived_unit_element extends CEntity implements EDerived_unit_element {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition is set first because both attribute lookups take it; indices 0 and 1 match
        // the positions used by setAll and getAll.
        definition = initEntityDefinition(CDerived_unit_element.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The check is reference equality: a0 is replaced only when it is the very object passed
        // as from, and is left alone otherwise.
        if (a0 == from) {
            a0 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Unit (explicit)

    protected static final CExplicit_attribute a0$;
    /**
     * Typed Object rather than ENamed_unit so it can hold what set_instance and getInstance return
     * as well as the InverseEntity that changeReferences puts there; getUnit casts it back.
     */
    protected Object a0;

    public boolean testUnit(EDerived_unit_element type) throws SdaiException {
        return test_instance(a0);
    }

    public ENamed_unit getUnit(EDerived_unit_element type) throws SdaiException {
        return (ENamed_unit) get_instance(a0);
    }

    public void setUnit(EDerived_unit_element type, ENamed_unit value) throws SdaiException {
        a0 = set_instance(a0, value);
    }

    public void unsetUnit(EDerived_unit_element type) throws SdaiException {
        a0 = unset_instance(a0);
    }

    public static EAttribute attributeUnit(EDerived_unit_element type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Exponent (explicit)

    protected static final CExplicit_attribute a1$;
    protected double a1;

    public boolean testExponent(EDerived_unit_element type) throws SdaiException {
        return test_double(a1);
    }

    public double getExponent(EDerived_unit_element type) throws SdaiException {
        return get_double(a1);
    }

    public void setExponent(EDerived_unit_element type, double value) throws SdaiException {
        a1 = set_double(value);
    }

    public void unsetExponent(EDerived_unit_element type) throws SdaiException {
        a1 = unset_double();
    }

    public static EAttribute attributeExponent(EDerived_unit_element type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // With no complex value, the reference is reset through unset_instance, which is given
            // its current value, and the exponent through unset_double.
            a0 = unset_instance(a0);
            a1 = unset_double();
            return;
        }
        a0 = entityValues.entityValues[0].getInstance(0, this, a0$);
        // Positions 0 and 1 here must stay in step with getAll and with the descriptor indices;
        // swapping them would read the exponent as a reference.
        a1 = entityValues.entityValues[0].getDouble(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstance(0, a0);
        entityValues.entityValues[0].setDouble(1, a1);
    }
}
