package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity local_time. */
public interface ELocal_time extends EEntity {
}
