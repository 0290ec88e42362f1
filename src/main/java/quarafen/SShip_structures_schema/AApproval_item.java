package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of approval_item members. */
public class AApproval_item extends AEntity {
}
