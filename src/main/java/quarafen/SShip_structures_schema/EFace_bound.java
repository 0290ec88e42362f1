package quarafen.SShip_structures_schema;

/** Entity face_bound. */
public interface EFace_bound extends ETopological_representation_item {
}
