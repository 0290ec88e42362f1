/*
 * Reverses a shell by choosing the reversal function that matches its entity type. The run method
 * tests the argument's type names for OPEN_SHELL first, then CLOSED_SHELL. It returns the checked
 * result of FOpen_shell_reversed or FClosed_shell_reversed.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FShell_reversed {
	Value _nonvar__e_a_shell;

	public Value run(SdaiContext _context, Value _p_a_shell) throws SdaiException {
		_nonvar__e_a_shell = Value.alloc(SShip_structures_schema._st_shell).set(_p_a_shell);
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.OPEN_SHELL", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_a_shell.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
return Value.alloc(SShip_structures_schema._st_shell).set(_context, new FOpen_shell_reversed().run(_context, _nonvar__e_a_shell)).check(_context, SShip_structures_schema._st_shell);
		} else 		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.CLOSED_SHELL", "SHIP_STRUCTURES_SCHEMA"), _nonvar__e_a_shell.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
			return Value.alloc(SShip_structures_schema._st_shell).set(_context, new FClosed_shell_reversed().run(_context, _nonvar__e_a_shell)).check(_context, SShip_structures_schema._st_shell);
		} else {
			// A shell that is neither open nor closed gives an unset value, checked against the
			// shell type like the other branches.
			return Value.alloc(SShip_structures_schema._st_shell).set(_context, Value.alloc(ExpressTypes.GENERIC_TYPE).unset()).check(_context, SShip_structures_schema._st_shell);
		}
	}
}
