/*
 * Builds a new list holding every member of the given list reversed by FTopology_reversed, in the
 * opposite order. It walks the input from index 1 to its size and puts each reversed member in
 * front of the list built so far. The result is checked against the list type before it is
 * returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Reverses a list of reversible topology items: each member is reversed and the members come
 * out in the opposite order.
 */
public class FList_of_topology_reversed {
	Value _nonvar__e_a_list;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_list) throws SdaiException {
		_nonvar__e_a_list = Value.alloc(SShip_structures_schema._st_list_of_reversible_topology_item).set(_p_a_list);
		_e_the_reverse = Value.alloc(SShip_structures_schema._st_list_of_reversible_topology_item);
		// the_reverse := []
		_e_the_reverse.create();
		// The size is read once before the loop. An empty list gives 0, so the loop never runs and
		// the empty list is returned.
		Value UPPER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nonvar__e_a_list));
		Value LIMITER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value LOOP_CNTR_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, LOOP_CNTR_0, UPPER_0).getLogical() == LOGICAL.TRUE) {
			// the_reverse := topology_reversed(a_list[i]) + the_reverse: each reversed member goes in front
			_e_the_reverse.set(_context, Value.alloc().addOrUnionOrConcatenate(_context, new FTopology_reversed().run(_context, _nonvar__e_a_list.indexing(LOOP_CNTR_0, null)), _e_the_reverse));
			LOOP_CNTR_0.inc(LIMITER_0);
		}
		return Value.alloc(SShip_structures_schema._st_list_of_reversible_topology_item).set(_context, _e_the_reverse).check(_context, SShip_structures_schema._st_list_of_reversible_topology_item);
	}
}
