package quarafen.SShip_structures_schema;

/** Entity global_unit_assigned_context. */
public interface EGlobal_unit_assigned_context extends ERepresentation_context {
}
