/*
 * Checks one rule over the model's representations. Among representations used by a property
 * definition representation named "plate design parameters", no single representation may hold
 * more than one item named "mass". init computes the answer once into _e_found: it first filters
 * all representation instances into _e_reps, then scans each of them for each name in _e_arg_list
 * until a duplicate turns up. rWr1 negates that flag, and run reports a failure by adding "wr1" to
 * the caller's error list.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_optional_for_plate_design_parameters {
	/**
	 * Guards init so the scan runs once per instance; later calls reuse the first result even if
	 * the domain has changed since.
	 */
	boolean _already_initialized = false;
	/**
	 * Becomes TRUE once some selected representation has two or more items sharing a name from
	 * _e_arg_list; it starts FALSE.
	 */
	Value _e_found;
	/**
	 * Names whose repetition is checked; here it holds only "mass".
	 */
	Value _e_arg_list;
	/**
	 * Representations that passed the usage filter, kept in a bag of the schema's representation
	 * type.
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
			Value.alloc(ExpressTypes.STRING_TYPE).set(context,"mass")
		);
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context,exlist12);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		// representations used by a property definition representation named "plate design parameters"
		Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
			.setInstancesAggregate(context,
				context.domain.getInstances(CRepresentation.class)
			);
		Value selectedReps = Value.alloc(allReps).create();
		if (allReps.getActualJavaType() != 11) {
			for (int i = 1; i <= allReps.getMemberCount(); i++) {
				Value rep = allReps.getByIndex(i);
				// Gathers the entities that reference rep through the used_representation
				// attribute of property_definition_representation; bagToSet drops repeats so each
				// usage is tested once.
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
						// Only a TRUE comparison keeps a usage, so an UNKNOWN result, such as one
						// from an unset name, drops it.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								usage.getAttribute("name",context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context,
									"plate design parameters"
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
				// A representation qualifies when at least one of its usages carries the wanted
				// name.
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
		// Upper bound of the outer loop. With no selected representations it is zero, so neither
		// loop runs and the rule passes.
		Value i1_hb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value i1_sb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
		Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Both loops stop as soon as _e_found turns TRUE, so the flag ends TRUE exactly when some
		// representation and name pair matched more than once.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,i1,i1_hb).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical()==LOGICAL.TRUE) {
			Value i2_hb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value i2_sb = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
			Value i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,i2,i2_hb).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical()==LOGICAL.TRUE) {
				// Items of the i1-th selected representation, read again for each name.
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
				// The test is strictly more than one. Items "mass", "mass" and "x" give size 2,
				// and 2 > 1 sets _e_found TRUE; a single "mass" item gives 1 and leaves it FALSE.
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
	 * Runs init on first use, then returns the negated flag as a LOGICAL code: TRUE when no
	 * duplicate was found, FALSE otherwise.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical();
	}

	
	/**
	 * Evaluates the single rule wr1 and records its name in errors when it fails; the raw LOGICAL
	 * code is returned in either case.
	 */
	public int run(SdaiContext context, A_string errors) throws SdaiException {
		int result = rWr1(context);

		// Only FALSE records an error; any other code adds nothing.
		if (result == LOGICAL.FALSE) errors.addUnordered("wr1");
		
		return result;
	}

}
