package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Builds the reverse of a face bound: a new face bound on the same loop with the opposite
 * orientation.
 */
public class FFace_bound_reversed {
	Value _nonvar__e_a_face_bound;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_face_bound) throws SdaiException {
		_nonvar__e_a_face_bound = Value.alloc(CFace_bound.definition).set(_p_a_face_bound);
		_e_the_reverse = Value.alloc(CFace_bound.definition);
		// the_reverse := dummy_tri || face_bound(a_face_bound.bound, NOT(a_face_bound.orientation))
		_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(new Value(CFace_bound.definition).addParameter(_nonvar__e_a_face_bound.getAttribute(CFace_bound.attributeBound(null), _context)).addParameter(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_nonvar__e_a_face_bound.getAttribute(CFace_bound.attributeOrientation(null), _context)))));
		return Value.alloc(CFace_bound.definition).set(_context, _e_the_reverse).check(_context, CFace_bound.definition);
	}
}
