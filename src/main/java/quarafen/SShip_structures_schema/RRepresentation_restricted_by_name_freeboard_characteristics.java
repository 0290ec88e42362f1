/*
 * Evaluates a where-rule over the representations in the context's domain. It first keeps those
 * that some property definition representation named "freeboard characteristics" uses as its used
 * representation. It then checks that each kept one holds exactly one item named "assigned code"
 * and exactly one named "freeboard". init computes everything once into the violation field; rWr1
 * negates that flag into a logical code, and run adds "wr1" to the cause list when the code is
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

public class RRepresentation_restricted_by_name_freeboard_characteristics {
	/**
	 * Raised before evaluation starts, so the rule is evaluated once per instance and later calls
	 * reuse the stored result without re-reading the domain.
	 */
	boolean _already_initialized = false;
	/**
	 * EXPRESS logical that begins FALSE; each count check overwrites it, and the loops stop at the
	 * first result whose negation is not TRUE.
	 */
	Value violation;
	/**
	 * Required item names; hiIndex of this list, 2 here, bounds the inner loop.
	 */
	Value argList;
	/**
	 * Representations that passed the name filter; these are the ones whose items are counted.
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
		member = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "assigned code");
		names.addMember(context, member);
		member = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "freeboard");
		names.addMember(context, member);
		argList.set(context, names);
		reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		reps.create();
		Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// All CRepresentation instances in the context domain as a set aggregate.
		Value allReps = instanceSet.setInstancesAggregate(context, context.domain.getInstances(CRepresentation.class));
		// representations used by a property definition representation named "freeboard characteristics"
		Value namedReps = Value.alloc(allReps).create();
		// Filtering happens only when the actual Java type is not 11; otherwise namedReps is unset
		// instead of left empty.
		if (allReps.getActualJavaType() != 11) {
			int repCount = allReps.getMemberCount();
			for (int i = 1; i <= repCount; i++) {
				Value rep = allReps.getByIndex(i);
				Value setValue = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				Value bagValue = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
				// usedIn returns the instances that point at rep through the USED_REPRESENTATION
				// role of the schema-qualified PROPERTY_DEFINITION_REPRESENTATION entity.
				Value users = bagValue.usedIn(rep,
						Value.alloc().addOrUnionOrConcatenate(context,
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.",
										"SHIP_STRUCTURES_SCHEMA"),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")));
				// Turning the bag into a set removes repeated users before the name test.
				Value userSet = setValue.bagToSet(context, users);
				Value namedUsers = Value.alloc(userSet).create();
				if (userSet.getActualJavaType() != 11) {
					int userCount = userSet.getMemberCount();
					for (int j = 1; j <= userCount; j++) {
						Value user = userSet.getByIndex(j);
						condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								user.getAttribute("name", context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(context, "freeboard characteristics"));
						// Only a result of 2 adds the user directly; other results add an unset
						// member when the source is declared as an array.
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
				// rep is kept if at least one user is named "freeboard characteristics", e.g. size
				// 1 > 0.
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
			// One inner pass per required name: "assigned code", then "freeboard".
			Value nameLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
			Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value nameIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, nameIndex, nameLimit).getLogical() == LOGICAL.TRUE)
					&& (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)) {
				// Items are re-read from the current representation on each inner pass.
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
				// Example: a representation with an "assigned code" item but no "freeboard" item
				// gives 0 matches on the second pass; 0 ≠ 1 sets violation to TRUE.
				condition = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				// Overwriting suffices because any non-FALSE result ends both loops before the
				// next assignment.
				violation.set(context, condition);
				nameIndex.inc(nameStep);
			}
			repIndex.inc(repStep);
		}
	}

	/**
	 * Runs init when needed and returns the code of NOT(violation): TRUE when all counts were 1,
	 * FALSE after a mismatch, otherwise the unknown code.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}

	/**
	 * Returns rWr1's result as is; an unknown result leaves cause untouched.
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
