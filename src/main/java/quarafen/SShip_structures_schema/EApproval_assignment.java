package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity approval_assignment. */
public interface EApproval_assignment extends EEntity {
}
