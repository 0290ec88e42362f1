package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of cartesian_point. */
public class ACartesian_point extends AEntity {
}
