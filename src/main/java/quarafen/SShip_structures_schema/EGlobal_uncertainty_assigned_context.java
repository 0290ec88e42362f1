package quarafen.SShip_structures_schema;

/** Entity global_uncertainty_assigned_context. */
public interface EGlobal_uncertainty_assigned_context extends ERepresentation_context {
}
