/*
 * Stores the two explicit attributes of a face bound, a loop reference in a1 and an orientation
 * code in a2, and moves them between the instance and a ComplexEntityValue. The static block
 * builds the entity definition first and then the attribute descriptors from it. setAll loads
 * every field from the complex value, or clears them all when given null. getAll writes them back
 * to the same slots, so the two methods must keep the same slot layout. changeReferences keeps the
 * loop reference current when the instance it points at is replaced.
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
 * Implementation class for ENTITY Face_bound. bound, the loop, is held in a1 and orientation, a
 * BOOLEAN code, in a2.
 */
public class CFace_bound extends CTopological_representation_item implements EFace_bound {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition must be assigned before the attribute descriptors, since each
        // initExplicitAttribute call takes it as its argument.
        definition = initEntityDefinition(CFace_bound.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The superclass step runs first so that inherited references are redirected too; a1 is
        // then swapped only if it is the very instance from, compared by identity.
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Bound (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testBound(EFace_bound type) throws SdaiException {
        return test_instance(a1);
    }

    public ELoop getBound(EFace_bound type) throws SdaiException {
        return (ELoop) get_instance(a1);
    }

    public void setBound(EFace_bound type, ELoop value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetBound(EFace_bound type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeBound(EFace_bound type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Orientation (explicit)

    protected static final CExplicit_attribute a2$;
    /**
     * Orientation is kept as an int code, not as a Java boolean, and the boolean helpers convert
     * it on each get and set.
     */
    protected int a2;

    public boolean testOrientation(EFace_bound type) throws SdaiException {
        return test_boolean(a2);
    }

    public boolean getOrientation(EFace_bound type) throws SdaiException {
        return get_boolean(a2);
    }

    public void setOrientation(EFace_bound type, boolean value) throws SdaiException {
        a2 = set_boolean(value);
    }

    public void unsetOrientation(EFace_bound type) throws SdaiException {
        a2 = unset_boolean();
    }

    public static EAttribute attributeOrientation(EFace_bound type) throws SdaiException {
        return a2$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            a1 = unset_instance(a1);
            a2 = unset_boolean();
            return;
        }
        // a0 lives in the second entity value, while bound and orientation sit in the first at
        // positions 0 and 1; getAll below uses the same positions.
        a0 = entityValues.entityValues[1].getString(0);
        a1 = entityValues.entityValues[0].getInstance(0, this, a1$);
        a2 = entityValues.entityValues[0].getBoolean(1);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstance(0, a1);
        entityValues.entityValues[0].setBoolean(1, a2);
    }
}
