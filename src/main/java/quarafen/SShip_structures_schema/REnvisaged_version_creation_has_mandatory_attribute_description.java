/*
 * Checks that every action classified as "envisaged version creation" has a description. init
 * selects those actions into _e_t1_set, then filters them down to the ones whose description
 * attribute does not exist. It sets _e_violate when that second set is non-empty. rWr1 returns the
 * negated flag and run records "wr1" on FALSE; the result is computed once per instance and reused
 * afterwards.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class REnvisaged_version_creation_has_mandatory_attribute_description  {
    /**
     * Makes init a one-time computation; later rWr1 calls reuse _e_violate.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;

    public void init(SdaiContext context) throws SdaiException    {
        if(_already_initialized)  {
            return;
        }
        _already_initialized = true;

        _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violate.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_action);
        _e_t1_set.create();

        // actions classified as "envisaged version creation"
        Value actions = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CAction.class));
        Value selected = Value.alloc(actions).create();
        if(actions.getActualJavaType() != 11)    {
          for(int i = 1; i <= actions.getMemberCount(); i++)    {
            Value action = actions.getByIndex(i);
            // Only a TRUE result of value_in keeps the action; FALSE and UNKNOWN drop it.
            if(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, new FWhich_class().run(context, action), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "envisaged version creation")).getLogical() == LOGICAL.TRUE)  {
              selected.addMember(context, action);
            } else if(actions.getDeclaredType() instanceof EArray_type)    {
              // arrays keep their positions, so a rejected member stays as an unset entry
              action.unset();
              selected.addMember(context, action);
            }
          }
        } else    {
          selected.unset();
        }
        _e_t1_set.set(context, selected);

        // selected actions without a description
        Value candidates = _e_t1_set;
        Value missing = Value.alloc(candidates).create();
        if(candidates.getActualJavaType() != 11)    {
          for(int i = 1; i <= candidates.getMemberCount(); i++)    {
            Value action = candidates.getByIndex(i);
            // exists on the description attribute is negated, so an action goes into missing only
            // when its description is absent.
            if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(action.getAttribute("description", context))).getLogical() == LOGICAL.TRUE)  {
              missing.addMember(context, action);
            } else if(candidates.getDeclaredType() instanceof EArray_type)    {
              action.unset();
              missing.addMember(context, action);
            }
          }
        } else    {
          missing.unset();
        }
        // Every selected action is checked, since there is no early exit. Example: if two of five
        // actions lack a description, the size is 2, which is greater than 0, so _e_violate is
        // TRUE and rWr1 returns FALSE.
        _e_violate.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(missing), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)));
  }

    public int rWr1(SdaiContext context) throws SdaiException   {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
    }

    public int run(SdaiContext context, A_string reasons_opt) throws SdaiException   {
        int result = rWr1(context);
        if(result == LOGICAL.FALSE)  {     // FALSE
          reasons_opt.addUnordered("wr1");
        }
        return result;
    }
}
