package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity organization_role. */
public interface EOrganization_role extends EEntity {
}
