package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity group_assignment. */
public interface EGroup_assignment extends EEntity {
}
