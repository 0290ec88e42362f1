package quarafen.SShip_structures_schema;

/** Entity parametric_representation_context. */
public interface EParametric_representation_context extends ERepresentation_context {
}
