package quarafen.SShip_structures_schema;

/** Entity applied_classification_assignment. */
public interface EApplied_classification_assignment extends EClassification_assignment {
}
