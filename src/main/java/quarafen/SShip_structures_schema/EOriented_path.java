package quarafen.SShip_structures_schema;

/** Entity oriented_path. */
public interface EOriented_path extends EPath {
}
