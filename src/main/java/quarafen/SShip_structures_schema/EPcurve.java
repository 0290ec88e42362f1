package quarafen.SShip_structures_schema;

/** Entity pcurve. */
public interface EPcurve extends ECurve {
}
