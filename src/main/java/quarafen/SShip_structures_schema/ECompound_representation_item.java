package quarafen.SShip_structures_schema;

/** Entity compound_representation_item. */
public interface ECompound_representation_item extends ERepresentation_item {
}
