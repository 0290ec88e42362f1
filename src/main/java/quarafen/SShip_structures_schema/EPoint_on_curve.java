package quarafen.SShip_structures_schema;

/** Entity point_on_curve. */
public interface EPoint_on_curve extends EPoint {
}
