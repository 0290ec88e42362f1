package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of surface. */
public class ASurface extends AEntity {
}
