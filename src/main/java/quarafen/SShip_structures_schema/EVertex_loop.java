package quarafen.SShip_structures_schema;

/** Entity vertex_loop. */
public interface EVertex_loop extends ELoop {
}
