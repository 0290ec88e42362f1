package quarafen.SShip_structures_schema;

/** Entity oriented_edge. */
public interface EOriented_edge extends EEdge {
}
