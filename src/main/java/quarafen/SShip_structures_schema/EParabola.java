package quarafen.SShip_structures_schema;

/** Entity parabola. */
public interface EParabola extends EConic {
}
