/*
 * Checks a where-rule over the context domain: every group whose FWhich_class list contains
 * 'approval history' must be the assigned group of exactly one applied_group_assignment. init
 * first selects those groups into _e_t1_set. For each one, it scans all applied_group_assignment
 * instances, keeps those pointing at that group in _e_t2_set, and records whether their count
 * differs from 1. rWr1 runs init once and returns the negated flag, and run adds "wr1" to the
 * labels when that is FALSE.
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

public class RApproval_history_has_at_least_one_member {
    /**
     * Guards init so the scan happens once per instance; later rWr1 calls return the stored
     * outcome.
     */
    boolean _already_initialized = false;

    /**
     * Becomes TRUE once a history group is found whose assignment count is not 1. The group loop
     * stops as soon as that happens.
     */
    Value _e_violate;
    Value _e_t1_set;
    Value _e_t2_set;

        public void init(SdaiContext _context)
                throws SdaiException {
            if (_already_initialized)
                return;
            else
                _already_initialized = true;
            _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            _e_violate.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
            _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
            _e_t1_set.create();
            _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
            _e_t2_set.create();
            Value selected = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            Value instances = selected;
            ASdaiModel domain = _context.domain;/*not static member*/
            
            // The class is looked up by name on first use and cached in a static field. A missing
            // class becomes NoClassDefFoundError.
            if (groupClass == null) try {
             groupClass = Class.forName("quarafen.SShip_structures_schema.CGroup");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            instances = instances.setInstancesAggregate(_context, domain.getInstances(groupClass));
            selected = Value.alloc(instances).create();
            if (instances.getActualJavaType() != 11) {
                for (int loopVariable1 = 1; loopVariable1 <=
                        instances.getMemberCount();
                     loopVariable1++) {
                    Value local1 = instances.getByIndex(loopVariable1);
                    // value_in tests whether 'approval history' is a member of the list
                    // FWhich_class returns for the group; only TRUE selects it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(_context, new FWhich_class().run(_context,local1), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "approval history")).getLogical() == LOGICAL.TRUE) {
                        selected.addMember(_context, local1);
                    } else if (instances.getDeclaredType() instanceof EArray_type) {
                        local1.unset();
                        selected.addMember(_context, local1);
                    }
                }
            } else {
                selected.unset();
            }
            _e_t1_set.set(_context, selected);
            Value high2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
            Value incr2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            for (Value idx_e2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                 Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, idx_e2, high2).getLogical() == LOGICAL.TRUE &&
                         Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE;
                 idx_e2.inc(incr2)) {
                Value set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                Value instances2 = set;
                ASdaiModel domain2 = _context.domain;/*not static member*/
                
                if (appliedGroupAssignmentClass == null) try {
                    appliedGroupAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                // All applied_group_assignment instances of the domain are fetched again for every
                // history group.
                instances2 = instances2.setInstancesAggregate(_context, domain2.getInstances(appliedGroupAssignmentClass));
                set = Value.alloc(instances2).create();
                if (instances2.getActualJavaType() != 11) {
                    for (int loopVariable2 = 1; loopVariable2 <=
                            instances2.getMemberCount(); loopVariable2++) {
                        Value local2 = instances2.getByIndex(loopVariable2);
                        // Compares the assigned_group attribute with the group at index idx_e2.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local2.getAttribute("assigned_group", _context), _e_t1_set.indexing(idx_e2, null)).getLogical() == LOGICAL.TRUE) {
                            set.addMember(_context, local2);
                        } else if (instances2.getDeclaredType() instanceof EArray_type) {
                            local2.unset();
                            set.addMember(_context, local2);
                        }
                    }
                } else {
                    set.unset();
                }
                _e_t2_set.set(_context, set);
                // Example: a group with no assignment gives size 0, and one with two gives size 2;
                // both set the flag TRUE and end the loop. Exactly one assignment leaves the flag
                // FALSE, and the next group is checked.
                _e_violate.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
            }
        }

        /**
         * Runs init if needed and returns NOT _e_violate as a LOGICAL code.
         */
        public int rWr1(SdaiContext _context)
                throws SdaiException {
            init(_context);
            return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
        }

        /**
         * Adds "wr1" only for FALSE; the numeric result is returned to the caller unchanged.
         */
        public int run(SdaiContext _context, A_string rule_labels)
                throws SdaiException {
            int result = rWr1(_context);
            // 1 is the logical FALSE: the where-rule failed
            if (result == LOGICAL.FALSE) rule_labels.addUnordered("wr1");
            return result;
        }
        static Class groupClass;
        static Class appliedGroupAssignmentClass;
}
