package quarafen.SShip_structures_schema;

/** Entity descriptive_representation_item. */
public interface EDescriptive_representation_item extends ERepresentation_item {
}
