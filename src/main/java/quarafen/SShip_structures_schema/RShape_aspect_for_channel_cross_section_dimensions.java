/*
 * Checks a rule across the model domain. Each item of any classification assignment whose assigned
 * class is named "channel cross section" must be the definition of exactly one property definition
 * representation named "channel cross section dimensions". init filters the assignments, unions
 * their items into shapeAspectSet, then asks usedIn which representations refer to each item and
 * counts the ones with the expected name. The outcome is kept in violation; rWr1 turns it into a
 * LOGICAL and run reports a failure as "wr1". Because init runs once per instance, later calls
 * reuse the first evaluation.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_for_channel_cross_section_dimensions {

	/**
	 * Makes init evaluate only once per object, so checking a changed domain needs a new instance.
	 */
	boolean _already_initialized = false;
	/**
	 * LOGICAL outcome shared by init and rWr1; it starts FALSE and is overwritten for each item
	 * checked.
	 */
	Value violation;
	Value shapeAspectSet;
	Value classificationSet;
	Value definitionRepSet;

	/**
	 * Class of the assignment entity, loaded lazily and shared by all instances so the
	 * Class.forName lookup runs once.
	 */
	static Class class7 = null;

	public void init(SdaiContext context)
		throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;

		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

		shapeAspectSet = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		shapeAspectSet.create();
		classificationSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		classificationSet.create();
		definitionRepSet = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		definitionRepSet.create();

		Value rVar0;
		Value rVar1;
		Value rVar2;
		Value rVar3;
		Value rVar4;
		Value rVar5;

		Value value0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel model0 = context.domain;
		Class class0 = class7;
		if (class0 == null) {
			try {
				class0 = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			} catch (ClassNotFoundException exc) {
				throw new NoClassDefFoundError(exc.getMessage());
			}
			class7 = class0;
		}
		rVar1 = value0.setInstancesAggregate(context, model0.getInstances(class0));

		rVar2 = rVar1;
		rVar0 = Value.alloc(rVar2).create();
		// Filters only when the aggregate's actual Java type is not 11; otherwise the filtered
		// result is left unset.
		if (rVar2.getActualJavaType() != 11) {
			for(int i0 = 1; i0 <= rVar2.getMemberCount(); i0++ ) {
				rVar5 = rVar2.getByIndex(i0);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, rVar5.getAttribute("assigned_class", context).getAttribute("name", context), (Value.alloc(ExpressTypes.STRING_TYPE).set(context, "channel cross section"))).getLogical() == LOGICAL.TRUE) {
					rVar0.addMember(context, rVar5);
				} else if (rVar2.getDeclaredType() instanceof EArray_type) {
					rVar5.unset();
					rVar0.addMember(context, rVar5);
				}
			}
		} else {
			rVar0.unset();
		}

		classificationSet.set(context, rVar0);

		rVar1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classificationSet));
		rVar3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		rVar2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

		// Walks indices 1 through hiIndex of the filtered set in steps of 1; with no matching
		// assignment, shapeAspectSet stays empty and the rule passes.
		for(;(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, rVar2, rVar1).getLogical() == LOGICAL.TRUE);rVar2.inc(rVar3)) {
			rVar4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classificationSet.indexing(rVar2, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
			rVar5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			rVar0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			for(;(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, rVar0, rVar4).getLogical() == LOGICAL.TRUE);rVar0.inc(rVar5)) {
				// Each item of the current assignment is merged into shapeAspectSet, which is
				// reassigned with the combined aggregate every time.
				shapeAspectSet.set(context, Value.alloc().addOrUnionOrConcatenate(context, shapeAspectSet, classificationSet.indexing(rVar2, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(rVar0, null)));
			}
		}

		rVar3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(shapeAspectSet));
		rVar4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		rVar5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

		// Stops at the first item whose check sets violation, so later items are skipped; with
		// three items and a failure on the second, the third is never examined.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, rVar5, rVar3).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)) {
			// usedIn gathers every entity that references this item through
			// PROPERTY_DEFINITION_REPRESENTATION.DEFINITION, and bagToSet turns that bag into a
			// set.
			definitionRepSet.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(shapeAspectSet.indexing(rVar5, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));

			rVar1 = definitionRepSet;
			rVar0 = Value.alloc(rVar1).create();
			if (rVar1.getActualJavaType() != 11) {
				for(int i0 = 1; i0 <= rVar1.getMemberCount(); i0++ ) {
					rVar2 = rVar1.getByIndex(i0);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, rVar2.getAttribute("name", context), (Value.alloc(ExpressTypes.STRING_TYPE).set(context, "channel cross section dimensions"))).getLogical() == LOGICAL.TRUE) {
						rVar0.addMember(context, rVar2);
					} else if (rVar1.getDeclaredType() instanceof EArray_type) {
						rVar2.unset();
						rVar0.addMember(context, rVar2);
					}
				}
			} else {
				rVar0.unset();
			}

			rVar2 = rVar0;
			// Sets violation unless exactly one representation has the expected name: zero matches
			// or two matches both fail.
			violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(rVar2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));

			rVar5.inc(rVar4);
		}
	}

	/**
	 * Runs the one-time evaluation and returns NOT violation, so TRUE means the rule holds.
	 */
	public int rWr1(SdaiContext context)
		throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	public int run(SdaiContext context, A_string problems)
		throws SdaiException {
		int result = rWr1(context);
		if (result == LOGICAL.FALSE) {
			// Records only a FALSE result; UNKNOWN is returned without adding "wr1".
			problems.addUnordered("wr1");
		}
		return result;
	}

}
