package quarafen.SShip_structures_schema;

/** Entity surface_replica. */
public interface ESurface_replica extends ESurface {
}
