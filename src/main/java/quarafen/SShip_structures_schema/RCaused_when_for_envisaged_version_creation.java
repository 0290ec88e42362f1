/*
 * Checks one where-rule against the model domain of an SdaiContext. It picks out the CAction
 * instances whose FWhich_class result passes value_in with the literal "envisaged version
 * creation". It then steps through those actions by index, and for each one collects the
 * CApplied_date_and_time_assignment instances that name the action in items and have role name
 * "caused when". Stepping halts at the first action lacking exactly one such assignment. init
 * stores the result in violation once, rWr1 negates it, and run adds "wr1" to problems when the
 * result is failing.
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

public class RCaused_when_for_envisaged_version_creation
{
    /**
     * Set before the evaluation begins, so init queries the domain at most once per object; later
     * rWr1 calls repeat the stored verdict even if the domain has changed.
     */
    boolean _already_initialized = false;
    /**
     * Outcome of init; becomes TRUE only when some action's matching assignment set does not have
     * size 1.
     */
    Value violation;
    /**
     * Filtered actions, read by index through the counter i.
     */
    Value actionSet;
    /**
     * Holds only the latest action's matches, because each pass overwrites it.
     */
    Value assignmentSet;

    public void init(SdaiContext context) throws SdaiException
    {
        if(_already_initialized) return;
        _already_initialized = true;
        // Because of this FALSE start, rWr1 reports the rule as satisfied when the loop body never
        // runs.
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(context,
                      Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,
                      LOGICAL.FALSE));
        actionSet = Value.alloc(SShip_structures_schema._st_generalset_0_action);
        actionSet.create();
        assignmentSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_date_and_time_assignment);
        assignmentSet.create();
        Value instances1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        {
            ASdaiModel domain = context.domain;
            // Class.forName runs only while the static actionClass is null; after that the cached
            // class is reused.
            Class ctemp = actionClass;
            if (ctemp == null)
            {
                try
                {
                    ctemp = Class.forName("quarafen.SShip_structures_schema.CAction");
                }
                catch (ClassNotFoundException e)
                {
                    // A missing entity class is reported as an Error rather than an SdaiException.
                    throw new NoClassDefFoundError(e.getMessage());
                }
                actionClass = ctemp;
            }
            instances1 = instances1.setInstancesAggregate(context, domain
                                    .getInstances(ctemp));
        }
        Value aggr1 = Value.alloc(instances1).create();
        // When getActualJavaType reports 11, nothing is filtered and aggr1 is unset before it
        // reaches actionSet.
        if (instances1.getActualJavaType() != 11)
        {
            for(int i1 = 1; i1 <= instances1.getMemberCount(); i1++)
            {
                Value elem1 = instances1.getByIndex(i1);
                // An action is kept only if value_in answers TRUE; an UNKNOWN answer is treated
                // like FALSE.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, 
                                                                    new FWhich_class().run(context, 
                                                                                           elem1), 
                                                                    Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
                                                                                                              "envisaged version creation")).getLogical() == LOGICAL.TRUE)
                {
                    aggr1.addMember(context, elem1);
                }
                else
                  if (instances1.getDeclaredType() instanceof EArray_type)
                {
                    // An array-typed source keeps a rejected member as an unset entry, so later
                    // members stay at their original positions.
                    elem1.unset();
                    aggr1.addMember(context, elem1);
                }
            }
        }
        else
          aggr1.unset();
        actionSet.set(context, aggr1);
        // hb_1 holds the upper index of actionSet and bounds the counter i.
        Value hb_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(actionSet));
        Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Repeats while i is at most hb_1 and violation is FALSE. For example, with four actions
        // where action 3 has two matches, passes 1 and 2 succeed, pass 3 sets violation, and
        // action 4 is never examined.
        for(;Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i, 
                                                           hb_1).getLogical(
                                                                             ) == 2 && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
                                                                                                                                violation).
             getLogical() == LOGICAL.TRUE;)
        {
            // The assignment instances are fetched from the domain again on every pass, one full
            // scan per action.
            Value instances2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            {
                ASdaiModel domain = context.domain;
                Class ctemp = assignmentClass;
                if (ctemp == null)
                {
                    try
                    {
                        ctemp = Class.forName("quarafen.SShip_structures_schema.CApplied_date_and_time_assignment");
                    }
                    catch (ClassNotFoundException e)
                    {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    assignmentClass = ctemp;
                }
                instances2 = instances2.setInstancesAggregate(context, domain
                                        .getInstances(ctemp));
            }
            Value aggr2 = Value.alloc(instances2).create();
            if (instances2.getActualJavaType() != 11)
            {
                for(int i1 = 1; i1 <= instances2.getMemberCount(); i1++)
                {
                    Value elem1 = instances2.getByIndex(i1);
                    // Requires TRUE from both parts: value_in finds actionSet[i] among the
                    // assignment's items, and the role's name equals "caused when". An UNKNOWN
                    // from either part makes AND not TRUE, so that assignment is excluded.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, 
                                                                   Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, 
                                                                                                                    elem1.getAttribute("items", 
                                                                                                                                       context), 
                                                                                                                    actionSet.indexing(i, 
                                                                                                                                       null)), 
                                                                   Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
                                                                                                                elem1.getAttribute("role", 
                                                                                                                                   context).getAttribute("name", 
                                                                                                                                                         context), 
                                                                                                                Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
                                                                                                                                                          "caused when"))).
                        getLogical() == LOGICAL.TRUE)
                    {
                        aggr2.addMember(context, elem1);
                    }
                    else
                      if (instances2.getDeclaredType() instanceof EArray_type)
                    {
                        elem1.unset();
                        aggr2.addMember(context, elem1);
                    }
                }
            }
            else
              aggr2.unset();
            assignmentSet.set(context, aggr2);
            // Any count other than 1, including 0, sets violation and ends the loop; exactly 1
            // allows the next action to be checked.
            violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(assignmentSet), 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 
                                                                                                                            1)));
            // Moves i to the next action; without it the same action would be checked forever.
            i.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
        }
    }

    public int rWr1 (SdaiContext context) throws SdaiException
    {
        // Only the first call evaluates the rule; once initialized, a later context is not
        // consulted.
        init(context);
        // Returns the code of NOT violation, so a TRUE violation becomes a FALSE rule result.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
    }

    public int run (SdaiContext __jdaiContext,  A_string problems) throws SdaiException
    {
        int result;
        // Whatever rWr1 returns is also this method's result, whether or not it was recorded.
        result = rWr1(__jdaiContext);
        // the rule is reported when it evaluates to FALSE
        if(result == 1)
        {
            problems.addUnordered("wr1");
        }
        return result;
    }

    public RCaused_when_for_envisaged_version_creation ()
    {
    }

    /**
     * Shared across all objects of this class and set lazily by init, so the Class.forName lookup
     * runs only while it is null.
     */
    static Class actionClass;
    static Class assignmentClass;
}
