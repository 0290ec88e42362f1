package quarafen.SShip_structures_schema;

/** Entity offset_surface. */
public interface EOffset_surface extends ESurface {
}
