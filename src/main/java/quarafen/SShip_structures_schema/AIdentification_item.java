package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of identification_item members. */
public class AIdentification_item extends AEntity {
}
