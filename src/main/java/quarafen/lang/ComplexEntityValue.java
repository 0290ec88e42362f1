package quarafen.lang;

import java.util.Arrays;
import java.util.TreeMap;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;

/**
 * The values of an entity instance or entity value: one partial entity value per entity type
 * (the type itself and every supertype), sorted by type name.
 */
public class ComplexEntityValue {

	public final EntityValue[] entityValues;

	ComplexEntityValue(CEntity_definition[] types) {
		entityValues = new EntityValue[types.length];
		for (int i = 0; i < types.length; i++) {
			entityValues[i] = new EntityValue(types[i]);
		}
	}

	private ComplexEntityValue(EntityValue[] values) {
		entityValues = values;
	}

	/** The partial value of that type, or null. */
	EntityValue partial(CEntity_definition type) {
		for (EntityValue v : entityValues) {
			if (v.definition == type) {
				return v;
			}
		}
		return null;
	}

	void put(CExplicit_attribute attribute, Value value) {
		partial(attribute.parent).values[attribute.index] = value;
	}

	ComplexEntityValue copy() {
		EntityValue[] values = new EntityValue[entityValues.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = entityValues[i].copy();
		}
		return new ComplexEntityValue(values);
	}

	/** The complex value of both: for a type in both, the partial with a value set wins, b first. */
	static ComplexEntityValue merge(ComplexEntityValue a, ComplexEntityValue b) {
		TreeMap<String, EntityValue> all = new TreeMap<>();
		for (EntityValue v : a.entityValues) {
			all.put(v.definition.getName(), v.copy());
		}
		for (EntityValue v : b.entityValues) {
			if (v.anySet() || !all.containsKey(v.definition.getName())) {
				all.put(v.definition.getName(), v.copy());
			}
		}
		return new ComplexEntityValue(all.values().toArray(new EntityValue[0]));
	}

	/** The type whose partial entities are all of these, if one is; else null. */
	CEntity_definition leaf() {
		for (EntityValue v : entityValues) {
			if (Arrays.equals(v.definition.getTypes(), types())) {
				return v.definition;
			}
		}
		return null;
	}

	CEntity_definition[] types() {
		return Arrays.stream(entityValues).map(v -> v.definition).toArray(CEntity_definition[]::new);
	}
}
