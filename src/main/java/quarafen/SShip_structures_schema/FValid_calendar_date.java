package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * A calendar date is valid when its day lies from 1 to the last day of its month: 31 in months 1,
 * 3, 5, 7, 8, 10 and 12, 30 in months 4, 6, 9 and 11, and in month 2 29 in a leap year and 28
 * otherwise. Any other month gives FALSE; an unset day gives UNKNOWN.
 */
public class FValid_calendar_date {
    Value date;

    public Value run(SdaiContext context, Value arg) throws SdaiException {
        date = Value.alloc(CCalendar_date.definition).set(arg);
        Value month = date.getAttribute(CCalendar_date.attributeMonth_component(null), context);
        // CASE date.month_component OF
        if (oneOf(context, month, 1, 3, 5, 7, 8, 10, 12)) {
            return dayUpTo(context, 31);
        } else if (oneOf(context, month, 4, 6, 9, 11)) {
            return dayUpTo(context, 30);
        } else if (oneOf(context, month, 2)) {
            // leap_year(date.year_component): year MOD 4 = 0 AND year MOD 100 <> 0, or year MOD 400 = 0
            Value year = date.getAttribute(CDate.attributeYear_component(null), context);
            Value leap = Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(context,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, divisible(context, year, 4),
                            Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(divisible(context, year, 100))),
                    divisible(context, year, 400));
            return dayUpTo(context, leap.getLogical() == LOGICAL.TRUE ? 29 : 28);
        }
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).setLB(context, LOGICAL.FALSE))
                .check(context, ExpressTypes.LOGICAL_TYPE);
    }

    /** Whether the selector equals one of the case labels. */
    private static boolean oneOf(SdaiContext context, Value selector, int... labels) throws SdaiException {
        for (int label : labels) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, selector,
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, label)).getLogical() == LOGICAL.TRUE) {
                return true;
            }
        }
        return false;
    }

    /** { 1 <= date.day_component <= last } */
    private Value dayUpTo(SdaiContext context, int last) throws SdaiException {
        Value day = date.getAttribute(CCalendar_date.attributeDay_component(null), context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), day),
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, day, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, last))))
                .check(context, ExpressTypes.LOGICAL_TYPE);
    }

    /** year MOD n = 0: the quotient equals itself held as an INTEGER, which drops any fraction. */
    private static Value divisible(SdaiContext context, Value year, int n) throws SdaiException {
        Value quotient = Value.alloc(ExpressTypes.REAL_TYPE).divide(context, year,
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, n));
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, quotient,
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(quotient));
    }
}
