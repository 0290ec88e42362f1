/*
 * Checks one where-rule against the model domain of an SdaiContext. It gathers the CAction
 * instances whose FWhich_class result passes value_in with the literal "version modification". It
 * then walks those actions in index order, and for each one gathers the
 * CApplied_person_and_organization_assignment instances that list the action in items and whose
 * role name is "caused by". The walk stops at the first action that does not have exactly one such
 * assignment. init does this work once and stores the outcome in violation; rWr1 negates it, and
 * run records "wr1" in problems when the result is failing.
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

public class RCaused_by_for_version_modification
{
    /**
     * Set before any query runs, so each object evaluates the domain at most once; later rWr1
     * calls reuse the stored verdict even if the domain has changed.
     */
    boolean _already_initialized = false;
    /**
     * Outcome of init; stays FALSE unless some action's matching assignment set has a size other
     * than 1.
     */
    Value violation;
    /**
     * Filtered actions; the loop counter i indexes into this set.
     */
    Value actionSet;
    /**
     * Holds only the matches for the action checked last, because each loop pass overwrites it.
     */
    Value assignmentSet;

    public void init(SdaiContext context) throws SdaiException
    {
        if(_already_initialized) return;
        _already_initialized = true;
        // Starting FALSE means that if the loop body never runs, rWr1 reports the rule as
        // satisfied.
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(context,
                      Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,
                      LOGICAL.FALSE));
        actionSet = Value.alloc(SShip_structures_schema._st_generalset_0_action);
        actionSet.create();
        assignmentSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_person_and_organization_assignment);
        assignmentSet.create();
        Value instances1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        {
            ASdaiModel domain = context.domain;
            // The class is cached in a static field, so Class.forName runs only while actionClass
            // is still null.
            Class ctemp = actionClass;
            if (ctemp == null)
            {
                try
                {
                    ctemp = Class.forName("quarafen.SShip_structures_schema.CAction");
                }
                catch (ClassNotFoundException e)
                {
                    // A missing entity class is rethrown as an Error, not as an SdaiException.
                    throw new NoClassDefFoundError(e.getMessage());
                }
                actionClass = ctemp;
            }
            instances1 = instances1.setInstancesAggregate(context, domain
                                    .getInstances(ctemp));
        }
        Value aggr1 = Value.alloc(instances1).create();
        // When getActualJavaType reports 11, no member is examined and aggr1 is unset; that unset
        // value is what actionSet receives.
        if (instances1.getActualJavaType() != 11)
        {
            for(int i1 = 1; i1 <= instances1.getMemberCount(); i1++)
            {
                Value elem1 = instances1.getByIndex(i1);
                // An action is kept only when value_in gives TRUE; FALSE or UNKNOWN rejects it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, 
                                                                    new FWhich_class().run(context, 
                                                                                           elem1), 
                                                                    Value.alloc(ExpressTypes.STRING_TYPE).set(context, 
                                                                                                              "version modification")).getLogical() == LOGICAL.TRUE)
                {
                    aggr1.addMember(context, elem1);
                }
                else
                  if (instances1.getDeclaredType() instanceof EArray_type)
                {
                    // For an array-typed source, a rejected member is stored unset rather than
                    // skipped, so later members keep their positions.
                    elem1.unset();
                    aggr1.addMember(context, elem1);
                }
            }
        }
        else
          aggr1.unset();
        actionSet.set(context, aggr1);
        // hb_1 is the upper index of actionSet and bounds the counter i.
        Value hb_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(actionSet));
        Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // Loops while i is at most hb_1 and violation is still FALSE. For example, with three
        // actions, if action 1 has one match and action 2 has two, violation turns TRUE on the
        // second pass and action 3 is never examined.
        for(;Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i, 
                                                           hb_1).getLogical(
                                                                             ) == 2 && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
                                                                                                                                violation).
             getLogical() == LOGICAL.TRUE;)
        {
            // The assignment instances are read from the domain again on every pass, one full scan
            // per action.
            Value instances2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            {
                ASdaiModel domain = context.domain;
                Class ctemp = assignmentClass;
                if (ctemp == null)
                {
                    try
                    {
                        ctemp = Class.forName("quarafen.SShip_structures_schema.CApplied_person_and_organization_assignment");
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
                    // Both tests must give TRUE: value_in finds actionSet[i] among the
                    // assignment's items, and the role's name equals "caused by". An UNKNOWN on
                    // either side keeps AND from being TRUE, so the assignment is left out.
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
                                                                                                                                                          "caused by"))).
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
            // A count of 0 or 2 sets violation and ends the loop; exactly 1 lets the loop move on
            // to the next action.
            violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(assignmentSet), 
                                                                                 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 
                                                                                                                            1)));
            // Advances i by one; without this step the loop would keep rechecking the same action.
            i.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
        }
    }

    public int rWr1 (SdaiContext context)  throws SdaiException
    {
        // Only the first call evaluates anything; once initialized, a context passed later is
        // ignored.
        init(context);
        // Returns the logical code of NOT violation, so a TRUE violation becomes a FALSE rule
        // result.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
    }

    public int run (SdaiContext __jdaiContext,  A_string problems) throws SdaiException
    {
        int result;
        // The code from rWr1 is returned unchanged whether or not it was recorded.
        result = rWr1(__jdaiContext);
        // the rule is reported when it evaluates to FALSE
        if(result == 1)
        {
            problems.addUnordered("wr1");
        }
        return result;
    }

    public RCaused_by_for_version_modification ()
    {
    }

    /**
     * Shared by every object of this class and filled lazily by init; once set, no further
     * Class.forName lookup runs.
     */
    static Class actionClass;
    static Class assignmentClass;
}
