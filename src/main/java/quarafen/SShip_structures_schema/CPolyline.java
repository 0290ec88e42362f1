/*
 * Maps a polyline instance onto its stored fields. The static block binds the entity definition
 * and the points attribute, and the accessors work on the point list held in a1. setAll and getAll
 * copy the inherited a0 and the list a1 between this object and a ComplexEntityValue, using slot 4
 * for a0 and slot 3 for a1. changeReferences first lets CCurve redirect its own references, then
 * redirects entries inside the point list.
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
 * Implementation class for ENTITY Polyline. points, a list of cartesian points, is held in a1.
 */
public class CPolyline extends CCurve implements EPolyline {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // definition must be set before initExplicitAttribute, which takes it as an argument;
        // index 1 is the position of points in this entity's attribute numbering.
        definition = initEntityDefinition(CPolyline.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // Calling super first keeps inherited references redirected too; the aggregate helper then
        // replaces matching entries inside a1.
        changeReferencesAggregate(a1, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Points (explicit)

    protected static final CExplicit_attribute a1$;
    protected ACartesian_point a1;

    public boolean testPoints(EPolyline type) throws SdaiException {
        return test_aggregate(a1);
    }

    public ACartesian_point getPoints(EPolyline type) throws SdaiException {
        return (ACartesian_point) get_aggregate(a1);
    }

    public ACartesian_point createPoints(EPolyline type) throws SdaiException {
        // The current a1 is passed in and the returned aggregate replaces the field, so a later
        // getPoints sees the object returned here.
        a1 = (ACartesian_point) create_aggregate_class(a1, a1$, ACartesian_point.class, 0);
        return a1;
    }

    public void unsetPoints(EPolyline type) throws SdaiException {
        unset_aggregate(a1);
        // Nulling the field after unset_aggregate means later calls to testPoints and getPoints
        // work on no list.
        a1 = null;
    }

    public static EAttribute attributePoints(EPolyline type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // A null argument resets both fields, including the inherited a0, instead of reading
        // anything.
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(a1);
            a1 = null;
            return;
        }
        // These slot numbers must match the ones getAll writes, or a value stored by getAll would
        // be read back into the wrong field.
        a0 = entityValues.entityValues[4].getString(0);
        a1 = (ACartesian_point) entityValues.entityValues[3].getInstanceAggregate(0, a1$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[4].setString(0, a0);
        entityValues.entityValues[3].setInstanceAggregate(0, a1);
    }
}
