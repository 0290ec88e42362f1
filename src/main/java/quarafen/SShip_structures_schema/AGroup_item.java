package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of group_item members. */
public class AGroup_item extends AEntity {
}
