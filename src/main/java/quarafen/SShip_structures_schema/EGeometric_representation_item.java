package quarafen.SShip_structures_schema;

/** Entity geometric_representation_item. */
public interface EGeometric_representation_item extends ERepresentation_item {
}
