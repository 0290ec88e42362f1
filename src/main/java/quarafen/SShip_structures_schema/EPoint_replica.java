package quarafen.SShip_structures_schema;

/** Entity point_replica. */
public interface EPoint_replica extends EPoint {
}
