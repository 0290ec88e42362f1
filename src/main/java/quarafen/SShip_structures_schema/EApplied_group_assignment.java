package quarafen.SShip_structures_schema;

/** Entity applied_group_assignment. */
public interface EApplied_group_assignment extends EGroup_assignment {
}
