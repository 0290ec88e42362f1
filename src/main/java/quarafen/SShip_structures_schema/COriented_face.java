/*
 * Wraps another face with an orientation on top of the inherited string a0 and bounds aggregate.
 * The accessors hand the stored values to the base-class instance and boolean helpers and keep
 * what those helpers return. setAll and getAll copy the fields to and from fixed slots of a
 * ComplexEntityValue. changeReferences redirects a2 once the superclass has redirected its own
 * references.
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
 * Implementation class for ENTITY Oriented_face. face_element is held in a2 and orientation, a
 * BOOLEAN code, in a3; bounds are those of the face as traversed.
 */
public class COriented_face extends CFace implements EOriented_face {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // Assigned before the descriptors, which are created from it.
        definition = initEntityDefinition(COriented_face.class, SShip_structures_schema.ss);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // Only an identical object is replaced, not one that is merely equal.
        if (a2 == from) {
            a2 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Face_element (explicit)

    protected static final CExplicit_attribute a2$;
    protected Object a2;

    public boolean testFace_element(EOriented_face type) throws SdaiException {
        return test_instance(a2);
    }

    public EFace getFace_element(EOriented_face type) throws SdaiException {
        return (EFace) get_instance(a2);
    }

    public void setFace_element(EOriented_face type, EFace value) throws SdaiException {
        // set_instance returns the value to store, so the assignment back to a2 is required.
        a2 = set_instance(a2, value);
    }

    public void unsetFace_element(EOriented_face type) throws SdaiException {
        a2 = unset_instance(a2);
    }

    public static EAttribute attributeFace_element(EOriented_face type) throws SdaiException {
        return a2$;
    }

    //-> Attribute Orientation (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Boolean code kept as set_boolean or unset_boolean returned it.
     */
    protected int a3;

    public boolean testOrientation(EOriented_face type) throws SdaiException {
        return test_boolean(a3);
    }

    public boolean getOrientation(EOriented_face type) throws SdaiException {
        return get_boolean(a3);
    }

    public void setOrientation(EOriented_face type, boolean value) throws SdaiException {
        a3 = set_boolean(value);
    }

    public void unsetOrientation(EOriented_face type) throws SdaiException {
        a3 = unset_boolean();
    }

    public static EAttribute attributeOrientation(EOriented_face type) throws SdaiException {
        return a3$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // On a null complex value, bounds is first released through unset_aggregate and then
            // dropped; a2 and a3 take their unset forms.
            a0 = null;
            unset_aggregate(bounds);
            bounds = null;
            a2 = unset_instance(a2);
            a3 = unset_boolean();
            return;
        }
        // a0 comes from record 2, bounds from record 0 (loaded with boundsAttribute and this as
        // owner), and a2 and a3 from positions 0 and 1 of record 1.
        a0 = entityValues.entityValues[2].getString(0);
        bounds = (AFace_bound) entityValues.entityValues[0].getInstanceAggregate(0, boundsAttribute, this);
        a2 = entityValues.entityValues[1].getInstance(0, this, a2$);
        a3 = entityValues.entityValues[1].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Mirrors setAll's slots; changing one map means changing both.
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, bounds);
        entityValues.entityValues[1].setInstance(0, a2);
        entityValues.entityValues[1].setBoolean(1, a3);
    }
}
