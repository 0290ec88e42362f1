/*
 * Checks two rules over the identification assignments in the context's domain whose role name is
 * "globally unambiguous identifier". init runs once per object and does all the work: it selects
 * those assignments, gathers their assigned ids into a bag, and records whether any id lacks the
 * "*:*" form. rWr1 and rWr2 call init and only read the stored results. run evaluates both rules,
 * names each failed rule in the message list and merges the two logical results into one.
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

public class RGlobal_id_is_unique {
	/**
	 * Set before any work, so init computes its results only once per rule object, using whatever
	 * context the first call passes; later calls with another context reuse those results.
	 */
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_set_1;
	Value _e_bag_2;
	/**
	 * Shared by every instance of this rule; the class is looked up by name once and a missing
	 * class is rethrown as NoClassDefFoundError.
	 */
	static Class cachedClass;
	public void init(SdaiContext arg_context) throws SdaiException {
		if(_already_initialized) return;
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starts FALSE and is replaced only by the final size test at the end of init.
		_e_violation.set(arg_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(arg_context, LOGICAL.FALSE));
		_e_set_1 = Value.alloc(SShip_structures_schema._st_generalset_0_applied_identification_assignment);
		_e_set_1.create();
		_e_bag_2 = Value.alloc(SShip_structures_schema._st_generalbag_0_string);
		_e_bag_2.create();
		// identification assignments whose role is the global identifier
		Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = arg_context.domain;
		if (cachedClass == null)
		{ try { cachedClass = Class.forName("quarafen.SShip_structures_schema.CApplied_identification_assignment"); }
		  catch (ClassNotFoundException _ex) { throw new NoClassDefFoundError(_ex.getMessage());}
		}
		// Gathers every applied identification assignment in the domain, not just those of one
		// model.
		Value instances = allAssignments.setInstancesAggregate(arg_context, domain.getInstances(cachedClass));
		Value selected = Value.alloc(instances).create();
		if (instances.getActualJavaType() != 11) {
			for (int i1 = 1; i1 <= instances.getMemberCount(); i1++) {
				Value member = instances.getByIndex(i1);
				// An assignment is kept only when the comparison is TRUE, so UNKNOWN, for example
				// from an unset role, drops it.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.equal(arg_context, member.getAttribute("role", arg_context).getAttribute("name", arg_context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "globally unambiguous identifier"))
						.getLogical() == LOGICAL.TRUE) {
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
		_e_set_1.set(arg_context, selected);
		// collect the assigned ids into the bag
		Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_set_1));
		Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// Walks positions 1 to hiIndex of the selection; with three selected assignments the bag
		// gets three ids, and with none the loop never runs.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, index, upper).getLogical() == LOGICAL.TRUE) {
			// Wrapping the single id in an aggregate makes the concatenation add one element, and
			// because the target is a bag, repeated ids stay in it.
			Value idList = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			idList.addMember(arg_context,
					_e_set_1.indexing(index, null)
					.getAttribute(CIdentification_assignment.attributeAssigned_id(null), arg_context));
			_e_bag_2.set(arg_context, Value.alloc().addOrUnionOrConcatenate(arg_context, _e_bag_2, idList));
			index.inc(step);
		}
		// assignments whose id does not match "*:*"
		Value assignments = _e_set_1;
		Value notMatching = Value.alloc(assignments).create();
		if (assignments.getActualJavaType() != 11) {
			for (int i1 = 1; i1 <= assignments.getMemberCount(); i1++) {
				Value member = assignments.getByIndex(i1);
				// In the LIKE pattern, "*" matches any run of characters, so "ship:42" passes and
				// "42" is collected as not matching.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.LIKE(arg_context, member.getAttribute("assigned_id", arg_context),
						Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "*:*"))).getLogical() == LOGICAL.TRUE) {
					notMatching.addMember(arg_context, member);
				}
				else
				if (assignments.getDeclaredType() instanceof EArray_type) {
					member.unset();
					notMatching.addMember(arg_context, member);
				}
			}
		}
		else {
			notMatching.unset();
		}
		// TRUE when some selected id fails "*:*". With none, or nothing selected, rWr2 is TRUE.
		_e_violation.set(arg_context,
				Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.nequal(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(notMatching),
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 0)));
	}
	public int rWr1(SdaiContext arg_context)
		throws SdaiException {
		init(arg_context);
		// FALSE when two ids in the bag are equal, for example "a:1" twice.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).value_unique(arg_context, _e_bag_2)).getLogical();
	}
	public int rWr2(SdaiContext arg_context)
		throws SdaiException {
		init(arg_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	public int run(SdaiContext arg_context, A_string arg_messages)
		throws SdaiException {
		// logical values: 1 false, 2 true, 3 unknown
		int _result = rWr2(arg_context);
		if (_result == LOGICAL.FALSE)
			arg_messages.addUnordered("wr2");
		int wr1Result = rWr1(arg_context);
		if (wr1Result == LOGICAL.FALSE)
		{
			arg_messages.addUnordered("wr1");
			_result = LOGICAL.FALSE;
		}
		else
		if ((_result != LOGICAL.TRUE || wr1Result != LOGICAL.TRUE) && _result != LOGICAL.FALSE)
			_result = LOGICAL.UNKNOWN;
		return _result;
	}
}
