package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of pcurve_or_surface. */
public class APcurve_or_surface extends AEntity {
}
