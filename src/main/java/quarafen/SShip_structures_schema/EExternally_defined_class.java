package quarafen.SShip_structures_schema;

/** Entity externally_defined_class. */
public interface EExternally_defined_class extends EGroup {
}
