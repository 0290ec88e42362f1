package quarafen.SShip_structures_schema;

/** Entity non_manifold_surface_shape_representation. */
public interface ENon_manifold_surface_shape_representation extends EShape_representation {
}
