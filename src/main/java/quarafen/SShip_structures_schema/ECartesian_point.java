package quarafen.SShip_structures_schema;

/** Entity cartesian_point. */
public interface ECartesian_point extends EPoint {
}
