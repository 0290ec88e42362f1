/*
 * Binds the Name_attribute entity to its dictionary definition and pairs a string value in a0 with
 * a reference in a1. The string goes through the CEntity string helpers and the reference through
 * the instance helpers, so each field has its own test, get, set and unset path. setAll and getAll
 * move both through slot 0 of a ComplexEntityValue, and changeReferences repoints only a1.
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

/**
 * Implementation class for ENTITY Name_attribute. Gives a name to the item it names;
 * get_name_value reads it.
 */
public class CName_attribute extends CEntity implements EName_attribute {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CName_attribute.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Attribute_value (explicit)

    protected static final CExplicit_attribute a0$;
    /**
     * a0 is typed String, unlike the Object fields used for references, so it is handled by
     * test_string, get_string, set_string and unset_string.
     */
    protected String a0;

    public boolean testAttribute_value(EName_attribute type) throws SdaiException {
        // The test goes through test_string on the raw field rather than a direct null check, so
        // whatever marker unset_string stores is what decides the result.
        return test_string(a0);
    }

    public String getAttribute_value(EName_attribute type) throws SdaiException {
        return get_string(a0);
    }

    public void setAttribute_value(EName_attribute type, String value) throws SdaiException {
        // set_string receives only the new value and not the old field, unlike set_instance, which
        // also takes the current reference.
        a0 = set_string(value);
    }

    public void unsetAttribute_value(EName_attribute type) throws SdaiException {
        a0 = unset_string();
    }

    public static EAttribute attributeAttribute_value(EName_attribute type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Named_item (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testNamed_item(EName_attribute type) throws SdaiException {
        return test_instance(a1);
    }

    public EEntity getNamed_item(EName_attribute type) throws SdaiException {
        return (EEntity) get_instance(a1);
    }

    public void setNamed_item(EName_attribute type, EEntity value) throws SdaiException {
        // The named item may be any EEntity, because the signature does not restrict its type
        // further.
        a1 = set_instance(a1, value);
    }

    public void unsetNamed_item(EName_attribute type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeNamed_item(EName_attribute type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Null input assigns null to the string and clears the reference through
            // unset_instance. This differs from unsetAttribute_value, which uses unset_string.
            a0 = null;
            a1 = unset_instance(a1);
            return;
        }
        // The string is at position 0 and the reference at position 1 of slot 0, the same
        // positions getAll writes.
        a0 = entityValues.entityValues[0].getString(0);
        a1 = entityValues.entityValues[0].getInstance(1, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
        entityValues.entityValues[0].setInstance(1, a1);
    }
}
