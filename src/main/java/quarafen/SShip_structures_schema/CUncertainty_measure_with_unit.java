/*
 * Adds nothing to CMeasure_with_unit except its own definition. Its two inherited reference
 * fields, a0 and a1, are loaded and stored through positions 0 and 1 of entityValues[0], using the
 * inherited descriptors a0$ and a1$.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Uncertainty_measure_with_unit. It adds no attribute; the
 * inherited ones sit in slot 0.
 */
public class CUncertainty_measure_with_unit extends CMeasure_with_unit implements EUncertainty_measure_with_unit {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CUncertainty_measure_with_unit.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The call only forwards, so the inherited references are still redirected.
        super.changeReferences(from, to);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // When no complex value is given, both inherited references are released through
            // unset_instance, each with its current value.
            a0 = unset_instance(a0);
            a1 = unset_instance(a1);
            return;
        }
        a0 = entityValues.entityValues[0].getInstance(0, this, a0$);
        a1 = entityValues.entityValues[0].getInstance(1, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstance(0, a0);
        entityValues.entityValues[0].setInstance(1, a1);
    }
}
