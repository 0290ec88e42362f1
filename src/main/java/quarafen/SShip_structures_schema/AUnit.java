package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of unit. */
public class AUnit extends AEntity {
}
