package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity representation_item. */
public interface ERepresentation_item extends EEntity {
}
