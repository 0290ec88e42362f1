package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of classification_item members. */
public class AClassification_item extends AEntity {
}
