/*
 * Checks a rule over every representation in the context's domain: no representation used by a
 * property definition representation named "beveled groove weld design parameters" may hold more
 * than one item named "weld backing type", nor more than one named "taper angle". init searches
 * once per instance. It selects the representations into reps, then for each one tries each name
 * in argList in order, storing the outcome in found. rWr1 returns NOT found as the rule's result,
 * and run adds "wr1" to violations when that is FALSE.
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

public class RRepresentation_items_optional_for_beveled_groove_weld_design {
	/**
	 * Makes init a one-time step per instance; repeated rWr1 calls return the first computed
	 * result.
	 */
	boolean _already_initialized = false;
	/**
	 * Begins FALSE; any non-FALSE value ends both loops, so it is kept as the final outcome.
	 */
	Value found;
	Value argList;
	Value reps;
	
	/**
	 * Shared static cache of the looked-up class, set the first time init needs it.
	 */
	static Class representationClass;

	public void init(SdaiContext context) throws SdaiException {
		if (!_already_initialized) {
			_already_initialized = true;
			found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			found.set(context, Value
					.alloc(ExpressTypes.BOOLEAN_TYPE)
					.setLB(context, LOGICAL.FALSE));
			// Two names, so each selected representation gets up to two inner passes, one per name
			// in this order.
			Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			names.addMember(context, Value
					.alloc(ExpressTypes.STRING_TYPE)
					.set(context, "weld backing type"));
			names.addMember(context, Value
					.alloc(ExpressTypes.STRING_TYPE)
					.set(context, "taper angle"));
			argList = Value
					.alloc(SShip_structures_schema._st_generallist_0_string);
			argList.set(context, names);
			reps = Value
					.alloc(SShip_structures_schema._st_generalbag_0_representation);
			reps.create();
			Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel domain = context.domain;
			
			Class repClass = representationClass;
			if (repClass == null) {
				try {
					repClass = Class
							.forName("quarafen.SShip_structures_schema.CRepresentation");
				}
				catch(ClassNotFoundException cnf) {
					// A missing class is reported as an Error, not an SdaiException.
					throw new NoClassDefFoundError(cnf.getMessage());
				}
				
				representationClass = repClass;
			}

			// Every representation instance in the context's domain.
			Value allReps = instanceSet.setInstancesAggregate(context, domain.getInstances(repClass));
			Value matchingReps = Value.alloc(allReps).create();
			// java type 11: the aggregate is unset
			if (allReps.getActualJavaType() != 11) {
				for (int i = 1; i <= allReps.getMemberCount(); i++) {
					Value rep = allReps.getByIndex(i);
					// Referrers of rep through the used_representation role of a property
					// definition representation; the trailing dot sits on the first string, so the
					// joined role path still reads
					// PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION, and bagToSet removes
					// repeated referrers.
					Value definitions = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
							.bagToSet(context,
									Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
											.usedIn(rep, Value
													.alloc()
													.addOrUnionOrConcatenate(
															context,
															Value
																	.alloc(
																			ExpressTypes.STRING_TYPE)
																	.set(
																			context,
																			"*.PROPERTY_DEFINITION_REPRESENTATION.",
																			"SHIP_STRUCTURES_SCHEMA"),
															Value
																	.alloc(
																			ExpressTypes.STRING_TYPE)
																	.set(context, "USED_REPRESENTATION"))));
					// Referrers whose name attribute matches the expected text; its size decides
					// whether rep is kept.
					Value namedDefinitions = Value.alloc(definitions).create();
					if (definitions.getActualJavaType() != 11) {
						for (int j = 1; j <= definitions.getMemberCount(); j++) {
							Value definition = definitions.getByIndex(j);
							// logical value 2 is TRUE
							if (Value
									.alloc(ExpressTypes.LOGICAL_TYPE)
									.equal(
											context,
											definition.getAttribute(
													"name", context),
											Value
													.alloc(
															ExpressTypes.STRING_TYPE)
													.set(context,
															"beveled groove weld design parameters"))
									.getLogical() == LOGICAL.TRUE) {
								namedDefinitions.addMember(context, definition);
							}
							else if ((Object) definitions.getDeclaredType() instanceof EArray_type) {
								definition.unset();
								namedDefinitions.addMember(context, definition);
							}
						}
					}
					else {
						namedDefinitions.unset();
					}
					// Keeps rep when one or more referrers match; the rest are dropped.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.greater(context,
									Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedDefinitions),
									Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))
							.getLogical() == LOGICAL.TRUE) {
						matchingReps.addMember(context, rep);
					}
					else if ((Object) allReps.getDeclaredType() instanceof EArray_type) {
						rep.unset();
						matchingReps.addMember(context, rep);
					}
				}
			}
			else {
				matchingReps.unset();
			}
			reps.set(context, matchingReps);
			// Outer bound is the highest index of reps; an empty selection means no passes and a
			// holding rule.
			Value repLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
			Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE)
					.set(context, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repLimit).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE) {
				// argLimit is 2 here, the highest index of argList.
				Value argLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
				Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(
						context, 1);
				while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argLimit).getLogical() == LOGICAL.TRUE
						&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE) {
					// Items of the current representation, read again for each name.
					Value items = reps
							.indexing(repIndex, null)
							.getAttribute(
									CRepresentation.attributeItems(null),
									context);
					Value namedItems = Value.alloc(items).create();
					if (items.getActualJavaType() != 11) {
						for (int k = 1; k <= items.getMemberCount(); k++) {
							Value item = items.getByIndex(k);
							if (Value
									.alloc(ExpressTypes.LOGICAL_TYPE)
									.equal(
											context,
											item.getAttribute(
													"name",
													context),
											argList.indexing(
													argIndex,
													null))
									.getLogical() == LOGICAL.TRUE) {
								namedItems.addMember(context, item);
							}
							else if ((Object) items
									.getDeclaredType() instanceof EArray_type) {
								item.unset();
								namedItems.addMember(context, item);
							}
						}
					}
					else {
						namedItems.unset();
					}
					// TRUE needs two or more items with the current name: with items "weld backing
					// type", "taper angle", "taper angle", the first pass finds size 1, not > 1,
					// and the second finds size 2, so found turns TRUE.
					found.set(context, Value
							.alloc(ExpressTypes.LOGICAL_TYPE)
							.greater(context,
									Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedItems),
									Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
					argIndex.inc(argStep);
				}
				repIndex.inc(repStep);
			}
		}
	}

	/**
	 * Runs init if needed and returns NOT found, so FALSE means some selected representation
	 * repeats one of the two names.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found))
				.getLogical();
	}

	/**
	 * Appends "wr1" only when the result is FALSE; other results change nothing, and the code is
	 * returned either way.
	 */
	public int run(SdaiContext context, A_string violations) throws SdaiException {
		int result = rWr1(context);
		// logical value 1 is FALSE: the rule is violated
		if (result == LOGICAL.FALSE) {
			violations.addUnordered("wr1");
		}
		return result;
	}
}
