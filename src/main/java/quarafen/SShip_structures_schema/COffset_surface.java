/*
 * Binds the Offset_surface entity to its dictionary definition and adds two attributes to the
 * inherited name a0: the basis_surface reference in a1 and the self_intersect LOGICAL in a2.
 * References go through the CEntity instance helpers and the LOGICAL through the logical helpers.
 * setAll and getAll map a0 to slot 2 and both own attributes to slot 1, and changeReferences
 * repoints a1 after the superclass.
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
 * Implementation class for ENTITY Offset_surface. basis_surface is held in a1, self_intersect, a
 * LOGICAL code, in a2.
 */
public class COffset_surface extends CSurface implements EOffset_surface {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(COffset_surface.class, SShip_structures_schema.ss);
        // Only indices 1 and 2 are set up here; index 0 is the inherited name, which has no
        // attribute field in this class.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The superclass handles its own fields first; after that only a1 can refer to an entity,
        // since a2 is an int.
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Basis_surface (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testBasis_surface(EOffset_surface type) throws SdaiException {
        return test_instance(a1);
    }

    public ESurface getBasis_surface(EOffset_surface type) throws SdaiException {
        return (ESurface) get_instance(a1);
    }

    public void setBasis_surface(EOffset_surface type, ESurface value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetBasis_surface(EOffset_surface type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeBasis_surface(EOffset_surface type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Self_intersect (explicit)

    protected static final CExplicit_attribute a2$;
    /**
     * self_intersect is an int code and not a boolean, so it can carry the LOGICAL values the
     * logical helpers manage, including an unset state.
     */
    protected int a2;

    public boolean testSelf_intersect(EOffset_surface type) throws SdaiException {
        // The int field cannot be null, so test_logical decides from the stored value whether the
        // attribute is set.
        return test_logical(a2);
    }

    public int getSelf_intersect(EOffset_surface type) throws SdaiException {
        return get_logical(a2);
    }

    public void setSelf_intersect(EOffset_surface type, int value) throws SdaiException {
        a2 = set_logical(value);
    }

    public void unsetSelf_intersect(EOffset_surface type) throws SdaiException {
        a2 = unset_logical();
    }

    public static EAttribute attributeSelf_intersect(EOffset_surface type) throws SdaiException {
        return a2$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            // Null input resets all three fields, each with the matching kind of helper or a plain
            // null.
            a2 = unset_logical();
            return;
        }
        // The slots sit one lower than in COffset_curve_3d: the name is in slot 2, and
        // basis_surface and self_intersect are at positions 0 and 1 of slot 1. getAll mirrors
        // these indices.
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[1].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[1].getLogical(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[1].setInstance(0, a1);
        entityValues.entityValues[1].setLogical(1, a2);
    }
}
