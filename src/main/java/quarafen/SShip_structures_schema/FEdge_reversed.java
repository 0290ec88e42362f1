package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Builds the reverse of an edge as a new complex instance that is both an edge, running from the
 * old end to the old start, and an oriented_edge.
 */
public class FEdge_reversed {
	Value _nonvar__e_an_edge;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_an_edge) throws SdaiException {
		_nonvar__e_an_edge = Value.alloc(CEdge.definition).set(_p_an_edge);
		_e_the_reverse = Value.alloc(COriented_edge.definition);
		// edge(an_edge.edge_end, an_edge.edge_start), the same in both branches
		Value reversedEdge = new Value(CEdge.definition).addParameter(_nonvar__e_an_edge.getAttribute(CEdge.attributeEdge_end(null), _context)).addParameter(_nonvar__e_an_edge.getAttribute(CEdge.attributeEdge_start(null), _context));
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.ORIENTED_EDGE", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_edge.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// an oriented edge keeps its edge element and gets the opposite orientation
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(reversedEdge).addComplex(new Value(COriented_edge.definition).addParameter(_nonvar__e_an_edge.groupReference(_context, COriented_edge.class).getAttribute(COriented_edge.attributeEdge_element(null), _context)).addParameter(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_nonvar__e_an_edge.groupReference(_context, COriented_edge.class).getAttribute(COriented_edge.attributeOrientation(null), _context)))));
		} else {
			// any other edge becomes the edge element, with orientation FALSE
			_e_the_reverse.set(_context, SShip_structures_schema.cDummy_tri(_context).addComplex(reversedEdge).addComplex(new Value(COriented_edge.definition).addParameter(_nonvar__e_an_edge).addParameter(Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE))));
		}
		return Value.alloc(COriented_edge.definition).set(_context, _e_the_reverse).check(_context, COriented_edge.definition);
	}
}
