package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The dimension of a geometric representation item. A cartesian point, a direction and a vector
 * count their components; any other item takes the coordinate space dimension of the context of
 * the first representation that uses it, and is unset when none does.
 */
public class FDimension_of {
    Value item; // geometric_representation_item
    Value x; // SET OF representation
    Value y; // representation_context
    Value dim; // dimension_count

    public Value run(SdaiContext context, Value value) throws SdaiException {
        item = Value.alloc(CGeometric_representation_item.definition).set(value);
        x = Value.alloc(SShip_structures_schema._st_generalset_0_representation);
        y = Value.alloc(ExpressTypes.GENERIC_TYPE);
        dim = Value.alloc(SShip_structures_schema._st_dimension_count);

        // IF 'CARTESIAN_POINT' IN TYPEOF(item) THEN RETURN (SIZEOF(item\cartesian_point.coordinates))
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"),
                item.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            dim.set(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(item.getAttribute("coordinates", context)));
            return Value.alloc(SShip_structures_schema._st_dimension_count).set(context, dim).check(
                    context, SShip_structures_schema._st_dimension_count);
        }
        // IF 'DIRECTION' IN TYPEOF(item) THEN RETURN (SIZEOF(item\direction.direction_ratios))
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.DIRECTION", "SHIP_STRUCTURES_SCHEMA"),
                item.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            dim.set(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(item.getAttribute("direction_ratios", context)));
            return Value.alloc(SShip_structures_schema._st_dimension_count).set(context, dim).check(
                    context, SShip_structures_schema._st_dimension_count);
        }
        // IF 'VECTOR' IN TYPEOF(item) THEN RETURN (SIZEOF(item\vector.orientation\direction.direction_ratios))
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VECTOR", "SHIP_STRUCTURES_SCHEMA"),
                item.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            dim.set(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(item.getAttribute("orientation", context)
                    .getAttribute("direction_ratios", context)));
            return Value.alloc(SShip_structures_schema._st_dimension_count).set(context, dim).check(
                    context, SShip_structures_schema._st_dimension_count);
        }
        // x := using_representations(item); y := x[1].context_of_items;
        x.set(context, new FUsing_representations().run(context, item));
        y.set(context, x.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
                .getAttribute("context_of_items", context));
        // dim := y\geometric_representation_context.coordinate_space_dimension
        dim.set(context, y.getAttribute("coordinate_space_dimension", context));
        return Value.alloc(SShip_structures_schema._st_dimension_count).set(context, dim).check(
                context, SShip_structures_schema._st_dimension_count);
    }
}
