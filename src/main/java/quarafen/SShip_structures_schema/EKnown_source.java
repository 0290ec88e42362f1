package quarafen.SShip_structures_schema;

/** Entity known_source. */
public interface EKnown_source extends EExternal_source {
}
