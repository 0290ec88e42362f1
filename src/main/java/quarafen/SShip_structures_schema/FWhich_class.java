/*
 * Lists the class names assigned to an item by classification. It finds each applied
 * classification assignment whose ITEMS refer to the item and keeps those whose role is named
 * "class membership". For each one kept, it appends the name of the assigned class, read as a
 * group.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FWhich_class {
	Value t;
	Value classList;
	Value elements;

	public Value run(SdaiContext var_context, Value var_item) throws SdaiException {
		t = Value.alloc(ExpressTypes.GENERIC_TYPE).set(var_item);
		classList = Value.alloc(SShip_structures_schema._st_generallist_0_string).create();
		elements = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_classification_assignment);
		// usedIn gathers every applied classification assignment that holds t in its ITEMS
		// attribute.
		elements.set(var_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t, Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "*.APPLIED_CLASSIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA")));
		// The loop runs from 1 to hiIndex of the bag, so an empty bag yields an empty list.
		Value til258Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(elements));
		Value byl259Tmp = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1));
		Value il260Tmp = Value.alloc(ExpressTypes.INTEGER_TYPE).set(var_context, 1);
		// getLogical() == LOGICAL.TRUE means TRUE
		while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(var_context, il260Tmp, til258Tmp)).getLogical() == LOGICAL.TRUE) {
			// Assignments with any other role name are skipped.
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(var_context, elements.indexing(il260Tmp, null).groupReference(var_context, CClassification_assignment.class).getAttribute(CClassification_assignment.attributeRole(null), var_context).getAttribute(CClassification_role.attributeName(null), var_context), Value.alloc(ExpressTypes.STRING_TYPE).set(var_context, "class membership"))).getLogical() == LOGICAL.TRUE) {
				// List concatenation appends the name, so two assignments of the same class give
				// that name twice.
				classList.set(var_context, Value.alloc().addOrUnionOrConcatenate(var_context, classList, elements.indexing(il260Tmp, null).groupReference(var_context, CClassification_assignment.class).getAttribute(CClassification_assignment.attributeAssigned_class(null), var_context).groupReference(var_context, CGroup.class).getAttribute(CGroup.attributeName(null), var_context)));
			}
			il260Tmp.inc(byl259Tmp);
		}
		return Value.alloc(SShip_structures_schema._st_generallist_0_string).set(var_context, classList).check(var_context, SShip_structures_schema._st_generallist_0_string);
	}

}
