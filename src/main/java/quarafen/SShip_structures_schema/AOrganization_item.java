package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of organization_item members. */
public class AOrganization_item extends AEntity {
}
