package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of action_request_item members. */
public class AAction_request_item extends AEntity {
}
