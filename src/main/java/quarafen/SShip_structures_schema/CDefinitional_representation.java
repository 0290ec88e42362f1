/*
 * Maps the three fields declared in the parent onto positions 0, 1 and 2 of one entry of a
 * ComplexEntityValue: a string, an item aggregate and an instance. setAll reads them in that order
 * and getAll writes the same fields back to the same positions, so a store after a load returns
 * each value to where it came from.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Definitional_representation. It adds no attribute; the inherited
 * ones sit in slot 1.
 */
public class CDefinitional_representation extends CRepresentation implements EDefinitional_representation {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CDefinitional_representation.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // The aggregate is released through unset_aggregate while a1 still points at it, and
            // only then is the field cleared.
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            a2 = unset_instance(a2);
            return;
        }
        a0 = entityValues.entityValues[1].getString(0);
        a1 = (ARepresentation_item) entityValues.entityValues[1].getInstanceAggregate(1, a1$, this);
        a2 = entityValues.entityValues[1].getInstance(2, this, a2$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[1].setInstanceAggregate(1, a1);
        entityValues.entityValues[1].setInstance(2, a2);
    }
}
