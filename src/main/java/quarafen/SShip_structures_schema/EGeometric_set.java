package quarafen.SShip_structures_schema;

/** Entity geometric_set. */
public interface EGeometric_set extends EGeometric_representation_item {
}
