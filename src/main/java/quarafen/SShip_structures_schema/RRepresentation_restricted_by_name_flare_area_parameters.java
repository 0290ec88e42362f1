/*
 * Evaluates a where-rule over the representations in the context's domain. It keeps those that a
 * property definition representation named "flare area parameters" refers to as its used
 * representation, then requires each kept one to hold exactly one item named "area" and exactly
 * one named "height". init does the work once and stores the result in violation. rWr1 turns the
 * negated flag into a logical code, and run reports "wr1" into the cause list when that code is
 * FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_by_name_flare_area_parameters {
	/**
	 * Set before any evaluation, so init computes the rule only once per instance and later calls
	 * reuse the fields even if the domain has changed.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE; the scan stops once NOT(violation) is not TRUE, so the flag keeps the first
	 * failing or unknown check.
	 */
	Value violation;
	/**
	 * The two expected item names; hiIndex of this list, 2 here, bounds the inner loop.
	 */
	Value argList;
	/**
	 * Bag of the representations that passed the name filter, filled from namedReps.
	 */
	Value reps;

	public void init(SdaiContext context) throws SdaiException {
		if (_already_initialized)
			return;
		_already_initialized = true;
		Value member, condition;

		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
		argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		member = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "area");
		names.addMember(context, member);
		member = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "height");
		names.addMember(context, member);
		argList.set(context, names);
		reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		reps.create();
		Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// Every CRepresentation instance in the context domain, wrapped as a set aggregate.
		Value allReps = instanceSet.setInstancesAggregate(context, context.domain.getInstances(CRepresentation.class));
		// representations used by a property definition representation named "flare area parameters"
		Value namedReps = Value.alloc(allReps).create();
		// The filter runs only when the actual Java type is not 11; in the other case namedReps is
		// unset rather than empty.
		if (allReps.getActualJavaType() != 11) {
			int repCount = allReps.getMemberCount();
			for (int i = 1; i <= repCount; i++) {
				Value rep = allReps.getByIndex(i);
				Value setValue = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				Value bagValue = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
				// Collects the instances referring to rep through the USED_REPRESENTATION
				// attribute of the schema-qualified PROPERTY_DEFINITION_REPRESENTATION entity.
				Value users = bagValue.usedIn(rep,
						Value.alloc().addOrUnionOrConcatenate(context,
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.",
										"SHIP_STRUCTURES_SCHEMA"),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")));
				// The set form removes duplicate references, so each user is tested once.
				Value userSet = setValue.bagToSet(context, users);
				Value namedUsers = Value.alloc(userSet).create();
				if (userSet.getActualJavaType() != 11) {
					int userCount = userSet.getMemberCount();
					for (int j = 1; j <= userCount; j++) {
						Value user = userSet.getByIndex(j);
						condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								user.getAttribute("name", context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "flare area parameters"));
						// A result of 2 adds the user; other results add an unset member only when
						// the source's declared type is an array.
						switch (condition.getLogical()) {
						default:
							if (((Object) userSet.getDeclaredType()) instanceof EArray_type) {
								user.unset();
								namedUsers.addMember(context, user);
							}
							break;
						case 2:
							namedUsers.addMember(context, user);
							break;
						}
					}
				} else {
					namedUsers.unset();
				}
				// Keeps rep when the count of users named "flare area parameters" is greater than
				// 0.
				condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsers),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));
				switch (condition.getLogical()) {
				default:
					if (((Object) allReps.getDeclaredType()) instanceof EArray_type) {
						rep.unset();
						namedReps.addMember(context, rep);
					}
					break;
				case 2:
					namedReps.addMember(context, rep);
					break;
				}
			}
		} else {
			namedReps.unset();
		}
		reps.set(context, namedReps);
		// each representation must hold exactly one item for every expected name
		Value repLimit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
		Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repLimit).getLogical() == LOGICAL.TRUE)
				&& (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)) {
			// Two passes, one for "area" and one for "height".
			Value nameLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
			Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value nameIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, nameIndex, nameLimit).getLogical() == LOGICAL.TRUE)
					&& (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)) {
				// The current representation's items are fetched anew for each expected name.
				Value items = reps.indexing(repIndex, null).getAttribute(
						CRepresentation.attributeItems(null), context);
				Value matchingItems = Value.alloc(items).create();
				if (items.getActualJavaType() != 11) {
					int itemCount = items.getMemberCount();
					for (int k = 1; k <= itemCount; k++) {
						Value item = items.getByIndex(k);
						condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								item.getAttribute("name", context), argList.indexing(nameIndex, null));
						switch (condition.getLogical()) {
						default:
							if (((Object) items.getDeclaredType()) instanceof EArray_type) {
								item.unset();
								matchingItems.addMember(context, item);
							}
							break;
						case 2:
							matchingItems.addMember(context, item);
							break;
						}
					}
				} else {
					matchingItems.unset();
				}
				// Example: items "area", "area" and "height" give 2 matches for "area", 2 ≠ 1
				// makes violation TRUE and both loops end before "height" is checked.
				condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				// Plain overwrite is enough: any non-FALSE value stops both loops before another
				// write.
				violation.set(context, condition);
				nameIndex.inc(nameStep);
			}
			repIndex.inc(repStep);
		}
	}

	/**
	 * Ensures init has run, then returns the code of NOT(violation): TRUE if all counts were 1,
	 * FALSE after a mismatch, otherwise the unknown code.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	/**
	 * Passes rWr1's code through; only FALSE, not unknown, appends "wr1" to cause.
	 */
	public int run(SdaiContext context, A_string cause) throws SdaiException {
		int res = rWr1(context);
		// record the failed rule
		if (res == LOGICAL.FALSE) {
			cause.addUnordered("wr1");
		}
		return res;
	}
}
