package quarafen.SShip_structures_schema;

/** Entity solid_model. */
public interface ESolid_model extends EGeometric_representation_item {
}
