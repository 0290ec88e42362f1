/*
 * Links a represented definition, held in definition_, to the representation used for it, held in
 * used_representation, and computes name and description on demand. The static block initializes
 * definition first and then binds explicit attributes 0 and 1 and derived attributes 0 and 1,
 * because each initializer takes definition as an argument. setAll and getAll copy the two
 * references through slot 0 of a ComplexEntityValue at positions 0 and 1. changeReferences swaps
 * either reference when it is the replaced instance. The derived getters recompute their value on
 * each call, and the derived test methods throw.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Entity property_definition_representation: a representation used for a represented definition.
 * Its name and description are derived. The field of the definition attribute is definition_,
 * because definition names the entity definition.
 */
public class CProperty_definition_representation extends CEntity implements EProperty_definition_representation {
    public static final CEntity_definition definition;
    protected static final CExplicit_attribute definition$;
    /**
     * Declared as Object; getDefinition casts whatever get_instance returns to EEntity.
     */
    protected Object definition_;
    protected static final CExplicit_attribute used_representation$;
    /**
     * Declared as Object; getUsed_representation casts it to ERepresentation.
     */
    protected Object used_representation;
    /**
     * Derived attribute 0 has no stored field; its value comes from FGet_description_value.
     */
    protected static final CDerived_attribute description$;
    /**
     * Derived attribute 1 is computed by FGet_name_value and is not stored either.
     */
    protected static final CDerived_attribute name$;

    static {
        definition = initEntityDefinition(CProperty_definition_representation.class, SShip_structures_schema.ss);
        definition$ = CEntity.initExplicitAttribute(definition, 0);
        used_representation$ = CEntity.initExplicitAttribute(definition, 1);
        description$ = CEntity.initDerivedAttribute(definition, 0);
        name$ = CEntity.initDerivedAttribute(definition, 1);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity oldEntity, InverseEntity newEntity) throws SdaiException {
        // Each field is compared by identity with the old instance and replaced on its own, so
        // both are updated when both point at it.
        if (definition_ == oldEntity) {
            definition_ = newEntity;
        }
        if (used_representation == oldEntity) {
            used_representation = newEntity;
        }
    }

    /* Explicit attribute "definition" (represented_definition) */

    public boolean testDefinition(EProperty_definition_representation type) throws SdaiException {
        return test_instance(definition_);
    }

    public EEntity getDefinition(EProperty_definition_representation type) throws SdaiException {
        return (EEntity) get_instance(definition_);
    }

    public void setDefinition(EProperty_definition_representation type, EEntity value) throws SdaiException {
        // The previous value is handed to set_instance together with the new one, and the field
        // takes the return value.
        definition_ = set_instance(definition_, value);
    }

    public void unsetDefinition(EProperty_definition_representation type) throws SdaiException {
        definition_ = unset_instance(definition_);
    }

    public static EAttribute attributeDefinition(EProperty_definition_representation type) throws SdaiException {
        return definition$;
    }

    /* Explicit attribute "used_representation" */

    public boolean testUsed_representation(EProperty_definition_representation type) throws SdaiException {
        return test_instance(used_representation);
    }

    public ERepresentation getUsed_representation(EProperty_definition_representation type) throws SdaiException {
        return (ERepresentation) get_instance(used_representation);
    }

    public void setUsed_representation(EProperty_definition_representation type, ERepresentation value) throws SdaiException {
        used_representation = set_instance(used_representation, value);
    }

    public void unsetUsed_representation(EProperty_definition_representation type) throws SdaiException {
        used_representation = unset_instance(used_representation);
    }

    public static EAttribute attributeUsed_representation(EProperty_definition_representation type) throws SdaiException {
        return used_representation$;
    }

    /* Derived attribute "description" */

    public boolean testDescription(EProperty_definition_representation type) throws SdaiException {
        // A derived attribute has no stored value, so this throws SdaiException with code 500 on
        // every call.
        throw new SdaiException(500);
    }

    public Value getDescription(EProperty_definition_representation type, SdaiContext context) throws SdaiException {
        // The entity is wrapped as a Value of its own entity type, and FGet_description_value
        // computes the description from it in the given context.
        return new FGet_description_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getDescription(EProperty_definition_representation type) throws SdaiException {
        // The context comes from this instance's model through its repository and session; null is
        // passed for type, which the context overload does not read.
        return getDescription(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeDescription(EProperty_definition_representation type) throws SdaiException {
        return description$;
    }

    /* Derived attribute "name" */

    public boolean testName(EProperty_definition_representation type) throws SdaiException {
        throw new SdaiException(500);
    }

    public Value getName(EProperty_definition_representation type, SdaiContext context) throws SdaiException {
        // Follows the same pattern as description but uses FGet_name_value; the result is
        // recomputed on every call and not kept.
        return new FGet_name_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getName(EProperty_definition_representation type) throws SdaiException {
        return getName(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeName(EProperty_definition_representation type) throws SdaiException {
        return name$;
    }

    /* Entity */

    protected void setAll(ComplexEntityValue entityRef) throws SdaiException {
        if (entityRef == null) {
            // Only the two explicit references are reset; name and description have no fields.
            definition_ = unset_instance(definition_);
            used_representation = unset_instance(used_representation);
            return;
        }
        // Position 0 holds the definition and position 1 the used representation, matching the
        // attribute indices in the static block and the order getAll writes.
        definition_ = entityRef.entityValues[0].getInstance(0, this, definition$);
        used_representation = entityRef.entityValues[0].getInstance(1, this, used_representation$);
    }

    protected void getAll(ComplexEntityValue entityRef) throws SdaiException {
        entityRef.entityValues[0].setInstance(0, definition_);
        entityRef.entityValues[0].setInstance(1, used_representation);
    }
}
