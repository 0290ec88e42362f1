/*
 * Holds a connected face set's faces as an AFace aggregate in a1, beside the inherited name a0;
 * CClosed_shell reuses both fields. createCfs_faces makes the list, the test and get methods read
 * it, and unsetCfs_faces releases it. The static block binds a1$ to explicit attribute 1. setAll
 * and getAll use position 1 for the name and 0 for the faces. changeReferences lets the parent
 * redirect first, then scans the face list.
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
 * Implementation class for ENTITY Connected_face_set. cfs_faces is held in a1.
 */
public class CConnected_face_set extends CTopological_representation_item implements EConnected_face_set {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CConnected_face_set.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        changeReferencesAggregate(a1, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Cfs_faces (explicit)

    protected static final CExplicit_attribute a1$;
    protected AFace a1;

    public boolean testCfs_faces(EConnected_face_set type) throws SdaiException {
        return test_aggregate(a1);
    }

    public AFace getCfs_faces(EConnected_face_set type) throws SdaiException {
        return (AFace) get_aggregate(a1);
    }

    /**
     * The result is both stored in a1 and returned, so the caller and the entity share one list
     * object, and filling the returned list fills the attribute.
     */
    public AFace createCfs_faces(EConnected_face_set type) throws SdaiException {
        a1 = (AFace) create_aggregate_class(a1, a1$, AFace.class, 0);
        return a1;
    }

    public void unsetCfs_faces(EConnected_face_set type) throws SdaiException {
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeCfs_faces(EConnected_face_set type) throws SdaiException {
        return a1$;
    }

    /**
     * A null complex unsets the old list before dropping it and nulls the name. CClosed_shell
     * overrides this method with other positions.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        a1 = (AFace) entityValues.entityValues[0].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, a1);
    }
}
