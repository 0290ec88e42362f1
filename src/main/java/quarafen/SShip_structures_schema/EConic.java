package quarafen.SShip_structures_schema;

/** Entity conic. */
public interface EConic extends ECurve {
}
