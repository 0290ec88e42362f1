/*
 * Tests whether every weight of a rational B-spline surface is greater than zero. The run method
 * starts with TRUE and walks the weight grid row by row in two nested loops. It returns FALSE at
 * the first weight that is less than or equal to zero. If both loops finish, TRUE is returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FSurface_weights_positive {
	Value _nonvar__e_b;
	Value _e_result;

	public Value run(SdaiContext _context, Value _p_b) throws SdaiException {
		_nonvar__e_b = Value.alloc(CRational_b_spline_surface.definition).set(_p_b);
		_e_result = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.TRUE));
		// weights are indexed from 0 to u_upper and from 0 to v_upper
		Value UPPER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(_nonvar__e_b.getAttribute(CB_spline_surface.attributeU_upper(null), _context));
		Value LIMITER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value LOOP_CNTR_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, LOOP_CNTR_0, UPPER_0).getLogical() == LOGICAL.TRUE) {
			// The v bound is read again from the surface on every step of the outer loop.
			Value UPPER_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(_nonvar__e_b.getAttribute(CB_spline_surface.attributeV_upper(null), _context));
			Value LIMITER_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			Value LOOP_CNTR_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, LOOP_CNTR_1, UPPER_1).getLogical() == LOGICAL.TRUE) {
				// A weight of zero counts as not positive. For example, with u_upper 1, v_upper 1
				// and weights ((1, 2), (0.5, 0)), the checks go (0,0), (0,1), (1,0), then (1,1)
				// holds 0 and the result is FALSE.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _nonvar__e_b.getAttribute(CRational_b_spline_surface.attributeWeights(null), _context).indexing(LOOP_CNTR_0, null).indexing(LOOP_CNTR_1, null), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
					_e_result.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
					return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(_context, _e_result).check(_context, ExpressTypes.BOOLEAN_TYPE);
				}
				LOOP_CNTR_1.inc(LIMITER_1);
			}
			LOOP_CNTR_0.inc(LIMITER_0);
		}
		// This line is reached only when no weight failed, so it returns the TRUE set at the
		// start.
		return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(_context, _e_result).check(_context, ExpressTypes.BOOLEAN_TYPE);
	}
}
