/*
 * Backs the Vertex_loop entity, whose single explicit attribute, the loop vertex reference, lives
 * in a1 alongside the inherited a0. The static block creates the definition before binding the
 * attribute descriptor at position 1. The getter casts whatever get_instance returns to EVertex,
 * and the setter stores whatever set_instance returns. setAll and getAll move a0 and a1 through a
 * ComplexEntityValue at matching indices.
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
 * Implementation class for ENTITY Vertex_loop. loop_vertex is held in a1.
 */
public class CVertex_loop extends CLoop implements EVertex_loop {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CVertex_loop.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * Redirects any inherited references through super, then replaces a1 when it is the identical
     * object being swapped out.
     */
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Loop_vertex (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testLoop_vertex(EVertex_loop type) throws SdaiException {
        return test_instance(a1);
    }

    public EVertex getLoop_vertex(EVertex_loop type) throws SdaiException {
        return (EVertex) get_instance(a1);
    }

    public void setLoop_vertex(EVertex_loop type, EVertex value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetLoop_vertex(EVertex_loop type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeLoop_vertex(EVertex_loop type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        // a0 is read from entry 1 and the loop vertex from entry 3, slot 0; getAll must use the
        // same pair or the values would not round-trip.
        a1 = entityValues.entityValues[3].getInstance(0, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[3].setInstance(0, a1);
    }
}
