package quarafen.SShip_structures_schema;

/** Entity oriented_face. */
public interface EOriented_face extends EFace {
}
