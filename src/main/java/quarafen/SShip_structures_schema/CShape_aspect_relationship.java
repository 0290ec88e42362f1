/*
 * Holds a link between two shape aspects, the relating and the related one, plus a name and a
 * description, each with test, get, set and unset accessors backed by CEntity helpers. The static
 * block binds the attribute descriptors by index. setAll and getAll move the four values through
 * positions 0 to 3 of the first entity value, so all three orderings must agree. changeReferences
 * keeps both links current when an instance is replaced. The id is computed on demand by
 * FGet_id_value, and rShape_aspect_relationshipWr1 limits how many instances may refer to this one
 * through a fixed role.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CShape_aspect_relationship extends CEntity implements EShape_aspect_relationship {
    /**
     * Entity definition for this class; it restricts the usedin queries to relationship instances
     * and types the Value wrapping this instance in getId and the where rule.
     */
    public static final CEntity_definition definition;
    protected static final CExplicit_attribute name$;
    protected String name;
    protected static final CExplicit_attribute description$;
    protected String description;
    protected static final CExplicit_attribute relating_shape_aspect$;
    /**
     * Reference fields are typed Object and cast to EShape_aspect only in the getters; whatever
     * the instance helpers return is stored as is.
     */
    protected Object relating_shape_aspect;
    protected static final CExplicit_attribute related_shape_aspect$;
    protected Object related_shape_aspect;
    /**
     * Descriptor of the derived id at derived index 0; no field holds its value.
     */
    protected static final CDerived_attribute id$;

    static {
        definition = initEntityDefinition(CShape_aspect_relationship.class, SShip_structures_schema.ss);
        name$ = CEntity.initExplicitAttribute(definition, 0);
        description$ = CEntity.initExplicitAttribute(definition, 1);
        // Indexes 2 and 3 keep the two links apart; exchanging them would make setAll and getAll
        // swap relating and related.
        relating_shape_aspect$ = CEntity.initExplicitAttribute(definition, 2);
        related_shape_aspect$ = CEntity.initExplicitAttribute(definition, 3);
        id$ = CEntity.initDerivedAttribute(definition, 0);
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
        // Not in an aggregate, so direct compare
        if (this.relating_shape_aspect == oldEntity) {
            // Both links are checked independently, so a relationship that points at the same
            // aspect on both sides has both fields replaced.
            this.relating_shape_aspect = newEntity;
        }
        // Not in an aggregate, so direct compare
        if (related_shape_aspect == oldEntity) {
            related_shape_aspect = newEntity;
        }
    }

    /* Non-inverse attribute "name" */

    public boolean testName(EShape_aspect_relationship type) throws SdaiException {
        return test_string(name);
    }

    public String getName(EShape_aspect_relationship type) throws SdaiException {
        return get_string(name);
    }

    public void setName(EShape_aspect_relationship type, String value) throws SdaiException {
        name = set_string(value);
    }

    public void unsetName(EShape_aspect_relationship type) throws SdaiException {
        name = unset_string();
    }

    public static EAttribute attributeName(EShape_aspect_relationship type) throws SdaiException {
        return name$;
    }

    /* Non-inverse attribute "description" */

    public boolean testDescription(EShape_aspect_relationship type) throws SdaiException {
        return test_string(description);
    }

    public String getDescription(EShape_aspect_relationship type) throws SdaiException {
        return get_string(description);
    }

    public void setDescription(EShape_aspect_relationship type, String value) throws SdaiException {
        description = set_string(value);
    }

    public void unsetDescription(EShape_aspect_relationship type) throws SdaiException {
        description = unset_string();
    }

    public static EAttribute attributeDescription(EShape_aspect_relationship type) throws SdaiException {
        return description$;
    }

    /* Explicit attribute "relating_shape_aspect" */

    public static int usedinRelating_shape_aspect(EShape_aspect_relationship type, EShape_aspect instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // The cast requires the passed aspect to be a CEntity; only references held through
        // relating_shape_aspect$ are considered, not those in related_shape_aspect.
        return ((CEntity) instance).makeUsedin(definition, relating_shape_aspect$, domain, result);
    }

    public boolean testRelating_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        return test_instance(relating_shape_aspect);
    }

    public EShape_aspect getRelating_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        // The cast is checked only at run time, so the stored object must implement EShape_aspect
        // or a ClassCastException follows.
        return (EShape_aspect) get_instance(relating_shape_aspect);
    }

    public void setRelating_shape_aspect(EShape_aspect_relationship type, EShape_aspect relating_shape_aspect) throws SdaiException {
        // Passes the old reference with the new one and keeps whatever set_instance returns.
        this.relating_shape_aspect = set_instance(this.relating_shape_aspect, relating_shape_aspect);
    }

    public void unsetRelating_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        relating_shape_aspect = unset_instance(relating_shape_aspect);
    }

    public static EAttribute attributeRelating_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        return relating_shape_aspect$;
    }

    /* Explicit attribute "related_shape_aspect" */

    public static int usedinRelated_shape_aspect(EShape_aspect_relationship type, EShape_aspect instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // Same query as usedinRelating_shape_aspect but through the related descriptor, so an
        // aspect used on both sides is found by both methods.
        return ((CEntity) instance).makeUsedin(definition, related_shape_aspect$, domain, result);
    }

    public boolean testRelated_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        return test_instance(related_shape_aspect);
    }

    public EShape_aspect getRelated_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        return (EShape_aspect) get_instance(related_shape_aspect);
    }

    public void setRelated_shape_aspect(EShape_aspect_relationship type, EShape_aspect related_shape_aspect) throws SdaiException {
        this.related_shape_aspect = set_instance(this.related_shape_aspect, related_shape_aspect);
    }

    public void unsetRelated_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        related_shape_aspect = unset_instance(related_shape_aspect);
    }

    public static EAttribute attributeRelated_shape_aspect(EShape_aspect_relationship type) throws SdaiException {
        return related_shape_aspect$;
    }

    /* Derived attribute "id" */

    public boolean testId(EShape_aspect_relationship type) throws SdaiException {
        // id has no stored value, so testing it always throws SdaiException with code 500.
        throw new SdaiException(500);
    }

    public Value getId(EShape_aspect_relationship type, SdaiContext context) throws SdaiException {
        // Wraps this instance as a Value of this definition and lets FGet_id_value compute the id.
        return new FGet_id_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(EShape_aspect_relationship type) throws SdaiException {
        // Takes the context from the session reached through this instance's model and repository,
        // so the instance must belong to a model; the resulting Value is then turned into a
        // String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(EShape_aspect_relationship type) throws SdaiException {
        return id$;
    }

    /* Entity */

    protected void setAll(ComplexEntityValue entityRef) throws SdaiException {
        // A null entityRef sets both strings to null and releases both references through
        // unset_instance.
        if (entityRef == null) {
            name = null;
            description = null;
            relating_shape_aspect = unset_instance(relating_shape_aspect);
            related_shape_aspect = unset_instance(related_shape_aspect);
            return;
        }
        name = entityRef.entityValues[0].getString(0);
        description = entityRef.entityValues[0].getString(1);
        // Each reference is read with its own descriptor, so it is recorded against the correct
        // attribute of this owner.
        relating_shape_aspect = entityRef.entityValues[0].getInstance(2, this, relating_shape_aspect$);
        related_shape_aspect = entityRef.entityValues[0].getInstance(3, this, related_shape_aspect$);
    }

    protected void getAll(ComplexEntityValue entityRef) throws SdaiException {
        // Positions mirror setAll exactly, making getAll and setAll inverse operations over these
        // four fields.
        entityRef.entityValues[0].setString(0, name);
        entityRef.entityValues[0].setString(1, description);
        entityRef.entityValues[0].setInstance(2, relating_shape_aspect);
        entityRef.entityValues[0].setInstance(3, related_shape_aspect);
    }

    /* WR1 */
    public int rShape_aspect_relationshipWr1(SdaiContext __pc)
            throws SdaiException {
        // Where rule: the bag returned by USEDIN over the role formed from the two strings may
        // hold at most one instance; with zero or one entries the result is TRUE, with three it is
        // FALSE, and getLogical returns it as an int.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__pc,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__pc,
                        Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
                                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                                        Value.alloc(definition).set(__pc, this),
                                        Value.alloc().addOrUnionOrConcatenate(__pc,
                                                Value.alloc(ExpressTypes.STRING_TYPE).set(__pc, "*.",
                                                        "SHIP_STRUCTURES_SCHEMA"),
                                                Value.alloc(ExpressTypes.STRING_TYPE).set(__pc,
                                                        "ID_ATTRIBUTE.IDENTIFIED_ITEM")))),
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(__pc, 1))).getLogical();
    }
}
