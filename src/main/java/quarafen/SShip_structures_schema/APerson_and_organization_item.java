package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of person_and_organization_item members. */
public class APerson_and_organization_item extends AEntity {
}
