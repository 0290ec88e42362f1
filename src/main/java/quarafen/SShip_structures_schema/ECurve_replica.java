package quarafen.SShip_structures_schema;

/** Entity curve_replica. */
public interface ECurve_replica extends ECurve {
}
