package quarafen.SShip_structures_schema;

/** Entity path. */
public interface EPath extends ETopological_representation_item {
}
