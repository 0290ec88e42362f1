package quarafen.SShip_structures_schema;

/** Entity applied_action_request_assignment. */
public interface EApplied_action_request_assignment extends EAction_request_assignment {
}
