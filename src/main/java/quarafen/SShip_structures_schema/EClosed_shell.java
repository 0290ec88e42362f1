package quarafen.SShip_structures_schema;

/** Entity closed_shell. */
public interface EClosed_shell extends EConnected_face_set {
}
