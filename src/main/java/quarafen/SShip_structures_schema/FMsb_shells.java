/*
 * Collects the closed shells of a manifold solid brep as a set. It filters the brep's TYPEOF names
 * for any that match the pattern *BREP_WITH_VOIDS. When at least one matches, it unions the voids
 * attribute, read through the brep_with_voids partial entity, with the outer shell. Otherwise it
 * returns a one-member set holding only the outer shell. Either result is checked against the same
 * set type before it is returned.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The closed shells of a manifold solid brep: its outer shell, and its voids when it is a brep
 * with voids.
 */
public class FMsb_shells {
	Value _nonvar__e_brep;

	public Value run(SdaiContext _context, Value _p_brep) throws SdaiException {
		_nonvar__e_brep = Value.alloc(CManifold_solid_brep.definition).set(_p_brep);
		// QUERY(msbtype <* TYPEOF(brep) | msbtype LIKE '*BREP_WITH_VOIDS')
		Value types = _nonvar__e_brep.typeOfV(_context);
		Value voidTypes = Value.alloc(types).create();
		for (int i = 1; i <= types.getMemberCount(); i++) {
			Value msbtype = types.getByIndex(i);
			// LIKE treats * as a wildcard, so any type name ending in BREP_WITH_VOIDS counts,
			// whatever comes before it.
			if (Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(_context, msbtype, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*BREP_WITH_VOIDS")).getLogical() == LOGICAL.TRUE) {
				voidTypes.addMember(_context, msbtype);
			}
		}
		// Only the number of matches matters; the matched names are not used further.
		if (Value.alloc(ExpressTypes.LOGICAL_TYPE).gequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(voidTypes), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)).getLogical() == LOGICAL.TRUE) {
			// RETURN (brep\brep_with_voids.voids + brep.outer)
			return Value.alloc(SShip_structures_schema._st_generalset_1_closed_shell).set(_context, Value.alloc().addOrUnionOrConcatenate(_context, _nonvar__e_brep.groupReference(_context, CBrep_with_voids.class).getAttribute(CBrep_with_voids.attributeVoids(null), _context), _nonvar__e_brep.getAttribute(CManifold_solid_brep.attributeOuter(null), _context))).check(_context, SShip_structures_schema._st_generalset_1_closed_shell);
		}
		// RETURN ([brep.outer])
		return Value.alloc(SShip_structures_schema._st_generalset_1_closed_shell).set(_context, Value.alloc(SShip_structures_schema._st_generalset_1_closed_shell).create().addMember(_context, _nonvar__e_brep.getAttribute(CManifold_solid_brep.attributeOuter(null), _context))).check(_context, SShip_structures_schema._st_generalset_1_closed_shell);
	}
}
