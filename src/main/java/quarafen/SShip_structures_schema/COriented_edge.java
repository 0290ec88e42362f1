/*
 * Holds an oriented edge: besides the inherited string a0 and vertex references a1 and a2, it
 * stores a reference to another edge in a3 and an orientation code in a4. edge_start and edge_end
 * are not stored. Both getters go through traversed, which reads the element from a3 and returns
 * one of its end vertices, chosen by a4. setAll and getAll move the stored fields to and from
 * fixed record slots of a ComplexEntityValue, and changeReferences redirects a3 after the
 * superclass has handled its own references.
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
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Implementation class for ENTITY Oriented_edge. edge_element is held in a3 and orientation, a
 * BOOLEAN code, in a4. edge_start and edge_end are redeclared as derived: those of the edge
 * element as traversed in the orientation.
 */
public class COriented_edge extends CEdge implements EOriented_edge {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition comes first because every descriptor, explicit or derived, is created from
        // it.
        definition = initEntityDefinition(COriented_edge.class, SShip_structures_schema.ss);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
        a4$ = CEntity.initExplicitAttribute(definition, 4);
        edgeStartAttribute = CEntity.initDerivedAttribute(definition, 0);
        edgeEndAttribute = CEntity.initDerivedAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // Identity comparison: a3 is replaced only when it is the exact object being swapped out.
        if (a3 == from) {
            a3 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Edge_element (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Holds the value from set_instance or unset_instance; traversed reads it through the a3$
     * descriptor, not directly.
     */
    protected Object a3;

    public boolean testEdge_element(EOriented_edge type) throws SdaiException {
        return test_instance(a3);
    }

    public EEdge getEdge_element(EOriented_edge type) throws SdaiException {
        return (EEdge) get_instance(a3);
    }

    public void setEdge_element(EOriented_edge type, EEdge value) throws SdaiException {
        // The helper returns the value to store, so it must be assigned back to a3.
        a3 = set_instance(a3, value);
    }

    public void unsetEdge_element(EOriented_edge type) throws SdaiException {
        a3 = unset_instance(a3);
    }

    public static EAttribute attributeEdge_element(EOriented_edge type) throws SdaiException {
        return a3$;
    }

    //-> Attribute Orientation (explicit)

    protected static final CExplicit_attribute a4$;
    /**
     * Boolean code from set_boolean or unset_boolean; traversed compares it with LOGICAL.TRUE
     * after test_boolean confirms it is set.
     */
    protected int a4;

    public boolean testOrientation(EOriented_edge type) throws SdaiException {
        return test_boolean(a4);
    }

    public boolean getOrientation(EOriented_edge type) throws SdaiException {
        return get_boolean(a4);
    }

    public void setOrientation(EOriented_edge type, boolean value) throws SdaiException {
        a4 = set_boolean(value);
    }

    public void unsetOrientation(EOriented_edge type) throws SdaiException {
        a4 = unset_boolean();
    }

    public static EAttribute attributeOrientation(EOriented_edge type) throws SdaiException {
        return a4$;
    }

    //-> Attribute Edge_start (derived)

    protected static final CDerived_attribute edgeStartAttribute;

    public boolean testEdge_start(EOriented_edge type) throws SdaiException {
        // Always throws an SdaiException; the derived value can only be read through the
        // getEdge_start overloads.
        throw new SdaiException(500);
    }

    public Value getEdge_start(EOriented_edge type, SdaiContext context) throws SdaiException {
        // Passes edge_start as first and edge_end as second, so orientation TRUE yields the
        // element's start and any other set value its end.
        return traversed(context, CEdge.attributeEdge_start(null), CEdge.attributeEdge_end(null));
    }

    public EVertex getEdge_start(EOriented_edge type) throws SdaiException {
        // Reaches a context through this instance's model, repository and session, then unwraps
        // the vertex instance from the Value that the context overload returns.
        return (EVertex) getEdge_start(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
    }

    public static EAttribute attributeEdge_start(EOriented_edge type) throws SdaiException {
        return edgeStartAttribute;
    }

    //-> Attribute Edge_end (derived)

    protected static final CDerived_attribute edgeEndAttribute;

    public boolean testEdge_end(EOriented_edge type) throws SdaiException {
        // Always throws an SdaiException, as for edge_start.
        throw new SdaiException(500);
    }

    public Value getEdge_end(EOriented_edge type, SdaiContext context) throws SdaiException {
        // The arguments are swapped relative to getEdge_start. With orientation TRUE the element's
        // edge_end comes back, otherwise its edge_start.
        return traversed(context, CEdge.attributeEdge_end(null), CEdge.attributeEdge_start(null));
    }

    public EVertex getEdge_end(EOriented_edge type) throws SdaiException {
        return (EVertex) getEdge_end(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
    }

    public static EAttribute attributeEdge_end(EOriented_edge type) throws SdaiException {
        return edgeEndAttribute;
    }

    /** boolean_choose(orientation, edge_element.first, edge_element.second); unset while orientation is. */
    private Value traversed(SdaiContext context, EAttribute first, EAttribute second) throws SdaiException {
        // Wraps this instance in a Value bound to the context and reads attribute a3$ from it,
        // which gives the edge element whose vertices are picked from.
        Value element = Value.alloc(definition).set(context, this).getAttribute(a3$, context);
        // Allocated with the vertex definition, so the result carries vertex type even when it is
        // returned empty.
        Value vertex = Value.alloc(CVertex.definition);
        // An unset orientation returns the empty vertex value. Otherwise a4 equal to LOGICAL.TRUE
        // selects first and any other value selects second. Example: getEdge_end with orientation
        // FALSE passes first=edge_end and second=edge_start, so the element's edge_start is
        // returned.
        return test_boolean(a4) ? vertex.set(element.getAttribute(a4 == LOGICAL.TRUE ? first : second, context)) : vertex;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null complex value resets a0 and puts both vertex references, the element and the
        // orientation into their unset forms.
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_instance(a2);
            a3 = unset_instance(a3);
            a4 = unset_boolean();
            return;
        }
        // Slot map: a0 from record 2; a1 and a2 from positions 0 and 1 of record 0; a3 and a4 from
        // positions 0 and 1 of record 1.
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[0].getInstance(1, this, a2$);
        a3 = entityValues.entityValues[1].getInstance(0, this, a3$);
        a4 = entityValues.entityValues[1].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Writes exactly the slots setAll reads; keep the two maps identical.
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
        entityValues.entityValues[0].setInstance(1, a2);
        entityValues.entityValues[1].setInstance(0, a3);
        entityValues.entityValues[1].setBoolean(1, a4);
    }
}
