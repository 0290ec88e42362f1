/*
 * Represents a property definition with a name string in a0 and a reference to the characterized
 * entity in a1, plus an id computed on demand. The static block binds explicit attributes 0 and 1
 * and derived attribute 0 after the definition. setAll and getAll move the explicit values through
 * slot 0 of a ComplexEntityValue. The derived id is never stored: FGet_id_value recomputes it on
 * every call, so callers must read it through getId because testId cannot be used.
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
 * Implementation class for ENTITY Property_definition. A property with its name and the definition
 * it characterizes; its id is derived (d0$).
 */
public class CProperty_definition extends CEntity implements EProperty_definition {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;

    static {
        definition = initEntityDefinition(CProperty_definition.class, SShip_structures_schema.ss);
        a0$ = CEntity.initExplicitAttribute(definition, 0);
        a1$ = CEntity.initExplicitAttribute(definition, 1);
        d0$ = CEntity.initDerivedAttribute(definition, 0);
    }

    public EEntity_definition getInstanceType() {
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // a1 is the only field holding an instance reference, so it is the only one
        // changeReferences redirects.
        if (a1 == from) {
            a1 = to;
        }
    }

    //Implementation for attributes.
    //-> Attribute Name (explicit)

    protected static final CExplicit_attribute a0$;
    protected String a0;

    public boolean testName(EProperty_definition type) throws SdaiException {
        return test_string(a0);
    }

    public String getName(EProperty_definition type) throws SdaiException {
        return get_string(a0);
    }

    public void setName(EProperty_definition type, String value) throws SdaiException {
        a0 = set_string(value);
    }

    public void unsetName(EProperty_definition type) throws SdaiException {
        a0 = unset_string();
    }

    public static EAttribute attributeName(EProperty_definition type) throws SdaiException {
        return a0$;
    }

    //-> Attribute Definition (explicit)

    protected static final CExplicit_attribute a1$;
    /**
     * Any EEntity may be stored here, since setDefinition accepts EEntity and getDefinition casts
     * back to it.
     */
    protected Object a1;

    public boolean testDefinition(EProperty_definition type) throws SdaiException {
        return test_instance(a1);
    }

    public EEntity getDefinition(EProperty_definition type) throws SdaiException {
        return (EEntity) get_instance(a1);
    }

    public void setDefinition(EProperty_definition type, EEntity value) throws SdaiException {
        a1 = set_instance(a1, value);
    }

    public void unsetDefinition(EProperty_definition type) throws SdaiException {
        a1 = unset_instance(a1);
    }

    public static EAttribute attributeDefinition(EProperty_definition type) throws SdaiException {
        return a1$;
    }

    //-> Attribute Id (derived)

    protected static final CDerived_attribute d0$;

    public boolean testId(EProperty_definition type) throws SdaiException {
        // A derived attribute has no stored value to test, so this throws SdaiException with code
        // 500 on every call instead of returning a boolean.
        throw new SdaiException(500);
    }

    public Value getId(EProperty_definition type, SdaiContext context) throws SdaiException {
        // This instance is wrapped in a Value typed by definition and passed to FGet_id_value,
        // which computes the id within the given context.
        return new FGet_id_value().run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(EProperty_definition type) throws SdaiException {
        // When no context is supplied, it is taken from the session of the repository that holds
        // this instance's model, so the instance must belong to a model; the resulting Value is
        // converted to a String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(EProperty_definition type) throws SdaiException {
        return d0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues == null) {
            a0 = null;
            // Only the explicit fields are cleared; the derived id has no field to reset.
            a1 = unset_instance(a1);
            return;
        }
        a0 = entityValues.entityValues[0].getString(0);
        a1 = entityValues.entityValues[0].getInstance(1, this, a1$);
    }

    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setString(0, a0);
        entityValues.entityValues[0].setInstance(1, a1);
    }
}
