/*
 * Checks a rule over every representation in the context's domain: no representation used by a
 * property definition representation named "bevel design parameters" may hold two or more items
 * named "z angle". init does the work once per instance. It filters representations into reps,
 * then searches their items for each name in argList, storing the outcome in found. rWr1 negates
 * found to give the rule's logical result, and run appends "wr1" to the violations list when that
 * result is FALSE.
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

public class RRepresentation_items_optional_for_bevel_design_parameters {
	/**
	 * Set on the first init call so the search is never repeated; rWr1 then returns the same
	 * answer for this instance even if the model changes.
	 */
	boolean _already_initialized = false;
	/**
	 * Search outcome, initially FALSE; once it leaves FALSE, both loop conditions fail and no
	 * later pass overwrites it.
	 */
	Value found;
	Value argList;
	Value reps;
	
	/**
	 * Static cache for the reflective lookup, shared across instances and filled on first need.
	 */
	static Class representationClass;

	public void init(SdaiContext context) throws SdaiException {
		if (!_already_initialized) {
			_already_initialized = true;
			found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			found.set(context, Value
					.alloc(ExpressTypes.BOOLEAN_TYPE)
					.setLB(context, LOGICAL.FALSE));
			// Holds the one item name to check; argList is built from it.
			Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			names.addMember(context, Value
					.alloc(ExpressTypes.STRING_TYPE)
					.set(context, "z angle"));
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
					// Turns a missing class into an Error instead of an SdaiException.
					throw new NoClassDefFoundError(cnf.getMessage());
				}
				
				representationClass = repClass;
			}

			// All representation instances found in the context's domain, as one set.
			Value allReps = instanceSet.setInstancesAggregate(context, domain.getInstances(repClass));
			Value matchingReps = Value.alloc(allReps).create();
			// java type 11: the aggregate is unset
			if (allReps.getActualJavaType() != 11) {
				for (int i = 1; i <= allReps.getMemberCount(); i++) {
					Value rep = allReps.getByIndex(i);
					// Referrers of rep via the used_representation role of a property definition
					// representation, joined from two strings into one role path; converting the
					// bag to a set counts each referrer once.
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
																	.set(context,
																			"*.PROPERTY_DEFINITION_REPRESENTATION",
																			"SHIP_STRUCTURES_SCHEMA"),
															Value
																	.alloc(
																			ExpressTypes.STRING_TYPE)
																	.set(context,
																			".USED_REPRESENTATION"))));
					// Gets the referrers whose name attribute equals the expected text; only its
					// size matters afterwards.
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
															"bevel design parameters"))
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
					// A representation qualifies when it has at least one such referrer.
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
			// The loop bound comes from the highest index of reps; with no selected representation
			// the loop never runs and the rule holds.
			Value repLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
			Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE)
					.set(context, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repLimit).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE) {
				Value argLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
				Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
						.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(
						context, 1);
				while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argLimit).getLogical() == LOGICAL.TRUE
						&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE) {
					// Items attribute of the representation at repIndex.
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
					// Needs at least two matches: items "z angle", "z angle" give size 2, 2 > 1,
					// so found becomes TRUE and the search ends.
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
	 * Ensures init has run, then returns NOT found: FALSE when some selected representation has
	 * the name twice or more.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found))
				.getLogical();
	}

	/**
	 * Records "wr1" only for a FALSE result; TRUE or any other value leaves violations untouched,
	 * and the code is returned unchanged.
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
