/*
 * Checks one rule over every instance in the context's domain. It first selects the classification
 * assignments whose assigned class is named "profile cross section" and gathers every item they
 * classify. For each item it then finds the property definition representations that use it as
 * their definition. The rule is violated as soon as one item has more than one such representation
 * named "section properties". init does the whole scan once and stores the outcome in violation;
 * rWr1 turns that into a LOGICAL pass value, and run records a failure as "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProfile_cross_section_has_at_most_one_named_references {
    /*
      Violated when a shape aspect classified as "profile cross section" is the
      definition of more than one property_definition_representation named
      "section properties".
    */
	
	boolean alreadyInitialized = false;
	
	/**
	 * Three-valued outcome of the scan. It starts at FALSE and is overwritten for each item
	 * checked; TRUE means the rule fails.
	 */
	Value violation;
	/**
	 * Holds the classified items gathered from every selected assignment; caSet holds those
	 * assignments, and t2Set holds the representations that reference the item being checked.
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
	
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t1Set.create();
	
		caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
	
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		t2Set.create();
	
		Value temp3;
		Value temp4;
	
		Value localt1;
	
		localt1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// Wraps every classification assignment instance in the domain as a set so it can be
		// filtered below.
		temp3 = localt1.setInstancesAggregate(context,
			context.domain.getInstances(CApplied_classification_assignment.class));
		temp4 = Value.alloc(temp3).create();
		// Copies only the members whose class name equals the text. When the actual Java type code
		// is 11, the filtered copy is unset rather than filled.
		if (temp3.getActualJavaType() != 11 ) {
			for (int i = 1; i <= temp3.getMemberCount(); i++) {
				Value localv = temp3.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.equal(context,
				localv.getAttribute("assigned_class",context).getAttribute("name",context),
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile cross section")).getLogical()==LOGICAL.TRUE) {
					temp4.addMember(context, localv);
				} else if (temp3.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
					localv.unset(); temp4.addMember(context, localv);
				}
			}
		} else {
			temp4.unset();
		}
		caSet.set(context, temp4);
	
		Value end5;
		Value incr6;
		// The outer loop's upper bound is the high index of caSet, so with no selected assignments
		// the body never runs.
		end5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
		incr6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));

		Value local1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		for (local1.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
		lequal(context, local1, end5).getLogical() == LOGICAL.TRUE; local1.inc(incr6)) {
	
			Value end7;
			Value incr8;
			end7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
			caSet.indexing(local1,null).getAttribute(CApplied_classification_assignment.attributeItems(null),
			context)));
			incr8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
	
			Value local2 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			for (local2.set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(context, local2, end7).getLogical() == LOGICAL.TRUE; local2.inc(incr8)) {
	
				// Merges each item of the current assignment into t1Set, so that t1Set ends up
				// holding the items of all selected assignments.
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
		// The scan stops at the first item for which NOT(violation) is not TRUE, so a TRUE or
		// UNKNOWN violation is kept as the final result.
		for (local3.set(context, 1); (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				 lequal(context, local3, end9).getLogical() == LOGICAL.TRUE) && 
				 (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				 NOT(violation).getLogical() == LOGICAL.TRUE); local3.inc(incr10)) {
	
			// Builds the set of representations whose definition attribute refers to the current
			// item, with the bag from usedIn reduced to a set.
			t2Set.set(context, 
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
				bagToSet(context, 
				Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).
				usedIn(t1Set.indexing(local3,null), 
				Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
			{
				Value temp14;
				Value temp15;
	
				Value localt2;
	
				localt2 = t2Set;
				temp14 = localt2;
				temp15 = Value.alloc(temp14).create();
				if (temp14.getActualJavaType() != 11 ) {
					for (int i = 1; i <= temp14.getMemberCount(); i++) {
						Value localv = temp14.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
						equal(context, 
						localv.getAttribute("name",context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "section properties")).getLogical()==LOGICAL.TRUE) {
							temp15.addMember(context, localv);
						} else if (localt2.getDeclaredType() instanceof
								quarafen.dictionary.EArray_type) {
							localv.unset(); temp15.addMember(context, localv);
						}
					}
				} else {
					temp15.unset();
				}
				temp14 = temp15;
	
				// Example: two matching representations named "section properties" give 2 > 1, so
				// violation becomes TRUE and the loop ends. One or none gives FALSE, and the next
				// item is checked.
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
	// Returns NOT violation, so TRUE means the rule holds and an UNKNOWN violation yields UNKNOWN.
	return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
		Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation))).getLogical();
	}

public int run(SdaiContext context, A_string ss) throws SdaiException {
	int result = rWr1(context);
	// Only a definite FALSE adds "wr1" to ss; UNKNOWN is returned without being recorded.
	if (result == LOGICAL.FALSE) ss.addUnordered("wr1");
	return result;
}
}
