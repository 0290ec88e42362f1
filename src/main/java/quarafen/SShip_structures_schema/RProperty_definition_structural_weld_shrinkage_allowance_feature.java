/*
 * Checks one rule over the model domain of the given context. Every property definition that is an
 * item of a classification assignment whose assigned class is named the structural weld shrinkage
 * allowance feature design definition must have exactly one property definition representation
 * with the matching design parameters name. init does the work once and leaves the outcome in
 * _e_violation; rWr1 and run only read that flag after calling init. Three stages pass their
 * results through the instance fields: select assignments, gather their items, then count matching
 * representations per item.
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

public class RProperty_definition_structural_weld_shrinkage_allowance_feature
{
  /**
   * Set on the first init call, so later calls reuse the first results even with a different
   * context or a changed domain.
   */
  boolean _already_initialized = false;
  /**
   * _e_violation starts FALSE and turns TRUE or UNKNOWN when an item fails the count; the three
   * sets hold each stage's intermediate result.
   */
  Value _e_violation,_e_t1_set,_e_c_a_set,_e_t2_set;

  /**
   * Static, so the reflective lookup runs once and every instance of this class shares it.
   */
  static Class appliedClassificationAssignmentClass;

  public void init(SdaiContext c) throws SdaiException
  {
    if ( _already_initialized ) {
      return ;
    }
    _already_initialized = true;

    _e_violation = Value.alloc(LOGICAL_TYPE);
    _e_violation.set(c, Value.alloc(BOOLEAN_TYPE).setLB(c, LOGICAL.FALSE));
    
    _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
    _e_t1_set.create();
    _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    _e_c_a_set.create();
    _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
    _e_t2_set.create();

    // c_a_set: classification assignments whose assigned class is the design definition
    Value _p_setinstances4;
    {
      Value p_setofentity = Value.alloc(SET_GENERIC_TYPE);

      ASdaiModel p_domain = c.domain;
      ASdaiModel p_model = p_domain;

      Class cls;

      if ( appliedClassificationAssignmentClass == null )
      {
        try {
          appliedClassificationAssignmentClass = Class.
                    forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");

        } catch ( ClassNotFoundException e ) {
          // A missing class surfaces as an Error rather than an SdaiException.
          throw new NoClassDefFoundError( e.getMessage() );
        }
      }

      cls = appliedClassificationAssignmentClass;

      p_setofentity = p_setofentity.setInstancesAggregate(c, p_model.getInstances(cls));

      // p_unique starts as an empty aggregate of the same type as the domain set. Only members
      // whose name comparison is exactly TRUE are copied in, so FALSE and UNKNOWN comparisons drop
      // the member.
      Value p_unique =  Value.alloc(p_setofentity).create();

      // actual java type 11 marks an unset aggregate
      if( p_setofentity.getActualJavaType() == 11 ) {
        p_unique.unset();
      } else {
        for (int i = 1; i <= p_setofentity.getMemberCount(); i++) {
          Value s = p_setofentity.getByIndex(i);

          // logical value 2 is TRUE
          if ( Value.alloc(LOGICAL_TYPE).equal(c,
                                    s
                                          .getAttribute("assigned_class", c)
                                            .getAttribute("name"   , c),
                  Value.alloc(STRING_TYPE).set(c, "structural weld shrinkage allowance feature design definition")).getLogical() ==
                  LOGICAL.TRUE ) {
            p_unique.addMember(c, s );
          } else if ( p_setofentity.getDeclaredType() instanceof EArray_type ) {
            // For array-typed aggregates a rejected member is still added, unset, so kept members
            // keep their positions.
            s.unset();
            p_unique.addMember(c, s);
          }
        }
      }

      _p_setinstances4 = p_unique;
    }

    _e_c_a_set.set(c,_p_setinstances4);

    // t1_set: all items of the selected classification assignments
    { Value _r5_number  = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).hiIndex(_e_c_a_set));
      Value _r5_inc       = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).set(c, 1));
      Value _r5_val       = Value.alloc(INTEGER_TYPE).set(c, 1);
      while( Value.alloc(LOGICAL_TYPE).lequal(c, _r5_val, _r5_number).getLogical() == LOGICAL.TRUE )
      {
        // The inner bound is the highest index of the current assignment's items and is read again
        // for each outer step.
        Value _r6_number  = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).hiIndex(  _e_c_a_set.indexing(_r5_val, null) .getAttribute
                (CApplied_classification_assignment.attributeItems(null), c)));
        Value _r6_inc       = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).set(c, 1));
        Value _r6_val       = Value.alloc(INTEGER_TYPE).set(c, 1);
        while( Value.alloc(LOGICAL_TYPE).lequal(c, _r6_val, _r6_number).getLogical() == LOGICAL.TRUE )
        {

          // Union into the growing set, so an item shared by two assignments is held once.
          _e_t1_set.set(c, Value.alloc().addOrUnionOrConcatenate(c, _e_t1_set, _e_c_a_set.indexing(_r5_val, null) .getAttribute
                (CApplied_classification_assignment.attributeItems(null), c).indexing(_r6_val, null) ));

          _r6_val.inc(_r6_inc);
        }
        _r5_val.inc(_r5_inc);
      }
    }

    // each property definition needs exactly one representation named as the design parameters
    { Value _r1_number  = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).hiIndex(_e_t1_set));
      Value _r1_inc       = Value.alloc(NUMBER_TYPE).set(Value.alloc(INTEGER_TYPE).set(c, 1));
      Value _r1_val       = Value.alloc(INTEGER_TYPE).set(c, 1);
      // The second condition needs the flag to be exactly FALSE, so the loop stops at the first
      // failing item. An empty t1_set never enters the body, and the rule passes.
      while( Value.alloc(LOGICAL_TYPE).lequal(c, _r1_val, _r1_number).getLogical() == LOGICAL.TRUE 
             && Value.alloc(LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
      {
              // usedIn gathers the instances whose PROPERTY_DEFINITION_REPRESENTATION.DEFINITION
              // attribute points at the current item, and bagToSet removes repeats before the name
              // filter.
              _e_t2_set.set(c, Value.alloc(SET_GENERIC_TYPE).bagToSet(c, Value.alloc
        (BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_r1_val, null), Value.alloc().addOrUnionOrConcatenate
        (c, Value.alloc(STRING_TYPE).set(c, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(STRING_TYPE).set(c,
              "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));

      Value _p_setinstances2;
    {
      Value p_setofentity = _e_t2_set;

      Value p_unique =  Value.alloc(p_setofentity).create();

      if( p_setofentity.getActualJavaType() == 11 ) {
        p_unique.unset();
      } else {
        for (int i = 1; i <= p_setofentity.getMemberCount(); i++) {
          Value s = p_setofentity.getByIndex(i);

          if ( Value.alloc(LOGICAL_TYPE).equal(c,
                                    s
                                            .getAttribute("name"   , c),
                  Value.alloc(STRING_TYPE).set(c, "structural weld shrinkage allowance feature design parameters")).getLogical() ==
                  LOGICAL.TRUE ) {
            p_unique.addMember(c, s );
          } else if ( p_setofentity.getDeclaredType() instanceof EArray_type ) {
            s.unset();
            p_unique.addMember(c, s);
          }
        }
      }

      _p_setinstances2 = p_unique;
    }

      
        // Example: with two representations named the design parameters the size is 2, equal(2,1)
        // is FALSE, and NOT sets the flag TRUE, ending the loop. Zero matches fail the same way.
        _e_violation.set(c, Value.alloc(LOGICAL_TYPE).NOT(
                  Value.alloc(LOGICAL_TYPE).equal(c,
            Value.alloc(INTEGER_TYPE).sizeOf(_p_setinstances2),
              Value.alloc(INTEGER_TYPE).set(c, 1))));
              _r1_val.inc(_r1_inc);
            }
          }
  }

  public int rWr1(SdaiContext c) throws SdaiException
  {
    init(c);
    // Returns the negated flag as a LOGICAL int, so TRUE means no item broke the rule.
    return Value.alloc(LOGICAL_TYPE).set(c, Value.alloc(LOGICAL_TYPE).NOT(_e_violation)).getLogical();
  }

  public int run(SdaiContext c, A_string messages) throws SdaiException
  {
    // An UNKNOWN result adds no message but is still returned.
    int result = rWr1(c);
    // logical value 1 is FALSE: the rule is violated
    if (result == LOGICAL.FALSE)
      messages.addUnordered("wr1");
    return result;
  }
}
