package quarafen.SShip_structures_schema;

/** Entity geometric_curve_set. */
public interface EGeometric_curve_set extends EGeometric_set {
}
