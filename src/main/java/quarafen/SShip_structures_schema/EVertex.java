package quarafen.SShip_structures_schema;

/** Entity vertex. */
public interface EVertex extends ETopological_representation_item {
}
