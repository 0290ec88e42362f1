package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity property_definition. */
public interface EProperty_definition extends EEntity {
}
