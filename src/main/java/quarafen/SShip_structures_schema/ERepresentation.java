package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity representation. */
public interface ERepresentation extends EEntity {
}
