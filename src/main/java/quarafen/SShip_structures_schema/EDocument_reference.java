package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity document_reference. */
public interface EDocument_reference extends EEntity {
}
