package quarafen.dictionary;

/** A defined type: a named type over an underlying type. */
public interface EDefined_type extends EData_type {
}
