package quarafen.SShip_structures_schema;

/** Entity composite_curve. */
public interface EComposite_curve extends ECurve {
}
