package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Builds an oriented_closed_shell that traverses the given closed shell in the opposite sense,
 * as FOpen_shell_reversed does for an open shell.
 */
public class FClosed_shell_reversed {
	Value _nonvar__e_a_shell;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_shell) throws SdaiException {
		_nonvar__e_a_shell = Value.alloc(CClosed_shell.definition).set(_p_a_shell);
		_e_the_reverse = Value.alloc(COriented_closed_shell.definition);
		// connected_face_set(a_shell\connected_face_set.cfs_faces) || closed_shell(), the same in both branches
		Value faceSet = new Value(CConnected_face_set.definition).addParameter(_nonvar__e_a_shell.groupReference(_context, CConnected_face_set.class).getAttribute(CConnected_face_set.attributeCfs_faces(null), _context)).addComplex(new Value(CClosed_shell.definition));
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.ORIENTED_CLOSED_SHELL", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_a_shell.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// an oriented closed shell keeps its closed shell element and gets the opposite orientation
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(faceSet).addComplex(new Value(COriented_closed_shell.definition).addParameter(_nonvar__e_a_shell.groupReference(_context, COriented_closed_shell.class).getAttribute(COriented_closed_shell.attributeClosed_shell_element(null), _context)).addParameter(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_nonvar__e_a_shell.groupReference(_context, COriented_closed_shell.class).getAttribute(COriented_closed_shell.attributeOrientation(null), _context)))));
		} else {
			// any other closed shell becomes the closed shell element, with orientation FALSE
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(faceSet).addComplex(new Value(COriented_closed_shell.definition).addParameter(_nonvar__e_a_shell).addParameter(Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE))));
		}
		return Value.alloc(COriented_closed_shell.definition).set(_context, _e_the_reverse).check(_context, COriented_closed_shell.definition);
	}
}
