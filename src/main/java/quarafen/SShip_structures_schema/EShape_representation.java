package quarafen.SShip_structures_schema;

/** Entity shape_representation. */
public interface EShape_representation extends ERepresentation {
}
