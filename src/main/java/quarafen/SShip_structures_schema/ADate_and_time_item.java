package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of date_and_time_item members. */
public class ADate_and_time_item extends AEntity {
}
