package quarafen.SShip_structures_schema;

/** Entity vector. */
public interface EVector extends EGeometric_representation_item {
}
