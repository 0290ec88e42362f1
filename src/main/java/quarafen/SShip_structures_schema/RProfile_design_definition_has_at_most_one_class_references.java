/*
 * Checks one rule across the domain's instances. It picks classification assignments whose
 * assigned class is named "profile design definition" and collects the product definition shapes
 * they classify. For each shape it looks up the shape aspects whose of_shape points at it, and
 * keeps those for which FWhich_class reports "profile curve trace line". The rule fails once a
 * shape has more than one such aspect. init computes and caches violation a single time; rWr1
 * negates it, and run tags a failure with "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProfile_design_definition_has_at_most_one_class_references {
    /*
    Violated when a product definition shape classified as "profile design
    definition" has more than one shape aspect of class
    "profile curve trace line".
    */
	
	boolean alreadyInitialized = false;
	
	/**
	 * Outcome of the scan, initially FALSE: TRUE means a shape broke the rule, and UNKNOWN
	 * propagates from the comparison.
	 */
	Value violation;
	Value t1Set;
	Value caSet;
	Value t2Set;
	
	public void init(SdaiContext context ) throws SdaiException {
		if (alreadyInitialized) {
			return;
		}
		alreadyInitialized = true;
		
		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(context,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
	
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		t1Set.create();
	
		caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
	
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t2Set.create();
	
		Value temp3;
		Value temp4;
	
		Value localt10;
	
		localt10 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// Gathers all classification assignment instances in the domain as a set before filtering
		// them by class name.
		temp3 = localt10.setInstancesAggregate(context,
			context.domain.getInstances(CApplied_classification_assignment.class));
		temp4 = Value.alloc(temp3).create();
		// When the actual Java type code is 11, the filtered result is unset instead of being
		// built member by member.
		if (temp3.getActualJavaType() != 11 ) {
			for (int i = 1; i <= temp3.getMemberCount(); i++) {
				Value localv = temp3.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				equal(context, 
				localv.getAttribute("assigned_class",context).getAttribute("name",context),
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile design definition")).getLogical()==LOGICAL.TRUE) {
					temp4.addMember(context, localv);
				} else if (temp3.getDeclaredType() instanceof
						quarafen.dictionary.EArray_type) {
					localv.unset(); temp4.addMember(context, localv);
				}
			}
		} else {
			temp4.unset();
		}
		caSet.set(context, temp4);
	
		Value end5;
		Value incr6;
		end5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
		incr6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
	
		Value local1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		for (local1.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
		lequal(context, local1, end5).getLogical() == LOGICAL.TRUE; local1.inc(incr6)) {
	
			Value end7;
			Value incr8;
			// The inner bound is the high index of the current assignment's items, so every
			// classified item is visited.
			end7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
			caSet.indexing(local1,null).getAttribute(CApplied_classification_assignment.attributeItems(null),
			context)));
			incr8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
	
			Value local2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			for (local2.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(context, local2, end7).getLogical() == LOGICAL.TRUE; local2.inc(incr8)) {
	
				// Accumulates each classified item into t1Set, which then drives the per-shape
				// check below.
				t1Set.set(context, 
				Value.alloc().
				addOrUnionOrConcatenate(context, t1Set,
				caSet.indexing(local1,null).getAttribute(CApplied_classification_assignment.attributeItems(null),
				context).indexing(local2,null)));
			}
		}
	
		Value end9;
		Value incr10;
	
		end9 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
		incr10 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
	
		Value local3 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		// Iterates over t1Set until its end, or until violation stops being FALSE.
		for (local3.set(context, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				lequal(context, local3, end9).getLogical() == LOGICAL.TRUE) && 
				(Value.alloc(ExpressTypes.LOGICAL_TYPE).
				NOT(violation).getLogical() == LOGICAL.TRUE); local3.inc(incr10)) {
	
			// Turns the bag of aspects that reference the current shape through of_shape into a
			// set.
			t2Set.set(context, 
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
				bagToSet(context, 
				Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
				t1Set.indexing(local3,null), 
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
			{
				Value temp14;
				Value temp15;
	
				Value localt11;
	
				localt11 = t2Set;
				temp14 = localt11;
				temp15 = Value.alloc(temp14).create();
				if (temp14.getActualJavaType() != 11 ) {
					for (int i = 1; i <= temp14.getMemberCount(); i++) {
						Value localv = temp14.getByIndex(i);
						// Keeps an aspect only when the string is IN the value FWhich_class().run
						// returns for it.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
						IN(context, 
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile curve trace line"),
						new FWhich_class().run(context, localv)).getLogical()==LOGICAL.TRUE) {
							temp15.addMember(context, localv);
						} else if (localt11.getDeclaredType() instanceof
								quarafen.dictionary.EArray_type) {
							localv.unset(); temp15.addMember(context, localv);
						}
					}
				} else {
					temp15.unset();
				}
				temp14 = temp15;
	
				// Example: a shape with three trace-line aspects gives 3 > 1, so violation is TRUE
				// and scanning halts; with exactly one aspect the check passes.
				violation.set(context, 
					Value.alloc(ExpressTypes.LOGICAL_TYPE).
					greater(context, 
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp14),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
			}
	
	
	
		}
		
	}

	public int rWr1(SdaiContext context ) throws SdaiException {
	
	init(context);
	// The pass value is the negation of violation: FALSE when the rule is broken, TRUE when it
	// holds.
	return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
		Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation))).getLogical();
	}

public int run(SdaiContext context, A_string ss) throws SdaiException {
	int result = rWr1(context);
	// Adds the "wr1" label to ss only for a definite FALSE result.
	if (result == LOGICAL.FALSE) ss.addUnordered("wr1");
	return result;
}
}
