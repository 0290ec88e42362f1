/*
 * Checks one rule over the applied classification assignments in the context's domain whose
 * assigned class is named "design still water bending moment". Every item those assignments
 * classify must be the definition of exactly one property definition named "design still water
 * bending moment parameters". init does the work in three passes that share state through the
 * fields: it selects the assignments into _e_c_a_set, gathers their items into _e_t1_set, then
 * checks each item and sets _e_violation. rWr1 calls init and turns the flag into a logical
 * result, and run adds the label "wr1" to the caller's list when that result is 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDefinition_for_design_still_water_bending_moment_parameters  {
  /**
   * Makes init run once per instance, so later rWr1 calls return the first outcome even with
   * another context or changed data.
   */
  boolean _already_initialized = false;
  /**
   * Holds the outcome of the last item checked, because each pass of the final loop overwrites it.
   */
  Value _e_violation;
  Value _e_t1_set;
  Value _e_c_a_set;
  Value _e_t2_set;

  /**
   * Must complete before _e_violation is read; rWr1 calls it first, so outside callers need not.
   */
  public void init (SdaiContext context)
    throws SdaiException {
    if (_already_initialized)
    {
      return;
    }
    _already_initialized = true;

    // This starting value is what rWr1 reports when no item is found, since the final loop then
    // never assigns the flag; it also decides whether that loop may start at all.
    _e_violation = Value.alloc (ExpressTypes.LOGICAL_TYPE);
    _e_violation.set (context,
      Value.alloc (ExpressTypes.BOOLEAN_TYPE).setLB (context, 1)
    );

    _e_t1_set = Value.alloc (SShip_structures_schema._st_generalset_0_product_definition);
    _e_t1_set.create ();
    _e_c_a_set = Value.alloc (SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    _e_c_a_set.create ();
    _e_t2_set = Value.alloc (SShip_structures_schema._st_generalset_0_property_definition_representation);
    _e_t2_set.create ();

    {
      Value tmp_p2  = Value.alloc (ExpressTypes.SET_GENERIC_TYPE);
      ASdaiModel domain = context.domain;
      // the entity class is looked up once and cached
      Class genModel = cachedClass;
      if (genModel == null) {
        try {
          // A missing class is rethrown as NoClassDefFoundError, so init fails instead of going on
          // with an empty selection.
          genModel = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
        } catch(ClassNotFoundException _e) {
          throw new NoClassDefFoundError(_e.getMessage());
        }
        cachedClass = genModel;
      }
      // Every instance of the class in the domain, wrapped as an aggregate value so it can be
      // filtered member by member.
      Value p1  = tmp_p2.setInstancesAggregate (context, domain.getInstances (genModel));
      Value t2  = Value.alloc (p1).create ();
      if ((p1.getActualJavaType())!=11)
      {
        for (int i = 1; i <= p1.getMemberCount(); ++i)
        {
          Value ccap  = p1.getByIndex(i);
          // Keeps an assignment only when comparing assigned_class.name with the class name gives
          // 2; any other comparison result drops it.
          if ((Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, ccap.getAttribute ("assigned_class", context).getAttribute ("name", context), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "design still water bending moment"))).getLogical ()==2)
          {
            t2.addMember (context, ccap);
          }
          else
          {
            // For an array-typed source a rejected member is unset but still appended, keeping one
            // slot per source position; other aggregates just skip it.
            if(p1.getDeclaredType() instanceof EArray_type) {
              ccap.unset();
              t2.addMember(context, ccap);
            }
          };
        };
      }
      else
      {
        t2.unset();
      } ;
      _e_c_a_set.set (context, t2);
    }

    {
      // The bounds are fixed when the loop starts; indices run from 1 to hiIndex, so two selected
      // assignments give index 1 then 2.
      for (Value max_java_1  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
        Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (_e_c_a_set)
      ), step_java_1  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
        Value.alloc (ExpressTypes.INTEGER_TYPE).set (context, 1)
      ), index_java_1  = Value.alloc (ExpressTypes.INTEGER_TYPE).set (
        context, 1
      );(Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, index_java_1, max_java_1)).getLogical ()==2;index_java_1.inc (step_java_1))
      {
        {
          // Walks the items attribute of the current assignment, e.g. assignments with 3 and 1
          // items add to _e_t1_set 4 times in all.
          for (Value max_java_2  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
            Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (
              _e_c_a_set.indexing (index_java_1, null).getAttribute (CApplied_classification_assignment.attributeItems(null), context)
            )
          ), step_java_2  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
            Value.alloc (ExpressTypes.INTEGER_TYPE).set (context, 1)
          ), index_java_2  = Value.alloc (ExpressTypes.INTEGER_TYPE).set (
            context, 1
          );(Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, index_java_2, max_java_2)).getLogical ()==2;index_java_2.inc (step_java_2))
          {
            _e_t1_set.set (context,
              Value.alloc ().addOrUnionOrConcatenate (context, _e_t1_set,
                _e_c_a_set.indexing (index_java_1, null).getAttribute (CApplied_classification_assignment.attributeItems(null), context).indexing (index_java_2, null))
            );
          };
        };
      };
    };

    {
      // Also tests NOT _e_violation, so the loop ends after the first failing item and later items
      // in _e_t1_set are not checked.
      for (Value max_java_2  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
        Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (_e_t1_set)
      ), step_java_2  = Value.alloc (ExpressTypes.NUMBER_TYPE).set (
        Value.alloc (ExpressTypes.INTEGER_TYPE).set (context, 1)
      ), index_java_2  = Value.alloc (ExpressTypes.INTEGER_TYPE).set (
        context, 1
      );(Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, index_java_2, max_java_2)).getLogical ()==2  && (Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (_e_violation)).getLogical ()==2;index_java_2.inc (step_java_2))
      {
        // usedIn collects every entity that refers to the item through the definition attribute of
        // property_definition; bagToSet drops repeated references.
        _e_t2_set.set (context,
          Value.alloc (ExpressTypes.SET_GENERIC_TYPE).bagToSet (context,
            Value.alloc (ExpressTypes.BAG_GENERIC_TYPE).usedIn (_e_t1_set.indexing (index_java_2, null), Value.alloc (ExpressTypes.STRING_TYPE).set (
              context, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"
            ))
          )
        );
        {
          Value t2  = _e_t2_set;
          Value merged_st_17_1  = Value.alloc (t2).create ();
          if ((t2.getActualJavaType())!=11)
          {
            for (int i = 1; i <= t2.getMemberCount(); ++i)
            {
              Value p2  = t2.getByIndex(i);
              // Only property definitions whose name equals the parameters string are kept for the
              // count.
              if ((Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, p2.getAttribute ("name", context), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "design still water bending moment parameters"))).getLogical ()==2)
              {
                merged_st_17_1.addMember (context, p2);
              }
              else
              {
                if(t2.getDeclaredType() instanceof EArray_type) {
                  p2.unset();
                  merged_st_17_1.addMember(context, p2);
                }
              };
            };
          }
          else
          {
            merged_st_17_1.unset();
          } ;
          // An item passes only with exactly one match: zero matches, or two (SIZEOF 2 compared
          // with 1 is not equal), set the flag and stop the loop.
          _e_violation.set (context,
            Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (
              Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (
                context, Value.alloc (ExpressTypes.INTEGER_TYPE).sizeOf (merged_st_17_1), Value.alloc (
                  ExpressTypes.INTEGER_TYPE
                ).set (context, 1)
              )
            )
          );
        }
      };
    };
  }

  /**
   * Runs init if needed and returns getLogical of NOT _e_violation, so a failing item gives 1.
   */
  public int rWr1 (SdaiContext context)
    throws SdaiException {
    init (context);
    return (Value.alloc (ExpressTypes.LOGICAL_TYPE).set (
      context, Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (_e_violation)
    )).getLogical ();

  }

  /**
   * Records "wr1" in bad only for result 1; any other result is returned without a record.
   */
  public int run (SdaiContext context, A_string bad)
    throws SdaiException {
    int result = rWr1 (context);
    // 1 is the logical FALSE value
    if (result == 1)
    {
      bad.addUnordered ("wr1");
    };
    return result;

  }

  /**
   * Shared by every instance of this class, so once a lookup has succeeded later init calls reuse
   * the cached class.
   */
  static Class cachedClass;
}
