/*
 * Extends an edge with one curve reference, edge_geometry, held in a3, and computes the derived
 * attribute dim instead of storing it. The explicit attribute uses the same CEntity instance
 * helpers as its supertype. dim is evaluated by running FDimension_of on a Value that wraps this
 * instance within an SdaiContext. setAll and getAll handle the inherited a0, a1 and a2 together
 * with a3, spread over parts 0, 1 and 3 of a ComplexEntityValue.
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
 * Implementation class for ENTITY Edge_curve. edge_geometry, the curve, is held in a3. As an
 * edge it can't inherit dim from CGeometric_representation_item, so it declares it.
 */
public class CEdge_curve extends CEdge implements EEdge_curve {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CEdge_curve.class, SShip_structures_schema.ss);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
        // dim's descriptor comes from the derived-attribute lookup at index 0, not from the
        // explicit-attribute lookup.
        dimAttribute = CEntity.initDerivedAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        if (a3 == from) {
            a3 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Edge_geometry (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Held as Object and cast to ECurve only by getEdge_geometry.
     */
    protected Object a3;

    public boolean testEdge_geometry(EEdge_curve type) throws SdaiException {
        return test_instance(a3);
    }

    public ECurve getEdge_geometry(EEdge_curve type) throws SdaiException {
        return (ECurve) get_instance(a3);
    }

    public void setEdge_geometry(EEdge_curve type, ECurve value) throws SdaiException {
        a3 = set_instance(a3, value);
    }

    public void unsetEdge_geometry(EEdge_curve type) throws SdaiException {
        a3 = unset_instance(a3);
    }

    public static EAttribute attributeEdge_geometry(EEdge_curve type) throws SdaiException {
        return a3$;
    }

    //-> Attribute Dim (derived)

    protected static final CDerived_attribute dimAttribute;

    public boolean testDim(EGeometric_representation_item type) throws SdaiException {
        // dim has no stored value to test, so asking whether it is set always fails with
        // SdaiException code 500.
        throw new SdaiException(500);
    }

    public Value getDim(EGeometric_representation_item type, SdaiContext context) throws SdaiException {
        // Wraps this instance in a Value allocated for this entity's definition and hands it to
        // FDimension_of; the type argument is not used.
        return new FDimension_of().run(context, Value.alloc(definition).set(context, this));
    }

    public int getDim(EGeometric_representation_item type) throws SdaiException {
        // Reaches the context through this instance's model, repository and session, so it only
        // works when that chain leads to a session; the resulting Value is then read as an
        // integer.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }

    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return dimAttribute;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_instance(a2);
            a3 = unset_instance(a3);
            return;
        }
        // Part 3 carries the inherited string, part 0 the edge's start and end at slots 0 and 1,
        // and part 1 the geometry at slot 0; getAll writes back to the same places.
        a0 = entityValues.entityValues[3].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[0].getInstance(1, this, a2$);
        a3 = entityValues.entityValues[1].getInstance(0, this, a3$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[3].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
        entityValues.entityValues[0].setInstance(1, a2);
        entityValues.entityValues[1].setInstance(0, a3);
    }
}
