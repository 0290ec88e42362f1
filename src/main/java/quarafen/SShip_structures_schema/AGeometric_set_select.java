package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of geometric_set_select. */
public class AGeometric_set_select extends AEntity {
}
