package quarafen.SShip_structures_schema;

/** Entity curve. */
public interface ECurve extends EGeometric_representation_item {
}
