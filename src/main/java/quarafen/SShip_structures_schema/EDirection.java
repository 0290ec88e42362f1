package quarafen.SShip_structures_schema;

/** Entity direction. */
public interface EDirection extends EGeometric_representation_item {
}
