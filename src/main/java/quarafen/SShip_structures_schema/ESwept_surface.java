package quarafen.SShip_structures_schema;

/** Entity swept_surface. */
public interface ESwept_surface extends ESurface {
}
