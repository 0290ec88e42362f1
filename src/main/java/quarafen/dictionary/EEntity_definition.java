package quarafen.dictionary;

/** An entity data type. */
public interface EEntity_definition extends EData_type {
}
