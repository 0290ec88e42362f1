/*
 * Checks a local time for a consistent set of optional components and returns a BOOLEAN Value.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_time {
    /**
     * Argument retyped to the local time definition.
     */
    Value time;
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        time = Value.alloc(CLocal_time.definition).set(arg);
        // a second component is only valid together with a minute component
        Value temp_2 = Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(time.getAttribute(CLocal_time.attributeSecond_component(null), context));
        if (temp_2.getLogical() == LOGICAL.TRUE) {
            Value temp_3;
            {
                Value temp_1 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                Value temp = time;
                // With a second present, the result is simply whether minute is present: hour,
                // minute and second gives TRUE, while hour and second alone gives FALSE.
                Value temp_0_0 = temp_1.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(temp.getAttribute(CLocal_time.attributeMinute_component(null), context)));
                temp_3 = temp_0_0;
            }/* end block */;
            return temp_3.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Without a second component the time passes, whether or not a minute is present.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }
}
