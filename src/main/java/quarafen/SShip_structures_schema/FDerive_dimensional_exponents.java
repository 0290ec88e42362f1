package quarafen.SShip_structures_schema;

import quarafen.dictionary.CExplicit_attribute;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The dimensional exponents of a unit. A named unit gives its dimensions; a derived unit gives, for
 * each of the seven exponents, the sum over its elements of the element's exponent times that
 * exponent of the dimensions of the element's named unit.
 */
public class FDerive_dimensional_exponents {
    Value x; // unit
    Value result; // dimensional_exponents

    public Value run(SdaiContext context, Value value) throws SdaiException {
        x = Value.alloc(SShip_structures_schema._st_unit).set(value);
        // result := dimensional_exponents(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0); the explicit
        // attributes of dimensional_exponents are the seven exponents
        result = new Value(CDimensional_exponents.definition);
        for (CExplicit_attribute exponent : CDimensional_exponents.definition.getExplicitAttributes()) {
            result.addParameter(Value.alloc(ExpressTypes.REAL_TYPE).set(context, 0.0));
        }

        // IF 'DERIVED_UNIT' IN TYPEOF(x) THEN
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.DERIVED_UNIT", "SHIP_STRUCTURES_SCHEMA"),
                x.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            Value elements = x.groupReference(context, CDerived_unit.class).getAttribute(CDerived_unit.attributeElements(null), context);
            // REPEAT i := LOINDEX(x\derived_unit.elements) TO HIINDEX(x\derived_unit.elements)
            Value limit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(elements));
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, limit).getLogical() == LOGICAL.TRUE) {
                Value element = elements.indexing(index, null).groupReference(context, CDerived_unit_element.class);
                // result.e := result.e + (x.elements[i]\derived_unit_element.exponent *
                //     x.elements[i]\derived_unit_element.unit\named_unit.dimensions.e), for each exponent e
                for (CExplicit_attribute exponent : CDimensional_exponents.definition.getExplicitAttributes()) {
                    result.setAttribute(exponent, Value.alloc(ExpressTypes.REAL_TYPE).addOrUnionOrConcatenate(context,
                            result.getAttribute(exponent, context),
                            Value.alloc(ExpressTypes.REAL_TYPE).mulOrIntersect(context,
                                    element.getAttribute(CDerived_unit_element.attributeExponent(null), context),
                                    element.getAttribute(CDerived_unit_element.attributeUnit(null), context)
                                            .groupReference(context, CNamed_unit.class)
                                            .getAttribute(CNamed_unit.attributeDimensions(null), context)
                                            .getAttribute(exponent, context))));
                }
                index.inc(step);
            }
        } else {
            // result := x\named_unit.dimensions
            result = Value.alloc(CDimensional_exponents.definition).set(context,
                    x.groupReference(context, CNamed_unit.class).getAttribute(CNamed_unit.attributeDimensions(null), context));
        }
        return Value.alloc(CDimensional_exponents.definition).set(context, result).check(context, CDimensional_exponents.definition);
    }
}
