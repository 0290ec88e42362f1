/*
 * Adds an oriented wrapper around another closed shell to the inherited string a0 and face
 * aggregate a1. Each accessor passes its field through the base-class helpers (test_instance,
 * get_instance, set_instance, unset_instance and their boolean counterparts) and stores whatever
 * the helper returns. setAll loads every field from fixed slots of a ComplexEntityValue, and
 * getAll writes the same slots back. changeReferences lets the superclass redirect its own
 * references before a2 is checked.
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
 * Implementation class for ENTITY Oriented_closed_shell. closed_shell_element is held in a2 and
 * orientation, a BOOLEAN code, in a3.
 */
public class COriented_closed_shell extends CClosed_shell implements EOriented_closed_shell {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition must be assigned before the attribute descriptors, because each descriptor is
        // built from it; the block runs once, when the class is loaded.
        definition = initEntityDefinition(COriented_closed_shell.class, SShip_structures_schema.ss);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The superclass pass comes first; a2 is then swapped only if it is the very same object
        // as from, since == compares identity, not equals.
        super.changeReferences(from, to);
        if (a2 == from) {
            a2 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Closed_shell_element (explicit)

    protected static final CExplicit_attribute a2$;
    /**
     * Holds exactly what set_instance or unset_instance last returned, so it is read back only
     * through test_instance and get_instance.
     */
    protected Object a2;

    public boolean testClosed_shell_element(EOriented_closed_shell type) throws SdaiException {
        return test_instance(a2);
    }

    public EClosed_shell getClosed_shell_element(EOriented_closed_shell type) throws SdaiException {
        return (EClosed_shell) get_instance(a2);
    }

    public void setClosed_shell_element(EOriented_closed_shell type, EClosed_shell value) throws SdaiException {
        // set_instance takes the old value as well as the new one and returns the value to keep,
        // so its result must be assigned to a2.
        a2 = set_instance(a2, value);
    }

    public void unsetClosed_shell_element(EOriented_closed_shell type) throws SdaiException {
        a2 = unset_instance(a2);
    }

    public static EAttribute attributeClosed_shell_element(EOriented_closed_shell type) throws SdaiException {
        return a2$;
    }

    //-> Attribute Orientation (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Holds the code returned by set_boolean or unset_boolean; test_boolean reports whether a
     * value is present.
     */
    protected int a3;

    public boolean testOrientation(EOriented_closed_shell type) throws SdaiException {
        return test_boolean(a3);
    }

    public boolean getOrientation(EOriented_closed_shell type) throws SdaiException {
        return get_boolean(a3);
    }

    public void setOrientation(EOriented_closed_shell type, boolean value) throws SdaiException {
        a3 = set_boolean(value);
    }

    public void unsetOrientation(EOriented_closed_shell type) throws SdaiException {
        a3 = unset_boolean();
    }

    public static EAttribute attributeOrientation(EOriented_closed_shell type) throws SdaiException {
        return a3$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null complex value puts every field into its unset form; the aggregate is released
        // with unset_aggregate before its field is dropped.
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            a2 = unset_instance(a2);
            a3 = unset_boolean();
            return;
        }
        // The entityValues index picks a partial record and the first argument a position in it:
        // a0 from record 3, a1 from record 1, and a2 and a3 from positions 0 and 1 of record 2.
        a0 = entityValues.entityValues[3].getString(0);
        a1 = (AFace) entityValues.entityValues[1].getInstanceAggregate(0, a1$, this);
        a2 = entityValues.entityValues[2].getInstance(0, this, a2$);
        a3 = entityValues.entityValues[2].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Mirrors setAll slot for slot; an index changed in one method needs the same change in
        // the other.
        entityValues.entityValues[3].setString(0, a0);
        entityValues.entityValues[1].setInstanceAggregate(0, a1);
        entityValues.entityValues[2].setInstance(0, a2);
        entityValues.entityValues[2].setBoolean(1, a3);
    }
}
