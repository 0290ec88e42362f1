/*
 * Keeps seven double fields, a0 to a6, each with its own test, get, set and unset accessors and
 * attribute descriptor, all working through the inherited double helpers. The fields map one to
 * one onto positions 0 to 6 of entry 0 in a ComplexEntityValue. setAll reads those positions in
 * field order and getAll writes them in the same order.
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
 * Implementation class for ENTITY Dimensional_exponents. The exponents of the seven base
 * quantities, in a0 to a6.
 */
public class CDimensional_exponents extends CEntity implements EDimensional_exponents {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition has to be assigned first because each of the seven initExplicitAttribute
        // calls takes it.
        definition = initEntityDefinition(CDimensional_exponents.class, SShip_structures_schema.ss);
        // Indices 0 to 6 are the same numbers used as field positions in setAll and getAll;
        // changing one without the others would pair a descriptor with the wrong value.
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
        a4$ = CEntity.initExplicitAttribute(definition, 4);
        a5$ = CEntity.initExplicitAttribute(definition, 5);
        a6$ = CEntity.initExplicitAttribute(definition, 6);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * Empty because every attribute is a double, so there is no reference to redirect.
     */
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
    }

    //Implementation for attributes.
    //-> Attribute Length_exponent (explicit)

    protected static final CExplicit_attribute a0$;
    /**
     * Read and written at position 0 of entry 0, paired with descriptor a0$.
     */
    protected double a0;

    public boolean testLength_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a0);
    }

    public double getLength_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a0);
    }

    public void setLength_exponent(EDimensional_exponents type, double value) throws SdaiException {
        // The value goes through set_double before it is stored; neither this nor any other
        // accessor here reads the type argument.
        a0 = set_double(value);
    }

    public void unsetLength_exponent(EDimensional_exponents type) throws SdaiException {
        // Stores whatever unset_double returns, which testLength_exponent later passes to
        // test_double.
        a0 = unset_double();
    }

    public static EAttribute attributeLength_exponent(EDimensional_exponents type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Mass_exponent (explicit)

    protected static final CExplicit_attribute a1$;
    /**
     * Read and written at position 1 of entry 0, paired with descriptor a1$.
     */
    protected double a1;

    public boolean testMass_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a1);
    }

    public double getMass_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a1);
    }

    public void setMass_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a1 = set_double(value);
    }

    public void unsetMass_exponent(EDimensional_exponents type) throws SdaiException {
        a1 = unset_double();
    }

    public static EAttribute attributeMass_exponent(EDimensional_exponents type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Time_exponent (explicit)

    protected static final CExplicit_attribute a2$;
    /**
     * Read and written at position 2 of entry 0, paired with descriptor a2$.
     */
    protected double a2;

    public boolean testTime_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a2);
    }

    public double getTime_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a2);
    }

    public void setTime_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a2 = set_double(value);
    }

    public void unsetTime_exponent(EDimensional_exponents type) throws SdaiException {
        a2 = unset_double();
    }

    public static EAttribute attributeTime_exponent(EDimensional_exponents type) throws SdaiException {
        return a2$;
    }

    //-> Attribute Electric_current_exponent (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Read and written at position 3 of entry 0, paired with descriptor a3$.
     */
    protected double a3;

    public boolean testElectric_current_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a3);
    }

    public double getElectric_current_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a3);
    }

    public void setElectric_current_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a3 = set_double(value);
    }

    public void unsetElectric_current_exponent(EDimensional_exponents type) throws SdaiException {
        a3 = unset_double();
    }

    public static EAttribute attributeElectric_current_exponent(EDimensional_exponents type) throws SdaiException {
        return a3$;
    }

    //-> Attribute Thermodynamic_temperature_exponent (explicit)

    protected static final CExplicit_attribute a4$;
    /**
     * Read and written at position 4 of entry 0, paired with descriptor a4$.
     */
    protected double a4;

    public boolean testThermodynamic_temperature_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a4);
    }

    public double getThermodynamic_temperature_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a4);
    }

    public void setThermodynamic_temperature_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a4 = set_double(value);
    }

    public void unsetThermodynamic_temperature_exponent(EDimensional_exponents type) throws SdaiException {
        a4 = unset_double();
    }

    public static EAttribute attributeThermodynamic_temperature_exponent(EDimensional_exponents type) throws SdaiException {
        return a4$;
    }

    //-> Attribute Amount_of_substance_exponent (explicit)

    protected static final CExplicit_attribute a5$;
    /**
     * Read and written at position 5 of entry 0, paired with descriptor a5$.
     */
    protected double a5;

    public boolean testAmount_of_substance_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a5);
    }

    public double getAmount_of_substance_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a5);
    }

    public void setAmount_of_substance_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a5 = set_double(value);
    }

    public void unsetAmount_of_substance_exponent(EDimensional_exponents type) throws SdaiException {
        a5 = unset_double();
    }

    public static EAttribute attributeAmount_of_substance_exponent(EDimensional_exponents type) throws SdaiException {
        return a5$;
    }

    //-> Attribute Luminous_intensity_exponent (explicit)

    protected static final CExplicit_attribute a6$;
    /**
     * Read and written at position 6 of entry 0, paired with descriptor a6$.
     */
    protected double a6;

    public boolean testLuminous_intensity_exponent(EDimensional_exponents type) throws SdaiException {
        return test_double(a6);
    }

    public double getLuminous_intensity_exponent(EDimensional_exponents type) throws SdaiException {
        return get_double(a6);
    }

    public void setLuminous_intensity_exponent(EDimensional_exponents type, double value) throws SdaiException {
        a6 = set_double(value);
    }

    public void unsetLuminous_intensity_exponent(EDimensional_exponents type) throws SdaiException {
        a6 = unset_double();
    }

    public static EAttribute attributeLuminous_intensity_exponent(EDimensional_exponents type) throws SdaiException {
        return a6$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Without a complex value, each of the seven fields is reset through unset_double
            // rather than left holding its old number.
            a0 = unset_double();
            a1 = unset_double();
            a2 = unset_double();
            a3 = unset_double();
            a4 = unset_double();
            a5 = unset_double();
            a6 = unset_double();
            return;
        }
        // Position k of entry 0 goes into field ak, for k from 0 to 6, matching the descriptor
        // indices.
        a0 = entityValues.entityValues[0].getDouble(0);
        a1 = entityValues.entityValues[0].getDouble(1);
        a2 = entityValues.entityValues[0].getDouble(2);
        a3 = entityValues.entityValues[0].getDouble(3);
        a4 = entityValues.entityValues[0].getDouble(4);
        a5 = entityValues.entityValues[0].getDouble(5);
        a6 = entityValues.entityValues[0].getDouble(6);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Example: after setLength_exponent(t, 1.0) and setTime_exponent(t, -2.0), a0 and a2 hold
        // set_double's results for 1.0 and -2.0, and these lines write them to positions 0 and 2
        // of entry 0, which setAll would later read back into the same fields.
        entityValues.entityValues[0].setDouble(0, a0);
        entityValues.entityValues[0].setDouble(1, a1);
        entityValues.entityValues[0].setDouble(2, a2);
        entityValues.entityValues[0].setDouble(3, a3);
        entityValues.entityValues[0].setDouble(4, a4);
        entityValues.entityValues[0].setDouble(5, a5);
        entityValues.entityValues[0].setDouble(6, a6);
    }
}
