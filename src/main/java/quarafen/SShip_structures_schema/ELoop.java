package quarafen.SShip_structures_schema;

/** Entity loop. */
public interface ELoop extends ETopological_representation_item {
}
