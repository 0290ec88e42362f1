package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity date_and_time. */
public interface EDate_and_time extends EEntity {
}
