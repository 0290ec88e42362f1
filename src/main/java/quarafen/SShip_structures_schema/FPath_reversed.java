/*
 * Builds the reversed form of a path as a new oriented path. The run method copies the argument
 * into a path-typed value. It then assembles a complex instance from two parts. The path part
 * holds the result of FList_of_topology_reversed on the argument's edge list. The oriented-path
 * part depends on whether the argument is already an oriented path. The built instance is checked
 * against the oriented_path definition before it is returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FPath_reversed {
	/**
	 * Both fields hold the locals of one run call and are overwritten by the next call, so
	 * overlapping calls must not share an instance.
	 */
	Value _nonvar__e_a_path;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_path) throws SdaiException {
		_nonvar__e_a_path = Value.alloc(CPath.definition).set(_p_a_path);
		_e_the_reverse = Value.alloc(COriented_path.definition);
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.ORIENTED_PATH", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_a_path.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// an oriented path keeps its path element and gets the opposite orientation
_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(new Value(CPath.definition).addParameter(new FList_of_topology_reversed().run(_context, _nonvar__e_a_path.getAttribute(CPath.attributeEdge_list(null), _context)))).addComplex(new Value(COriented_path.definition).addParameter(_nonvar__e_a_path.groupReference(_context, COriented_path.class).getAttribute(COriented_path.attributePath_element(null), _context)).addParameter(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_nonvar__e_a_path.groupReference(_context, COriented_path.class).getAttribute(COriented_path.attributeOrientation(null), _context)))));
		} else {
// A plain path becomes the path element itself, paired with orientation FALSE.
_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(new Value(CPath.definition).addParameter(new FList_of_topology_reversed().run(_context, _nonvar__e_a_path.getAttribute(CPath.attributeEdge_list(null), _context)))).addComplex(new Value(COriented_path.definition).addParameter(_nonvar__e_a_path).addParameter(Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE))));
		}
		return Value.alloc(COriented_path.definition).set(_context, _e_the_reverse).check(_context, COriented_path.definition);
	}
}
