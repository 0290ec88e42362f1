/*
 * Checks that each executed_action classed as "change realisation" has exactly one author
 * assignment. init runs once and collects those actions. For each action in index order, it
 * filters the applied_person_and_organization_assignments to those whose items contain the action
 * and whose role name is "author". A count other than one sets _e_violate and ends the walk. rWr1
 * returns the negated flag, and run adds "wr1" to failed_rules when that is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
* Evaluates where rule wr1.
*
*/

public class RAuthor_for_change_realisation {
    /**
     * Guards init; the flag is never reset, so the verdict comes from the first context given to
     * this object.
     */
    boolean _already_initialized = false;

    Value _e_violate;
    Value _e_t1_set;
    Value _e_a_set;

    public void
    init(SdaiContext i_scx
        ) throws SdaiException {

        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        // Starts as FALSE, so an empty set of realisations leaves the rule satisfied.
        _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violate.set(i_scx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(i_scx,LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_executed_action);
        _e_t1_set.create();
        _e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_person_and_organization_assignment);
        _e_a_set.create();
        Value set_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        Value agg_0 ;
        agg_0 = set_0.setInstancesAggregate(i_scx, i_scx.domain.getInstances(CExecuted_action.class));
        Value a_inst_0=Value.alloc(agg_0).create();
        if (agg_0.getActualJavaType()!=11) 
            for (int i = 1; i <= agg_0.getMemberCount(); i++) {
                Value inst_0 = agg_0.getByIndex(i);
                // Keeps an action only when "change realisation" is among the class names
                // FWhich_class returns for it.
                if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(i_scx, new FWhich_class().run(i_scx, inst_0), Value.alloc(ExpressTypes.STRING_TYPE).set(i_scx, "change realisation")))
                    .getLogical()==LOGICAL.TRUE)
                    a_inst_0.addMember(i_scx, inst_0);
                else {
                    if (agg_0.getDeclaredType() instanceof EArray_type) {
                        inst_0.unset();
                        a_inst_0.addMember(i_scx, inst_0);
                    }
                }
            }
        else a_inst_0.unset();
        _e_t1_set.set(i_scx, a_inst_0);
        Value for_end_4=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value for_delta_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 1));
        Value for_index_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 1);
        // Ends at hiIndex or at the first violation; any later actions stay unchecked.
        while ((((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(i_scx, for_index_4,for_end_4)).getLogical()==LOGICAL.TRUE)&&(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical()==LOGICAL.TRUE))) {
            Value set_3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            Value agg_1 ;
            // The assignment population is re-read and re-filtered for each action rather than
            // filtered once.
            agg_1 = set_3.setInstancesAggregate(i_scx, i_scx.domain.getInstances(CApplied_person_and_organization_assignment.class));

            Value a_inst_1=Value.alloc(agg_1).create();
            if (agg_1.getActualJavaType()!=11) 
                for (int i = 1; i <= agg_1.getMemberCount(); i++) {
                    Value inst_1 = agg_1.getByIndex(i);
                    // An assignment counts only if the current action is in its items and its role
                    // name is "author".
                    if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(i_scx, (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(i_scx, inst_1.getAttribute("items", i_scx), _e_t1_set.indexing(for_index_4,null))),(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(i_scx, inst_1.getAttribute("role", i_scx).getAttribute("name", i_scx), Value.alloc(ExpressTypes.STRING_TYPE).set(i_scx, "author")))))
                        .getLogical()==LOGICAL.TRUE)
                        a_inst_1.addMember(i_scx, inst_1);
                    else {
                        if (agg_1.getDeclaredType() instanceof EArray_type) {
                            inst_1.unset();
                            a_inst_1.addMember(i_scx, inst_1);
                        }
                    }
                }
            else a_inst_1.unset();
            _e_a_set.set(i_scx, a_inst_1);
            // Compares the author count with one: 0 or 2 set the flag TRUE, 1 leaves it FALSE.
            // Because the loop exits on TRUE, a violation is never overwritten.
            _e_violate.set(i_scx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(i_scx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 1)));
            for_index_4.inc(for_delta_4);
        }
    }

    public int
    rWr1(SdaiContext i_scx
        ) throws SdaiException {

        init(i_scx);

        int    result;
        // Returns NOT _e_violate, so any action without exactly one author makes the rule FALSE.
        result=(Value.alloc(ExpressTypes.LOGICAL_TYPE).set(i_scx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate))).getLogical();

        return result;
    }

    public int
    run(SdaiContext scx, A_string failed_rules)
    throws SdaiException {
        int result = rWr1(scx);

        // 1 is the logical value FALSE
        if (result == LOGICAL.FALSE) {
            // Reports "wr1" only for FALSE; TRUE or UNKNOWN leave failed_rules unchanged.
            failed_rules.addUnordered("wr1");
        }
        return result;
    }
}
