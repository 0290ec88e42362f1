package quarafen.SShip_structures_schema;

/** Entity applied_approval_assignment. */
public interface EApplied_approval_assignment extends EApproval_assignment {
}
