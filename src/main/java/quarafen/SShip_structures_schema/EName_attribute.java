package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity name_attribute. */
public interface EName_attribute extends EEntity {
}
