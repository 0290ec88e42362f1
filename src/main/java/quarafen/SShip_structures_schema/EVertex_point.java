package quarafen.SShip_structures_schema;

/** Entity vertex_point. */
public interface EVertex_point extends EVertex, EGeometric_representation_item {
}
