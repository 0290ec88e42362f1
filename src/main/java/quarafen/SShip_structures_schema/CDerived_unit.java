/*
 * Holds a single aggregate of derived-unit elements, with test, get, create and unset accessors
 * over it. setAll reads the aggregate from entry 0, position 0 of a ComplexEntityValue, and getAll
 * writes it back there. changeReferences hands the same aggregate to changeReferencesAggregate, so
 * references held inside it are redirected.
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
 * Implementation class for ENTITY Derived_unit. A unit derived as a product of powers of named
 * units.
 */
public class CDerived_unit extends CEntity implements EDerived_unit {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CDerived_unit.class, SShip_structures_schema.ss);
        // Runs after definition is assigned; attribute index 0 is the position used in setAll and
        // getAll.
        a0$ = CEntity.initExplicitAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // Replacement works on the members of the aggregate, not on the a0 field itself.
        changeReferencesAggregate(a0, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Elements (explicit)

    protected static final CExplicit_attribute a0$;
    protected ADerived_unit_element a0;

    public boolean testElements(EDerived_unit type) throws SdaiException {
        return test_aggregate(a0);
    }

    public ADerived_unit_element getElements(EDerived_unit type) throws SdaiException {
        return (ADerived_unit_element) get_aggregate(a0);
    }

    public ADerived_unit_element createElements(EDerived_unit type) throws SdaiException {
        // The current a0 is passed to create_aggregate_class, and the field is overwritten with
        // what it returns, which is also handed back to the caller.
        a0 = (ADerived_unit_element) create_aggregate_class(a0, a0$, ADerived_unit_element.class, 0);
        return a0;
    }

    public void unsetElements(EDerived_unit type) throws SdaiException {
        unset_aggregate(a0);
        a0 = null;
    }

    public static EAttribute attributeElements(EDerived_unit type) throws SdaiException {
        return a0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Unset comes before the field is nulled, so the helper still receives the old
            // aggregate.
            unset_aggregate(a0);
            a0 = null;
            return;
        }
        a0 = (ADerived_unit_element) entityValues.entityValues[0].getInstanceAggregate(0, a0$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstanceAggregate(0, a0);
    }
}
