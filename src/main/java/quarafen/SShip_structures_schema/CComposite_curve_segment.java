/*
 * Holds a composite curve segment's parent curve in a0 as an Object reference, typed as ECurve
 * only at the get and set methods. It follows the same test, get, set and unset pattern, with a
 * static accessor bound to explicit attribute 0. setAll and getAll move the reference through
 * position 0 of the first partial value. changeReferences swaps a0 when it is the replaced
 * instance.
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
 * Implementation class for ENTITY Composite_curve_segment. parent_curve is held in a0.
 */
public class CComposite_curve_segment extends CEntity implements EComposite_curve_segment {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CComposite_curve_segment.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * The comparison is by identity, so an equal but distinct object is left in place.
     */
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        if (a0 == from) {
            a0 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Parent_curve (explicit)

    protected static final CExplicit_attribute a0$;
    protected Object a0;

    public boolean testParent_curve(EComposite_curve_segment type) throws SdaiException {
        return test_instance(a0);
    }

    /**
     * setParent_curve accepts only ECurve values, which matches this cast.
     */
    public ECurve getParent_curve(EComposite_curve_segment type) throws SdaiException {
        return (ECurve) get_instance(a0);
    }

    public void setParent_curve(EComposite_curve_segment type, ECurve value) throws SdaiException {
        a0 = set_instance(a0, value);
    }

    public void unsetParent_curve(EComposite_curve_segment type) throws SdaiException {
        a0 = unset_instance(a0);
    }

    public static EAttribute attributeParent_curve(EComposite_curve_segment type) throws SdaiException {
        return a0$;
    }

    /**
     * On null, the reference is cleared with unset_instance, the same way unsetParent_curve clears
     * it.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = unset_instance(a0);
            return;
        }
        a0 = entityValues.entityValues[0].getInstance(0, this, a0$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstance(0, a0);
    }
}
