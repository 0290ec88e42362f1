package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity organization. */
public interface EOrganization extends EEntity {
}
