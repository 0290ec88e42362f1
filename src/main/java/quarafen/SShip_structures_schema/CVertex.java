/*
 * Backs the Vertex entity, which adds no attribute of its own and only moves the inherited a0
 * between the instance and a ComplexEntityValue. changeReferences just defers to the parent, and
 * setAll with a null argument clears a0.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Vertex. It declares no attribute; the inherited name sits in
 * slot 0.
 */
public class CVertex extends CTopological_representation_item implements EVertex {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CVertex.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            return;
        }
        // Reads a0 from entry 0, slot 0 of the complex value, and getAll writes it back to the
        // same place; the subclass CVertex_point overrides both methods and uses entry 1 instead.
        a0 = entityValues.entityValues[0].getString(0);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
    }
}
