package quarafen.SShip_structures_schema;

/** Entity advanced_face. */
public interface EAdvanced_face extends EFace_surface {
}
