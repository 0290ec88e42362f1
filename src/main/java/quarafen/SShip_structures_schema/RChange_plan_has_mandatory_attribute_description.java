/*
 * Checks that every action request solution classified as 'change plan' has a description. init
 * collects the solutions that which_class places in 'change plan' into t1_set, then keeps those
 * whose description does not exist. violate becomes TRUE when that second set is not empty. rWr1
 * runs init once and returns NOT violate, and run adds "wr1" to the violations when the result is
 * FALSE.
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

public class RChange_plan_has_mandatory_attribute_description
{


    /**
     * Makes init a one-time computation per instance; every later rWr1 call returns the same
     * verdict.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;

    /**
     * Static, so the looked-up class is shared across instances after the first init.
     */
    static Class actionRequestSolutionClass;


    public void init(SdaiContext _stack_context) throws SdaiException
    {
        if( _already_initialized )
        {
            return;
        }

        _already_initialized = true;

        // rule variable def
        _e_violate     = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts FALSE, though the final step always overwrites it when init completes.
        _e_violate.set(_stack_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_stack_context,LOGICAL.FALSE));
        _e_t1_set     = Value.alloc(SShip_structures_schema._st_generalset_0_action_request_solution);
        _e_t1_set.create();


        // t1_set: action request solutions classified as 'change plan'
        Value allSolutions = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _stack_context.domain;
        Class solutionClass = actionRequestSolutionClass;
        if (solutionClass == null)
        {
            try
            {
                solutionClass = Class.forName("quarafen.SShip_structures_schema.CAction_request_solution");
            }
            catch (ClassNotFoundException exc)
            {
                throw new NoClassDefFoundError(exc.getMessage());
            }
            actionRequestSolutionClass = solutionClass;
        }
        Value extent = allSolutions.setInstancesAggregate(_stack_context, domain.getInstances(solutionClass));
        Value changePlans = Value.alloc(extent).create();

        // java type 11: the source aggregate is unset
        if( extent.getActualJavaType() != 11 )
        {
            for(int i=1; i<=extent.getMemberCount(); i++)
            {
                Value member = extent.getByIndex(i);
                // Matches when the class names returned by which_class for this solution include
                // 'change plan'; a FALSE or UNKNOWN result excludes it.
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(_stack_context, new FWhich_class().run(_stack_context, member), Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context,"change plan")).getLogical() == LOGICAL.TRUE )
                {
                    changePlans.addMember(_stack_context, member);
                }
                else
                {
                    // Array sources keep their positions by adding the failing member in unset
                    // form.
                    if( extent.getDeclaredType() instanceof EArray_type )
                    {
                        member.unset();
                        changePlans.addMember(_stack_context, member);
                    }
                }
            }
        }
        else
        {
            changePlans.unset();
        }

        _e_t1_set.set(_stack_context, changePlans);


        // change plans without a description
        Value source = _e_t1_set;
        // Second filter over t1_set; it starts as an empty aggregate of the same type as its
        // source.
        Value withoutDescription = Value.alloc(source).create();

        if( source.getActualJavaType() != 11 )
        {
            for(int i=1; i<=source.getMemberCount(); i++)
            {
                Value member = source.getByIndex(i);
                // A solution is kept when its description attribute does not exist, that is, when
                // it has no value.
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(member.getAttribute("description", _stack_context))).getLogical() == LOGICAL.TRUE )
                {
                    withoutDescription.addMember(_stack_context, member);
                }
                else
                {
                    if( source.getDeclaredType() instanceof EArray_type )
                    {
                        member.unset();
                        withoutDescription.addMember(_stack_context, member);
                    }
                }
            }
        }
        else
        {
            withoutDescription.unset();
        }


        // With four change plans and one lacking a description, the size is 1, 1 > 0 is TRUE,
        // violate becomes TRUE and rWr1 returns FALSE.
        _e_violate.set(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_stack_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(withoutDescription), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context,0)));


    }

    public int rWr1(SdaiContext _stack_context) throws SdaiException
    {

        init(_stack_context);

        // The LOGICAL NOT turns a violation into FALSE, which run reports as "wr1".
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();

    }

    public int run
        ( SdaiContext _stack_context
        , A_string _violations
        ) throws SdaiException
    {
        int _result;
        _result = rWr1(_stack_context);
        // 1 is the LOGICAL value FALSE: the rule is violated
        if( _result == 1 )
        {
            _violations.addUnordered("wr1"); 
        }
        return _result;
    }
}
