package quarafen.SShip_structures_schema;

/** Entity external_identification_assignment. */
public interface EExternal_identification_assignment extends EIdentification_assignment {
}
