/*
 * Backs the Vector entity with two explicit attributes, an orientation reference in a1 and a
 * double magnitude in a2, alongside the inherited a0. The static block builds the entity
 * definition first and then binds each attribute descriptor to it by position, 1 or 2. The typed
 * getters, setters, testers and unsetters hand each field to the CEntity helpers for instances or
 * doubles. setAll and getAll move all three values in and out of a ComplexEntityValue at the same
 * indices and slots, so the two methods must be kept in step.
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
 * Implementation class for ENTITY Vector. orientation is held in a1, magnitude in a2.
 */
public class CVector extends CGeometric_representation_item implements EVector {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition is assigned first because both attribute descriptors below are looked up from
        // it.
        definition = initEntityDefinition(CVector.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * Calls super first so inherited references are redirected too, then swaps a1 only when it is
     * the very same object as from, by identity rather than equals.
     */
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Orientation (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testOrientation(EVector type) throws SdaiException {
        return test_instance(a1);
    }

    public EDirection getOrientation(EVector type) throws SdaiException {
        return (EDirection) get_instance(a1);
    }

    public void setOrientation(EVector type, EDirection value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetOrientation(EVector type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeOrientation(EVector type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Magnitude (explicit)

    protected static final CExplicit_attribute a2$;
    protected double a2;

    public boolean testMagnitude(EVector type) throws SdaiException {
        return test_double(a2);
    }

    public double getMagnitude(EVector type) throws SdaiException {
        return get_double(a2);
    }

    public void setMagnitude(EVector type, double value) throws SdaiException {
        a2 = set_double(value);
    }

    public void unsetMagnitude(EVector type) throws SdaiException {
        a2 = unset_double();
    }

    public static EAttribute attributeMagnitude(EVector type) throws SdaiException {
        return a2$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null argument clears the instance: a0 becomes null and both attributes are reset
        // through the unset helpers.
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_double();
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        // Orientation and magnitude share entry 2 of the complex value, at slots 0 and 1, while a0
        // comes from entry 1.
        a1 = entityValues.entityValues[2].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[2].getDouble(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[2].setInstance(0, a1);
        entityValues.entityValues[2].setDouble(1, a2);
    }
}
