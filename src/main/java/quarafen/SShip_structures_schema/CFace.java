/*
 * Adds the aggregate of face bounds to the topological representation item it extends and manages
 * it through the CEntity aggregate helpers: test, get, create and unset, plus a static descriptor
 * accessor. The aggregate is created by createBounds rather than set, and the caller fills the
 * object it returns. setAll and getAll move the inherited string a0 through part 1 and the
 * aggregate through part 0 of a ComplexEntityValue.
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
 * Implementation class for ENTITY Face. bounds, the set of face bounds, is held in the field
 * bounds, which its subtypes read by that name.
 */
public class CFace extends CTopological_representation_item implements EFace {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CFace.class, SShip_structures_schema.ss);
        boundsAttribute = CEntity.initExplicitAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences(from, to);
        // bounds is an aggregate, so the aggregate helper is used rather than an identity swap of
        // the field.
        changeReferencesAggregate(bounds, from, to);
    }

    //Implementation for attributes.
    //-> Attribute Bounds (explicit)

    protected static final CExplicit_attribute boundsAttribute;
    protected AFace_bound bounds;

    public boolean testBounds(EFace type) throws SdaiException {
        return test_aggregate(bounds);
    }

    public AFace_bound getBounds(EFace type) throws SdaiException {
        return (AFace_bound) get_aggregate(bounds);
    }

    public AFace_bound createBounds(EFace type) throws SdaiException {
        // The current aggregate is passed in, and the aggregate the helper returns is both stored
        // and handed back.
        bounds = (AFace_bound) create_aggregate_class(bounds, boundsAttribute, AFace_bound.class, 0);
        return bounds;
    }

    public void unsetBounds(EFace type) throws SdaiException {
        // The release comes before the field is nulled, so the helper still receives the current
        // aggregate.
        unset_aggregate(bounds);
        bounds = null;
    }

    public static EAttribute attributeBounds(EFace type) throws SdaiException {
        return boundsAttribute;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        // Null clears the string and releases the aggregate without reading anything.
        if (entityValues == null) {
            a0 = null;
            unset_aggregate(bounds);
            bounds = null;
            return;
        }
        // Part 1, slot 0 holds the string and part 0, slot 0 the bounds aggregate, mirrored by
        // getAll.
        a0 = entityValues.entityValues[1].getString(0);
        bounds = (AFace_bound) entityValues.entityValues[0].getInstanceAggregate(0, boundsAttribute, this);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(0, bounds);
    }
}
