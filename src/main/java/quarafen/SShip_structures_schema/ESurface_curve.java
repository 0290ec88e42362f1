package quarafen.SShip_structures_schema;

/** Entity surface_curve. */
public interface ESurface_curve extends ECurve {
}
