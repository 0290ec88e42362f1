/*
 * Checks a population rule: no item of a classification assignment whose class is named "hull
 * cross section design definition" may be listed by more than one applied group assignment with
 * role "members" and a group classed as "revision with context". The work is done once in init,
 * which fills the shared fields in order: the filtered assignments, the gathered item set, then
 * the violation flag. rWr1 reports the negated flag, and run turns a FALSE result into the message
 * "wr1". Items with no qualifying assignment pass this rule.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RHull_cross_section_design_has_at_most_one_revision_with_context {
	
	/**
	 * Set on the first init call so the scan is not repeated; the stored verdict persists for the
	 * life of the instance.
	 */
	boolean _already_initialized = false;	
    Value _e_gr_ass_set;
    /**
     * FALSE until an item is found in two or more qualifying group assignments.
     */
    Value _e_violation;
    Value _e_t1_set;
    Value _e_c_a_set;
	
	public void init(SdaiContext context) throws SdaiException {
		if (! _already_initialized) {
			_already_initialized = true;				
			_e_gr_ass_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
			_e_gr_ass_set.create();
			_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
			_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
			_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
			_e_t1_set.create();
			_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			_e_c_a_set.create();
			// select the classification assignments of the design definition class
			Value _v_extent = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CApplied_classification_assignment.class));
			Value _v_selected = Value.alloc(_v_extent).create();
			// If the extent's actual type is 11, no member is tested and the selection becomes
			// unset.
			if (_v_extent.getActualJavaType() != 11) {
				for (int i = 1; i <= _v_extent.getMemberCount(); i++) {
					Value _v_member = _v_extent.getByIndex(i);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _v_member.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "hull cross section design definition")).getLogical() == LOGICAL.TRUE) {
						_v_selected.addMember(context, _v_member);
					} else if ((Object) _v_extent.getDeclaredType() instanceof EArray_type) {
						_v_member.unset();
						_v_selected.addMember(context, _v_member);
					}
				}
			} else {
				_v_selected.unset();
			}
			_e_c_a_set.set(context, _v_selected);
			// collect the items of all selected assignments
			Value _v_1_numRepetitions = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
			Value _v_1_increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value _e_ca = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _e_ca, _v_1_numRepetitions).getLogical() == LOGICAL.TRUE){
				Value _v_2_numRepetitions = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_e_ca, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
				Value _v_2_increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
				Value _e_item = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
				while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _e_item, _v_2_numRepetitions).getLogical() == LOGICAL.TRUE){
					// The union into a set-typed value keeps an item shared by several assignments
					// from being tested twice.
					_e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(_e_ca, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(_e_item, null)));
					_e_item.inc(_v_2_increment);
				}				
				_e_ca.inc(_v_1_increment);
			}			
			// no item may be a member of more than one group classified as revision with context
			Value _v_3_numRepetitions = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
			Value _v_3_increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value _e_t1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			// The scan halts as soon as the violation is no longer FALSE, so later items are
			// skipped.
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _e_t1, _v_3_numRepetitions).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE){
				// Collects every applied_group_assignment that names this item, as a set without
				// repeats.
				_e_gr_ass_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_e_t1, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_GROUP_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
				Value _v_gr_ass = Value.alloc(_e_gr_ass_set).create();
				if (_e_gr_ass_set.getActualJavaType() != 11) {
					for (int i = 1; i <= _e_gr_ass_set.getMemberCount(); i++) {
						Value _v_member = _e_gr_ass_set.getByIndex(i);
						// A group assignment counts only if its role name is "members" and the
						// collection from FWhich_class for its group contains "revision with
						// context".
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _v_member.getAttribute("role", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "members")), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "revision with context"), new FWhich_class().run(context, _v_member.getAttribute("assigned_group", context)))).getLogical() == LOGICAL.TRUE) {
							_v_gr_ass.addMember(context, _v_member);
						} else if ((Object) _e_gr_ass_set.getDeclaredType() instanceof EArray_type) {
							_v_member.unset();
							_v_gr_ass.addMember(context, _v_member);
						}
					}
				} else {
					_v_gr_ass.unset();
				}
				// The count must exceed 1 to fail: 0 or 1 qualifying assignments pass, while 2
				// sets the violation and ends the loop.
				_e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_gr_ass), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
				_e_t1.inc(_v_3_increment);
			}
		}
	}
	public int rWr1(SdaiContext context) throws SdaiException {
		init(context);
		// Negates the violation: TRUE means no item was doubly grouped; an UNKNOWN comparison
		// stops the scan and is returned as UNKNOWN.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	
	/**
	 * Adds "wr1" to messages only for FALSE, then returns the result unchanged.
	 */
	public int run(SdaiContext context, A_string messages) throws SdaiException {
        int result = rWr1(context);
        if (result == LOGICAL.FALSE) {
            messages.addUnordered("wr1");
        }
        return result;
    }
}
