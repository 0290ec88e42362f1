package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity identification_role. */
public interface EIdentification_role extends EEntity {
}
