/*
 * Adds an aggregate of connected face sets, fbsm_faces, to the geometric representation item it
 * extends, storing it in a1 beside the inherited string a0. The aggregate is created through
 * createFbsm_faces rather than set. Unsetting releases it through the base helper before dropping
 * the field. setAll and getAll move a0 through part 2 and a1 through part 0 of a
 * ComplexEntityValue.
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
 * Implementation class for ENTITY Face_based_surface_model. fbsm_faces, the connected face sets, is
 * held in a1.
 */
public class CFace_based_surface_model extends CGeometric_representation_item implements EFace_based_surface_model {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CFace_based_surface_model.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // The supertype's fields are handled first; the aggregate then goes to the aggregate
        // helper instead of an identity comparison.
        changeReferencesAggregate(a1, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Fbsm_faces (explicit)

    protected static final CExplicit_attribute a1$;
    /**
     * Typed as AConnected_face_set, so helper results are cast when they are assigned.
     */
    protected AConnected_face_set a1;

    public boolean testFbsm_faces(EFace_based_surface_model type) throws SdaiException {
        return test_aggregate(a1);
    }

    public AConnected_face_set getFbsm_faces(EFace_based_surface_model type) throws SdaiException {
        return (AConnected_face_set) get_aggregate(a1);
    }

    public AConnected_face_set createFbsm_faces(EFace_based_surface_model type) throws SdaiException {
        // Stores the aggregate the helper returns and hands the same object to the caller to fill.
        a1 = (AConnected_face_set) create_aggregate_class(a1, a1$, AConnected_face_set.class, 0);
        return a1;
    }

    public void unsetFbsm_faces(EFace_based_surface_model type) throws SdaiException {
        // The helper sees the aggregate before the field is nulled; reversing the two lines would
        // pass it null.
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeFbsm_faces(EFace_based_surface_model type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // Null clears the string and releases the aggregate without reading anything.
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        // The string comes from part 2 and the aggregate from part 0, both at slot 0; getAll uses
        // the same positions.
        a0 = entityValues.entityValues[2].getString(0);
        a1 = (AConnected_face_set) entityValues.entityValues[0].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, a1);
    }
}
