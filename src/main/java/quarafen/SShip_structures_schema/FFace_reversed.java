package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Builds the reverse of a face as a new complex instance that is both a face, bounded by the
 * reversed bounds, and an oriented_face.
 */
public class FFace_reversed {
	Value _nonvar__e_a_face;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_face) throws SdaiException {
		_nonvar__e_a_face = Value.alloc(CFace.definition).set(_p_a_face);
		_e_the_reverse = Value.alloc(COriented_face.definition);
		// face(set_of_topology_reversed(a_face.bounds)), the same in both branches
		Value reversedFace = new Value(CFace.definition).addParameter(new FSet_of_topology_reversed().run(_context, _nonvar__e_a_face.getAttribute(CFace.attributeBounds(null), _context)));
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.ORIENTED_FACE", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_a_face.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// an oriented face keeps its face element and gets the opposite orientation
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(reversedFace).addComplex(new Value(COriented_face.definition).addParameter(_nonvar__e_a_face.groupReference(_context, COriented_face.class).getAttribute(COriented_face.attributeFace_element(null), _context)).addParameter(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_nonvar__e_a_face.groupReference(_context, COriented_face.class).getAttribute(COriented_face.attributeOrientation(null), _context)))));
		} else {
			// any other face becomes the face element, with orientation FALSE
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(reversedFace).addComplex(new Value(COriented_face.definition).addParameter(_nonvar__e_a_face).addParameter(Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE))));
		}
		return Value.alloc(COriented_face.definition).set(_context, _e_the_reverse).check(_context, COriented_face.definition);
	}
}
