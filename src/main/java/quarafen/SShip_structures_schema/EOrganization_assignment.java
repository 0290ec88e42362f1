package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity organization_assignment. */
public interface EOrganization_assignment extends EEntity {
}
