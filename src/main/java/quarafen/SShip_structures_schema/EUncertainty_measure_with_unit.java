package quarafen.SShip_structures_schema;

/** Entity uncertainty_measure_with_unit. */
public interface EUncertainty_measure_with_unit extends EMeasure_with_unit {
}
