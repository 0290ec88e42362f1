package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity classification_role. */
public interface EClassification_role extends EEntity {
}
