/*
 * Tests one rule on all representation instances of the context's domain. init records three
 * required names, "composed of", "description" and "name". It then filters the representations
 * down to those referenced, via USED_REPRESENTATION, by a property definition representation named
 * "composite feature design parameters". For each survivor it requires exactly one item bearing
 * each of those names, and the result ends up in _e_violation. rWr1 runs init and returns the
 * negated flag, while run records "wr1" when that value is FALSE. Because init runs once per
 * instance, later calls reuse the first outcome.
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

public class RRepresentation_restricted_for_composite_feature_design {
	/**
	 * Guards init so the domain scan happens only on the first call, whatever context later calls
	 * pass.
	 */
	boolean _already_initialized = false;
	/**
	 * LOGICAL flag, FALSE until some representation lacks exactly one item for a required name.
	 */
	Value _e_violation;
	/**
	 * The three names, in order, that every selected representation must carry among its items.
	 */
	Value _e_arg_list;
	Value _e_reps;
	/**
	 * Static cache of the looked-up class, filled on first use and shared by every instance.
	 */
	static Class class_CRepresentation;

	public void init(SdaiContext root_context_) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// With no selected representations, the check loops never run, so this initial FALSE makes
		// the rule pass.
		_e_violation.set(root_context_,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(root_context_,LOGICAL.FALSE));
		Value arg_names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"composed of"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"description"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"name"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(root_context_,arg_names);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value all_reps_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = root_context_.domain;
		Class class_obj;
		if ((class_obj=class_CRepresentation) == null) {
			try {
				class_obj = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
			} catch ( ClassNotFoundException e) {
				// Converts the checked ClassNotFoundException into an error, keeping init's
				// declared exceptions to SdaiException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			class_CRepresentation = class_obj;
		}
		// Gathers the domain's representation instances into a set aggregate.
		Value all_reps = all_reps_set.setInstancesAggregate(root_context_,domain.getInstances(class_obj));
		// keep the representations used by a property definition representation with the parameters name
		Value selected_reps = Value.alloc(all_reps).create();
		// An aggregate with actual type code 11 is not iterated; the filtered result is unset
		// instead.
		if (all_reps.getActualJavaType() != 11) {
			for (int i = 1; i <= all_reps.getMemberCount(); i++) {
				Value rep = all_reps.getByIndex(i);
				// The role string is the concatenation of "*.PROPERTY_DEFINITION_REPRESENTATION."
				// and "USED_REPRESENTATION". USEDIN returns a bag of referencing instances, and
				// bagToSet drops duplicates.
				Value users = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
						.bagToSet(root_context_,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
						.usedIn(rep,
						Value.alloc()
						.addOrUnionOrConcatenate(root_context_,
						Value.alloc(ExpressTypes.STRING_TYPE)
						.set(root_context_,"*.PROPERTY_DEFINITION_REPRESENTATION.","SHIP_STRUCTURES_SCHEMA"),
						Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"USED_REPRESENTATION"))));
				Value named_users = Value.alloc(users).create();
				if (users.getActualJavaType() != 11) {
					for (int j = 1; j <= users.getMemberCount(); j++) {
						Value user = users.getByIndex(j);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(root_context_,user.getAttribute("name",root_context_),
								Value.alloc(ExpressTypes.STRING_TYPE)
								.set(root_context_,"composite feature design parameters")).getLogical() == LOGICAL.TRUE) {
							named_users.addMember(root_context_,user);
						} else if (users.getDeclaredType() instanceof EArray_type) {
							user.unset();
							named_users.addMember(root_context_,user);
						}
					}
				} else {
					named_users.unset();
				}
				// Keeps rep when the named-user count exceeds 0. For example, one matching user
				// among three gives 1 > 0.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.greater(root_context_,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named_users),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,0)).getLogical() == LOGICAL.TRUE) {
					selected_reps.addMember(root_context_,rep);
				} else if (all_reps.getDeclaredType() instanceof EArray_type) {
					rep.unset();
					selected_reps.addMember(root_context_,rep);
				}
			}
		} else {
			selected_reps.unset();
		}
		_e_reps.set(root_context_,selected_reps);
		// each selected representation must have exactly one item for every name in the argument list
		Value rep_last = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value rep_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1));
		Value rep_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1);
		// The extra NOT violation test makes both loops exit right after the first failed check.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(root_context_,rep_index,rep_last).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value arg_last = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value arg_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1));
			Value arg_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(root_context_,arg_index,arg_last).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				// Re-reads the items of the current representation for each name, then filters
				// them by that name.
				Value items = _e_reps.indexing(rep_index,null)
						.getAttribute(CRepresentation.attributeItems(null),root_context_);
				Value named_items = Value.alloc(items).create();
				if (items.getActualJavaType() != 11) {
					for (int i = 1; i <= items.getMemberCount(); i++) {
						Value item = items.getByIndex(i);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(root_context_,item.getAttribute("name",root_context_),
								_e_arg_list.indexing(arg_index,null)).getLogical() == LOGICAL.TRUE) {
							named_items.addMember(root_context_,item);
						} else if (items.getDeclaredType() instanceof EArray_type) {
							item.unset();
							named_items.addMember(root_context_,item);
						}
					}
				} else {
					named_items.unset();
				}
				// The flag becomes the result of count ≠ 1. Two items named "description" give 2 ≠
				// 1, so the flag is TRUE and scanning stops; a missing "name" item gives 0 ≠ 1,
				// with the same result.
				_e_violation.set(root_context_,
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.nequal(root_context_,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named_items),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1)));
				arg_index.inc(arg_step);
			}
			rep_index.inc(rep_step);
		}
	}

	public int rWr1(SdaiContext root_context_) throws SdaiException {
		// Triggers the one-time evaluation before reading the flag.
		init(root_context_);
		// Returns the LOGICAL code of NOT violation, so TRUE means no representation failed.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(root_context_,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext root_context_, A_string messages_) throws SdaiException {
		int result = rWr1(root_context_);
		// The message is added only for FALSE; any other outcome, UNKNOWN included, adds nothing.
		if(result == LOGICAL.FALSE) {
			messages_.addUnordered("wr1");
		}
		return result;
	}
}
