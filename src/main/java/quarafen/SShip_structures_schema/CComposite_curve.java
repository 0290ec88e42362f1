/*
 * Extends the curve with a segments list, held in a1 as an AComposite_curve_segment aggregate,
 * beside the inherited name a0. createSegments builds the list on demand, getSegments and
 * testSegments read it, and unsetSegments releases it. The static block binds a1$ to explicit
 * attribute 1 of this definition. changeReferences runs the parent's redirection and then the one
 * inside the segment list.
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
 * Implementation class for ENTITY Composite_curve. segments, a list of composite curve
 * segments, is held in a1.
 */
public class CComposite_curve extends CCurve implements EComposite_curve {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CComposite_curve.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // a1 holds an aggregate rather than an entity, so replaced instances are searched for
        // inside the list instead of being compared with a1 itself.
        changeReferencesAggregate(a1, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Segments (explicit)

    protected static final CExplicit_attribute a1$;
    protected AComposite_curve_segment a1;

    public boolean testSegments(EComposite_curve type) throws SdaiException {
        return test_aggregate(a1);
    }

    public AComposite_curve_segment getSegments(EComposite_curve type) throws SdaiException {
        return (AComposite_curve_segment) get_aggregate(a1);
    }

    /**
     * Passes the current a1 and a1$ to create_aggregate_class and keeps whatever it returns, so
     * later getSegments calls see the same list the caller received.
     */
    public AComposite_curve_segment createSegments(EComposite_curve type) throws SdaiException {
        a1 = (AComposite_curve_segment) create_aggregate_class(a1, a1$, AComposite_curve_segment.class, 0);
        return a1;
    }

    /**
     * Order matters: nulling a1 first would hand null to unset_aggregate instead of the old list.
     */
    public void unsetSegments(EComposite_curve type) throws SdaiException {
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeSegments(EComposite_curve type) throws SdaiException {
        return a1$;
    }

    /**
     * On null, both fields are cleared, with the segment list going through unset_aggregate before
     * the field is dropped.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        a0 = entityValues.entityValues[4].getString(0);
        a1 = (AComposite_curve_segment) entityValues.entityValues[1].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[4].setString(0, a0);
        entityValues.entityValues[1].setInstanceAggregate(0, a1);
    }
}
