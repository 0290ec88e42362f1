package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of uncertainty_measure_with_unit. */
public class AUncertainty_measure_with_unit extends AEntity {
}
