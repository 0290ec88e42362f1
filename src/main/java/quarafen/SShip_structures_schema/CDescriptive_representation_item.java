/*
 * Adds one string attribute (a1) to a string field declared in the parent (a0), and maps the two
 * onto different entries of a ComplexEntityValue: a0 to entry 1 and a1 to entry 0, each at
 * position 0. Only a1 gets accessors and a descriptor here. changeReferences defers wholly to the
 * parent because neither field is a reference.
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
 * Implementation class for ENTITY Descriptive_representation_item. The inherited name is a0;
 * description is a1.
 */
public class CDescriptive_representation_item extends CRepresentation_item implements EDescriptive_representation_item {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CDescriptive_representation_item.class, SShip_structures_schema.ss);
        // Only a1$ is set up here; its descriptor index is 1, while the value sits at position 0
        // of its own entry.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    //Implementation for attributes.
    //-> Attribute Description (explicit)

    protected static final CExplicit_attribute a1$;
    protected String a1;

    public boolean testDescription(EDescriptive_representation_item type) throws SdaiException {
        return test_string(a1);
    }

    public String getDescription(EDescriptive_representation_item type) throws SdaiException {
        return get_string(a1);
    }

    public void setDescription(EDescriptive_representation_item type, String value) throws SdaiException {
        a1 = set_string(value);
    }

    public void unsetDescription(EDescriptive_representation_item type) throws SdaiException {
        a1 = unset_string();
    }

    public static EAttribute attributeDescription(EDescriptive_representation_item type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = null;
            return;
        }
        // With one string at entry 1, position 0 and another at entry 0, position 0, the first
        // lands in a0 and the second in a1; swapping the entry indices would exchange them.
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[0].getString(0);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Uses the same entry indices as setAll, so each string returns to where it was read from.
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setString(0, a1);
    }
}
