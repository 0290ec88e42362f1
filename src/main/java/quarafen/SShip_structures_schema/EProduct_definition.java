package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity product_definition. */
public interface EProduct_definition extends EEntity {
}
