package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity identification_assignment. */
public interface EIdentification_assignment extends EEntity {
}
