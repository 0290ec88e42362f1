/*
 * Checks whether any representation used under the property name "corrugation dimensions" holds an
 * item named "radius 1" or "radius 2". init builds the list of those two names, then selects the
 * representations referenced by a property definition representation with that name and stores
 * them in _e_reps. Nested loops then compare item names against the list, stopping once _e_found
 * turns TRUE. rWr1 reports the negated flag, and run records "wr1" for a FALSE result. All results
 * are computed on the first call and reused afterwards.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_optional_for_corrugation_dimensions {
	/**
	 * Makes init run its scan only once per instance; the stored fields are shared by rWr1 and
	 * run.
	 */
	boolean _already_initialized = false;
	//ATOMIC VARIABLES
	Value _e_found;
	//AGGREGATE INITIALIZATION VARIABLES
	Value _e_arg_list;
	Value _e_reps;
	
	public void init (SdaiContext context) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		//DECLARATION AND INITIALIZATION
		_e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// The flag is filled from a BOOLEAN FALSE; the only later assignment is inside the item
		// scan.
		_e_found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
		//AGGREGATE INITIALIZATIONS
		Value aggregate = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		aggregate.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "radius 1"));
		aggregate.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "radius 2"));
		// Two names, so argIndex runs 1 to 2 for each selected representation unless the flag
		// turns TRUE first.
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context, aggregate);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		// The bag is created empty here and then replaced by the filtered selection.
		_e_reps.create();
		// RULE IMPLEMENTATION
		// select representations used by a property definition representation with the expected name
		aggregate = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CRepresentation.class));
		Value selection = Value.alloc(aggregate).create();
		// Only when getActualJavaType is not 11 are members scanned; otherwise the selection is
		// unset.
		if (aggregate.getActualJavaType() != 11) {
			for (int index = 1; index <= aggregate.getMemberCount(); index++) {
				Value rep = aggregate.getByIndex(index);
				// Finds users that point at this representation via USED_REPRESENTATION, then
				// collapses duplicates with bagToSet.
				Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))));
				Value matchingUsages = Value.alloc(usages).create();
				if (usages.getActualJavaType() != 11) {
					for (int usageIndex = 1; usageIndex <= usages.getMemberCount(); usageIndex++) {
						Value usage = usages.getByIndex(usageIndex);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, usage.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "corrugation dimensions")).getLogical() == LOGICAL.TRUE) {
							matchingUsages.addMember(context, usage);
						} else {
							// In the array-declared case, a non-matching usage is unset and still
							// appended, keeping one entry per position.
							if (usages.getDeclaredType() instanceof EArray_type) {
								usage.unset();
								matchingUsages.addMember(context, usage);
							}
						}
					}
				} else {
					matchingUsages.unset();
				}
				// Any positive count keeps the representation, e.g. two matching usages give
				// sizeOf 2 > 0.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingUsages), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
					selection.addMember(context, rep);
				} else {
					if (aggregate.getDeclaredType() instanceof EArray_type) {
						rep.unset();
						selection.addMember(context, rep);
					}
				}
			}
		} else {
			selection.unset();
		}
		_e_reps.set(context, selection);
		// look for an item named after one of the optional arguments
		Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repsHigh).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE))) {
			Value argsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value argsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argsHigh).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE))) {
				// Re-read on each inner pass, because the loop runs once per argument name over
				// the same representation.
				Value rep = _e_reps.indexing(repIndex, null);
				aggregate = rep.getAttribute(CRepresentation.attributeItems(null), context);
				selection = Value.alloc(aggregate).create();
				if (aggregate.getActualJavaType() != 11) {
					for (int itemIndex = 1; itemIndex <= aggregate.getMemberCount(); itemIndex++) {
						Value item = aggregate.getByIndex(itemIndex);
						// For argIndex 1 this compares against "radius 1", for 2 against "radius
						// 2".
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, item.getAttribute("name", context), _e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
							selection.addMember(context, item);
						} else {
							if (aggregate.getDeclaredType() instanceof EArray_type) {
								item.unset();
								selection.addMember(context, item);
							}
						}
					}
				} else {
					selection.unset();
				}
				// The flag is taken from sizeOf(selection) compared with 1; with two items named
				// "radius 1" it becomes TRUE and both loops end.
				_e_found.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selection), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
				argIndex.inc(argsStep);
			}
			repIndex.inc(repsStep);
		}
	}
	
	/**
	 * Returns the LOGICAL negation of _e_found: FALSE once the search has set the flag, TRUE
	 * otherwise.
	 */
	public int rWr1 (SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical();
	}
	
	public int run (SdaiContext context, A_string violations) throws SdaiException {
		int result = rWr1(context);
		// Only a FALSE result adds "wr1"; the code is returned whatever it is.
		if (result == LOGICAL.FALSE) {
			violations.addUnordered("wr1");
		}
		return result;
	}
}
