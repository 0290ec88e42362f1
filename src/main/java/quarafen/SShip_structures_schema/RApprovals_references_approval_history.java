/*
 * Gathers the approval-history groups of the context domain into _e_t1_set. For each group in
 * turn, it refills _e_a_set with the matching applied_group_assignment instances and turns that
 * set's size into the violation flag. The group loop ends at the first group that sets the flag
 * TRUE, so no later group is examined. init runs once per instance behind _already_initialized.
 * rWr1 calls it and negates the flag, and run reports "wr1" when the result is FALSE.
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

/**
 * Checks wr1 over the domain. For each group whose class list contains 'approval history', it
 * counts the applied_group_assignment instances of that group whose role is not 'approvals'; any
 * such instance is a violation.
 */
public class RApprovals_references_approval_history {
    /**
     * Set on the first init call; later calls return at once, so this instance does not see
     * changes made to the domain after that.
     */
    boolean _already_initialized = false;

    /**
     * Starts FALSE and is overwritten for every group visited, so when the loop ends it holds the
     * result of the last group checked.
     */
    Value _e_violate;
    Value _e_t1_set;
    /**
     * Refilled for each group; it holds only the current group's assignments selected by the
     * filter below.
     */
    Value _e_a_set;

        public void init(SdaiContext _context) throws SdaiException {
            if (_already_initialized) {
                return;
            } else {
                _already_initialized = true;
            }
            _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            _e_violate.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
            _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
            _e_t1_set.create();
            _e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
            _e_a_set.create();
            Value selected = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            Value instances = selected;
            ASdaiModel domain = _context.domain;/*not static member*/
            
            // Resolves CGroup by name on first use and keeps it in a static field shared by all
            // instances. ClassNotFoundException is rethrown as NoClassDefFoundError.
            if (groupClass == null)
                try {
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
                    // Selects a group only when value_in reports TRUE that 'approval history' is
                    // in the class list FWhich_class gives for it.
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
            // Visits positions 1 to the hiIndex of the selected groups and stops early once
            // _e_violate is TRUE.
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
                // The full applied_group_assignment extent of the domain is read again for each
                // group and filtered against it.
                instances2 = instances2.setInstancesAggregate(_context, domain2.getInstances(appliedGroupAssignmentClass));
                set = Value.alloc(instances2).create();
                if (instances2.getActualJavaType() != 11) {
                    for (int loopVariable2 = 1; loopVariable2 <=
                            instances2.getMemberCount(); loopVariable2++) {
                        Value local2 = instances2.getByIndex(loopVariable2);
                        // Selects an assignment that is assigned to this group and not in the
                        // role named 'approvals'. When the AND is UNKNOWN, the assignment is
                        // not counted.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local2.getAttribute("assigned_group", _context), _e_t1_set.indexing(idx_e2, null)), Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local2.getAttribute("role", _context).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "approvals")))).getLogical() == LOGICAL.TRUE) {
                            set.addMember(_context, local2);
                        } else if (instances2.getDeclaredType() instanceof EArray_type) {
                            local2.unset();
                            set.addMember(_context, local2);
                        }
                    }
                } else {
                    set.unset();
                }
                _e_a_set.set(_context, set);
                // Take one history group whose only assignment is its 'approvals' assignment: the
                // size is 0 and the rule holds. One more assignment of that group in any other
                // role makes the size 1 and sets the violation TRUE.
                _e_violate.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)));
            }
        }

        /**
         * Runs init if needed and returns NOT _e_violate as a LOGICAL code, so TRUE means the rule
         * holds.
         */
        public int rWr1(SdaiContext _context) throws SdaiException {
            init(_context);
            return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
        }

        /**
         * Adds "wr1" to rule_labels only on FALSE and returns the same code to the caller.
         */
        public int run(SdaiContext _context, A_string rule_labels) throws SdaiException {
            int result = rWr1(_context);
            // 1 is the logical FALSE: the where-rule failed
            if (result == LOGICAL.FALSE) rule_labels.addUnordered("wr1");
            return result;
        }

        /**
         * Both class caches are filled lazily inside init and are shared across instances.
         */
        static Class groupClass;
        static Class appliedGroupAssignmentClass;
}
