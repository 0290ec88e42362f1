package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of face. */
public class AFace extends AEntity {
}
