/*
 * Declares no attributes of its own. It registers its entity definition and maps the fields
 * inherited from CPath, the string a0 and the oriented edge aggregate a1, onto parts 3 and 2 of a
 * ComplexEntityValue.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Edge_loop, a loop that is a path: its edge_list is held in a1.
 */
public class CEdge_loop extends CPath implements EEdge_loop {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CEdge_loop.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // Only delegates, since this class adds no fields of its own.
        super.changeReferences(from, to);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // The aggregate is released through the helper before the field is dropped, so the
            // helper still sees it.
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        // The edge list is read from part 2, slot 0 as an AOriented_edge aggregate, and the string
        // from part 3; getAll writes to the same part and slot.
        a0 = entityValues.entityValues[3].getString(0);
        a1 = (AOriented_edge) entityValues.entityValues[2].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[3].setString(0, a0);
        entityValues.entityValues[2].setInstanceAggregate(0, a1);
    }
}
