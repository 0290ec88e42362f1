package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of face_bound. */
public class AFace_bound extends AEntity {
}
