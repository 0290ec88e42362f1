package quarafen.SShip_structures_schema;

/** Entity shape_definition_representation. */
public interface EShape_definition_representation extends EProperty_definition_representation {
}
