package quarafen.SShip_structures_schema;

/** Entity topological_representation_item. */
public interface ETopological_representation_item extends ERepresentation_item {
}
