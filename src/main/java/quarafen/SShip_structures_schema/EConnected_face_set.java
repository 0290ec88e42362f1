package quarafen.SShip_structures_schema;

/** Entity connected_face_set. */
public interface EConnected_face_set extends ETopological_representation_item {
}
