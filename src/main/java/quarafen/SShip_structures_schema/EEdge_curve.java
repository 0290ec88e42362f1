package quarafen.SShip_structures_schema;

/** Entity edge_curve. */
public interface EEdge_curve extends EEdge, EGeometric_representation_item {
}
