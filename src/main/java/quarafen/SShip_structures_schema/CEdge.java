/*
 * Adds two vertex references, edge_start and edge_end, to the topological representation item it
 * extends, storing them in a1 and a2 next to the inherited string a0. Each attribute has test,
 * get, set and unset accessors over the CEntity instance helpers and a static accessor for its
 * descriptor. setAll and getAll spread the three values over two parts of a ComplexEntityValue.
 * changeReferences first lets the supertype update its own fields, then checks both vertex fields.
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
 * Implementation class for ENTITY Edge. edge_start is held in a1 and edge_end in a2.
 */
public class CEdge extends CTopological_representation_item implements EEdge {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CEdge.class, SShip_structures_schema.ss);
        // The descriptors are looked up by their index in this entity's definition: 1 for
        // edge_start and 2 for edge_end.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
        // Checked independently of a1, so an edge whose start and end are the same vertex has both
        // fields redirected.
        if (a2 == from) {
            a2 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Edge_start (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testEdge_start(EEdge type) throws SdaiException {
        return test_instance(a1);
    }

    public EVertex getEdge_start(EEdge type) throws SdaiException {
        return (EVertex) get_instance(a1);
    }

    public void setEdge_start(EEdge type, EVertex value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetEdge_start(EEdge type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeEdge_start(EEdge type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Edge_end (explicit)

    protected static final CExplicit_attribute a2$;
    protected Object a2;

    public boolean testEdge_end(EEdge type) throws SdaiException {
        return test_instance(a2);
    }

    public EVertex getEdge_end(EEdge type) throws SdaiException {
        return (EVertex) get_instance(a2);
    }

    public void setEdge_end(EEdge type, EVertex value) throws SdaiException {
        a2 = set_instance(a2, value);
    }

    public void unsetEdge_end(EEdge type) throws SdaiException {
        a2 = unset_instance(a2);
    }

    public static EAttribute attributeEdge_end(EEdge type) throws SdaiException {
        return a2$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // Null clears all three attributes; the string a0 is simply nulled, while both references
        // go through the unset helper.
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_instance(a2);
            return;
        }
        // Part 1 of the complex value carries the inherited string at slot 0. Part 0 carries this
        // entity's references, with the start at slot 0 and the end at slot 1. getAll writes to
        // the same parts and slots.
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[0].getInstance(1, this, a2$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
        entityValues.entityValues[0].setInstance(1, a2);
    }
}
