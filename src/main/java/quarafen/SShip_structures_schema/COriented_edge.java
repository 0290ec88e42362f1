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
 * Implementation class for ENTITY Oriented_edge. edge_element is held in a3 and orientation, a
 * BOOLEAN code, in a4; edge_start and edge_end are those of the edge as traversed.
 */
public class COriented_edge extends CEdge implements EOriented_edge {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(COriented_edge.class, SShip_structures_schema.ss);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
        a4$ = CEntity.initExplicitAttribute(definition, 4);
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
    //-> Attribute Edge_element (explicit)

    protected static final CExplicit_attribute a3$;
    protected Object a3;

    public boolean testEdge_element(EOriented_edge type) throws SdaiException {
        return test_instance(a3);
    }

    public EEdge getEdge_element(EOriented_edge type) throws SdaiException {
        return (EEdge) get_instance(a3);
    }

    public void setEdge_element(EOriented_edge type, EEdge value) throws SdaiException {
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

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_instance(a2);
            a3 = unset_instance(a3);
            a4 = unset_boolean();
            return;
        }
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[0].getInstance(1, this, a2$);
        a3 = entityValues.entityValues[1].getInstance(0, this, a3$);
        a4 = entityValues.entityValues[1].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
        entityValues.entityValues[0].setInstance(1, a2);
        entityValues.entityValues[1].setInstance(0, a3);
        entityValues.entityValues[1].setBoolean(1, a4);
    }
}
