/*
 * Checks that a measure value is positive when it is a REAL or an INTEGER, and accepts every other
 * kind of measure value; the result is a BOOLEAN Value.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_measure_value {
    /**
     * Argument retyped to the measure value select type.
     */
    Value measure;
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        measure = Value.alloc(SShip_structures_schema._st_measure_value).set(arg);
        // The type names tested here are bare REAL and INTEGER, with no schema qualifier, unlike
        // the entity names used elsewhere.
        Value temp_9 = Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "REAL"), measure.typeOfV(context));
        if (temp_9.getLogical() == LOGICAL.TRUE) {
            Value temp_10;
            {
                Value temp_8 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                Value temp_5 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value temp_6 = measure;
                Value temp_7 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0);
                // Strict comparison against integer zero: 2.5 gives TRUE, while 0.0 and -1.0 give
                // FALSE.
                temp_10 = temp_8.set(context, temp_5.greater(context, temp_6, temp_7));
            }/* end block */;
            return temp_10.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "INTEGER"), measure.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            Value temp_12;
            {
                Value temp_11 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                Value temp_3 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value temp_4 = measure;
                Value temp_11_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0);
                // The same strict test for integers: 1 passes, 0 fails.
                temp_12 = temp_11.set(context, temp_3.greater(context, temp_4, temp_11_0));
            }/* end block */;
            return temp_12.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Measures whose types include neither REAL nor INTEGER are accepted without any range
            // test.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }
}
