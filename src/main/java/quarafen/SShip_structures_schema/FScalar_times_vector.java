/*
 * Scales a vector or direction by a real number and returns a vector. The run method reads a
 * direction and a magnitude from the argument. It moves any negative sign of the magnitude into
 * the direction ratios, then builds the result from the FNormalise output and that magnitude. A
 * missing argument yields an unset vector.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FScalar_times_vector {
	Value _nonvar__e_scalar;
	Value _nonvar__e_vec;
	Value _e_v;
	Value _e_mag;
	Value _e_result;

	public Value run(SdaiContext _context, Value _p_scalar, Value _p_vec) throws SdaiException {
		_nonvar__e_scalar = Value.alloc(ExpressTypes.REAL_TYPE).set(_p_scalar);
		_nonvar__e_vec = Value.alloc(SShip_structures_schema._st_vector_or_direction).set(_p_vec);
		_e_v = Value.alloc(CDirection.definition);
		_e_mag = Value.alloc(ExpressTypes.REAL_TYPE);
		_e_result = Value.alloc(CVector.definition);
		// If either argument does not exist, the method returns at once with an unset vector and
		// reads no attribute.
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(_nonvar__e_scalar)), Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(_nonvar__e_vec))).getLogical() == LOGICAL.TRUE) {
return Value.alloc(CVector.definition).set(_context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset()).check(_context, CVector.definition);
		}
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.VECTOR", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_vec.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// For a vector, the ratios come from its orientation and the magnitude is the scalar
			// times the vector's own magnitude; for example, 3 times magnitude 2 gives 6.
			_e_v.set(_context, SShip_structures_schema.cDummy_gri(_context).addComplex(new Value(CDirection.definition).addParameter(_nonvar__e_vec.getAttribute("orientation", _context).getAttribute("direction_ratios", _context))));
			_e_mag.set(_context, Value.alloc(CVector.definition).mulOrIntersect(_context, _nonvar__e_scalar, _nonvar__e_vec.getAttribute("magnitude", _context)));
		} else {
// A direction carries no magnitude, so the scalar itself becomes the magnitude.
_e_v.set(_context, SShip_structures_schema.cDummy_gri(_context).addComplex(new Value(CDirection.definition).addParameter(_nonvar__e_vec.getAttribute("direction_ratios", _context))));
_e_mag.set(_context, _nonvar__e_scalar);
		}
		// a negative magnitude is turned into a reversed direction
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).less(_context, _e_mag, Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
			// The ratios are indexed from 1 to their count; each one is negated in place, then the
			// magnitude too. For example, scalar -2 on direction (1, 0, 0) gives ratios (-1, 0, 0)
			// and magnitude 2. A magnitude of exactly 0 is not less than 0, so it keeps its
			// direction unchanged.
			Value UPPER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_v.getAttribute(CDirection.attributeDirection_ratios(null), _context)));
			Value LIMITER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			Value LOOP_CNTR_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, LOOP_CNTR_0, UPPER_0).getLogical() == LOGICAL.TRUE) {
				_e_v.getAttribute(CDirection.attributeDirection_ratios(null), _context).indexing(LOOP_CNTR_0, null).set(_context, Value.alloc(ExpressTypes.NUMBER_TYPE).negation(_e_v.getAttribute(CDirection.attributeDirection_ratios(null), _context).indexing(LOOP_CNTR_0, null)));
				LOOP_CNTR_0.inc(LIMITER_0);
			}
			_e_mag.set(_context, Value.alloc(ExpressTypes.NUMBER_TYPE).negation(_e_mag));
		}
		// The direction passes through FNormalise before it is paired with the magnitude, and the
		// check on return confirms the instance fits the vector definition.
		_e_result.set(_context, SShip_structures_schema.cDummy_gri(_context).addComplex(new Value(CVector.definition).addParameter(new FNormalise().run(_context, _e_v)).addParameter(_e_mag)));
		return Value.alloc(CVector.definition).set(_context, _e_result).check(_context, CVector.definition);
	}
}
