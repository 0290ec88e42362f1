package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity group. */
public interface EGroup extends EEntity {
}
