package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity person_and_organization_role. */
public interface EPerson_and_organization_role extends EEntity {
}
