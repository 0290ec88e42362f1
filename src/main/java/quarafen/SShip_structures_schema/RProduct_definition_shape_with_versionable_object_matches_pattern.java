/*
 * Collects, on the first init call of an instance, the items of each applied classification
 * assignment in the context's domain whose assigned class name is "versionable object". rWr1 then
 * keeps those items whose id fails the LIKE pattern "*.*", and returns TRUE when that list is
 * empty and FALSE when any item fails. run adds "wr1" to the caller's result on FALSE. The items
 * stay in clfiedInst after the first call, so a later call with another context checks the items
 * gathered the first time.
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

public class RProduct_definition_shape_with_versionable_object_matches_pattern
{ boolean _already_initialized = false;

  /**
   * Union of the items of the matching assignments, built once by init and read by rWr1.
   */
  Value clfiedInst;

  // getLogical() results: 1 is FALSE, 2 is TRUE
  public void init (SdaiContext context) throws SdaiException
  { if (_already_initialized)
    {
      // Once set, the flag makes init a no-op for this instance.
      return;
    }
    else
    {
      _already_initialized = true;
    }
    clfiedInst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
    clfiedInst.create();
    Value t1Upper = Value.alloc(ExpressTypes.NUMBER_TYPE);
    Value t1Upper_0 = Value.alloc(ExpressTypes.INTEGER_TYPE);
    Value t3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel t4Model = context.domain;
    Class t4cls = cachedClass;
    if (t4cls == null)
    {
      try
      {
        t4cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
      }

      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }

      cachedClass = t4cls;
    }

    // The high index of the domain's classification assignments gives the loop bound, read once so
    // the loop runs from 1 to that count.
    Value t1 = t1Upper.set(t1Upper_0.hiIndex(t3.setInstancesAggregate(context,t4Model.getInstances(t4cls))));
    Value t1Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
    Value t1Index_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
    boolean t2 = true;
    while (t2)
    {
      t2 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,t1Index_0,t1).getLogical() == LOGICAL.TRUE;
      if (t2)
      {
        Value t5 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value t6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel t11Model = context.domain;
        Class t11cls = cachedClass;
        if (t11cls == null)
        {
          try
          {
            t11cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
          }

          catch (ClassNotFoundException e)
          {
            throw new NoClassDefFoundError(e.getMessage());
          }

          cachedClass = t11cls;
        }

        // Each pass refetches the instance aggregate and indexes it at the loop position. This
        // depends on each fetch listing the instances in the same order as the one that set the
        // bound.
        Value t5Operand1 = t6.setInstancesAggregate(context,t11Model.getInstances(t11cls)).indexing(t1Index_0,null).getAttribute("assigned_class",context).getAttribute("name",context);
        Value t5Operand2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context,"versionable object");
        // Only an exact TRUE match adds the items. An UNKNOWN name comparison adds nothing.
        if (t5.equal(context,t5Operand1,t5Operand2).getLogical() == LOGICAL.TRUE)
        {
          Value t9List = Value.alloc();
          Value t8 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
          ASdaiModel t12Model = context.domain;
          Class t12cls = cachedClass;
          if (t12cls == null)
          {
            try
            {
              t12cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            }

            catch (ClassNotFoundException e)
            {
              throw new NoClassDefFoundError(e.getMessage());
            }

            cachedClass = t12cls;
          }

          Value t7Operand1 = t8.setInstancesAggregate(context,t12Model.getInstances(t12cls)).indexing(t1Index_0,null).getAttribute("items",context);
          // Union adds the assignment's items without repeating any already collected.
          clfiedInst.set(context,t9List.addOrUnionOrConcatenate(context,clfiedInst,t7Operand1));
        }

      }
      t1Index_0.inc(t1Step);
    }

  }

  public int rWr1 (SdaiContext context) throws SdaiException
  { init(context);
    Value t1aggregate = clfiedInst;
    Value t1List = Value.alloc(t1aggregate).create();
    // Members are tested for any kind other than 11. For kind 11 the list is unset, and its size
    // is what decides the result.
    if (t1aggregate.getActualJavaType() != 11)
    {
      for (int t1Index=1; t1Index <= t1aggregate.getMemberCount(); t1Index++)
      {
        Value t1ElmValue = t1aggregate.getByIndex(t1Index);
        Value t2Operand1 = t1ElmValue.getAttribute("id",context);
        Value t2Operand2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.*");
        Value t2Expression = Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(context,t2Operand1,t2Operand2);
        // Negating the LIKE result keeps only failing ids. NOT of UNKNOWN is UNKNOWN, which is not
        // TRUE, so such ids are not kept.
        t2Expression = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(t2Expression);
        if (t2Expression.getLogical() == LOGICAL.TRUE)
        {
          t1List.addMember(context,t1ElmValue);
        }

        else 
          if ((t1aggregate.getDeclaredType() instanceof EArray_type))
          
        {
          // For an array the passing member is added but unset, keeping positions as in the
          // source.
          t1ElmValue.unset();
          t1List.addMember(context,t1ElmValue);
        }
      }

    }

    else
    {
      t1List.unset();
    }

    // The count of failing members is compared with 0. With ids that all pass the code is 2
    // (TRUE), and with two failing it is 1 (FALSE).
    Value t3Operand1 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(t1List);
    Value t3Operand2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,0);
    Value t3Expression = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,t3Operand1,t3Operand2);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,t3Expression).getLogical();
  }

  /**
   * Returns rWr1's code and adds "wr1" to result only when that code is FALSE.
   */
  public int run (SdaiContext context,A_string result) throws SdaiException
  { int t1 = rWr1(context);
    if (t1 == LOGICAL.FALSE)
    {
      result.addUnordered("wr1");
    }

    return t1;
  }

  /**
   * Shared by all instances and filled by the first of the lookups in init that finds it null.
   */
  static Class cachedClass ;

}
