/*
 * Checks one where-rule, wr1, once per instance against the domain of the first context passed in.
 * init first selects every representation that some property definition representation named
 * "panel system boundary relationship design parameters" uses as its used_representation. It then
 * looks in each selected representation's items for more than one item named "displacement",
 * setting _e_found and stopping at the first hit. rWr1 negates _e_found, and run adds "wr1" to the
 * result list when that negation is LOGICAL.FALSE.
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

public class RRepresentation_items_for_panel_system_boundary_relationship { 
	/**
	 * Guard that makes the first call to init do all the work; it is set before any work, so a
	 * failure partway through is not retried.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and becomes TRUE only when some representation has two or more items with the
	 * argument name.
	 */
	Value _e_found;
	Value _e_arg_list;
	/**
	 * Representations selected by the design parameters filter; the outer loop walks them by index
	 * from 1.
	 */
	Value _e_reps;

	public void init(SdaiContext ctx) throws SdaiException {
		if (_already_initialized) return;
		_already_initialized = true;

		SdaiContext context = ctx;
		{
			this._e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			this._e_found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
			Value o = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			o.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "displacement"));

			this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			this._e_arg_list.set(context, o);
		}
		{
			this._e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
			this._e_reps.create();
			// Collect the representations used by a property definition representation with the design parameters name
			Value a = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel model = context.domain;
			// Every representation instance in the domain is tested; the selected ones are
			// collected in a, and for arrays an unselected member is unset but kept.
			Value instances = a.setInstancesAggregate(context, model.getInstances(CRepresentation.class));
			a = Value.alloc(instances).create();
			if (instances.getActualJavaType() != 11) {
				for (int i = 1; i <= instances.getMemberCount(); i++) {
					Value x = instances.getByIndex(i);
					Value y = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
					// The two role strings concatenate to the full role name passed to USEDIN, and
					// the resulting bag of referrers becomes a set without duplicates.
					y = y.bagToSet(context,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
						x,
						Value.alloc().addOrUnionOrConcatenate(context,
							Value.alloc(ExpressTypes.STRING_TYPE).set(context,
								"*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
							Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")
						)
					));
					Value qj0 = y;
					Value qj1 = null;
					y = Value.alloc(qj0).create();
					// If qj0 reports actual Java type 11, the filtered result is unset; otherwise
					// it keeps only referrers with the design parameters name.
					if (qj0.getActualJavaType() != 11) {
						for (int j = 1; j <= qj0.getMemberCount(); j++) {
							Value v = qj0.getByIndex(j);
							qj1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
							qj1 = qj1.equal(context, v.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "panel system boundary relationship design parameters"));
							// getLogical() == LOGICAL.TRUE means TRUE
							if (qj1.getLogical() == LOGICAL.TRUE) 
								y.addMember(context, v);
							else if (qj0.getDeclaredType() instanceof EArray_type) {
								v.unset();
								y.addMember(context, v);
							}
						}
					} else {
						y.unset();
					}
					Value q2 = y;
					y = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					// x is selected when the filtered referrer set is not empty; for example, zero
					// matching referrers give 0 > 0, which is FALSE, so x is skipped.
					y = y.greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(q2),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));
					if (y.getLogical() == LOGICAL.TRUE) 
						a.addMember(context, x);
					else if (instances.getDeclaredType() instanceof EArray_type) {
						x.unset();
						a.addMember(context, x);
					}
				}
			} else {
				a.unset();
			}
			this._e_reps.set(context, a);
		}
		Value repUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_reps));
		Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		// Runs while repIndex is within the high index of _e_reps and _e_found is still FALSE;
		// with an empty bag the upper bound is 0 and nothing runs.
		for (; Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(context, repIndex, repUpper).getLogical() == LOGICAL.TRUE && 
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_found).getLogical() == LOGICAL.TRUE; 
					repIndex.inc(repStep)) {
			{
				Value argUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_arg_list));
				Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				// The single entry "displacement" makes this loop run at most once per
				// representation.
				for (; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argUpper).
					getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_found).
					getLogical() == LOGICAL.TRUE; argIndex.inc(argStep)) {
					{
						// Keep the items whose name equals the current argument name
						Value items = this._e_reps.indexing(repIndex, null).getAttribute(
							CRepresentation.attributeItems(null), context);
						Value qj2 = null;
						Value matches = Value.alloc(items).create();
						// Items are filtered by the current argument name; an unset entry replaces
						// a non-match only when the items aggregate is declared as an array.
						if (items.getActualJavaType() != 11) {
							for (int i = 1; i <= items.getMemberCount(); i++) {
								Value v = items.getByIndex(i);
								qj2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
								qj2 = qj2.equal(context, v.getAttribute("name", context),
									this._e_arg_list.indexing(argIndex, null));
								if (qj2.getLogical() == LOGICAL.TRUE) 
									matches.addMember(context, v);
								else if (items.getDeclaredType() instanceof EArray_type) {
									v.unset();
									matches.addMember(context, v);
									}
							}
						} else {
							matches.unset();
						}
						// Only a count above 1 sets _e_found. For example, three items named
						// "displacement" give 3 > 1, so both loops exit, while exactly one match
						// keeps the search going.
						this._e_found.set(context,
							Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context,
								Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matches),
									Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
					}
				}
			}
		}
	}

	/**
	 * Calls init first, so the result reflects the domain as it was on the first call; it returns
	 * NOT _e_found.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		this.init(context);
		Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		result = result.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_found));
		return result.getLogical();
	}

	/**
	 * Returns rWr1's value unchanged and appends "wr1" only when that value equals LOGICAL.FALSE.
	 */
	public int run(SdaiContext context, A_string result) throws SdaiException {
		int wr1 = rWr1(context);
		// 1 means FALSE: the rule is violated
		if (wr1 == LOGICAL.FALSE) {
			result.addUnordered("wr1");
		}
		return wr1;
	}
}
