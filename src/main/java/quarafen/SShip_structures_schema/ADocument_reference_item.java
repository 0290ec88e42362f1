package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of document_reference_item members. */
public class ADocument_reference_item extends AEntity {
}
