package quarafen.lang;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The base of a schema class. The schema class implements these hooks; the runtime reaches the
 * schema's package through them and creates instances with makeInstanceX.
 */
public abstract class SSuper {

	private static final Map<String, SSuper> schemas = new HashMap<>();

	/** Registers the schema object of the package of its class and returns it. */
	protected static SSuper initSuper(SSuper schema) {
		synchronized (schemas) {
			schemas.put(schema.getClass().getPackage().getName(), schema);
		}
		return schema;
	}

	/** The schema object registered for the package of an entity class, or null. */
	static SSuper forClass(Class<?> entityClass) {
		synchronized (schemas) {
			return schemas.get(entityClass.getPackage().getName());
		}
	}

	protected abstract CEntity makeInstanceX(Class clazz)
			throws InstantiationException, IllegalAccessException;

	protected abstract void setDataField(Class clazz, String name, Object value)
			throws NoSuchFieldException, IllegalAccessException;

	protected abstract Object getObject(Object instance, Field f)
			throws IllegalArgumentException, IllegalAccessException;

	protected abstract int getInt(Object instance, Field f)
			throws IllegalArgumentException, IllegalAccessException;

	protected abstract double getDouble(Object instance, Field f)
			throws IllegalArgumentException, IllegalAccessException;

	protected abstract void setObject(Object instance, Field f, Object value)
			throws IllegalArgumentException, IllegalAccessException;

	protected abstract void setInt(Object instance, Field f, int value)
			throws IllegalArgumentException, IllegalAccessException;

	protected abstract void setDouble(Object instance, Field f, double value)
			throws IllegalArgumentException, IllegalAccessException;
}
