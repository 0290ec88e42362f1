/*
 * Checks that each shape_aspect_relationship classified as "composite feature" or "seam curve
 * relationship" is referenced by exactly one applied_identification_assignment through its items.
 * init runs three phases over context.domain. First it gathers the matching classification
 * assignments. Next it unions each of their items into _e_t1_set. Then, for each of those
 * relationships, it counts the referencing identification assignments and stops at the first count
 * other than 1. The outcome is cached in _e_violation, and rWr1 returns its negation.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.Value;

public class RShape_aspect_relationship_with_identification_assignment {
    /**
     * Starts FALSE and is written only in the last phase. The first and last loops stop as soon as
     * it is no longer FALSE.
     */
    quarafen.lang.Value _e_violation;
    /**
     * The classified relationships, built item by item in the second phase.
     */
    quarafen.lang.Value _e_t1_set;
    /**
     * The classification assignments whose class name matches any entry of _e_arg_list.
     */
    quarafen.lang.Value _e_c_a_set;
    /**
     * A list, so the order is fixed: index 1 is "composite feature" and index 2 is "seam curve
     * relationship".
     */
    quarafen.lang.Value _e_arg_list;
    /**
     * Scratch set, overwritten for each relationship checked. After init it holds the set for the
     * last relationship visited.
     */
    quarafen.lang.Value _e_t2_set;
    boolean _already_initialized = false;

	public void init(quarafen.lang.SdaiContext context) throws quarafen.lang.SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
		// Because this is FALSE, the NOT(_e_violation) guard on the first loop is always TRUE
		// during that phase.
		_e_violation =
			Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// logical value 1 is FALSE
		_e_violation.set(context, 
			(Value.alloc(ExpressTypes.BOOLEAN_TYPE)
			.setLB(context, LOGICAL.FALSE)));
		quarafen.lang.Value _e__v1;
		quarafen.lang.Value _e__v3;
		quarafen.lang.Value _e__v4;
		quarafen.lang.Value _e__v5;
		quarafen.lang.Value _e__v7;
		quarafen.lang.Value _e__v8;
		quarafen.lang.Value _e__v9;
		quarafen.lang.Value _e__v13;
		quarafen.lang.Value _e__v14;
		quarafen.lang.Value _e__v15;
		quarafen.lang.Value _e__v16;
		quarafen.lang.Value _e__v17;
		quarafen.lang.Value _e__v18;
		_e_t1_set =
			Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect_relationship);
		_e_t1_set.create();
		_e_c_a_set =
			Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		Value _e__v2;
		// The two names are built in a generic aggregate and then assigned into the typed string
		// list.
		_e__v2 =
			Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_e__v2.create();
		_e__v2.addMember(context, 
			Value.alloc(ExpressTypes.STRING_TYPE)
			.set(context, "composite feature"));
		_e__v2.addMember(context, 
			Value.alloc(ExpressTypes.STRING_TYPE)
			.set(context, "seam curve relationship"));
		_e_arg_list =
			Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context, _e__v2);
		_e_t2_set =
			Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect_relationship);
		_e_t2_set.create();
		_e__v7 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		// hiIndex of the two-element list is 2, so the first loop runs for _e__v9 = 1 and 2.
		_e__v7.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.hiIndex(_e_arg_list)));
		_e__v8 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_e__v8.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.set(context, 1)));
		_e__v9 =
			Value.alloc(ExpressTypes.INTEGER_TYPE);
		_e__v9.set(context, 1);
		// logical value 2 is TRUE
		while(
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.lequal(context, _e__v9, _e__v7)
			.getLogical() == LOGICAL.TRUE
			&& Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.NOT(_e_violation)
			.getLogical() == LOGICAL.TRUE) {
			// Each pass re-reads every assignment instance and keeps those whose assigned_class
			// name equals _e_arg_list[_e__v9].
			_e__v5 =
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.setInstancesAggregate(context, context.domain
						.getInstances(CApplied_classification_assignment.class));
			_e__v3 =
				Value.alloc(_e__v5).create();
			if (_e__v5.getActualJavaType() != 11) {
				for (int i=1; i<=_e__v5.getMemberCount(); i++) {
					_e__v4 = _e__v5.getByIndex(i);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.equal(context, _e__v4
									.getAttribute("assigned_class", context)
									.getAttribute("name", context), 
								_e_arg_list
								.indexing(_e__v9, null)).getLogical() == LOGICAL.TRUE) {
						_e__v3.addMember(context, _e__v4);
					} else if (_e__v5.getDeclaredType() instanceof EArray_type) {
						_e__v4.unset();
						_e__v3.addMember(context, _e__v4);
					}
				}
			} else {
				_e__v3.unset();
			}
			// Each pass is unioned into the previous value.
			_e_c_a_set.set(context,
				(Value.alloc()
				.addOrUnionOrConcatenate(context, _e_c_a_set, _e__v3)));
			_e__v9.inc(_e__v8);
		}
		// Second phase: each item of each matched assignment is unioned into _e_t1_set one at a
		// time. For example, two assignments with 3 and 1 items make 4 unions.
		_e__v13 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_e__v13.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.hiIndex(_e_c_a_set)));
		_e__v14 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_e__v14.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.set(context, 1)));
		_e__v15 =
			Value.alloc(ExpressTypes.INTEGER_TYPE);
		_e__v15.set(context, 1);
		while(
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.lequal(context, _e__v15, _e__v13)
			.getLogical() == LOGICAL.TRUE) {
			_e__v16 =
				Value.alloc(ExpressTypes.NUMBER_TYPE);
			// The inner bound is the hiIndex of the items of the _e__v15-th assignment, looked up
			// through attributeItems(null) rather than by a name string.
			_e__v16.set(
				(Value.alloc(ExpressTypes.INTEGER_TYPE)
				.hiIndex(_e_c_a_set
				.indexing(_e__v15, null)
				.getAttribute(CApplied_classification_assignment.attributeItems(null), context))));
			_e__v17 =
				Value.alloc(ExpressTypes.NUMBER_TYPE);
			_e__v17.set(
				(Value.alloc(ExpressTypes.INTEGER_TYPE)
				.set(context, 1)));
			_e__v18 =
				Value.alloc(ExpressTypes.INTEGER_TYPE);
			_e__v18.set(context, 1);
			while(
				Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.lequal(context, _e__v18, _e__v16)
				.getLogical() == LOGICAL.TRUE) {
				_e_t1_set.set(context,
					(Value.alloc()
					.addOrUnionOrConcatenate(context, _e_t1_set, (_e_c_a_set
					.indexing(_e__v15, null)
					.getAttribute(CApplied_classification_assignment.attributeItems(null), context)
					.indexing(_e__v18, null)))));
				_e__v18.inc(_e__v17);
			}
			_e__v15.inc(_e__v14);
		}
		// Third phase: visit each gathered relationship until one fails.
		Value _hi_bound1 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_hi_bound1.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.hiIndex(_e_t1_set)));
		Value _increment1 =
			Value.alloc(ExpressTypes.NUMBER_TYPE);
		_increment1.set(
			(Value.alloc(ExpressTypes.INTEGER_TYPE)
			.set(context, 1)));
		_e__v1 =
			Value.alloc(ExpressTypes.INTEGER_TYPE);
		_e__v1.set(context, 1);
		while(
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.lequal(context, _e__v1, _hi_bound1)
			.getLogical() == LOGICAL.TRUE
			&& Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.NOT(_e_violation)
			.getLogical() == LOGICAL.TRUE
		) {
			// usedIn collects the instances that reference the relationship through the
			// schema-qualified APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS role. The bag is turned
			// into a set, so an assignment listing the relationship twice counts once.
			_e_t2_set.set(context,
				(Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				.bagToSet(context, (Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
				.usedIn(_e_t1_set
				.indexing(_e__v1, null), 
				(Value.alloc(ExpressTypes.STRING_TYPE)
				.set(context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA")))))));
			// A count of 0 or 2 sets the violation to TRUE and ends the loop. A count of exactly 1
			// keeps it FALSE, and checking continues.
			_e_violation.set(context, 
				(Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.NOT(
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.equal(context, 
					(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.sizeOf(_e_t2_set)), 
					(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.set(context, 1))))));
			_e__v1.inc(_increment1);
		}
	}
                                                  
    // WR1: violated when a classified relationship is not referenced by exactly one applied_identification_assignment
	public int rWr1(quarafen.lang.SdaiContext context) throws quarafen.lang.SdaiException {
        // The whole result is computed in init, so repeated calls return the cached outcome
        // without reading the domain again.
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.NOT(_e_violation)).getLogical();
	}

    public int run(quarafen.lang.SdaiContext context, A_string reasons) throws quarafen.lang.SdaiException {
        int result = rWr1(context);
        // logical value 1 is FALSE: the rule is violated
        if (result == LOGICAL.FALSE)
            reasons.addUnordered("wr1");
        // The raw logical code is returned unchanged to the caller.
        return result;
    }
}
