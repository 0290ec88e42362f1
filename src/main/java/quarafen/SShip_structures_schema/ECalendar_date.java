package quarafen.SShip_structures_schema;

/** Entity calendar_date. */
public interface ECalendar_date extends EDate {
}
