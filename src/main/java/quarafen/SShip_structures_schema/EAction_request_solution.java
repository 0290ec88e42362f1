package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity action_request_solution. */
public interface EAction_request_solution extends EEntity {
}
