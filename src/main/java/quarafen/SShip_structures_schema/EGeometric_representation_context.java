package quarafen.SShip_structures_schema;

/** Entity geometric_representation_context. */
public interface EGeometric_representation_context extends ERepresentation_context {
}
