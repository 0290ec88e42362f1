/*
 * Checks that a measure's unit has the dimensions expected for the type of its value, and returns
 * a BOOLEAN Value. The run method wraps its argument as a measure_with_unit and stores it in the
 * measure field. It then walks a fixed sequence of fifteen measure type names. For each name found
 * among the TYPEOF results of the value component, it asks FDerive_dimensional_exponents for the
 * exponents of the unit component and compares them with a seven-entry dimensional_exponents built
 * inline. The first mismatch returns FALSE; if no block finds one, TRUE is returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The only state is the measure field, which each run call overwrites, so reusing an instance
 * across sequential calls gives the same results as creating a new one.
 */
public class FValid_units {

    /**
     * Assigned at the start of every run call and read by all fifteen blocks. It keeps the last
     * argument after run returns. Concurrent run calls on one instance would share this one field.
     */
    Value measure;

    /**
     * Returns FALSE as soon as one entered block finds the derived exponents unequal to that
     * block's expected tuple, otherwise TRUE. No exception is caught here, so any SdaiException
     * raised by attribute access, exponent derivation or the final check propagates to the caller.
     */
    public Value run(SdaiContext context, Value value) throws SdaiException {


        // Allocating with the measure_with_unit definition gives the later getAttribute calls a
        // holder that exposes the value_component and unit_component attributes.
        measure = Value.alloc(CMeasure_with_unit.definition);
        // The argument is loaded into the typed holder before any check, so every block below
        // reads the same value and unit components.
        measure.set(value);

        // Each block first uses IN to test whether the named type is among the TYPEOF set of the
        // value component. Only a result of exactly TRUE enters the block, so both FALSE and
        // UNKNOWN skip it. The blocks are not exclusive: a value whose type set holds several
        // listed names is checked by every matching block, in source order. The LENGTH_MEASURE
        // block expects the exponents (1,0,0,0,0,0,0).
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LENGTH_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // The unit's exponents are derived afresh in every block that is entered, through a
            // new FDerive_dimensional_exponents. The expected value is built from seven integers
            // added in the same parameter order in every block. Only a nequal result of TRUE
            // returns FALSE; FALSE or UNKNOWN lets the walk continue. For example, a unit that
            // derives to (1,0,0,0,0,0,0) compares equal here and falls through to the next block.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                // Exiting early means no later block runs after a mismatch. The overall result
                // therefore depends only on whether some entered block mismatched, not on which
                // block or how many.
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // MASS_MEASURE moves the single 1 to the second position, giving (0,1,0,0,0,0,0). A unit
        // that derives to the length tuple (1,0,0,0,0,0,0) differs in the first two entries, so
        // nequal is TRUE and FALSE is returned.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MASS_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(
                    ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // TIME_MEASURE expects the single 1 in the third position, giving (0,0,1,0,0,0,0).
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.TIME_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // ELECTRIC_CURRENT_MEASURE expects the single 1 in the fourth position, giving
        // (0,0,0,1,0,0,0).
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ELECTRIC_CURRENT_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // THERMODYNAMIC_TEMPERATURE_MEASURE expects the single 1 in the fifth position, giving
        // (0,0,0,0,1,0,0).
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.THERMODYNAMIC_TEMPERATURE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // CELSIUS_TEMPERATURE_MEASURE builds exactly the same tuple as the previous block,
        // (0,0,0,0,1,0,0). Judged by derived exponents alone, the two temperature types therefore
        // accept the same units.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CELSIUS_TEMPERATURE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // AMOUNT_OF_SUBSTANCE_MEASURE expects the single 1 in the sixth position, giving
        // (0,0,0,0,0,1,0).
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.AMOUNT_OF_SUBSTANCE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // LUMINOUS_INTENSITY_MEASURE puts the single 1 in the seventh and last position. After
        // this block, each of the seven positions has served once as the sole nonzero entry of a
        // base tuple.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LUMINOUS_INTENSITY_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // PLANE_ANGLE_MEASURE expects all seven exponents to be zero. Any unit whose derived
        // exponents contain a nonzero entry, such as the length tuple, makes nequal TRUE and the
        // function returns FALSE.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PLANE_ANGLE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // SOLID_ANGLE_MEASURE uses the same all-zero expectation as the plane angle block, so the
        // same units pass or fail here.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SOLID_ANGLE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // AREA_MEASURE expects a 2 in the first position, giving (2,0,0,0,0,0,0). A unit that
        // derives to (1,0,0,0,0,0,0) differs in that entry alone, which is enough for nequal to be
        // TRUE and for the function to return FALSE.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.AREA_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 2)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // VOLUME_MEASURE expects a 3 in the first position, giving (3,0,0,0,0,0,0). An area-like
        // unit deriving to (2,0,0,0,0,0,0) fails here.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VOLUME_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 3)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // RATIO_MEASURE also expects all zeros. This block can only reject a unit whose derived
        // exponents have at least one nonzero entry.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.RATIO_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // POSITIVE_LENGTH_MEASURE builds the same tuple as the LENGTH_MEASURE block. If a type set
        // contains both names, both blocks are entered with an identical expectation.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POSITIVE_LENGTH_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }
        // POSITIVE_PLANE_ANGLE_MEASURE is the last block and repeats the all-zero expectation of
        // the plane angle block.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POSITIVE_PLANE_ANGLE_MEASURE", "SHIP_STRUCTURES_SCHEMA"), measure.getAttribute(CMeasure_with_unit.attributeValue_component(null), context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, (new FDerive_dimensional_exponents()).run(context, measure.getAttribute(CMeasure_with_unit.attributeUnit_component(null), context)), (new Value(CDimensional_exponents.definition)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).addParameter(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: FALSE
            }
        }

        // This line is reached when no entered block found a mismatch. That includes the case
        // where none of the fifteen names occurred in the type set, so a value of any unlisted
        // type passes without its unit being examined.
        return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);  // global const: TRUE
    }
}
