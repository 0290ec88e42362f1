/*
 * Extends a B-spline surface with a two-level array of real weights held in a4, and the static
 * block binds attribute index 4. setAll and getAll spread the fields over several slots of a
 * ComplexEntityValue. a0 goes to slot 3, a1 to a3 to slot 0 at positions 0 to 2, and a4 to slot 2,
 * so the two methods must keep the same slot and position for each field. changeReferences defers
 * to the parent, since the weights hold numbers rather than instances.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AA_double;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/**
 * Implementation class for ENTITY Rational_b_spline_surface. weights, an ARRAY [0:u_upper] OF
 * ARRAY [0:v_upper] OF REAL, is held in a4.
 */
public class CRational_b_spline_surface extends CB_spline_surface implements ERational_b_spline_surface {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CRational_b_spline_surface.class, SShip_structures_schema.ss);
        // Only index 4 is bound here; a0 to a3 are used by setAll and getAll but not declared in
        // this class, so their attributes come from the parent.
        a4$ = CEntity.initExplicitAttribute(definition, 4);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    //Implementation for attributes.
    //-> Attribute Weights (explicit)

    protected static final CExplicit_attribute a4$;
    protected AA_double a4;

    public boolean testWeights(ERational_b_spline_surface type) throws SdaiException {
        return test_aggregate(a4);
    }

    public AA_double getWeights(ERational_b_spline_surface type) throws SdaiException {
        return (AA_double) get_aggregate(a4);
    }

    public AA_double createWeights(ERational_b_spline_surface type) throws SdaiException {
        // The current a4 is passed in, and the returned aggregate both replaces the field and is
        // returned, so a later getWeights sees the same object.
        a4 = (AA_double) create_aggregate_class(a4, a4$, AA_double.class, 0);
        return a4;
    }

    public void unsetWeights(ERational_b_spline_surface type) throws SdaiException {
        // The aggregate is unset before the reference is dropped, and testWeights then works on a
        // null field.
        unset_aggregate(a4);
        a4 = null;
    }

    public static EAttribute attributeWeights(ERational_b_spline_surface type) throws SdaiException {
        return a4$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Resets every field this class touches, including the inherited ones: a0 to null, a1
            // via unset_logical, a2 and a3 via unset_integer, and the weights aggregate.
            a0 = null;
            a1 = unset_logical();
            a2 = unset_integer();
            a3 = unset_integer();
            unset_aggregate(a4);
            a4 = null;
            return;
        }
        // a0 is read from slot 3 while a1 to a3 share slot 0. For example, a2 comes from slot 0,
        // position 1, and getAll writes it back to the same place.
        a0 = entityValues.entityValues[3].getString(0);
        a1 = entityValues.entityValues[0].getLogical(0);
        a2 = entityValues.entityValues[0].getInteger(1);
        a3 = entityValues.entityValues[0].getInteger(2);
        // The weights come from position 0 of slot 2, with a4$ and this passed in, and the result
        // is cast to AA_double.
        a4 = (AA_double) entityValues.entityValues[2].getInstanceAggregate(0, a4$, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[3].setString(0, a0);
        entityValues.entityValues[0].setLogical(0, a1);
        entityValues.entityValues[0].setInteger(1, a2);
        entityValues.entityValues[0].setInteger(2, a3);
        entityValues.entityValues[2].setInstanceAggregate(0, a4);
    }
}
