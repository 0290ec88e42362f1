package quarafen.lang;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quarafen.dictionary.CAttribute;
import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.CSchema_definition;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;

/**
 * The base of the entity classes. An instance keeps its attribute values in fields; setAll and
 * getAll copy them from and to a ComplexEntityValue, which is the generic path that attribute
 * access by name, USEDIN and the query functions take.
 */
public abstract class CEntity implements EEntity, InverseEntity {

	private static final Map<Class<?>, CEntity_definition> definitions = new ConcurrentHashMap<>();
	private static final Map<String, Method> derivedGetters = new ConcurrentHashMap<>();

	SdaiModel model;

	public abstract EEntity_definition getInstanceType();

	/** Copies the attribute values from the complex value; null unsets them all. */
	protected abstract void setAll(ComplexEntityValue entityValue) throws SdaiException;

	/** Copies the attribute values into the complex value. */
	protected abstract void getAll(ComplexEntityValue entityValue) throws SdaiException;

	/** Replaces references to one instance by references to another. */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	protected void changeReferencesAggregate(CAggregate aggregate, InverseEntity from,
			InverseEntity to) throws SdaiException {
		if (aggregate != null) {
			aggregate.members.replaceAll(m -> m == from ? to : m);
		}
	}

	/** The entity definition of an entity class, read from the schema's dictionary. */
	protected static CEntity_definition initEntityDefinition(Class entityClass, SSuper schema) {
		String name = entityClass.getSimpleName().substring(1).toLowerCase();
		CEntity_definition definition = CSchema_definition.forClass(entityClass).findEntity(name);
		if (definition == null) {
			throw new NoClassDefFoundError("entity " + name + " is not in the dictionary");
		}
		definition.javaClass = entityClass;
		definitions.put(entityClass, definition);
		return definition;
	}

	/** The index-th explicit attribute of the entity, inherited ones first. */
	public static CExplicit_attribute initExplicitAttribute(CEntity_definition definition, int index) {
		return definition.getExplicitAttributes().get(index);
	}

	/** The index-th derived attribute of the entity, inherited ones first. */
	public static CDerived_attribute initDerivedAttribute(CEntity_definition definition, int index) {
		return definition.getDerivedAttributes().get(index);
	}

	/** The definition of an entity class; loads the class if it isn't yet. */
	static CEntity_definition definitionOf(Class<?> entityClass) throws SdaiException {
		CEntity_definition definition = definitions.get(entityClass);
		if (definition == null) {
			try {
				definition = (CEntity_definition) entityClass.getField("definition").get(null);
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new SdaiException(600, entityClass.getName() + " is not an entity class");
			}
		}
		return definition;
	}

	/** A new instance of the entity class, with every attribute unset. */
	static CEntity make(SSuper schema, Class<?> entityClass) throws SdaiException {
		CEntity instance;
		try {
			instance = schema.makeInstanceX(entityClass);
		} catch (InstantiationException | IllegalAccessException | RuntimeException e) {
			throw new SdaiException(700, entityClass.getName() + ": " + e);
		}
		instance.setAll(null);
		return instance;
	}

	/** The model that holds this instance, or null. */
	public SdaiModel findEntityInstanceSdaiModel() {
		return model;
	}

	/** The values of this instance's attributes. */
	ComplexEntityValue values() throws SdaiException {
		ComplexEntityValue values = new ComplexEntityValue(
				((CEntity_definition) getInstanceType()).getTypes());
		getAll(values);
		return values;
	}

	/** The value of an attribute; a derived one is computed in the context of this instance's session. */
	public Value get(EAttribute attribute) throws SdaiException {
		return attributeValue((CAttribute) attribute, model == null ? null
				: model.getRepository().getSession().getSdaiContext());
	}

