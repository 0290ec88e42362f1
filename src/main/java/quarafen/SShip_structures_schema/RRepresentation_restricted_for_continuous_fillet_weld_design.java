/*
 * Evaluates one rule over the representation instances of the context's domain. init sets up six
 * required names, starting with "endcut shape type" and ending with "tightness". It then selects
 * the representations referenced through USED_REPRESENTATION by a property definition
 * representation named "continuous fillet weld design parameters". It then checks that each
 * selected one holds exactly one item for each name, storing the outcome in _e_violation. rWr1
 * calls init and returns the negated flag, and run adds "wr1" to the messages when that result is
 * FALSE. The work is done once per instance; repeated calls return the cached outcome.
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

public class RRepresentation_restricted_for_continuous_fillet_weld_design {
	/**
	 * True after the first init call, so repeated rule evaluations skip the domain scan and reuse
	 * the stored flag.
	 */
	boolean _already_initialized = false;
	/**
	 * LOGICAL outcome flag, FALSE initially and TRUE as soon as any name check finds a count other
	 * than one.
	 */
	Value _e_violation;
	/**
	 * Six required item names, in order; each selected representation is checked against every
	 * one.
	 */
	Value _e_arg_list;
	/**
	 * Holds the representations that survive the first-phase filter, walked by index in the second
	 * phase.
	 */
	Value _e_reps;
	/**
	 * Shared static cache for the reflectively loaded class.
	 */
	static Class class_CRepresentation;

	public void init(SdaiContext root_context_) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// An initial FALSE means an empty selection leaves the rule satisfied.
		_e_violation.set(root_context_,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(root_context_,LOGICAL.FALSE));
		Value arg_names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"endcut shape type"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"sideness"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"configuration"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"penetration"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"joint_orientation"));
		arg_names.addMember(root_context_,Value.alloc(ExpressTypes.STRING_TYPE).set(root_context_,"tightness"));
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
				// Wraps the missing-class case in NoClassDefFoundError so no checked reflection
				// exception leaves init.
				throw new NoClassDefFoundError(e.getMessage());
			}
			class_CRepresentation = class_obj;
		}
		// Builds a set aggregate of every representation instance in the domain.
		Value all_reps = all_reps_set.setInstancesAggregate(root_context_,domain.getInstances(class_obj));
		// keep the representations used by a property definition representation with the parameters name
		Value selected_reps = Value.alloc(all_reps).create();
		// If the aggregate's actual type code is 11, no members are visited and selected_reps is
		// unset.
		if (all_reps.getActualJavaType() != 11) {
			for (int i = 1; i <= all_reps.getMemberCount(); i++) {
				Value rep = all_reps.getByIndex(i);
				// USEDIN with the concatenated role "*.PROPERTY_DEFINITION_REPRESENTATION." plus
				// "USED_REPRESENTATION" finds what references rep there. The set conversion means
				// one referencing instance counts once.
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
								.set(root_context_,"continuous fillet weld design parameters")).getLogical() == LOGICAL.TRUE) {
							named_users.addMember(root_context_,user);
						} else if (users.getDeclaredType() instanceof EArray_type) {
							user.unset();
							named_users.addMember(root_context_,user);
						}
					}
				} else {
					named_users.unset();
				}
				// Keeps rep only when the filtered users number more than 0. A rep whose sole user
				// has a different name gives 0 and is dropped.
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
		// Checking NOT violation in both loop conditions stops the scan at the first failure.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(root_context_,rep_index,rep_last).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value arg_last = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value arg_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1));
			Value arg_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(root_context_,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(root_context_,arg_index,arg_last).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				// For the current representation and name, re-reads its items and keeps only those
				// whose name equals that name.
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
				// A count of exactly 1 keeps the flag FALSE. A representation lacking a
				// "tightness" item gives 0 ≠ 1, which sets the flag TRUE and ends both loops.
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
		// Performs the one-time evaluation if it has not happened yet.
		init(root_context_);
		// Returns the LOGICAL code of NOT violation: TRUE when every selected representation
		// passed.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(root_context_,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext root_context_, A_string messages_) throws SdaiException {
		int result = rWr1(root_context_);
		// Adds "wr1" only for FALSE; UNKNOWN is returned silently.
		if(result == LOGICAL.FALSE) {
			messages_.addUnordered("wr1");
		}
		return result;
	}
}
