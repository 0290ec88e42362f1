package quarafen.dictionary;

/**
 * A data type with its kind. Simple types are shared instances; the other kinds are the
 * subclasses in this package.
 */
public class CData_type implements EData_type {

	public static final int INTEGER = 1;
	public static final int REAL = 2;
	public static final int NUMBER = 3;
	public static final int STRING = 4;
	public static final int BOOLEAN = 5;
	public static final int LOGICAL = 6;
	public static final int BINARY = 7;
	public static final int GENERIC = 8;
	public static final int ENTITY = 9;
	public static final int SELECT = 10;
	public static final int ENUMERATION = 11;
	public static final int DEFINED = 12;
	public static final int AGGREGATE = 13;

	public static final CData_type INTEGER_TYPE = new CData_type("INTEGER", INTEGER);
	public static final CData_type REAL_TYPE = new CData_type("REAL", REAL);
	public static final CData_type NUMBER_TYPE = new CData_type("NUMBER", NUMBER);
	public static final CData_type STRING_TYPE = new CData_type("STRING", STRING);
	public static final CData_type BOOLEAN_TYPE = new CData_type("BOOLEAN", BOOLEAN);
	public static final CData_type LOGICAL_TYPE = new CData_type("LOGICAL", LOGICAL);
	public static final CData_type BINARY_TYPE = new CData_type("BINARY", BINARY);
	public static final CData_type GENERIC_TYPE = new CData_type("GENERIC", GENERIC);

	final String name;
	public final int kind;

	public CData_type(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	/** The simple type of that upper-case name, or null. */
	static CData_type simple(String name) {
		for (CData_type t : new CData_type[] {INTEGER_TYPE, REAL_TYPE, NUMBER_TYPE, STRING_TYPE,
				BOOLEAN_TYPE, LOGICAL_TYPE, BINARY_TYPE, GENERIC_TYPE}) {
			if (t.name.equals(name)) {
				return t;
			}
		}
		return null;
	}

	/** The type under any defined types: a simple, aggregate, select, enumeration or entity type. */
	public CData_type underlying() {
		return this;
	}

	public String toString() {
		return name;
	}
}
