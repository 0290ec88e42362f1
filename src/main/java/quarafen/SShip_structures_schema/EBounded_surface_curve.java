package quarafen.SShip_structures_schema;

/** Entity bounded_surface_curve. */
public interface EBounded_surface_curve extends ESurface_curve {
}
