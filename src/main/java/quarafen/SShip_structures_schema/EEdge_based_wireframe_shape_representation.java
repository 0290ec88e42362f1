package quarafen.SShip_structures_schema;

/** Entity edge_based_wireframe_shape_representation. */
public interface EEdge_based_wireframe_shape_representation extends EShape_representation {
}
