/*
 * Checks that each group classified as "structural cutout boundary relationship" is referenced by
 * exactly one applied identification assignment. init runs once per object and does all the work
 * in three passes: it selects the matching classification assignments, collects their items into a
 * group set, and then tests each group's referencing identification assignments, stopping at the
 * first group that fails. rWr1 returns the negation of the stored violation, and run adds "wr1" to
 * the messages when that result is FALSE.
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

public class RGroup_with_identification_assignment {
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_arg_list;
	Value _e_t2_set;
	/**
	 * One static cache is shared by all instances, so the reflective lookup happens at most once
	 * per class load.
	 */
	static Class cachedClass;
	/**
	 * Results are computed on the first call only and reused afterwards, whatever context later
	 * calls pass.
	 */
	public void init(SdaiContext arg_context) throws SdaiException {
		if(_already_initialized) return;
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(arg_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(arg_context, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		// The list of accepted class names holds a single entry, so the loop over it makes one
		// pass.
		Value argValues = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		argValues.addMember(arg_context,
				Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "structural cutout boundary relationship"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(arg_context, argValues);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		_e_t2_set.create();
		// classification assignments whose class name is in the argument list
		Value argUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// The NOT(_e_violation) guard is always TRUE here, because the violation is still FALSE
		// until the last loop.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, argIndex, argUpper).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel domain = arg_context.domain;
			if (cachedClass == null)
			{ try { cachedClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment"); }
			  catch (ClassNotFoundException _ex) { throw new NoClassDefFoundError(_ex.getMessage());}
			}
			// Takes every applied classification assignment in the whole domain.
			Value instances = allAssignments.setInstancesAggregate(arg_context, domain.getInstances(cachedClass));
			Value selected = Value.alloc(instances).create();
			if (instances.getActualJavaType() != 11) {
			for (int i1 = 1; i1 <= instances.getMemberCount(); i1++) {
				Value member = instances.getByIndex(i1);
				// The classified name is compared with the list entry at the current argument
				// index; only a TRUE result keeps the member, so UNKNOWN drops it.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.equal(arg_context,
						member.getAttribute("assigned_class", arg_context).getAttribute("name", arg_context),
						_e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
					selected.addMember(arg_context, member);
				}
				else
				if (instances.getDeclaredType() instanceof EArray_type) {
					member.unset();
					selected.addMember(arg_context, member);
				}
			}
			}
			else {
				selected.unset();
			}
			// Each pass replaces the stored selection with the one for the current argument.
			_e_c_a_set.set(arg_context, selected);
			argIndex.inc(argStep);
		}
		// collect the classified items
		Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// The outer loop walks the selected assignments and the inner loop walks the items of each
		// one; an assignment with two items adds two entries to _e_t1_set.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, assignmentIndex, assignmentUpper).getLogical() == LOGICAL.TRUE)
		{
			Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.hiIndex(_e_c_a_set.indexing(assignmentIndex, null)
					.getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context)));
			Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
			Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
			// The item upper bound is read again for each assignment, because item counts differ
			// from one assignment to the next.
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE)
			{
				_e_t1_set.set(arg_context,
						Value.alloc()
						.addOrUnionOrConcatenate(arg_context, _e_t1_set,
						_e_c_a_set.indexing(assignmentIndex, null)
						.getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context)
						.indexing(itemIndex, null)));
				itemIndex.inc(itemStep);
			}
			assignmentIndex.inc(assignmentStep);
		}
		// every group needs exactly one identification assignment
		Value groupUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value groupStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value groupIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// Stops at the first group that fails, so the stored violation stays TRUE; with no groups,
		// it stays FALSE and the rule holds.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, groupIndex, groupUpper).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// usedIn returns a bag of the instances that reference the group through the ITEMS
			// attribute of an applied identification assignment, and bagToSet drops repeated
			// references from the same instance.
			_e_t2_set.set(arg_context,
					Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(arg_context,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
					.usedIn(_e_t1_set.indexing(groupIndex, null),
					Value.alloc(ExpressTypes.STRING_TYPE)
					.set(arg_context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
			// Any size other than 1 is a violation: zero assignments gives NOT(0 = 1), which is
			// TRUE, and so do two distinct assignments.
			_e_violation.set(arg_context,
					Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.equal(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1))));
			groupIndex.inc(groupStep);
		}
	}
	public int rWr1(SdaiContext arg_context)
		throws SdaiException {
		init(arg_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	public int run(SdaiContext arg_context, A_string arg_messages)
		throws SdaiException {
		// The value comes straight from rWr1, so UNKNOWN is passed through without adding a
		// message.
		int _result = rWr1(arg_context);
		// 1 is the logical FALSE
		if (_result == LOGICAL.FALSE)
			arg_messages.addUnordered("wr1");
		return _result;
	}
}
