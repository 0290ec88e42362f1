package quarafen.SShip_structures_schema;

/** Entity b_spline_curve. */
public interface EB_spline_curve extends ECurve {
}
