package quarafen.SShip_structures_schema;

/** Entity rational_b_spline_surface. */
public interface ERational_b_spline_surface extends EB_spline_surface {
}
