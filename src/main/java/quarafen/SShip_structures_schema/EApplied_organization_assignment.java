package quarafen.SShip_structures_schema;

/** Entity applied_organization_assignment. */
public interface EApplied_organization_assignment extends EOrganization_assignment {
}
