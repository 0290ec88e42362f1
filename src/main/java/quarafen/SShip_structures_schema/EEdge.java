package quarafen.SShip_structures_schema;

/** Entity edge. */
public interface EEdge extends ETopological_representation_item {
}
