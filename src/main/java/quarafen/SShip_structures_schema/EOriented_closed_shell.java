package quarafen.SShip_structures_schema;

/** Entity oriented_closed_shell. */
public interface EOriented_closed_shell extends EClosed_shell {
}
