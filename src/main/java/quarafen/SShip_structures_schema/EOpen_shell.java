package quarafen.SShip_structures_schema;

/** Entity open_shell. */
public interface EOpen_shell extends EConnected_face_set {
}
