/*
 * Specialises the inherited property-definition representation for shapes. The stored fields and
 * their descriptors come from CProperty_definition_representation, while this class supplies its
 * own entity definition, a derived name and description, and two where rules. The usedin methods
 * reuse the inherited descriptors but pass this class's definition, so they look only for
 * instances of this subtype. Stored values travel through positions 0 and 1 of the first entity
 * value in setAll and getAll. Both rules inspect the type names of referenced instances, not their
 * contents.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CShape_definition_representation extends CProperty_definition_representation implements EShape_definition_representation {
    /**
     * Hides the parent's definition field, so code in this class, including the usedin methods and
     * the Value wrappers, uses the subtype's entity definition.
     */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CShape_definition_representation.class, SShip_structures_schema.ss);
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
        // This class adds no references of its own, so replacement is left entirely to the parent.
        super.changeReferences(oldEntity, newEntity);
    }

    /* Explicit attribute "definition" */

    public static int usedinDefinition(EProperty_definition_representation type, EEntity instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // Here definition is this class's static entity definition, while definition$ is the
        // inherited attribute descriptor.
        return ((CEntity) instance).makeUsedin(definition, definition$, domain, result);
    }

    /* Explicit attribute "used_representation" */

    public static int usedinUsed_representation(EProperty_definition_representation type, ERepresentation instance, ASdaiModel domain, AEntity result) throws SdaiException {
        return ((CEntity) instance).makeUsedin(definition, used_representation$, domain, result);
    }

    /* Derived attribute "description" */

    public boolean testDescription(EProperty_definition_representation type) throws SdaiException {
        // description is derived in this subtype, so testing it always throws SdaiException with
        // code 500.
        throw new SdaiException(500);
    }

    public Value getDescription(EProperty_definition_representation type, SdaiContext context) throws SdaiException {
        // Computes description by running FGet_description_value on a Value that wraps this
        // instance.
        return new FGet_description_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getDescription(EProperty_definition_representation type) throws SdaiException {
        // The instance must be in a model so the context can be reached through its repository and
        // session.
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
        // name is computed the same way as description, but through FGet_name_value.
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
        // A null entityRef releases both references through unset_instance.
        if (entityRef == null) {
            definition_ = unset_instance(definition_);
            used_representation = unset_instance(used_representation);
            return;
        }
        // Position 0 fills definition_ and position 1 fills used_representation, matching the
        // order getAll writes.
        definition_ = entityRef.entityValues[0].getInstance(0, this, definition$);
        used_representation = entityRef.entityValues[0].getInstance(1, this, used_representation$);
    }

    protected void getAll(ComplexEntityValue entityRef) throws SdaiException {
        entityRef.entityValues[0].setInstance(0, definition_);
        entityRef.entityValues[0].setInstance(1, used_representation);
    }

    /* WR1 */
    public int rShape_definition_representationWr1(SdaiContext __pc)
            throws SdaiException {
        // WR1 is the OR of two checks: the type names of the definition attribute include the
        // product-definition-shape name, or the type names of that value's own "definition"
        // attribute include the shape-definition name. If either side is TRUE, the rule is TRUE.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__pc,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(__pc,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(__pc,
                                Value.alloc(ExpressTypes.STRING_TYPE).set(__pc, "*.PRODUCT_DEFINITION_SHAPE",
                                        "SHIP_STRUCTURES_SCHEMA"),
                                Value.alloc(definition).set(__pc, this).getAttribute(
                                        CProperty_definition_representation.attributeDefinition(null), __pc).typeOfV(__pc)),
                        Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(__pc,
                                Value.alloc(ExpressTypes.STRING_TYPE).set(__pc, "*.SHAPE_DEFINITION",
                                        "SHIP_STRUCTURES_SCHEMA"),
                                Value.alloc(definition).set(__pc, this).getAttribute(
                                        CProperty_definition_representation.attributeDefinition(null), __pc).getAttribute(
                                        "definition", __pc).typeOfV(__pc)))).getLogical();
    }

    /* WR2 */
    public int rShape_definition_representationWr2(SdaiContext __pc)
            throws SdaiException {
        // WR2 holds when the type names of the used representation include the
        // shape-representation name built from the given strings.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__pc,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(__pc,
                        Value.alloc(ExpressTypes.STRING_TYPE).set(__pc, "*.SHAPE_REPRESENTATION",
                                "SHIP_STRUCTURES_SCHEMA"),
                        Value.alloc(definition).set(__pc, this).getAttribute(
                                CProperty_definition_representation.attributeUsed_representation(null), __pc).typeOfV(__pc))).getLogical();
    }
}
