package quarafen.SShip_structures_schema;

/** Entity polyline. */
public interface EPolyline extends ECurve {
}
