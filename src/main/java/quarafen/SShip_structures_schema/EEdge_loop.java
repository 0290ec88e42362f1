package quarafen.SShip_structures_schema;

/** Entity edge_loop. */
public interface EEdge_loop extends ELoop, EPath {
}
