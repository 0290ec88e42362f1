package quarafen.SShip_structures_schema;

/** Entity applied_document_reference. */
public interface EApplied_document_reference extends EDocument_reference {
}
