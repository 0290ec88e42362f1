/*
 * Holds a connected edge set's edges as an AEdge aggregate in a1, next to the inherited name a0.
 * createCes_edges builds the list through create_aggregate_class and stores it, testCes_edges and
 * getCes_edges read it, and unsetCes_edges releases it. The static block binds a1$ to explicit
 * attribute 1. setAll and getAll pair the name with position 1 and the edges with position 0.
 * changeReferences searches the edge list after the parent has run.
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
 * Implementation class for ENTITY Connected_edge_set. ces_edges is held in a1.
 */
public class CConnected_edge_set extends CTopological_representation_item implements EConnected_edge_set {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CConnected_edge_set.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // The entity references live inside the aggregate, so replacement goes through
        // changeReferencesAggregate instead of a field comparison.
        changeReferencesAggregate(a1, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Ces_edges (explicit)

    protected static final CExplicit_attribute a1$;
    protected AEdge a1;

    public boolean testCes_edges(EConnected_edge_set type) throws SdaiException {
        return test_aggregate(a1);
    }

    public AEdge getCes_edges(EConnected_edge_set type) throws SdaiException {
        return (AEdge) get_aggregate(a1);
    }

    public AEdge createCes_edges(EConnected_edge_set type) throws SdaiException {
        a1 = (AEdge) create_aggregate_class(a1, a1$, AEdge.class, 0);
        return a1;
    }

    /**
     * Order matters: nulling a1 first would hand null to unset_aggregate instead of the old list.
     */
    public void unsetCes_edges(EConnected_edge_set type) throws SdaiException {
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeCes_edges(EConnected_edge_set type) throws SdaiException {
        return a1$;
    }

    /**
     * A null complex clears the fields the same way unsetCes_edges does. Otherwise
     * getInstanceAggregate is given a1$ and this, and the list it returns becomes a1.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        a1 = (AEdge) entityValues.entityValues[0].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, a1);
    }
}
