/*
 * Holds two string attributes of a representation context and gives each one test, get, set and
 * unset accessors, plus a static lookup of its dictionary descriptor. The static block registers
 * the entity definition before it resolves the two explicit attributes from it. setAll loads both
 * fields from positions 0 and 1 of the first partial value of a complex value. getAll writes them
 * back at the same positions, so a load followed by a store returns the pair unchanged.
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
 * Implementation class for ENTITY Representation_context. context_identifier and context_type are
 * held in a0 and a1, which every subtype reads and writes.
 */
public class CRepresentation_context extends CEntity implements ERepresentation_context {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        // thisClass has no initializer, so it is still null when this block runs. The class is
        // therefore looked up by name and then cached.
        if ((localClass = thisClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation_context");
            } catch (ClassNotFoundException e) {
                // A static initializer cannot throw the checked exception, so it is rethrown as an
                // error that makes class loading fail.
                throw new NoClassDefFoundError(e.getMessage());
            }
            thisClass = localClass;
        }
        // definition must be assigned first because both attribute lookups below take it. Indices
        // 0 and 1 match the positions that setAll and getAll use for a0 and a1.
        definition = initEntityDefinition(localClass, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
    }

    //Implementation for attributes.
    //-> Attribute Context_identifier (explicit)

    protected static final CExplicit_attribute a0$;
    protected String a0;

    /**
     * The type argument is never read; it only selects this overload among the same-named
     * accessors of other entity types.
     */
    public boolean testContext_identifier(ERepresentation_context type) throws SdaiException {
        return test_string(a0);
    }

    public String getContext_identifier(ERepresentation_context type) throws SdaiException {
        return get_string(a0);
    }

    public void setContext_identifier(ERepresentation_context type, String value) throws SdaiException {
        a0 = set_string(value);
    }

    public void unsetContext_identifier(ERepresentation_context type) throws SdaiException {
        a0 = unset_string();
    }

    public static EAttribute attributeContext_identifier(ERepresentation_context type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Context_type (explicit)

    protected static final CExplicit_attribute a1$;
    protected String a1;

    public boolean testContext_type(ERepresentation_context type) throws SdaiException {
        return test_string(a1);
    }

    public String getContext_type(ERepresentation_context type) throws SdaiException {
        return get_string(a1);
    }

    public void setContext_type(ERepresentation_context type, String value) throws SdaiException {
        a1 = set_string(value);
    }

    public void unsetContext_type(ERepresentation_context type) throws SdaiException {
        a1 = unset_string();
    }

    public static EAttribute attributeContext_type(ERepresentation_context type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null complex value sets both strings to null directly rather than going through
        // unset_string.
        if (entityValues == null) {
            a0 = null;
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[0].getString(0);
        a1 = entityValues.entityValues[0].getString(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
        entityValues.entityValues[0].setString(1, a1);
    }
}
