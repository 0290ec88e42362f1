/*
 * Checks whether every applied action request assignment whose role is named 'change impact' has
 * at least one ACTION item that which_class places in 'versionable object change event'. init
 * gathers the matching assignments from the context domain into t1_set. It then walks them in
 * order, rebuilding a_set from each assignment's qualifying items and setting violate when a_set
 * is empty. rWr1 runs init and returns NOT violate as a LOGICAL code, and run records "wr1" when
 * that code is FALSE.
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

public class RChange_impact_with_versionable_object_change_event
{


    /**
     * Guards init so it runs once per instance; later rWr1 calls reuse the stored violate, even
     * with another context or changed data.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;
    Value _e_a_set;

    /**
     * Shared by all instances and filled by the first init that needs it, so Class.forName runs
     * once per loaded class.
     */
    static Class appliedActionRequestAssignmentClass;


    public void init(SdaiContext _stack_context) throws SdaiException
    {
        if( _already_initialized )
        {
            return;
        }

        _already_initialized = true;

        // rule variable def
        _e_violate     = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // violate starts FALSE, so an empty t1_set (HIINDEX 0, loop body never entered) leaves the
        // rule satisfied.
        _e_violate.set(_stack_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_stack_context,LOGICAL.FALSE));
        _e_t1_set     = Value.alloc(SShip_structures_schema._st_generalset_0_applied_action_request_assignment);
        _e_t1_set.create();
        _e_a_set     = Value.alloc(SShip_structures_schema._st_generalset_0_action);
        _e_a_set.create();


        // t1_set: assignments whose role is named 'change impact'
        Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _stack_context.domain;
        Class assignmentClass = appliedActionRequestAssignmentClass;
        if (assignmentClass == null)
        {
            try
            {
                assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_action_request_assignment");
            }
            catch (ClassNotFoundException exc)
            {
                // Turns the checked lookup failure into an unchecked error, which init cannot
                // declare because it only throws SdaiException.
                throw new NoClassDefFoundError(exc.getMessage());
            }
            appliedActionRequestAssignmentClass = assignmentClass;
        }
        // Takes every CApplied_action_request_assignment instance in the context's domain as the
        // source to filter.
        Value extent = allAssignments.setInstancesAggregate(_stack_context, domain.getInstances(assignmentClass));
        Value changeImpactAssignments = Value.alloc(extent).create();

        // java type 11: the source aggregate is unset
        if( extent.getActualJavaType() != 11 )
        {
            for(int i=1; i<=extent.getMemberCount(); i++)
            {
                Value member = extent.getByIndex(i);
                // Only a TRUE comparison keeps the assignment; FALSE or UNKNOWN, such as an unset
                // role name, drops it.
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_stack_context, member.getAttribute("role", _stack_context).getAttribute("name", _stack_context), Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context,"change impact")).getLogical() == LOGICAL.TRUE )
                {
                    changeImpactAssignments.addMember(_stack_context, member);
                }
                else
                {
                    // For an array source, a failing member is unset but still added, so the
                    // result keeps the source's positions.
                    if( extent.getDeclaredType() instanceof EArray_type )
                    {
                        member.unset();
                        changeImpactAssignments.addMember(_stack_context, member);
                    }
                }
            }
        }
        else
        {
            changeImpactAssignments.unset();
        }

        _e_t1_set.set(_stack_context, changeImpactAssignments);


        // FOR i := 1 TO HIINDEX(t1_set) WHILE NOT violate
        Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1));
        Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1);

        // Stops at the first assignment without a qualifying action: with three assignments and a
        // second yielding an empty a_set, pass 1 leaves violate FALSE, pass 2 sets it TRUE and
        // pass 3 never runs.
        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_stack_context, index, upper).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE )
        {
            Value items = _e_t1_set.indexing(index, null).getAttribute(CApplied_action_request_assignment.attributeItems(null), _stack_context);
            Value actionItems = Value.alloc(items).create();

            if (items.getActualJavaType() != 11)
            {
                for (int i1=1;i1<=items.getMemberCount();i1++)
                {
                    Value item = items.getByIndex(i1);

                    // An item qualifies only when its type set contains ACTION from this schema
                    // and which_class also reports the 'versionable object change event' class.
                    if( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_stack_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context, "*.ACTION", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(_stack_context)), Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(_stack_context, new FWhich_class().run(_stack_context, item), Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context, "versionable object change event"))).getLogical() == LOGICAL.TRUE )
                    {
                        actionItems.addMember(_stack_context, item);
                    }
                    else
                    {
                        if( items.getDeclaredType() instanceof EArray_type )
                        {
                            item.unset();
                            actionItems.addMember(_stack_context, item);
                        }
                    }
                }
            }
            else
            {
                actionItems.unset();
            }

            _e_a_set.set(_stack_context, actionItems);

            // violate reflects only the assignment just examined, which is safe because the loop
            // exits as soon as it turns TRUE.
            _e_violate.set(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_stack_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 0)));

            index.inc(step);
        }
        // END_FOR
    }

    public int rWr1(SdaiContext _stack_context) throws SdaiException
    {

        init(_stack_context);

        // Inverts violate, so a violation gives FALSE and a fully satisfied scan gives TRUE.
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
