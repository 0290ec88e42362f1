/*
 * Specialises the inherited representation entity for shapes, reusing its stored fields and
 * attribute descriptors while registering its own entity definition. The usedin methods pass this
 * subtype's definition together with the inherited descriptors. The derived id and description are
 * computed on demand by FGet_id_value and FGet_description_value. setAll and getAll move one
 * string, one aggregate and one reference through positions 0 to 2 of the first entity value.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CShape_representation extends CRepresentation implements EShape_representation {
    /**
     * Hides the parent's definition, so the lookups and Value wrappers in this class use this
     * subtype.
     */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CShape_representation.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * Replaces references to the old instance with the new one.
     * @param oldEntity old instance.
     * @param newEntity new instance.
     */
    protected void changeReferences(InverseEntity oldEntity,
                                    InverseEntity newEntity) throws SdaiException {
        super.changeReferences(oldEntity, newEntity);
    }

    /* Non-inverse attribute "items" */

    public static int usedinItems(ERepresentation type, ERepresentation_item instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // The cast requires a CEntity instance; the query runs through the a1$ descriptor for this
        // subtype's definition.
        return ((CEntity) instance).makeUsedin(definition, a1$, domain, result);
    }

    /* Non-inverse attribute "context_of_items" */

    public static int usedinContext_of_items(ERepresentation type, ERepresentation_context instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // Same query as usedinItems, but through the a2$ descriptor.
        return ((CEntity) instance).makeUsedin(definition, a2$, domain, result);
    }

    /* Derived attribute "id" */

    public boolean testId(ERepresentation type) throws SdaiException {
        // id is derived, so testing it always throws SdaiException with code 500.
        throw new SdaiException(500);
    }

    public Value getId(ERepresentation type, SdaiContext context) throws SdaiException {
        return new FGet_id_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(ERepresentation type) throws SdaiException {
        // Reaches the context through this instance's model, repository and session, then turns
        // the computed Value into a String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(ERepresentation type) throws SdaiException {
        // attributeId returns d0$ and attributeDescription returns d1$, both inherited derived
        // descriptors.
        return d0$;
    }

    /* Derived attribute "description" */

    public boolean testDescription(ERepresentation type) throws SdaiException {
        throw new SdaiException(500);
    }

    public Value getDescription(ERepresentation type, SdaiContext context) throws SdaiException {
        return new FGet_description_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getDescription(ERepresentation type) throws SdaiException {
        return getDescription(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeDescription(ERepresentation type) throws SdaiException {
        return d1$;
    }

    /* Entity */

    protected void setAll(ComplexEntityValue entityRef) throws SdaiException {
        if (entityRef == null) {
            this.a0 = null;
            // unsetAll runs only when a1 is a CAggregate; instanceof is false for null, so an
            // absent aggregate is skipped before the field is cleared.
            if( this.a1 instanceof CAggregate ) {
                this.a1.unsetAll();
            }
            this.a1 = null;
            this.a2 = unset_instance(a2);
            return;
        }
        this.a0 = entityRef.entityValues[0].getString(0);
        // Position 1 holds the items aggregate, bound to a1$ and owned by this instance.
        this.a1 = (ARepresentation_item) entityRef.entityValues[0].getInstanceAggregate(1, a1$, this);
        // Position 2 is read with a2$, so the reference is tied to this owner and attribute.
        this.a2 = entityRef.entityValues[0].getInstance(2, this, a2$);
    }

    protected void getAll(ComplexEntityValue entityRef) throws SdaiException {
        entityRef.entityValues[0].setString(0, this.a0);
        // The aggregate is written back at position 1, mirroring the position setAll reads it
        // from.
        entityRef.entityValues[0].setInstanceAggregate(1, this.a1);
        entityRef.entityValues[0].setInstance(2, this.a2);
    }
}
