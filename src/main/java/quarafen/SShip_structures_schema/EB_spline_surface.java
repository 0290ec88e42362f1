package quarafen.SShip_structures_schema;

/** Entity b_spline_surface. */
public interface EB_spline_surface extends ESurface {
}
