/*
 * Backs the Vertex_point entity, adding to what CVertex provides a point reference in a1 and a
 * derived dim attribute computed on demand. The static block creates the definition, then binds
 * the explicit attribute at position 1 and the derived one at position 0. dim is never stored:
 * getDim runs FDimension_of over a Value wrapping this instance, and the int overload fetches an
 * SdaiContext from the owning model's repository session to do so. setAll and getAll override the
 * parent's, moving a0 through entry 1 and a1 through entry 4.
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
 * Implementation class for ENTITY Vertex_point. vertex_geometry, the point, is held in a1. As a
 * vertex it can't inherit dim from CGeometric_representation_item, so it declares it.
 */
public class CVertex_point extends CVertex implements EVertex_point {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CVertex_point.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        dimAttribute = CEntity.initDerivedAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Vertex_geometry (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testVertex_geometry(EVertex_point type) throws SdaiException {
        return test_instance(a1);
    }

    public EPoint getVertex_geometry(EVertex_point type) throws SdaiException {
        return (EPoint) get_instance(a1);
    }

    public void setVertex_geometry(EVertex_point type, EPoint value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetVertex_geometry(EVertex_point type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeVertex_geometry(EVertex_point type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Dim (derived)

    protected static final CDerived_attribute dimAttribute;

    public boolean testDim(EGeometric_representation_item type) throws SdaiException {
        // The test for dim always throws, so callers must use getDim rather than asking whether it
        // is set.
        throw new SdaiException(500);
    }

    public Value getDim(EGeometric_representation_item type, SdaiContext context) throws SdaiException {
        // Wraps this instance in a Value typed by definition and hands it to FDimension_of; the
        // type argument is not used.
        return new FDimension_of().run(context, Value.alloc(definition).set(context, this));
    }

    public int getDim(EGeometric_representation_item type) throws SdaiException {
        // Passes null for the unused type argument, and needs the instance to belong to a model
        // with a repository and session, since the context is reached through that chain.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }

    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return dimAttribute;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[4].getInstance(0, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[4].setInstance(0, a1);
    }
}
