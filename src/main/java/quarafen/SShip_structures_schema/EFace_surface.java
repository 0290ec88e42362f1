package quarafen.SShip_structures_schema;

/** Entity face_surface. */
public interface EFace_surface extends EFace, EGeometric_representation_item {
}
