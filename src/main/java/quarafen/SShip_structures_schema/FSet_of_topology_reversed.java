/*
 * Reverses each member of a set of reversible topology items and collects the results in a new
 * set. The run method loops from 1 to the set size and passes each member to FTopology_reversed.
 * Each result is added to an accumulator that starts empty, so an empty input gives an empty set.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FSet_of_topology_reversed {
	Value _nonvar__e_a_set;
	Value _e_the_reverse;

	public Value run(SdaiContext _context, Value _p_a_set) throws SdaiException {
		_nonvar__e_a_set = Value.alloc(SShip_structures_schema._st_set_of_reversible_topology_item).set(_p_a_set);
		_e_the_reverse = Value.alloc(SShip_structures_schema._st_set_of_reversible_topology_item);
		_e_the_reverse.create();
		Value UPPER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nonvar__e_a_set));
		Value LIMITER_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value LOOP_CNTR_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, LOOP_CNTR_0, UPPER_0).getLogical() == LOGICAL.TRUE) {
			// FTopology_reversed sends nested sets back to this class, so aggregates inside
			// aggregates are reversed recursively.
			_e_the_reverse.set(_context, Value.alloc().addOrUnionOrConcatenate(_context, _e_the_reverse, new FTopology_reversed().run(_context, _nonvar__e_a_set.indexing(LOOP_CNTR_0, null))));
			LOOP_CNTR_0.inc(LIMITER_0);
		}
		return Value.alloc(SShip_structures_schema._st_set_of_reversible_topology_item).set(_context, _e_the_reverse).check(_context, SShip_structures_schema._st_set_of_reversible_topology_item);
	}
}
