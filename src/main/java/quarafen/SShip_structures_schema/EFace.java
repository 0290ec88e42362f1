package quarafen.SShip_structures_schema;

/** Entity face. */
public interface EFace extends ETopological_representation_item {
}
