/*
 * Checks one where-rule against the model domain of an SdaiContext. It keeps the CAction instances
 * whose FWhich_class result passes value_in with the literal "version creation". It then walks
 * those actions by index, and for each one filters the CApplied_date_and_time_assignment instances
 * that list the action in items and have role name "caused when". The walk stops at the first
 * action that does not have exactly one such assignment. init computes violation once, rWr1
 * returns its negation, and run appends "wr1" to problems for a failing result.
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

public class RCaused_when_for_version_creation
{
    /**
     * Set before the queries run, so each object evaluates the domain at most once; later rWr1
     * calls return the stored verdict even if the domain has changed.
     */
    boolean _already_initialized = false;
    /**
     * Outcome of init; stays FALSE unless some action's matching assignment count is not 1.
     */
    Value violation;
    /**
     * Filtered actions, addressed by the loop counter i.
     */
    Value actionSet;
    /**
     * Holds only the matches for the last action checked, because each pass replaces it.
     */
    Value assignmentSet;

    public void init(SdaiContext context) throws SdaiException
    {
        if(_already_initialized) return;
        _already_initialized = true;
        // With violation starting FALSE, a run that never enters the loop body yields a satisfied
        // rule.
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
            // The static actionClass caches the lookup, so Class.forName runs only while it is
            // null.
            Class ctemp = actionClass;
            if (ctemp == null)
            {
                try
                {
                    ctemp = Class.forName("quarafen.SShip_structures_schema.CAction");
                }
                catch (ClassNotFoundException e)
                {
                    // A missing entity class becomes an Error rather than an SdaiException.
                    throw new NoClassDefFoundError(e.getMessage());
                }
                actionClass = ctemp;
            }
            instances1 = instances1.setInstancesAggregate(context, domain
                                    .getInstances(ctemp));
        }
        Value aggr1 = Value.alloc(instances1).create();
        // If getActualJavaType reports 11, the members are not scanned and aggr1 is unset before
        // it is copied into actionSet.
        if (instances1.getActualJavaType() != 11)
        {
            for(int i1 = 1; i1 <= instances1.getMemberCount(); i1++)
            {
                Value elem1 = instances1.getByIndex(i1);
                // Keeps the action only on a TRUE result from value_in; FALSE and UNKNOWN both
                // exclude it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, 
                                                                    new FWhich_class().run(context, 
                                                                                           elem1), 
                                                                    Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
                                                                                                              "version creation")).getLogical() == LOGICAL.TRUE)
                {
                    aggr1.addMember(context, elem1);
                }
                else
                  if (instances1.getDeclaredType() instanceof EArray_type)
                {
                    // For an array-typed source, a rejected member is added unset so the positions
                    // of later members do not shift.
                    elem1.unset();
                    aggr1.addMember(context, elem1);
                }
            }
        }
        else
          aggr1.unset();
        actionSet.set(context, aggr1);
        // hb_1 is the upper index of actionSet, used as the bound for i.
        Value hb_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(actionSet));
        Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Runs while i is at most hb_1 and violation is FALSE. For example, with two actions each
        // having exactly one match, both passes leave violation FALSE, i reaches 3, and the loop
        // ends with the rule satisfied.
        for(;Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i, 
                                                           hb_1).getLogical(
                                                                             ) == 2 && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
                                                                                                                                violation).
             getLogical() == LOGICAL.TRUE;)
        {
            // Assignments are fetched from the domain afresh on each pass, so every action
            // triggers a full scan.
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
                    // Both parts must be TRUE: value_in finds actionSet[i] among the assignment's
                    // items, and the role's name equals "caused when". UNKNOWN on either side
                    // leaves AND short of TRUE, so the assignment is not collected.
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
            // Zero, two or more matches set violation and stop the loop; exactly one lets the next
            // action be checked.
            violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(assignmentSet), 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 
                                                                                                                            1)));
            // Increments i by one so the next pass reads the following action.
            i.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
        }
    }

    public int rWr1 (SdaiContext context) throws SdaiException
    {
        // Evaluation happens on the first call only; once initialized, a later context has no
        // effect.
        init(context);
        // Gives the code of NOT violation, so a TRUE violation is returned as a FALSE rule result.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
    }

    public int run (SdaiContext __jdaiContext,  A_string problems) throws SdaiException
    {
        int result;
        // The rWr1 code is returned unchanged whether or not it was recorded.
        result = rWr1(__jdaiContext);
        // the rule is reported when it evaluates to FALSE
        if(result == 1)
        {
            problems.addUnordered("wr1");
        }
        return result;
    }

    public RCaused_when_for_version_creation ()
    {
    }

    /**
     * Static and shared by every object of this class; init fills it the first time, and later
     * objects skip the Class.forName lookup.
     */
    static Class actionClass;
    static Class assignmentClass;
}
