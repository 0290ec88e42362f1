package quarafen.SShip_structures_schema;

/** Entity point. */
public interface EPoint extends EGeometric_representation_item {
}
