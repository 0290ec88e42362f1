package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of representation_item. */
public class ARepresentation_item extends AEntity {
}
