/*
 * Checks one rule over the instances in context.domain. init collects the items of each
 * applied_classification_assignment whose assigned_class name equals "definable object". rWr1 then
 * keeps those items whose id does not match the LIKE pattern '*.*', and yields TRUE only when none
 * are kept. The collected set is built once and guarded by a flag, so repeated calls reuse it. run
 * records "wr1" in reasons when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.Value;

public class RShape_aspect_with_definable_object_matches_pattern {
    quarafen.lang.Value _e_clfied_inst;
    /**
     * Set before the collection is built. Every later init call returns immediately, so instances
     * added to the domain afterwards are ignored.
     */
    boolean _already_initialized = false;

	public void init(quarafen.lang.SdaiContext context) throws quarafen.lang.SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
		_e_clfied_inst =
			Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
		_e_clfied_inst.create();
		quarafen.lang.Value _e__v1;
		quarafen.lang.Value _e__v2;
		Value _hi_bound1 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		// The bound is the hiIndex of the applied_classification_assignment instances; with five
		// instances the loop visits indices 1 to 5. The same instance aggregate is rebuilt at each
		// use below and indexed with the same counter.
		_hi_bound1.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.hiIndex(
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(context, context.domain
						.getInstances(CApplied_classification_assignment.class))
			)));
		Value _increment1 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_increment1.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.set(context, 1)));
		_e__v1 =
			Value.alloc(ExpressTypes.INTEGER_TYPE);
		// Indexing is 1-based, hence the start value of 1.
		_e__v1.set(context, 1);
		// logical value 2 is TRUE
		while(
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.lequal(context, _e__v1, _hi_bound1)
			.getLogical() == LOGICAL.TRUE
		) {
			_e__v2 =
				Value.alloc(ExpressTypes.LOGICAL_TYPE);
			// Only a TRUE result from the name comparison adds the assignment's items; FALSE or
			// any other logical value skips them.
			_e__v2.set(
				(Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.equal(context, 
					(Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.setInstancesAggregate(context, context.domain
							.getInstances(CApplied_classification_assignment.class))
					.indexing(_e__v1, null)
					.getAttribute("assigned_class", context)
					.getAttribute("name", context)), 
				(Value.alloc(ExpressTypes.STRING_TYPE)
				.set(context, "definable object")))));
			if (_e__v2.getLogical() == LOGICAL.TRUE) {
				// The union result is written back into _e_clfied_inst, so it grows across passes.
				_e_clfied_inst.set(context,
					(Value.alloc()
					.addOrUnionOrConcatenate(context, _e_clfied_inst, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.setInstancesAggregate(context, context.domain
							.getInstances(CApplied_classification_assignment.class))
					.indexing(_e__v1, null)
					.getAttribute("items", context)))));
			}
			_e__v1.inc(_increment1);
		}
	}
                                            
    // WR1: no classified item may have an id that does not match '*.*'
	public int rWr1(quarafen.lang.SdaiContext context) throws quarafen.lang.SdaiException {
        // Ensures _e_clfied_inst has been built before it is filtered.
        init(context);
		quarafen.lang.Value _e_returnValue;
		quarafen.lang.Value _e__v1;
		quarafen.lang.Value _e__v2;
		// Allocated from _e_clfied_inst so the result shares its aggregate kind.
		_e_returnValue =
			Value.alloc(_e_clfied_inst);
		_e_returnValue.create();
		if (_e_clfied_inst.getActualJavaType() != 11) {
			int _e_size = _e_clfied_inst.getMemberCount();
			for (int i=1; i<=_e_size; i++) {
				_e__v1 = _e_clfied_inst.getByIndex(i);
				_e__v2 =
					Value.alloc(ExpressTypes.LOGICAL_TYPE);
				// Selects a member whose id fails the '*.*' LIKE pattern, since the test is NOT
				// LIKE.
				_e__v2.set(
					(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.NOT(
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.LIKE(context, 
						(_e__v1
						.getAttribute("id", context)), 
						(Value.alloc(ExpressTypes.STRING_TYPE)
						.set(context, "*.*"))))));
				// Array-declared aggregates get an unset placeholder for each unselected member so
				// indices stay aligned; other aggregates simply skip it.
				if (_e__v2.getLogical() == LOGICAL.TRUE) {
					_e_returnValue.addMember(context, _e__v1);
				} else if (_e_clfied_inst.getDeclaredType() instanceof EArray_type) {
					_e__v1.unset();
					_e_returnValue.addMember(context, _e__v1);
				}
			}
		} else {
			_e_returnValue.unset();
		}
		// Compares the size with 0: no offending item gives TRUE, and one or more give FALSE.
		return
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, 
				(Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.equal(context, 
					(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.sizeOf(_e_returnValue)), 
					(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.set(context, 0))))).getLogical();
	}

    public int run(quarafen.lang.SdaiContext context, A_string reasons) throws quarafen.lang.SdaiException {
        int result = rWr1(context);
        // logical value 1 is FALSE: the rule is violated
        if (result == LOGICAL.FALSE)
            reasons.addUnordered("wr1");
        // Returns the logical code as computed, including values other than TRUE and FALSE.
        return result;
    }
}
