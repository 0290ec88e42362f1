package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity approval. */
public interface EApproval extends EEntity {
}
