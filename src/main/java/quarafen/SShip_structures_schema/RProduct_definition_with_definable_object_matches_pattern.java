/*
 * Checks that every item classified as "definable object" has an id that matches the pattern
 * "*.*". init gathers those items once into a shared set. rWr1 calls init and then counts the
 * items whose id fails the pattern, and the rule holds only when that count is zero. run records
 * the label "wr1" when the result is 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_with_definable_object_matches_pattern {
	/**
	 * Makes init run once per instance; later calls reuse the collected items.
	 */
	boolean _already_initialized = false;
	/**
	 * Union of the items of all classification assignments whose assigned class name is "definable
	 * object".
	 */
	Value _e_clfied_inst;

	/**
	 * Static cache shared across instances and filled by the helper below on first call.
	 */
	static Class appliedClassificationAssignmentClass;

	// Cached lookup of the entity class whose instances are queried from the domain
	private static Class getAppliedClassificationAssignmentClass() {
		Class __l_cls = appliedClassificationAssignmentClass;
		if(__l_cls == null) {
			try {
				__l_cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			appliedClassificationAssignmentClass = __l_cls;
		}
		return __l_cls;
	}

	public void init(SdaiContext arg_context) throws SdaiException {
		if(_already_initialized) return;
		_already_initialized = true;
		{
			_e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
			_e_clfied_inst.create();

			// The bound and each indexed access build a fresh aggregate from the domain, so the
			// index relies on getInstances returning the same order every time.
			Value _ic_6_high = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(arg_context, arg_context.domain.getInstances(getAppliedClassificationAssignmentClass()))));
			Value _ic_6_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
			Value _ic_6_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, _ic_6_index, _ic_6_high).getLogical() == LOGICAL.TRUE) {
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(arg_context, arg_context.domain.getInstances(getAppliedClassificationAssignmentClass())).indexing(_ic_6_index, null).getAttribute("assigned_class",arg_context).getAttribute("name",arg_context), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "definable object")).getLogical() == LOGICAL.TRUE) {
					// Unioning into a set means an item classified by two matching assignments is
					// kept once.
					_e_clfied_inst.set(arg_context, Value.alloc().addOrUnionOrConcatenate(arg_context, _e_clfied_inst, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(arg_context, arg_context.domain.getInstances(getAppliedClassificationAssignmentClass())).indexing(_ic_6_index, null).getAttribute("items",arg_context)));
				}
				_ic_6_index.inc(_ic_6_step);
			}
		}
	}

	public int rWr1(SdaiContext arg_context) throws SdaiException {
		init(arg_context);
		{
			Value __l_qu_set;
			__l_qu_set = _e_clfied_inst;
			Value __l_qu_aggr;
			__l_qu_aggr = Value.alloc(__l_qu_set).create();
			if(__l_qu_set.getActualJavaType() != 11) {
				for(int i = 1; i <= __l_qu_set.getMemberCount(); i++) {
					Value __l_qu_inst;
					__l_qu_inst = __l_qu_set.getByIndex(i);
					// A member is kept only when NOT LIKE is exactly TRUE; an UNKNOWN match result
					// leaves the item uncounted.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(arg_context, __l_qu_inst.getAttribute("id",arg_context), Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "*.*"))).getLogical() == LOGICAL.TRUE) {
						__l_qu_aggr.addMember(arg_context, __l_qu_inst);
					} else if((Object)__l_qu_set.getDeclaredType() instanceof EArray_type) {
						__l_qu_inst.unset();
						__l_qu_aggr.addMember(arg_context, __l_qu_inst);
					}
				}
			} else __l_qu_aggr.unset();
			// Example: three items where one id fails the pattern give size 1, which is unequal to
			// 0, so the result is not TRUE.
			return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(__l_qu_aggr), Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 0))).getLogical();
		}
	}

	public int run(SdaiContext arg_context, A_string arg_labels) throws SdaiException {
		int arg_return;
		arg_return = rWr1(arg_context);
		// The label "wr1" is added only for a return value of 1.
		if (arg_return == 1) arg_labels.addUnordered("wr1");
		return arg_return;
	}

}
