package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity date_time_role. */
public interface EDate_time_role extends EEntity {
}
