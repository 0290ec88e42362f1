package quarafen.SShip_structures_schema;

/** Entity surface. */
public interface ESurface extends EGeometric_representation_item {
}
