package quarafen.SShip_structures_schema;

/** Entity offset_curve_3d. */
public interface EOffset_curve_3d extends ECurve {
}
