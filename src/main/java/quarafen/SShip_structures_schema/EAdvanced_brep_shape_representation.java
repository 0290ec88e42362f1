package quarafen.SShip_structures_schema;

/** Entity advanced_brep_shape_representation. */
public interface EAdvanced_brep_shape_representation extends EShape_representation {
}
