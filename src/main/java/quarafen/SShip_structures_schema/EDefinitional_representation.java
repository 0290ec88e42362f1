package quarafen.SShip_structures_schema;

/** Entity definitional_representation. */
public interface EDefinitional_representation extends ERepresentation {
}
