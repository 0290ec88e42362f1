package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity classification_assignment. */
public interface EClassification_assignment extends EEntity {
}
