/*
 * Binds the Manifold_solid_brep entity to its dictionary definition and keeps the outer reference
 * in a1 as a plain Object. All access goes through the CEntity helpers test_instance,
 * get_instance, set_instance and unset_instance. setAll and getAll copy the inherited name a0 and
 * a1 to and from a ComplexEntityValue using matching slot indices. changeReferences lets the
 * superclass repoint its fields before it checks a1.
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
 * Implementation class for ENTITY Manifold_solid_brep. outer, the closed shell, is held in a1.
 */
public class CManifold_solid_brep extends CSolid_model implements EManifold_solid_brep {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CManifold_solid_brep.class, SShip_structures_schema.ss);
        // Index 1 matches the field number of a1; this attribute object is later passed to
        // getInstance when values are loaded.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // This is an identity comparison, so a1 is repointed only when it holds exactly the from
        // object.
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Outer (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testOuter(EManifold_solid_brep type) throws SdaiException {
        return test_instance(a1);
    }

    public EClosed_shell getOuter(EManifold_solid_brep type) throws SdaiException {
        return (EClosed_shell) get_instance(a1);
    }

    public void setOuter(EManifold_solid_brep type, EClosed_shell value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetOuter(EManifold_solid_brep type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeOuter(EManifold_solid_brep type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // The reference is cleared through unset_instance, while the inherited string a0 is
            // simply nulled.
            a1 = unset_instance(a1);
            return;
        }
        // The name comes from slot 2 and outer from slot 1, the same places getAll writes, so both
        // methods must change together.
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[1].getInstance(0, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[1].setInstance(0, a1);
    }
}
