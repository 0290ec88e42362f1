package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of external_identification_item members. */
public class AExternal_identification_item extends AEntity {
}
