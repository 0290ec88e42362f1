/*
 * Evaluates one where-rule, wr1, against the model domain of the given context and caches the
 * outcome in instance fields. init gathers every compound representation item named "maximum
 * permissible swsf values". For each of them and each of three argument names, it filters that
 * item's item_element aggregate by name and records in _e_violation whether exactly one match was
 * found. rWr1 calls init and returns the negation of that flag, and run adds "wr1" to the caller's
 * list when rWr1 yields LOGICAL.FALSE. Because init works only once per object, later calls reuse
 * the result from the first context.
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

public class RRepresentation_items_for_maximum_permissible_swsf_values { 
	/**
	 * Guards init so the domain scan and loops run at most once per instance. It is set before any
	 * work, so an exception partway through leaves the fields partly built and later calls will
	 * not retry.
	 */
	boolean _already_initialized = false;

	/**
	 * Flag read by rWr1. It starts FALSE and is overwritten on every inner pass, so it holds the
	 * outcome of the last comparison made.
	 */
	Value _e_violation;
	Value _e_rep_item;
	Value _e_arg_list;
	/**
	 * Bag of the compound representation items that passed the name filter, indexed from 1 by the
	 * outer loop.
	 */
	Value _e_creps;

	public void init(SdaiContext ctx) throws SdaiException {
		if (_already_initialized) return;
		_already_initialized = true;

		SdaiContext context = ctx;
		{
			this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			this._e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
			// Holder for an item's item_element aggregate; the inner loop reassigns it on each
			// pass instead of allocating a new one.
			this._e_rep_item = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
			this._e_rep_item.create();
			Value o = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			o.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "negative value"));
			o.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "positive value"));
			o.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "position"));

			// Three names checked in order by the middle loop; hiIndex of this list gives that
			// loop its upper bound of 3.
			this._e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			this._e_arg_list.set(context, o);
		}
		{
			this._e_creps = Value.alloc(SShip_structures_schema._st_generalbag_0_compound_representation_item);
			this._e_creps.create();
			// Collect the compound representation items named "maximum permissible swsf values"
			Value a = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel model = context.domain;
			// Filters all compound representation item instances in the domain by name. A
			// non-matching member is kept as an unset entry only when the declared type is an
			// array, which preserves array positions; for sets and bags it is dropped.
			Value instances = a.setInstancesAggregate(context, model.getInstances(CCompound_representation_item.class));
			a = Value.alloc(instances).create();
			// If the instance aggregate reports actual Java type 11, the filtered aggregate is
			// unset instead of built.
			if (instances.getActualJavaType() != 11) {
				for (int i = 1; i <= instances.getMemberCount(); i++) {
					Value x = instances.getByIndex(i);
					Value y = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					// Only a TRUE comparison adds the member; any other logical result skips it,
					// or unsets it for arrays.
					y = y.equal(context, x.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "maximum permissible swsf values"));
					// getLogical() == LOGICAL.TRUE means TRUE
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
			this._e_creps.set(context, a);
		}
		// The loop bound is the high index of _e_creps. The loop also requires NOT _e_violation to
		// be TRUE, so it stops as soon as the flag turns TRUE.
		Value repUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_creps));
		Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		// Checked before each pass. For example, with two items in _e_creps, pass 1 runs; if it
		// leaves _e_violation TRUE, pass 2 never starts.
		for (; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repUpper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE; repIndex.inc(repStep)) {
			{
				Value argUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_arg_list));
				Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				for (; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argUpper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE; argIndex.inc(argStep)) {
					{
						// The upper bound is the high index of the current item's item_element
						// aggregate, and this innermost loop has no early exit on _e_violation.
						Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_creps.indexing(repIndex, null).getAttribute( 
									CCompound_representation_item.attributeItem_element(null), context)));
						Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
						Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
						for (; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE; itemIndex.inc(itemStep)) {
							{
								// Loads the current compound item's item_element aggregate into
								// _e_rep_item before filtering it by the current argument name.
								Value elements = this._e_creps.indexing(repIndex, null).getAttribute(CCompound_representation_item.attributeItem_element(null), context);
								this._e_rep_item.set(context, elements);
								// Keep the items whose name equals the current argument name
								Value items = this._e_rep_item;
								Value matches = Value.alloc(items).create();
								if (items.getActualJavaType() != 11) {
									for (int i = 1; i <= items.getMemberCount(); i++) {
										Value v = items.getByIndex(i);
										Value match = Value.alloc(ExpressTypes.LOGICAL_TYPE);
										match = match.equal(context, v.getAttribute("name", context), this._e_arg_list.indexing(argIndex, null));
										if (match.getLogical() == LOGICAL.TRUE) 
											matches.addMember(context, v);
										else if (items.getDeclaredType() instanceof EArray_type) {
											v.unset();
											matches.addMember(context, v);
										}
									}
								} else {
									matches.unset();
								}
								// Stores whether exactly one element carries the current argument
								// name. For example, zero or two matches set the flag FALSE and
								// the loops go on, while one match sets it TRUE and ends the outer
								// loops once the inner loop completes.
								this._e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
										context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matches),
										Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Forces init, then returns NOT _e_violation as a LOGICAL int.
	 */
	public int rWr1(SdaiContext context) throws SdaiException {
		this.init(context);
		Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		result = result.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation));
		return result.getLogical();
	}

	/**
	 * Adds the failed rule name to the caller's list; rWr1's value is returned either way.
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
