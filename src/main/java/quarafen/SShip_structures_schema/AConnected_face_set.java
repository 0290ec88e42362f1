package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of connected_face_set. */
public class AConnected_face_set extends AEntity {
}
