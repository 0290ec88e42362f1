/*
 * Holds one entity reference, the mapped representation, which is stored untyped in a0 and cast to
 * ERepresentation when read. The static block registers the definition and then resolves attribute
 * 0 from it. changeReferences redirects a0 when the referenced instance is swapped. setAll and
 * getAll move a0 through position 0 of the first partial value.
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
 * Implementation class for ENTITY Representation_map. The representation that a mapped item maps.
 */
public class CRepresentation_map extends CEntity implements ERepresentation_map {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CRepresentation_map.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // This is an identity comparison, so only the exact instance being replaced is redirected
        // and an equal but distinct object is left alone.
        if (a0 == from) {
            a0 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Mapped_representation (explicit)

    protected static final CExplicit_attribute a0$;
    protected Object a0;

    public boolean testMapped_representation(ERepresentation_map type) throws SdaiException {
        return test_instance(a0);
    }

    public ERepresentation getMapped_representation(ERepresentation_map type) throws SdaiException {
        return (ERepresentation) get_instance(a0);
    }

    public void setMapped_representation(ERepresentation_map type, ERepresentation value) throws SdaiException {
        // The current a0 is passed together with the new value, and the helper's result becomes
        // the new a0.
        a0 = set_instance(a0, value);
    }

    public void unsetMapped_representation(ERepresentation_map type) throws SdaiException {
        a0 = unset_instance(a0);
    }

    public static EAttribute attributeMapped_representation(ERepresentation_map type) throws SdaiException {
        return a0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Unlike a string field, the reference is not simply set to null; it is cleared
            // through unset_instance, which is given its current value.
            a0 = unset_instance(a0);
            return;
        }
        a0 = entityValues.entityValues[0].getInstance(0, this, a0$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstance(0, a0);
    }
}
