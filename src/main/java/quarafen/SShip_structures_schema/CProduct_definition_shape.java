/*
 * Adds nothing of its own to the property definition it extends. It reuses the inherited name in
 * a0 and the definition reference in a1, and overrides setAll and getAll only to move them through
 * slot 1 of a ComplexEntityValue instead of the parent's slot 0. The static block binds only the
 * entity definition, since no new attribute is declared.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Product_definition_shape. It adds no attribute; the inherited
 * ones sit in slot 1.
 */
public class CProduct_definition_shape extends CProperty_definition implements EProduct_definition_shape {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CProduct_definition_shape.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // Redirection is left entirely to CProperty_definition, which swaps a1 when it is
        // identical to from.
        super.changeReferences(from, to);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            return;
        }
        // For this subtype the inherited attributes sit at slot 1, not slot 0 as in
        // CProperty_definition; getAll uses the same index, so the two must change together.
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[1].getInstance(1, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[1].setInstance(1, a1);
    }
}
