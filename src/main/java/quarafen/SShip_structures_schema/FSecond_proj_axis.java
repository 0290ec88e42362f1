/*
 * Derives the direction of a second axis from a z axis, an x axis and an optional guide direction.
 * The run method takes two parts away from the guide: first the part along the z axis, then the
 * part along the x axis. Each part is FScalar_times_vector applied to an FDot_product result and
 * that axis. The remainder goes through FNormalise, and the orientation of the resulting vector is
 * returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FSecond_proj_axis {
	Value _nonvar__e_z_axis;
	Value _nonvar__e_x_axis;
	Value _nonvar__e_arg;
	Value _e_temp;
	Value _e_v;
	Value _e_y_axis;

	public Value run(SdaiContext _context, Value _p_z_axis, Value _p_x_axis, Value _p_arg) throws SdaiException {
		_nonvar__e_z_axis = Value.alloc(CDirection.definition).set(_p_z_axis);
		_nonvar__e_x_axis = Value.alloc(CDirection.definition).set(_p_x_axis);
		_nonvar__e_arg = Value.alloc(CDirection.definition).set(_p_arg);
		_e_temp = Value.alloc(CVector.definition);
		_e_v = Value.alloc(CDirection.definition);
		_e_y_axis = Value.alloc(CVector.definition);
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(_nonvar__e_arg)).getLogical() == LOGICAL.TRUE) {
			// without an argument the direction (0, 1, 0) is used
			Value defaultRatios = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			defaultRatios.addMember(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0));
			defaultRatios.addMember(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			defaultRatios.addMember(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0));
			_e_v.set(_context, SShip_structures_schema.cDummy_gri(_context).addComplex(new Value(CDirection.definition).addParameter(defaultRatios)));
		} else {
_e_v.set(_context, _nonvar__e_arg);
		}
		// Both FDot_product calls use the guide v, not the partly reduced y axis, so the part
		// along x is taken from the original guide.
		_e_temp.set(_context, new FScalar_times_vector().run(_context, new FDot_product().run(_context, _e_v, _nonvar__e_z_axis), _nonvar__e_z_axis));
		_e_y_axis.set(_context, new FVector_difference().run(_context, _e_v, _e_temp));
		_e_temp.set(_context, new FScalar_times_vector().run(_context, new FDot_product().run(_context, _e_v, _nonvar__e_x_axis), _nonvar__e_x_axis));
		_e_y_axis.set(_context, new FVector_difference().run(_context, _e_y_axis, _e_temp));
		_e_y_axis.set(_context, new FNormalise().run(_context, _e_y_axis));
		// FNormalise is applied to a vector here. Its result is read as a vector, and that
		// vector's orientation attribute is returned as the direction.
		return Value.alloc(CDirection.definition).set(_context, _e_y_axis.getAttribute(CVector.attributeOrientation(null), _context)).check(_context, CDirection.definition);
	}
}
