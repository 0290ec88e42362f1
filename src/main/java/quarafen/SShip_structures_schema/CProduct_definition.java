/*
 * Holds one string attribute, id, in a0 and maps it to slot 0 of a ComplexEntityValue through
 * setAll and getAll. The static block binds the entity definition and then attribute 0, so a0$
 * exists before any accessor can return it. changeReferences is empty because the only field is a
 * string, so there is no instance reference to redirect.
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
 * Implementation class for ENTITY Product_definition. A product definition with its id.
 */
public class CProduct_definition extends CEntity implements EProduct_definition {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CProduct_definition.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
    }

    //Implementation for attributes.
    //-> Attribute Id (explicit)

    protected static final CExplicit_attribute a0$;
    protected String a0;

    public boolean testId(EProduct_definition type) throws SdaiException {
        return test_string(a0);
    }

    public String getId(EProduct_definition type) throws SdaiException {
        return get_string(a0);
    }

    public void setId(EProduct_definition type, String value) throws SdaiException {
        // a0 takes whatever set_string returns for value, and the get and test accessors read that
        // stored result.
        a0 = set_string(value);
    }

    public void unsetId(EProduct_definition type) throws SdaiException {
        // a0 takes whatever unset_string returns, and testId then reports on that value through
        // test_string.
        a0 = unset_string();
    }

    public static EAttribute attributeId(EProduct_definition type) throws SdaiException {
        return a0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null argument clears a0 rather than reading from the value.
        if (entityValues == null) {
            a0 = null;
            return;
        }
        // Slot 0, position 0 is the same pair that getAll writes, so a round trip restores the id.
        a0 = entityValues.entityValues[0].getString(0);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
    }
}
