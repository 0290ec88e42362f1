package quarafen.dictionary;

/**
 * A data type of the dictionary: a simple type, an aggregate, a defined type, a select, an
 * enumeration or an entity definition.
 */
public interface EData_type {

	/** The type's name as the schema writes it; built-in types are upper case. */
	String getName();
}
