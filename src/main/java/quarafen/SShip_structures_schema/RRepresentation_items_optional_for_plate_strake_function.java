/*
 * Checks one rule over the model's representations. Among representations used by a property
 * definition representation named "plate strake function parameters", no single representation may
 * carry more than one item named "user def function". init runs the check once: it filters every
 * representation instance into _e_reps, then scans the items of each against every name in
 * _e_arg_list and records any repeat in _e_found. rWr1 negates that flag into the rule result, and
 * run appends "wr1" to the caller's error list when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_optional_for_plate_strake_function {
	/**
	 * Lets init run its scan only once per instance; repeated calls reuse the first result, even
	 * if the domain has changed since.
	 */
	boolean _already_initialized = false;
	/**
	 * Begins FALSE and turns TRUE when some selected representation holds two or more items
	 * sharing a checked name.
	 */
	Value _e_found;
	/**
	 * Names whose repetition is checked; here it holds only "user def function".
	 */
	Value _e_arg_list;
	/**
	 * Representations selected by the usage-name filter.
	 */
	Value _e_reps;
	
	public void init(SdaiContext context) throws SdaiException {
		if (_already_initialized) {
			return;
		} else {
			_already_initialized = true;
		}
		_e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_found.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
		Value exlist12 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		exlist12.addMember(context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(context,"user def function")
		);
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context,exlist12);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		// representations used by a property definition representation named "plate strake function parameters"
		Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
			.setInstancesAggregate(context,
				context.domain.getInstances(CRepresentation.class)
			);
		Value selectedReps = Value.alloc(allReps).create();
		if (allReps.getActualJavaType() != 11) {
			for (int i = 1; i <= allReps.getMemberCount(); i++) {
				Value rep = allReps.getByIndex(i);
				// Finds the entities that reference rep via the used_representation attribute of
				// property_definition_representation; bagToSet removes duplicate references before
				// they are tested.
				Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(context,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(rep,
								Value.alloc()
									.addOrUnionOrConcatenate(context,
										Value.alloc(ExpressTypes.STRING_TYPE).set(context,
											"*.PROPERTY_DEFINITION_REPRESENTATION.",
											"SHIP_STRUCTURES_SCHEMA"
										),
										Value.alloc(ExpressTypes.STRING_TYPE).set(context,
											"USED_REPRESENTATION"
										)
									)
							)
					);
				Value namedUsages = Value.alloc(usages).create();
				if (usages.getActualJavaType() != 11) {
					for (int j = 1; j <= usages.getMemberCount(); j++) {
						Value usage = usages.getByIndex(j);
						// Only a TRUE comparison keeps a usage, so one with an unset name, which
						// compares as UNKNOWN, is dropped.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								usage.getAttribute("name",context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context,
									"plate strake function parameters"
								)
							).getLogical()==LOGICAL.TRUE) {
							namedUsages.addMember(context, usage);
						} else if (usages.getDeclaredType() instanceof EArray_type) {
							usage.unset();
							namedUsages.addMember(context, usage);
						}
					}
				} else {
					namedUsages.unset();
				}
				// Selects rep when one or more of its usages carries the required name.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,0)
					).getLogical()==LOGICAL.TRUE) {
					selectedReps.addMember(context, rep);
				} else if (allReps.getDeclaredType() instanceof EArray_type) {
					rep.unset();
					selectedReps.addMember(context, rep);
				}
			}
		} else {
			selectedReps.unset();
		}
		_e_reps.set(context, selectedReps);
		// Outer loop bound. If no representation was selected it is zero, so nothing is scanned
		// and the rule passes.
		Value i1_hb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value i1_sb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
		Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Both loops end as soon as _e_found is TRUE, so its final value is TRUE only when some
		// representation repeated a checked name.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,i1,i1_hb).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical()==LOGICAL.TRUE) {
			Value i2_hb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value i2_sb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
			Value i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,i2,i2_hb).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical()==LOGICAL.TRUE) {
				// Items of the i1-th selected representation, read afresh for each name.
				Value items = _e_reps
					.indexing(i1,null).getAttribute(CRepresentation.attributeItems(null),context);
				Value matchingItems = Value.alloc(items).create();
				if (items.getActualJavaType() != 11) {
					for (int k = 1; k <= items.getMemberCount(); k++) {
						Value item = items.getByIndex(k);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								item.getAttribute("name",context),
								_e_arg_list.indexing(i2,null)
							).getLogical()==LOGICAL.TRUE) {
							matchingItems.addMember(context, item);
						} else if (items.getDeclaredType() instanceof EArray_type) {
							item.unset();
							matchingItems.addMember(context, item);
						}
					}
				} else {
					matchingItems.unset();
				}
				// The size must be strictly greater than one. Items "user def function", "user def
				// function" and "x" yield 2, so _e_found turns TRUE; a lone match yields 1 and
				// keeps it FALSE.
				_e_found.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,
						1
					)
				));
				i2.inc(i2_sb);
			}
			i1.inc(i1_sb);
		}
	}

	/**
	 * Triggers init on first use, then returns the negation of _e_found as a LOGICAL code: TRUE
	 * means no repeated name was found.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical();
	}

	
	/**
	 * Evaluates rule wr1, records "wr1" in errors on failure, and returns the LOGICAL code as is.
	 */
	public int run(SdaiContext context, A_string errors) throws SdaiException {
		int result = rWr1(context);

		// Only FALSE adds an entry; any other code adds nothing to errors.
		if (result == LOGICAL.FALSE) errors.addUnordered("wr1");
		
		return result;
	}

}
