/*
 * Models a curve lying on surfaces. On top of the name a0 inherited from CCurve, it holds a
 * reference to a 3D curve in a1, an aggregate of associated geometry in a2 and an enumeration code
 * in a3. Each explicit attribute has test, get, unset and descriptor accessors; the aggregate is
 * built with a create call instead of set. The derived basis surface is computed on each request
 * by running FGet_basis_surface on this instance, and nothing is cached. setAll and getAll map the
 * name to entityValues[2] and the three own attributes to positions 0 to 2 of entityValues[3].
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Implementation class for ENTITY Surface_curve. curve_3d is held in a1, associated_geometry, one
 * or two pcurves or surfaces, in a2, and master_representation, an enumeration code, in a3;
 * basis_surface is derived by FGet_basis_surface.
 */
public class CSurface_curve extends CCurve implements ESurface_curve {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        // Explicit descriptor indices start at 1 here, yet setAll reads a1, a2 and a3 at positions
        // 0, 1 and 2 of entityValues[3]. A descriptor index is therefore not the same as a
        // partial-value position.
        definition = initEntityDefinition(CSurface_curve.class, SShip_structures_schema.ss);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        a3$ = CEntity.initExplicitAttribute(definition, 3);
        d1$ = CEntity.initDerivedAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The superclass runs first for inherited references. Then a1 is matched by identity, and
        // the aggregate is handed to changeReferencesAggregate.
        super.changeReferences(from, to);
        if (a1 == from) {
            a1 = to;
        }
        changeReferencesAggregate(a2, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Curve_3d (explicit)

    protected static final CExplicit_attribute a1$;
    protected Object a1;

    public boolean testCurve_3d(ESurface_curve type) throws SdaiException {
        return test_instance(a1);
    }

    public ECurve getCurve_3d(ESurface_curve type) throws SdaiException {
        return (ECurve) get_instance(a1);
    }

    public void setCurve_3d(ESurface_curve type, ECurve value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetCurve_3d(ESurface_curve type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeCurve_3d(ESurface_curve type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Associated_geometry (explicit)

    protected static final CExplicit_attribute a2$;
    protected APcurve_or_surface a2;

    public boolean testAssociated_geometry(ESurface_curve type) throws SdaiException {
        return test_aggregate(a2);
    }

    public APcurve_or_surface getAssociated_geometry(ESurface_curve type) throws SdaiException {
        return (APcurve_or_surface) get_aggregate(a2);
    }

    public APcurve_or_surface createAssociated_geometry(ESurface_curve type) throws SdaiException {
        // The current a2 is passed in, and the result is stored before it is returned. Callers
        // therefore fill the same aggregate that the entity holds.
        a2 = (APcurve_or_surface) create_aggregate_class(a2, a2$, APcurve_or_surface.class, 0);
        return a2;
    }

    public void unsetAssociated_geometry(ESurface_curve type) throws SdaiException {
        // The aggregate is unset first. The field is then dropped, so a later test or get finds no
        // aggregate.
        unset_aggregate(a2);
        a2 = null;
    }

    public static EAttribute attributeAssociated_geometry(ESurface_curve type) throws SdaiException {
        return a2$;
    }

    //-> Attribute Master_representation (explicit)

    protected static final CExplicit_attribute a3$;
    /**
     * Enumeration codes are kept as plain ints. The descriptor a3$ is passed whenever the code is
     * loaded or stored.
     */
    protected int a3;

    public boolean testMaster_representation(ESurface_curve type) throws SdaiException {
        return test_enumeration(a3);
    }

    public int getMaster_representation(ESurface_curve type) throws SdaiException {
        return get_enumeration(a3);
    }

    public void setMaster_representation(ESurface_curve type, int value) throws SdaiException {
        a3 = set_enumeration(value);
    }

    public void unsetMaster_representation(ESurface_curve type) throws SdaiException {
        a3 = unset_enumeration();
    }

    public static EAttribute attributeMaster_representation(ESurface_curve type) throws SdaiException {
        return a3$;
    }

    //-> Attribute Basis_surface (derived)

    protected static final CDerived_attribute d1$;

    public boolean testBasis_surface(ESurface_curve type) throws SdaiException {
        // This method throws on every call, so the value has to be obtained through
        // getBasis_surface instead.
        throw new SdaiException(500);
    }

    public Value getBasis_surface(ESurface_curve type, SdaiContext context) throws SdaiException {
        // Wraps this instance in a Value allocated for this definition and runs the function on it
        // in the given context. The raw Value is returned without conversion.
        return new FGet_basis_surface().run(context, Value.alloc(definition).set(context, this));
    }

    public ASurface getBasis_surface(ESurface_curve type) throws SdaiException {
        // The instance must sit in a model, because the context is reached through its model,
        // repository and session. The resulting Value is then converted to an aggregate, with this
        // instance passed in.
        return (ASurface) getBasis_surface(null, findEntityInstanceSdaiModel().getRepository()
                .getSession().getSdaiContext()).getInstanceAggregate(this);
    }

    public static EAttribute attributeBasis_surface(ESurface_curve type) throws SdaiException {
        return d1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            // All four fields are cleared: the name directly, the reference and the enumeration
            // through their unset helpers, and the aggregate by unsetting it before its field is
            // dropped.
            a0 = null;
            a1 = unset_instance(a1);
            unset_aggregate(a2);
            a2 = null;
            a3 = unset_enumeration();
            return;
        }
        a0 = entityValues.entityValues[2].getString(0);
        a1 = entityValues.entityValues[3].getInstance(0, this, a1$);
        a2 = (APcurve_or_surface) entityValues.entityValues[3].getInstanceAggregate(1, a2$, this);
        a3 = entityValues.entityValues[3].getEnumeration(2, a3$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setString(0, a0);
        entityValues.entityValues[3].setInstance(0, a1);
        entityValues.entityValues[3].setInstanceAggregate(1, a2);
        entityValues.entityValues[3].setEnumeration(2, a3, a3$);
    }
}