	Value attributeValue(CAttribute attribute, SdaiContext context) throws SdaiException {
		if (attribute instanceof CExplicit_attribute) {
			return values().partial(attribute.parent).values[((CExplicit_attribute) attribute).index];
		}
		Method getter = derivedGetter(getClass(), attribute.name);
		try {
			return (Value) getter.invoke(this, null, context);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof SdaiException) {
				throw (SdaiException) e.getCause();
			}
			throw new SdaiException(600, attribute + ": " + e.getCause());
		} catch (IllegalAccessException e) {
			throw new SdaiException(600, attribute + ": " + e);
		}
	}

	private static Method derivedGetter(Class<?> entityClass, String attributeName)
			throws SdaiException {
		String name = "get" + Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1);
		String key = entityClass.getName() + "." + name;
		Method getter = derivedGetters.get(key);
		if (getter == null) {
			for (Method m : entityClass.getMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == 2
						&& m.getParameterTypes()[1] == SdaiContext.class) {
					getter = m;
				}
			}
			if (getter == null) {
				throw new SdaiException(600, entityClass.getSimpleName() + " has no " + name);
			}
			derivedGetters.put(key, getter);
		}
		return getter;
	}

	/** Whether a value refers to the instance, directly or as a member of an aggregate. */
	static boolean refersTo(Value value, CEntity instance) {
		if (value.kind == Value.ENTITY) {
			return value.data == instance;
		}
		if (value.kind == Value.AGGREGATE) {
			for (Value member : value.list()) {
				if (refersTo(member, instance)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Adds to result the instances of type definition in domain whose attribute refers to this
	 * instance, and returns how many it added.
	 */
	public int makeUsedin(EEntity_definition definition, EAttribute attribute, ASdaiModel domain,
			AEntity result) throws SdaiException {
		int found = 0;
		for (SdaiModel m : domain.models) {
			for (CEntity user : m.instances) {
				if (((CEntity_definition) user.getInstanceType()).isSubtypeOf((CEntity_definition) definition)
						&& refersTo(user.attributeValue((CAttribute) attribute, null), this)) {
					result.members.add(user);
					found++;
				}
			}
		}
		return found;
	}

	protected boolean test_string(String value) {
		return value != null;
	}

	protected String get_string(String value) throws SdaiException {
		if (value == null) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected String set_string(String value) {
		return value;
	}

	protected String unset_string() {
		return null;
	}

	protected boolean test_integer(int value) {
		return value != Integer.MIN_VALUE;
	}

	protected int get_integer(int value) throws SdaiException {
		if (value == Integer.MIN_VALUE) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected int set_integer(int value) {
		return value;
	}

	protected int unset_integer() {
		return Integer.MIN_VALUE;
	}

	protected boolean test_double(double value) {
		return !Double.isNaN(value);
	}

	protected double get_double(double value) throws SdaiException {
		if (Double.isNaN(value)) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected double set_double(double value) {
		return value;
	}

	protected double unset_double() {
		return Double.NaN;
	}

	/** LOGICAL, BOOLEAN and enumeration values are codes from 1; 0 is unset. */
	protected boolean test_logical(int value) {
		return value != 0;
	}

	protected int get_logical(int value) throws SdaiException {
		if (value == 0) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected int set_logical(int value) {
		return value;
	}

	protected int unset_logical() {
		return 0;
	}

	protected boolean test_boolean(int value) {
		return value != 0;
	}

	protected boolean get_boolean(int value) throws SdaiException {
		return get_logical(value) == LOGICAL.TRUE;
	}

	protected int set_boolean(boolean value) {
		return value ? LOGICAL.TRUE : LOGICAL.FALSE;
	}

	protected int unset_boolean() {
		return 0;
	}

	protected boolean test_enumeration(int value) {
		return value != 0;
	}

	protected int get_enumeration(int value) throws SdaiException {
		return get_logical(value);
	}

	protected int set_enumeration(int value) {
		return value;
	}

	protected int unset_enumeration() {
		return 0;
	}

	protected boolean test_instance(Object value) {
		return value != null;
	}

	protected Object get_instance(Object value) throws SdaiException {
		if (value == null) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected Object set_instance(Object old, Object value) {
		return value;
	}

	protected Object unset_instance(Object old) {
		return null;
	}

	protected boolean test_aggregate(Object value) {
		return value != null;
	}

	protected Object get_aggregate(Object value) throws SdaiException {
		if (value == null) {
			throw new SdaiException(430);
		}
		return value;
	}

	protected void unset_aggregate(CAggregate value) {
		if (value != null) {
			value.unsetAll();
		}
	}

	/** A new empty aggregate of the class for an attribute, in place of the old one. */
	protected CAggregate create_aggregate_class(CAggregate old, EAttribute attribute,
			Class aggregateClass, int select) throws SdaiException {
		unset_aggregate(old);
		try {
			return (CAggregate) aggregateClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new SdaiException(700, aggregateClass.getName() + ": " + e);
		}
	}

	protected A_double create_aggregate_double(A_double old, EAttribute attribute, int select) {
		unset_aggregate(old);
		return new A_double();
	}
}
