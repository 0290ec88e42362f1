package quarafen.SShip_structures_schema;

/** Entity applied_identification_assignment. */
public interface EApplied_identification_assignment extends EIdentification_assignment {
}
