/*
 * Adds a double aggregate (a1) to a string field declared in the parent (a0) and maps them onto
 * different entries of a ComplexEntityValue: a0 to entry 2, position 0, and a1 to entry 0,
 * position 0. The aggregate has test, get, create and unset accessors. Reference replacement is
 * left to the parent, since a list of doubles holds no instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.A_double;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Direction. direction_ratios, two or three REALs, is held in a1.
 */
public class CDirection extends CGeometric_representation_item implements EDirection {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CDirection.class, SShip_structures_schema.ss);
        // The descriptor index is 1, although the aggregate is stored at position 0 of its entry.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    //Implementation for attributes.
    //-> Attribute Direction_ratios (explicit)

    protected static final CExplicit_attribute a1$;
    protected A_double a1;

    public boolean testDirection_ratios(EDirection type) throws SdaiException {
        return test_aggregate(a1);
    }

    public A_double getDirection_ratios(EDirection type) throws SdaiException {
        return (A_double) get_aggregate(a1);
    }

    public A_double createDirection_ratios(EDirection type) throws SdaiException {
        // The current aggregate is passed in, and the field takes the returned one, which is also
        // given back to the caller.
        a1 = create_aggregate_double(a1, a1$, 0);
        return a1;
    }

    public void unsetDirection_ratios(EDirection type) throws SdaiException {
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeDirection_ratios(EDirection type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // The aggregate is unset while a1 still refers to it, and only then is the field
            // nulled.
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[2].getString(0);
        // Entry 2 is used for the parent's string and entry 0 for the aggregate; getAll uses the
        // same pair, so the two methods have to change together.
        a1 = entityValues.entityValues[0].getDoubleAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setDoubleAggregate(0, a1);
    }
}
