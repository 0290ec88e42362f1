package quarafen.SShip_structures_schema;

/** Entity edge_based_wireframe_model. */
public interface EEdge_based_wireframe_model extends EGeometric_representation_item {
}
