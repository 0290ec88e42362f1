package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The scalar product of two directions, taken after both are normalised, so it is the cosine of
 * the angle between them. It is unset when either is unset or their dimensions differ.
 */
public class FDot_product {
    Value arg1; // direction
    Value arg2; // direction
    Value scalar; // REAL
    Value vec1; // direction
    Value vec2; // direction
    Value ndim; // INTEGER

    public Value run(SdaiContext context, Value value1, Value value2) throws SdaiException {
        arg1 = Value.alloc(CDirection.definition).set(value1);
        arg2 = Value.alloc(CDirection.definition).set(value2);
        scalar = Value.alloc(ExpressTypes.REAL_TYPE);
        vec1 = Value.alloc(CDirection.definition);
        vec2 = Value.alloc(CDirection.definition);
        ndim = Value.alloc(ExpressTypes.INTEGER_TYPE);

        // IF NOT EXISTS(arg1) OR NOT EXISTS(arg2) THEN scalar := ?
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(context,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(arg1)),
                Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(arg2))).getLogical() == LOGICAL.TRUE) {
            scalar.set(context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset());
        // ELSE IF arg1.dim <> arg2.dim THEN scalar := ?
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
                arg1.getAttribute(CGeometric_representation_item.attributeDim(null), context),
                arg2.getAttribute(CGeometric_representation_item.attributeDim(null), context)).getLogical() == LOGICAL.TRUE) {
            scalar.set(context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset());
        } else {
            // vec1 := normalise(arg1); vec2 := normalise(arg2); ndim := arg1.dim
            vec1.set(context, new FNormalise().run(context, arg1));
            vec2.set(context, new FNormalise().run(context, arg2));
            ndim.set(context, arg1.getAttribute(CGeometric_representation_item.attributeDim(null), context));
            // scalar := 0
            scalar.set(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));
            // REPEAT i := 1 TO ndim
            Value limit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(ndim);
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, limit).getLogical() == LOGICAL.TRUE) {
                // scalar := scalar + vec1.direction_ratios[i] * vec2.direction_ratios[i]
                scalar.set(context, Value.alloc().addOrUnionOrConcatenate(context, scalar,
                        Value.alloc(ExpressTypes.REAL_TYPE).mulOrIntersect(context,
                                vec1.getAttribute(CDirection.attributeDirection_ratios(null), context).indexing(index, null),
                                vec2.getAttribute(CDirection.attributeDirection_ratios(null), context).indexing(index, null))));
                index.inc(step);
            }
        }
        // RETURN (scalar)
        return Value.alloc(ExpressTypes.REAL_TYPE).set(context, scalar).check(context, ExpressTypes.REAL_TYPE);
    }
}
