package quarafen.SShip_structures_schema;

/** Entity face_based_surface_model. */
public interface EFace_based_surface_model extends EGeometric_representation_item {
}
