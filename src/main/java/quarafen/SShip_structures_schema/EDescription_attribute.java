package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity description_attribute. */
public interface EDescription_attribute extends EEntity {
}
