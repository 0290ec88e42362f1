/*
 * Reverses a reversible topology item by dispatching on its type. The run method tests the
 * argument's type names in a fixed order: edge, path, face bound, face, shell, then the aggregate
 * kinds SET and LIST. It returns the checked result of the first matching reversal function. A set
 * comes back to this class through FSet_of_topology_reversed, once per member. An item that
 * matches none of the tests gives an unset value.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FTopology_reversed {
	Value _nonvar__e_an_item;

	public Value run(SdaiContext _context, Value _p_an_item) throws SdaiException {
		// The argument is copied into a value typed as reversible topology, which is also the
		// declared type of every returned value.
		_nonvar__e_an_item = Value.alloc(SShip_structures_schema._st_reversible_topology).set(_p_an_item);
		// The first match wins, so a value whose type names include more than one tested entity is
		// handled by the earliest branch. For this reason FACE_BOUND is tested before FACE.
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.EDGE", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FEdge_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PATH", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// Paths go to FPath_reversed, which returns an oriented path built on the reversed
			// edge list.
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FPath_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.FACE_BOUND", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FFace_bound_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.FACE", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FFace_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.SHELL", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			// FShell_reversed splits shells further into open and closed, and any other shell
			// comes back unset.
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FShell_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "SET"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FSet_of_topology_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "LIST"), _nonvar__e_an_item.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, new FList_of_topology_reversed().run(_context, _nonvar__e_an_item)).check(_context, SShip_structures_schema._st_reversible_topology);
		} else {
			// Anything else gives an unset value, checked against the reversible topology type
			// like every other branch.
			return Value.alloc(SShip_structures_schema._st_reversible_topology).set(_context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset()).check(_context, SShip_structures_schema._st_reversible_topology);
		}
	}
}
