package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity date. */
public interface EDate extends EEntity {
}
