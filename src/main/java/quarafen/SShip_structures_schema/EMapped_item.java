package quarafen.SShip_structures_schema;

/** Entity mapped_item. */
public interface EMapped_item extends ERepresentation_item {
}
