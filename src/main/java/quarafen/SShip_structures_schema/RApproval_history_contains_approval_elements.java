/*
 * Checks one where-rule across the context domain. Within each group assignment that puts an
 * approval-history group in the 'approvals' role, every 'subject' approval assignment reached
 * through that assignment's approvals must carry the same items, compared position by position.
 * init walks the data once and fills the field sets level by level: group assignments, then
 * approvals, then approval assignments. It leaves the outcome in _e_violation. rWr1 triggers init
 * and returns the negated outcome, and run turns a FALSE result into the label "wr1".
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

public class RApproval_history_contains_approval_elements {
    /**
     * Set by the first init call, after which init returns at once. The fields then keep that
     * first pass's result, even if the domain changes.
     */
    boolean _already_initialized = false;

    /**
     * Stays FALSE until an item comparison runs. Each comparison overwrites it, so the value left
     * by the last comparison is what the outer loop test and rWr1 read.
     */
    Value _e_violation;
    Value _e_t3_set;
    Value _e_gr_ass_set;
    /**
     * Reference item list: the items of the first 'subject' assignment with a non-empty list seen
     * for the current group assignment.
     */
    Value _e_valid_items_set;
    Value _e_t1_set;
    /**
     * TRUE while no reference list has been taken for the current group assignment. It is cleared
     * when one is stored and set back to TRUE after each group assignment.
     */
    Value _e_first_runs;

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }
        _e_t3_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
        _e_t3_set.create();
        _e_gr_ass_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
        _e_gr_ass_set.create();
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_valid_items_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval_item);
        _e_valid_items_set.create();
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_approval_assignment);
        _e_t1_set.create();
        _e_first_runs = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_first_runs.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.TRUE));
        Value selected = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        Value instances = selected;
        ASdaiModel domain = _context.domain;/*not static member*/
        
        // Resolves the entity class by name once and caches it in a static field shared by all
        // instances. A missing class surfaces as NoClassDefFoundError.
        if (appliedGroupAssignmentClass == null) try {
            appliedGroupAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        instances = instances.setInstancesAggregate(_context, domain.getInstances(appliedGroupAssignmentClass));
        selected = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            for (int loopVariable1 = 1; loopVariable1 <=
                    instances.getMemberCount();
                    loopVariable1++) {
                Value local3 = instances.getByIndex(loopVariable1);
                // Keeps an assignment only when its role name is 'approvals' and 'approval
                // history' is among the classes FWhich_class returns for its assigned group. A
                // result that is not TRUE drops it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local3.getAttribute("role", _context).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "approvals")), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "approval history"), new FWhich_class().run(_context, local3.getAttribute("assigned_group", _context)))).getLogical() == LOGICAL.TRUE) {
                    selected.addMember(_context, local3);
                } else if (instances.getDeclaredType() instanceof EArray_type) {
                    local3.unset();
                    selected.addMember(_context, local3);
                }
            }
        } else {
            selected.unset();
        }
        _e_gr_ass_set.set(_context, selected);
        // The bound comes from hiIndex. The loop also stops before the next group assignment once
        // _e_violation is TRUE.
        Value low3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_gr_ass_set));
        Value incr3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        for (Value idx_e3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
             Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, idx_e3, low3).getLogical() == LOGICAL.TRUE &&
                     Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE;
             idx_e3.inc(incr3)) {
            // Reads the items of the current group assignment. It keeps only members whose type
            // list contains the name built from '*.APPROVAL' and the schema name.
            Value set = _e_gr_ass_set.indexing(idx_e3, null).getAttribute(CApplied_group_assignment.attributeItems(null), _context);
            selected = Value.alloc(set).create();
            if (set.getActualJavaType() != 11) {
                for (int loopVariable2 = 1; loopVariable2 <=
                        set.getMemberCount(); loopVariable2++) {
                    Value local2 = set.getByIndex(loopVariable2);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.APPROVAL", "SHIP_STRUCTURES_SCHEMA"), local2.typeOfV(_context)).getLogical() == LOGICAL.TRUE) {
                        selected.addMember(_context, local2);
                    } else if (set.getDeclaredType() instanceof EArray_type) {
                        local2.unset();
                        selected.addMember(_context, local2);
                    }
                }
            } else {
                selected.unset();
            }
            _e_t3_set.set(_context, selected);
            Value low2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t3_set));
            Value incr2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            for (Value idx_e2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                 Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, idx_e2, low2).getLogical() == LOGICAL.TRUE;
                 idx_e2.inc(incr2)) {
                // Finds instances referencing this approval through
                // approval_assignment.assigned_approval. The bag becomes a set, so an assignment
                // referencing it twice is visited once.
                set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t3_set.indexing(idx_e2, null), Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "APPROVAL_ASSIGNMENT.ASSIGNED_APPROVAL"))));
                selected = Value.alloc(set).create();
                if (set.getActualJavaType() != 11) {
                    for (int loopVariable4 = 1; loopVariable4 <=
                            set.getMemberCount(); loopVariable4++) {
                        Value local4 = set.getByIndex(loopVariable4);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local4.getAttribute("role", _context).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "subject")).getLogical() == LOGICAL.TRUE) {
                            selected.addMember(_context, local4);
                        } else if (set.getDeclaredType() instanceof EArray_type) {
                            local4.unset();
                            selected.addMember(_context, local4);
                        }
                    }
                } else {
                    selected.unset();
                }
                _e_t1_set.set(_context, selected);
                Value low1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
                Value incr1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                for (Value idx_e1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                     Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, idx_e1, low1).getLogical() == LOGICAL.TRUE;
                     idx_e1.inc(incr1)) {
                    // the first non-empty item list becomes the reference; later lists are compared with it
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context, _e_first_runs, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t1_set.indexing(idx_e1, null).getAttribute(CApplied_approval_assignment.attributeItems(null), _context)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0))).getLogical() != LOGICAL.TRUE) {
                        // Reached for lists seen after the reference is set, and also for an empty
                        // list while _e_first_runs is still TRUE. The bound is the current list's
                        // hiIndex, and the reference is indexed at the same positions.
                        Value low = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set.indexing(idx_e1, null).getAttribute(CApplied_approval_assignment.attributeItems(null), _context)));
                        Value incr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                        for (Value idx_e = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                             Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, idx_e, low).getLogical() == LOGICAL.TRUE;
                             idx_e.inc(incr)) {
                            // Example: the reference is [p, q] from the first subject assignment.
                            // A second assignment with [p, r] gives FALSE at index 1 and TRUE at
                            // index 2, so _e_violation ends TRUE and rWr1 returns FALSE.
                            _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).instanceNotEqual(_context, _e_t1_set.indexing(idx_e1, null).getAttribute(CApplied_approval_assignment.attributeItems(null), _context).indexing(idx_e, null), _e_valid_items_set.indexing(idx_e, null)));
                        }
                    } else {
                        _e_valid_items_set.set(_context, _e_t1_set.indexing(idx_e1, null).getAttribute(CApplied_approval_assignment.attributeItems(null), _context));
                        _e_first_runs.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
                    }
                }
            }
            // Clears the reference before the next group assignment. Item lists are therefore
            // compared only within one group assignment, across all of its approvals.
            _e_first_runs.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.TRUE));
        }
    }

    /**
     * Runs init on first use, then returns NOT _e_violation as a LOGICAL code.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Only a FALSE result adds "wr1" to rule_labels; TRUE and UNKNOWN leave it unchanged. The
     * result is returned either way.
     */
    public int run(SdaiContext _context, A_string rule_labels) throws SdaiException {
        int result = rWr1(_context);
        // 1 is the logical FALSE: the where-rule failed
        if (result == LOGICAL.FALSE) rule_labels.addUnordered("wr1");
        return result;
    }

    static Class appliedGroupAssignmentClass;
}
