/*
 * Checks that every item classified under a class named 'DEFINITION' has an id matching the
 * pattern '*.*'. init gathers those items once per instance from the context's model domain into
 * _e_clfied_inst. rWr1 calls init, filters the stored items on each call, and returns TRUE only
 * when none fail the pattern. run records "wr1" in messages on a FALSE result.
 */
package quarafen.SShip_structures_schema;

import static quarafen.lang.ExpressTypes.*;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_with_definition_matches_pattern
{
  /**
   * Once TRUE, init returns at once, so the gathered items stay those of the first context passed
   * in.
   */
  boolean _already_initialized = false;
  Value _e_clfied_inst;

  static Class appliedClassificationAssignmentClass;

  public void init(SdaiContext c) throws SdaiException
  {
    if ( _already_initialized ) {
      return ;
    }
    _already_initialized = true;

    _e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
    _e_clfied_inst.create();

    // clfied_inst: items of every classification assignment whose class is named 'DEFINITION'
    {
      ASdaiModel p_domain = c.domain;

      Class cls;

      if ( appliedClassificationAssignmentClass == null )
      {
        try {
          appliedClassificationAssignmentClass = Class.
                    forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");

        } catch ( ClassNotFoundException e ) {
          throw new NoClassDefFoundError( e.getMessage() );
        }
      }

      cls = appliedClassificationAssignmentClass;

      // The loop bound is the highest index of the domain's assignment set; the body rebuilds that
      // set from getInstances for each indexed access rather than holding one copy.
      Value _r1_number  = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).hiIndex(
              Value.alloc(SET_GENERIC_TYPE).setInstancesAggregate(c, p_domain.getInstances(cls))));
      Value _r1_inc       = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).set(c, 1));
      Value _r1_val       = Value.alloc(INTEGER_TYPE).set(c, 1);
      // logical value 2 is TRUE
      while( Value.alloc(LOGICAL_TYPE).lequal(c, _r1_val, _r1_number).getLogical() == LOGICAL.TRUE )
      {
        // Only an exactly TRUE name comparison takes the branch, so an UNKNOWN comparison skips
        // the assignment.
        if ( Value.alloc(LOGICAL_TYPE).equal(c,
                Value.alloc(SET_GENERIC_TYPE).setInstancesAggregate(c, c.domain.getInstances(cls))
                  .indexing(_r1_val, null) .getAttribute("assigned_class", c).getAttribute
                ("name", c), Value.alloc(STRING_TYPE).set(c, "DEFINITION")).getLogical() == LOGICAL.TRUE )
        {
          // Unions the assignment's whole items aggregate, so an item classified by two
          // 'DEFINITION' assignments is kept once.
          _e_clfied_inst.set(c, Value.alloc().addOrUnionOrConcatenate(c, _e_clfied_inst,
                Value.alloc(SET_GENERIC_TYPE).setInstancesAggregate(c, c.domain.getInstances(cls))
                  .indexing(_r1_val, null) .getAttribute("items", c)));
        }
        _r1_val.inc(_r1_inc);
      }
    }

  }

  public int rWr1(SdaiContext c) throws SdaiException
  {
    init(c);

    // classified items whose id does not match '*.*'; the rule holds when there are none
    Value _p_setinstances1;
    {
      Value p_setofentity = _e_clfied_inst;

      // The filter reruns on every rWr1 call over the cached items. A member is kept only when its
      // NOT LIKE result is exactly TRUE, so an id giving UNKNOWN is not counted as failing.
      Value p_unique =  Value.alloc(p_setofentity).create();

      // actual java type 11 marks an unset aggregate
      if( p_setofentity.getActualJavaType() == 11 ) {
        p_unique.unset();
      } else {
        for (int i = 1; i <= p_setofentity.getMemberCount(); i++) {
          Value s = p_setofentity.getByIndex(i);

          if ( Value.alloc(LOGICAL_TYPE).NOT(
                  Value.alloc(LOGICAL_TYPE).LIKE(c,
                                    s
                                            .getAttribute("id"   , c),
                  Value.alloc(STRING_TYPE).set(c, "*.*"))).getLogical() ==
                  LOGICAL.TRUE ) {
            p_unique.addMember(c, s );
          } else if ( p_setofentity.getDeclaredType() instanceof EArray_type ) {
            s.unset();
            p_unique.addMember(c, s);
          }
        }
      }

      _p_setinstances1 = p_unique;
    }

    // Example: if two of five classified items have ids failing the pattern, the size is 2 and
    // equal(2,0) is FALSE, so the rule fails. With no classified items the size is 0 and the rule
    // holds.
    return Value.alloc(LOGICAL_TYPE).set(c,
                  Value.alloc(LOGICAL_TYPE).equal(c,
            Value.alloc(INTEGER_TYPE).sizeOf(_p_setinstances1),
              Value.alloc(INTEGER_TYPE).set(c, 0))).getLogical();
  }

  public int run(SdaiContext c, A_string messages) throws SdaiException
  {
    // Only FALSE records "wr1"; TRUE and UNKNOWN are returned without a message.
    int result = rWr1(c);
    // logical value 1 is FALSE: the rule is violated
    if (result == LOGICAL.FALSE)
      messages.addUnordered("wr1");
    return result;
  }
}
