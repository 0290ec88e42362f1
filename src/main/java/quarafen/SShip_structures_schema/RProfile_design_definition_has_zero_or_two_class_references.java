/*
 * Evaluates a counting rule across the domain. It first collects the product definition shapes
 * classified by assignments whose assigned class is named "profile design definition". For each
 * shape it takes the shape aspects whose of_shape refers to it, and filters them to those
 * FWhich_class reports as "border". The rule fails when that count is neither zero nor two, and
 * the first failing shape ends the scan. init stores the outcome in violation once; rWr1 reports
 * its negation, and run records a failure as "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProfile_design_definition_has_zero_or_two_class_references {
    /*
    Violated when a product definition shape classified as "profile design
    definition" has a number of "border" shape aspects other than zero or two.
    */
	
	boolean alreadyInitialized = false;
	
	/**
	 * Result of the last shape checked: TRUE for a wrong border count, starting from FALSE.
	 */
	Value violation;
	/**
	 * Collects the classified shapes; caSet holds the matching assignments, and t2Set holds the
	 * current shape's aspects.
	 */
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

		Value temp4;
		Value temp5;
		Value local3;

		local3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// Every classification assignment in the domain is wrapped as a set, then filtered by the
		// name of its assigned class.
		temp4 = local3.setInstancesAggregate(context,
			context.domain.getInstances(CApplied_classification_assignment.class));
		temp5 = Value.alloc(temp4).create();
		// If the actual Java type code is 11, the filtered set is left unset rather than filled.
		if (temp4.getActualJavaType() != 11 ) {
			for (int i = 1; i <= temp4.getMemberCount(); i++) {
				Value localv = temp4.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				equal(context, 
				localv.getAttribute("assigned_class",context).getAttribute("name",context),
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile design definition")).getLogical()==LOGICAL.TRUE) {
					temp5.addMember(context, localv);
				} else if (temp4.getDeclaredType() instanceof
						quarafen.dictionary.EArray_type) {
					localv.unset(); temp5.addMember(context, localv);
				}
			}
		} else {
			temp5.unset();
		}
		caSet.set(context, temp5);

		Value end6;
		Value incr7;
		// Loops over each selected assignment, from index 1 up to the high index of caSet.
		end6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
		incr7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));

		Value local1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		for (local1.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
		lequal(context, local1, end6).getLogical() == LOGICAL.TRUE; local1.inc(incr7)) {

			Value end8;
			Value incr9;
			end8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
			caSet.indexing(local1,null).getAttribute(CApplied_classification_assignment.attributeItems(null),
			context)));
			incr9 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));

			Value local2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			for (local2.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(context, local2, end8).getLogical() == LOGICAL.TRUE; local2.inc(incr9)) {

				// Each classified item is merged into t1Set, across all selected assignments.
				t1Set.set(context, 
				Value.alloc().
				addOrUnionOrConcatenate(context, t1Set,
				caSet.indexing(local1,null).getAttribute(CApplied_classification_assignment.attributeItems(null),
				context).indexing(local2,null)));
			}
		}

		Value end10;
		Value incr11;

		end10 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
		incr11 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));

		Value local4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		// Stops after the last shape, or as soon as NOT(violation) is no longer TRUE, which keeps
		// the first TRUE or UNKNOWN result.
		for (local4.set(context, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				 lequal(context, local4, end10).getLogical() == LOGICAL.TRUE) && 
				 (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				 NOT(violation).getLogical() == LOGICAL.TRUE); local4.inc(incr11)) {

			// Finds the aspects that reference the current shape through of_shape, as a set.
			t2Set.set(context, 
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
				bagToSet(context, 
				Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
				t1Set.indexing(local4,null), 
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
			{
				Value temp15;
				Value temp16;
				Value temp17;
				Value temp18;

				// temp16 and temp18 are built by the same filter over t2Set: they hold the aspects
				// that FWhich_class places in class "border".
				temp15 = t2Set;
				temp16 = Value.alloc(temp15).create();
				if (temp15.getActualJavaType() != 11 ) {
					for (int i = 1; i <= temp15.getMemberCount(); i++) {
						Value localv = temp15.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
						IN(context, 
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "border"),
						new FWhich_class().run(context, localv)).getLogical()==LOGICAL.TRUE) {
							temp16.addMember(context, localv);
						} else if (temp15.getDeclaredType() instanceof
								quarafen.dictionary.EArray_type) {
							// Unset placeholders keep array positions when the source aggregate is
							// an array.
							localv.unset(); temp16.addMember(context, localv);
						}
					}
				} else {
					temp16.unset();
				}

				temp17 = t2Set;
				temp18 = Value.alloc(temp17).create();
				if (temp17.getActualJavaType() != 11 ) {
					for (int i = 1; i <= temp17.getMemberCount(); i++) {
						Value localv = temp17.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
						IN(context, 
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "border"),
						new FWhich_class().run(context, localv)).getLogical()==LOGICAL.TRUE) {
							temp18.addMember(context, localv);
						} else if (temp17.getDeclaredType() instanceof
								quarafen.dictionary.EArray_type) {
							localv.unset(); temp18.addMember(context, localv);
						}
					}
				} else {
					temp18.unset();
				}

				// Worked counts: one border aspect gives NOT(1=0) AND NOT(1=2) = TRUE, a
				// violation. Two give TRUE AND FALSE = FALSE, and zero give FALSE AND TRUE =
				// FALSE. Three or more give TRUE.
				violation.set(context, 
					Value.alloc(ExpressTypes.LOGICAL_TYPE).
					AND(context, 
					Value.alloc(ExpressTypes.LOGICAL_TYPE).
					NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).
					equal(context,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp16),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))),
					Value.alloc(ExpressTypes.LOGICAL_TYPE).
					NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).
					equal(context,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(temp18),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 2)))));
			}



		}
		
	}

	public int rWr1(SdaiContext context ) throws SdaiException {
	
	init(context);
	// Negates violation into the rule's pass value, so UNKNOWN stays UNKNOWN.
	return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
		Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation))).getLogical();
	}

public int run(SdaiContext context, A_string ss) throws SdaiException {
	int result = rWr1(context);
	// Only a FALSE result is recorded in ss under "wr1".
	if (result == LOGICAL.FALSE) ss.addUnordered("wr1");
	return result;
}
}
