package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity person_and_organization. */
public interface EPerson_and_organization extends EEntity {
}
