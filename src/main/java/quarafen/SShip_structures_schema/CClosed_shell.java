/*
 * Adds no attribute to the inherited connected face set and keeps its own definition. It reads and
 * writes the inherited name a0 and the face aggregate a1 at different partial-value positions than
 * its parent uses. changeReferences only defers to the parent, which redirects references inside
 * the face list.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Closed_shell. It declares no attribute; cfs_faces sits in slot
 * 1 and the name in slot 2.
 */
public class CClosed_shell extends CConnected_face_set implements EClosed_shell {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CClosed_shell.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    /**
     * Replaces the parent's positions 1 and 0 with 2 and 1. On null, unset_aggregate receives the
     * old face list before a1 is set to null.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[2].getString(0);
        a1 = (AFace) entityValues.entityValues[1].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[1].setInstanceAggregate(0, a1);
    }
}
