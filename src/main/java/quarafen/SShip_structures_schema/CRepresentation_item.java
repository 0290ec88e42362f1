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
 * Implementation class for ENTITY Representation_item. Its only attribute, name, is held in a0,
 * which every subtype reads and writes.
 */
public class CRepresentation_item extends CEntity implements ERepresentation_item {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation_item");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            thisClass = localClass;
        }
        definition = initEntityDefinition(localClass, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
    }

    //Implementation for attributes.
    //-> Attribute Name (explicit)

    protected static final CExplicit_attribute a0$;
    protected String a0;

    public boolean testName(ERepresentation_item type) throws SdaiException {
        return test_string(a0);
    }

    public String getName(ERepresentation_item type) throws SdaiException {
        return get_string(a0);
    }

    public void setName(ERepresentation_item type, String value) throws SdaiException {
        a0 = set_string(value);
    }

    public void unsetName(ERepresentation_item type) throws SdaiException {
        a0 = unset_string();
    }

    public static EAttribute attributeName(ERepresentation_item type) throws SdaiException {
        return a0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            return;
        }
        a0 = entityValues.entityValues[0].getString(0);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
    }
}
