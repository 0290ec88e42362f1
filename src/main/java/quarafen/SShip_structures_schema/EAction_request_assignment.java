package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity action_request_assignment. */
public interface EAction_request_assignment extends EEntity {
}
