package quarafen.SShip_structures_schema;

/** Entity trimmed_curve. */
public interface ETrimmed_curve extends ECurve {
}
