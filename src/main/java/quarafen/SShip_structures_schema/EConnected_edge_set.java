package quarafen.SShip_structures_schema;

/** Entity connected_edge_set. */
public interface EConnected_edge_set extends ETopological_representation_item {
}
