/*
 * Describes a representation: a name string in a0, a set of representation items in a1, and a
 * reference to the context of those items in a2. id and description are computed on demand. The
 * static block resolves the implementation class, caches it in thisClass, then initializes
 * definition and binds three explicit and two derived attributes. setAll and getAll move the three
 * explicit fields through slot 0 of a ComplexEntityValue at positions 0, 1 and 2. changeReferences
 * redirects matching entries in the item set and the context reference, and FGet_id_value and
 * FGet_description_value recompute the derived values on every call.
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
 * Implementation class for ENTITY Representation. name, items and context_of_items are held in
 * a0, a1 and a2; id and description are derived (d0$, d1$). Subtypes read all of them.
 */
public class CRepresentation extends CEntity implements ERepresentation {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        // thisClass is still null when the static block first runs, so this branch does the
        // lookup; the assignment inside the condition both reads the cache and copies it into
        // localClass.
        if ((localClass = thisClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException e) {
                // A missing class becomes NoClassDefFoundError, an Error, so class initialization
                // stops instead of going on with definition unset.
                throw new NoClassDefFoundError(e.getMessage());
            }
            thisClass = localClass;
        }
        // Every attribute initializer below needs definition, so this line has to come first.
        definition = initEntityDefinition(localClass, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        a2$ = CEntity.initExplicitAttribute(definition, 2);
        d0$ = CEntity.initDerivedAttribute(definition, 0);
        d1$ = CEntity.initDerivedAttribute(definition, 1);
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // Entries of the items set that are equal to from are replaced by the aggregate helper,
        // and then the single context reference is checked by identity.
        changeReferencesAggregate(a1, from, to);
        if (a2 == from) {
            a2 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Name (explicit)

    protected static final CExplicit_attribute a0$;
    protected String a0;

    public boolean testName(ERepresentation type) throws SdaiException {
        return test_string(a0);
    }

    public String getName(ERepresentation type) throws SdaiException {
        return get_string(a0);
    }

    public void setName(ERepresentation type, String value) throws SdaiException {
        a0 = set_string(value);
    }

    public void unsetName(ERepresentation type) throws SdaiException {
        a0 = unset_string();
    }

    public static EAttribute attributeName(ERepresentation type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Items (explicit): SET [1:?] OF representation_item

    protected static final CExplicit_attribute a1$;
    /**
     * Null after unsetItems or a null setAll; createItems fills it again.
     */
    protected ARepresentation_item a1;

    public boolean testItems(ERepresentation type) throws SdaiException {
        return test_aggregate(a1);
    }

    public ARepresentation_item getItems(ERepresentation type) throws SdaiException {
        return (ARepresentation_item) get_aggregate(a1);
    }

    public ARepresentation_item createItems(ERepresentation type) throws SdaiException {
        // The current a1 is passed in and the returned aggregate replaces it, so getItems
        // afterwards returns the object that createItems returned.
        a1 = (ARepresentation_item) create_aggregate_class(a1, a1$, ARepresentation_item.class, 0);
        return a1;
    }

    public void unsetItems(ERepresentation type) throws SdaiException {
        unset_aggregate(a1);
        a1 = null;
    }

    public static EAttribute attributeItems(ERepresentation type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Context_of_items (explicit)

    protected static final CExplicit_attribute a2$;
    protected Object a2;

    public boolean testContext_of_items(ERepresentation type) throws SdaiException {
        return test_instance(a2);
    }

    public ERepresentation_context getContext_of_items(ERepresentation type) throws SdaiException {
        return (ERepresentation_context) get_instance(a2);
    }

    public void setContext_of_items(ERepresentation type, ERepresentation_context value) throws SdaiException {
        a2 = set_instance(a2, value);
    }

    public void unsetContext_of_items(ERepresentation type) throws SdaiException {
        a2 = unset_instance(a2);
    }

    public static EAttribute attributeContext_of_items(ERepresentation type) throws SdaiException {
        return a2$;
    }

    //-> Attribute Id (derived)

    protected static final CDerived_attribute d0$;

    public boolean testId(ERepresentation type) throws SdaiException {
        // The derived id has no stored value, so this throws SdaiException with code 500 on every
        // call instead of answering.
        throw new SdaiException(500);
    }

    public Value getId(ERepresentation type, SdaiContext context) throws SdaiException {
        // The instance is wrapped in a Value of its own entity type, and FGet_id_value computes
        // the id within the context; nothing is cached.
        return new FGet_id_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(ERepresentation type) throws SdaiException {
        // The context is fetched through the owning model, repository and session, so the instance
        // must be in a model; the returned Value is converted to a String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(ERepresentation type) throws SdaiException {
        return d0$;
    }

    //-> Attribute Description (derived)

    protected static final CDerived_attribute d1$;

    public boolean testDescription(ERepresentation type) throws SdaiException {
        throw new SdaiException(500);
    }

    public Value getDescription(ERepresentation type, SdaiContext context) throws SdaiException {
        return new FGet_description_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getDescription(ERepresentation type) throws SdaiException {
        // Uses the same context lookup as getId, with FGet_description_value doing the
        // computation.
        return getDescription(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeDescription(ERepresentation type) throws SdaiException {
        return d1$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // The aggregate is unset before the field is nulled, and the context reference goes
            // through unset_instance, the same path unsetContext_of_items uses.
            unset_aggregate(a1);
            a1 = null;
            a2 = unset_instance(a2);
            return;
        }
        a0 = entityValues.entityValues[0].getString(0);
        // Position 1 of slot 0 holds the items aggregate, built with a1$ and this and cast to
        // ARepresentation_item; getAll writes it back at the same position.
        a1 = (ARepresentation_item) entityValues.entityValues[0].getInstanceAggregate(1, a1$, this);
        a2 = entityValues.entityValues[0].getInstance(2, this, a2$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
        entityValues.entityValues[0].setInstanceAggregate(1, a1);
        entityValues.entityValues[0].setInstance(2, a2);
    }
}
