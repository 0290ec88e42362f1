/*
 * Holds the stored values of one shape-aspect entity instance and exposes each through test, get,
 * set and unset methods that delegate to CEntity helpers. The static block binds each explicit
 * attribute descriptor to its index in the entity definition. setAll and getAll move the same four
 * values in and out of positions 0 to 3 of the first entity value, so indexes, positions and
 * fields must stay aligned. The id attribute has no field and is computed on every call by
 * FGet_id_value. rShape_aspectWr1 evaluates a where rule over the instances that refer to this
 * one.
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

public class CShape_aspect extends CEntity implements EShape_aspect {
    /**
     * Entity definition registered for this class in schema ss; getInstanceType returns it, the
     * usedin query passes it, and getId and the where rule use it to type the Value that wraps
     * this instance.
     */
    public static final CEntity_definition definition;
    protected static final CExplicit_attribute name$;
    protected String name;
    protected static final CExplicit_attribute description$;
    protected String description;
    protected static final CExplicit_attribute of_shape$;
    protected Object of_shape;
    protected static final CExplicit_attribute product_definitional$;
    /**
     * LOGICAL value kept as an int; it is written through set_logical, read through get_logical
     * and reset to 0 when setAll receives null.
     */
    protected int product_definitional;
    /**
     * Descriptor of the derived attribute id at derived index 0; no field stores its value.
     */
    protected static final CDerived_attribute id$;

    static {
        definition = initEntityDefinition(CShape_aspect.class, SShip_structures_schema.ss);
        // Explicit indexes 0 to 3 here must match the positions that setAll reads and getAll
        // writes.
        name$ = CEntity.initExplicitAttribute(definition, 0);
        description$ = CEntity.initExplicitAttribute(definition, 1);
        of_shape$ = CEntity.initExplicitAttribute(definition, 2);
        product_definitional$ = CEntity.initExplicitAttribute(definition, 3);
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
        if (of_shape == oldEntity) {
            of_shape = newEntity;
        }
    }

    /* Non-inverse attribute "name" */

    public boolean testName(EShape_aspect type) throws SdaiException {
        return test_string(name);
    }

    public String getName(EShape_aspect type) throws SdaiException {
        return get_string(name);
    }

    public void setName(EShape_aspect type, String value) throws SdaiException {
        name = set_string(value);
    }

    public void unsetName(EShape_aspect type) throws SdaiException {
        name = unset_string();
    }

    public static EAttribute attributeName(EShape_aspect type) throws SdaiException {
        return name$;
    }

    /* Non-inverse attribute "description" */

    public boolean testDescription(EShape_aspect type) throws SdaiException {
        return test_string(description);
    }

    public String getDescription(EShape_aspect type) throws SdaiException {
        return get_string(description);
    }

    public void setDescription(EShape_aspect type, String value) throws SdaiException {
        description = set_string(value);
    }

    public void unsetDescription(EShape_aspect type) throws SdaiException {
        description = unset_string();
    }

    public static EAttribute attributeDescription(EShape_aspect type) throws SdaiException {
        return description$;
    }

    /* Explicit attribute "of_shape" */

    public static int usedinOf_shape(EShape_aspect type, EProduct_definition_shape instance, ASdaiModel domain, AEntity result) throws SdaiException {
        // The referenced shape is cast to CEntity, so an implementation of the interface that is
        // not a CEntity fails with ClassCastException; result and the returned int come from
        // makeUsedin, limited to this entity type, the of_shape descriptor and the given domain.
        return ((CEntity) instance).makeUsedin(definition, of_shape$, domain,result);   }

    public boolean testOf_shape(EShape_aspect type) throws SdaiException {
        return test_instance(of_shape);
    }

    public EProduct_definition_shape getOf_shape(EShape_aspect type) throws SdaiException {
        return (EProduct_definition_shape) get_instance(of_shape);
    }

    public void setOf_shape(EShape_aspect type, EProduct_definition_shape of_shape) throws SdaiException {
        // Passes the old reference along with the new one and stores whatever set_instance
        // returns.
        this.of_shape = set_instance(this.of_shape, of_shape);
    }

    public void unsetOf_shape(EShape_aspect type) throws SdaiException {
        of_shape = unset_instance(of_shape);
    }

    public static EAttribute attributeOf_shape(EShape_aspect type) throws SdaiException {
        return of_shape$;
    }

    /* Non-inverse attribute "product_definitional" */

    public boolean testProduct_definitional(EShape_aspect type) throws SdaiException {
        return test_logical(product_definitional);
    }

    public int getProduct_definitional(EShape_aspect type) throws SdaiException {
        return get_logical(product_definitional);
    }

    public void setProduct_definitional(EShape_aspect type, int value) throws SdaiException {
        product_definitional = set_logical(value);
    }

    public void unsetProduct_definitional(EShape_aspect type) throws SdaiException {
        product_definitional = unset_logical();
    }

    public static EAttribute attributeProduct_definitional(EShape_aspect type) throws SdaiException {
        return product_definitional$;
    }

    /* Derived attribute "id" */

    public boolean testId(EShape_aspect type) throws SdaiException {
        // id is derived and has no stored value, so testing it always throws SdaiException with
        // code 500.
        throw new SdaiException(500);
    }

    public Value getId(EShape_aspect type, SdaiContext context) throws SdaiException {
        // Wraps this instance in a Value typed by this entity definition and hands it to
        // FGet_id_value, which computes the id in the given context.
        return new FGet_id_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(EShape_aspect type) throws SdaiException {
        // The context comes from walking this instance's model to its repository and then its
        // session, so the instance must sit in a model; the computed Value is then reduced to a
        // String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().
                getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(EShape_aspect type) throws SdaiException {
        return id$;
    }

    /* Entity */

    protected void setAll(ComplexEntityValue entityRef) throws SdaiException {
        // A null entityRef clears all four fields: the strings to null, the reference through
        // unset_instance and the logical to 0.
        if (entityRef == null) {
            name = null;
            description = null;
            of_shape = unset_instance(of_shape);
            product_definitional = 0;
            return;
        }
        name = entityRef.entityValues[0].getString(0);
        description = entityRef.entityValues[0].getString(1);
        // getInstance receives this instance and the of_shape descriptor along with the position,
        // so the reference is read for this owner and attribute.
        of_shape = entityRef.entityValues[0].getInstance(2, this, of_shape$);
        product_definitional = entityRef.entityValues[0].getLogical(3);
    }

    /**
     * Writes the fields back at the same positions setAll reads, so a getAll followed by setAll
     * restores them unchanged.
     */
    protected void getAll(ComplexEntityValue entityRef) throws SdaiException {
        entityRef.entityValues[0].setString(0, name);
        entityRef.entityValues[0].setString(1, description);
        entityRef.entityValues[0].setInstance(2, of_shape);
        entityRef.entityValues[0].setLogical(3, product_definitional);
    }

    /* WR1 */
    public int rShape_aspectWr1(SdaiContext __pc)
            throws SdaiException {
        // Evaluates SIZEOF(USEDIN(this, role)) <= 1, where the role is formed by joining the two
        // string Values; if two instances refer to this one through that role, the size is 2, the
        // comparison is FALSE, and getLogical returns that LOGICAL as an int.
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
