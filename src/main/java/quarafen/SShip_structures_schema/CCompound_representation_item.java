/*
 * Adds item_element to the inherited name a0 of a representation item, holding it in a1 as an
 * Object and exposing it as a Value. Its accessors use the instance helpers even though the value
 * is a Value rather than an entity. The static block binds a1$ to explicit attribute 1. setAll
 * reads the name from position 1 and the element from position 0 of the complex value, and getAll
 * writes both back to the same positions. changeReferences only delegates to the parent.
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
import quarafen.lang.Value;

/**
 * Implementation class for ENTITY Compound_representation_item. The inherited name is a0;
 * item_element, a list or set of representation items, is a1 and is held as a Value.
 */
public class CCompound_representation_item extends CRepresentation_item implements ECompound_representation_item {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CCompound_representation_item.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    //Implementation for attributes.
    //-> Attribute Item_element (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testItem_element(ECompound_representation_item type) throws SdaiException {
        return test_instance(a1);
    }

    /**
     * The cast expects a1 to hold a Value. setItem_element accepts only Value, while setAll stores
     * whatever getInstance returns for index 0.
     */
    public Value getItem_element(ECompound_representation_item type) throws SdaiException {
        return (Value) get_instance(a1);
    }

    public void setItem_element(ECompound_representation_item type, Value value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetItem_element(ECompound_representation_item type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeItem_element(ECompound_representation_item type) throws SdaiException {
        return a1$;
    }

    /**
     * On null, a0 is nulled directly while a1 goes through unset_instance. Indices 1 and 0 must
     * stay paired with getAll, or a round trip would put the name and the element in each other's
     * slots.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
    }
}
