package quarafen.SShip_structures_schema;

/** Entity geometrically_bounded_wireframe_shape_representation. */
public interface EGeometrically_bounded_wireframe_shape_representation extends EShape_representation {
}
