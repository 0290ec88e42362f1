package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity document. */
public interface EDocument extends EEntity {
}
