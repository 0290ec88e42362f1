/*
 * Adds three explicit attributes to the surface type it extends: the self_intersect LOGICAL code
 * in a1 and the integers u_upper and v_upper in a2 and a3. Each is a plain int with test, get, set
 * and unset accessors. setAll and getAll map the three to slots 0, 1 and 2 of entityValues[0] and
 * the inherited string a0 to slot 0 of entityValues[2]. None of the new attributes is a reference,
 * so changeReferences only delegates to the superclass.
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
 * Implementation class for ENTITY B_spline_surface. self_intersect, a LOGICAL code, is held
 * in a1; u_upper and v_upper, the upper indices of the weights in each direction, in a2 and a3.
 */
public class CB_spline_surface extends CSurface implements EB_spline_surface {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CB_spline_surface.class, SShip_structures_schema.ss);
        // The three lookups use attribute numbers 1 to 3 of this definition and must follow its
        // assignment; the fields are declared later in the class, which Java permits for writes in
        // a static initializer.
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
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
    protected int a1;

    public boolean testSelf_intersect(EB_spline_surface type) throws SdaiException {
        return test_logical(a1);
    }

    public int getSelf_intersect(EB_spline_surface type) throws SdaiException {
        return get_logical(a1);
    }

    public void setSelf_intersect(EB_spline_surface type, int value) throws SdaiException {
        a1 = set_logical(value);
    }

    public void unsetSelf_intersect(EB_spline_surface type) throws SdaiException {
        a1 = unset_logical();
    }

    public static EAttribute attributeSelf_intersect(EB_spline_surface type) throws SdaiException {
        return a1$;
    }

    //-> Attribute U_upper (explicit)

    protected static final CExplicit_attribute a2$;
    /**
     * An int has no null, so an unset u_upper is stored as the value unset_integer returns, and
     * testU_upper asks test_integer about it.
     */
    protected int a2;

    public boolean testU_upper(EB_spline_surface type) throws SdaiException {
        return test_integer(a2);
    }

    public int getU_upper(EB_spline_surface type) throws SdaiException {
        return get_integer(a2);
    }

    public void setU_upper(EB_spline_surface type, int value) throws SdaiException {
        a2 = set_integer(value);
    }

    public void unsetU_upper(EB_spline_surface type) throws SdaiException {
        a2 = unset_integer();
    }

    public static EAttribute attributeU_upper(EB_spline_surface type) throws SdaiException {
        return a2$;
    }

    //-> Attribute V_upper (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Same storage rule as a2: the unset state is the value from unset_integer.
     */
    protected int a3;

    public boolean testV_upper(EB_spline_surface type) throws SdaiException {
        return test_integer(a3);
    }

    public int getV_upper(EB_spline_surface type) throws SdaiException {
        return get_integer(a3);
    }

    public void setV_upper(EB_spline_surface type, int value) throws SdaiException {
        a3 = set_integer(value);
    }

    public void unsetV_upper(EB_spline_surface type) throws SdaiException {
        a3 = unset_integer();
    }

    public static EAttribute attributeV_upper(EB_spline_surface type) throws SdaiException {
        return a3$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // Each field gets its own kind of reset: null for the string, unset_logical for a1,
            // unset_integer for a2 and a3.
            a0 = null;
            a1 = unset_logical();
            a2 = unset_integer();
            a3 = unset_integer();
            return;
        }
        // Attribute numbers 1 to 3 of the definition land in slots 0 to 2 of part 0; for example
        // a2$, attribute 2, is read from slot 1.
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[0].getLogical(0);
        a2 = entityValues.entityValues[0].getInteger(1);
        a3 = entityValues.entityValues[0].getInteger(2);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        // Writes exactly the slots setAll reads; changing one method without the other would load
        // values into the wrong fields.
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[0].setLogical(0, a1);
        entityValues.entityValues[0].setInteger(1, a2);
        entityValues.entityValues[0].setInteger(2, a3);
    }
}
