package quarafen.SShip_structures_schema;

/** Entity product_definition_shape. */
public interface EProduct_definition_shape extends EProperty_definition {
}
