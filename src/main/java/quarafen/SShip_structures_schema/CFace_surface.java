/*
 * Holds a face surface's geometry reference and same-sense code, adds them to the bounds it
 * inherits from CFace, and computes the derived dim on demand. Reads and writes of the stored
 * attributes go through the inherited instance and boolean helpers. dim has no field: each call
 * runs FDimension_of over a Value that wraps this instance. setAll and getAll map a0, bounds,
 * faceGeometry and sameSense to fixed slots of a ComplexEntityValue. changeReferences redirects
 * faceGeometry after the superclass has handled its own references.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Implementation class for ENTITY Face_surface. face_geometry and same_sense, a BOOLEAN code, are
 * held in faceGeometry and sameSense, which its subtypes read by those names. As a face it can't
 * inherit dim from CGeometric_representation_item, so it declares it.
 */
public class CFace_surface extends CFace implements EFace_surface {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CFace_surface.class, SShip_structures_schema.ss);
        faceGeometryAttribute = CEntity.initExplicitAttribute(definition, 2);
        sameSenseAttribute = CEntity.initExplicitAttribute(definition, 3);
        // dim is registered as derived attribute 0 of this definition; it stores nothing and is
        // served only by getDim.
        dimAttribute = CEntity.initDerivedAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // The comparison is by identity, so only the exact instance from is replaced; the
        // superclass call before it covers references held in CFace.
        if (faceGeometry == from) {
            faceGeometry = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Face_geometry (explicit)

    protected static final CExplicit_attribute faceGeometryAttribute;
    protected Object faceGeometry;

    public boolean testFace_geometry(EFace_surface type) throws SdaiException {
        return test_instance(faceGeometry);
    }

    public ESurface getFace_geometry(EFace_surface type) throws SdaiException {
        return (ESurface) get_instance(faceGeometry);
    }

    public void setFace_geometry(EFace_surface type, ESurface value) throws SdaiException {
        faceGeometry = set_instance(faceGeometry, value);
    }

    public void unsetFace_geometry(EFace_surface type) throws SdaiException {
        faceGeometry = unset_instance(faceGeometry);
    }

    public static EAttribute attributeFace_geometry(EFace_surface type) throws SdaiException {
        return faceGeometryAttribute;
    }

    //-> Attribute Same_sense (explicit)

    protected static final CExplicit_attribute sameSenseAttribute;
    protected int sameSense;

    public boolean testSame_sense(EFace_surface type) throws SdaiException {
        return test_boolean(sameSense);
    }

    public boolean getSame_sense(EFace_surface type) throws SdaiException {
        return get_boolean(sameSense);
    }

    public void setSame_sense(EFace_surface type, boolean value) throws SdaiException {
        sameSense = set_boolean(value);
    }

    public void unsetSame_sense(EFace_surface type) throws SdaiException {
        sameSense = unset_boolean();
    }

    public static EAttribute attributeSame_sense(EFace_surface type) throws SdaiException {
        return sameSenseAttribute;
    }

    //-> Attribute Dim (derived)

    protected static final CDerived_attribute dimAttribute;

    /**
     * Asking whether the derived dim is set always fails with SdaiException code 500 instead of
     * returning a boolean.
     */
    public boolean testDim(EGeometric_representation_item type) throws SdaiException {
        throw new SdaiException(500);
    }

    public Value getDim(EGeometric_representation_item type, SdaiContext context) throws SdaiException {
        // Wraps this instance in a Value typed by definition and hands it to FDimension_of,
        // returning that function's result unchanged and caching nothing.
        return new FDimension_of().run(context, Value.alloc(definition).set(context, this));
    }

    public int getDim(EGeometric_representation_item type) throws SdaiException {
        // Finds the context through this instance's model, repository and session, then calls the
        // two-argument getDim with a null type and unwraps the result as an int; that overload
        // never reads its type argument.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }

    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return dimAttribute;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // The aggregate is unset while bounds still refers to it, and only then is the field
            // dropped; reversing the two lines would pass null to unset_aggregate.
            unset_aggregate(bounds);
            bounds = null;
            faceGeometry = unset_instance(faceGeometry);
            sameSense = unset_boolean();
            return;
        }
        // Slot layout: a0 comes from entity value 3, bounds from 0, and face geometry and same
        // sense from 1 at positions 0 and 1; getAll writes back to exactly these slots.
        a0 = entityValues.entityValues[3].getString(0);
        bounds = (AFace_bound) entityValues.entityValues[0].getInstanceAggregate(0, boundsAttribute, this);
        faceGeometry = entityValues.entityValues[1].getInstance(0, this, faceGeometryAttribute);
        sameSense = entityValues.entityValues[1].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[3].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, bounds);
        entityValues.entityValues[1].setInstance(0, faceGeometry);
        entityValues.entityValues[1].setBoolean(1, sameSense);
    }
}
