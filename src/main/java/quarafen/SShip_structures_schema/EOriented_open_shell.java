package quarafen.SShip_structures_schema;

/** Entity oriented_open_shell. */
public interface EOriented_open_shell extends EOpen_shell {
}
