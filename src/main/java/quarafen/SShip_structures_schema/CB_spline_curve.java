/*
 * Adds the self_intersect LOGICAL code, held as an int in a1, to the curve type it extends, with
 * test, get, set and unset accessors. setAll and getAll map a1 to slot 0 of entityValues[0] and
 * the inherited string a0 to slot 0 of entityValues[4]. No references are added, so
 * changeReferences only delegates to the superclass.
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
 * Implementation class for ENTITY B_spline_curve. Only self_intersect, a LOGICAL code in a1, is
 * read by the schema's functions.
 */
public class CB_spline_curve extends CCurve implements EB_spline_curve {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CB_spline_curve.class, SShip_structures_schema.ss);
        // a1$ is assigned here though declared further down; Java allows this forward reference
        // because the field is only written.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
    }

    //Implementation for attributes.
    //-> Attribute Self_intersect (explicit)

    protected static final CExplicit_attribute a1$;
    /**
     * As an int it cannot be null; unset is stored as the value unset_logical returns.
     */
    protected int a1;

    public boolean testSelf_intersect(EB_spline_curve type) throws SdaiException {
        return test_logical(a1);
    }

    public int getSelf_intersect(EB_spline_curve type) throws SdaiException {
        return get_logical(a1);
    }

    public void setSelf_intersect(EB_spline_curve type, int value) throws SdaiException {
        a1 = set_logical(value);
    }

    public void unsetSelf_intersect(EB_spline_curve type) throws SdaiException {
        a1 = unset_logical();
    }

    public static EAttribute attributeSelf_intersect(EB_spline_curve type) throws SdaiException {
        return a1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // a0 is nulled directly, while a1 takes the unset_logical value.
            a0 = null;
            a1 = unset_logical();
            return;
        }
        // Part 4 carries the inherited a0 and part 0 this type's own attribute; the surface class
        // reads its a0 from part 2, so each class fixes its own part numbers.
        a0 = entityValues.entityValues[4].getString(0);
        a1 = entityValues.entityValues[0].getLogical(0);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[4].setString(0, a0);
        entityValues.entityValues[0].setLogical(0, a1);
    }
}
