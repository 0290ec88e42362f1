/*
 * Checks a rule over the model population: every representation used by a property definition
 * representation named "intermittent fillet weld design parameters" must contain exactly one item
 * for each of twelve parameter names. init does the whole evaluation and stores the selected
 * representations in reps, the names in argList and the outcome in violation. rWr1 calls init and
 * returns the logical negation of violation, and run calls rWr1 and records "wr1" in the caller's
 * list when the result is FALSE. Because init sets alreadyInitialized before computing, later
 * calls on the same object reuse the first result, even if the context or population has changed.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_for_intermittent_fillet_weld_design
{
  /**
   * Makes init run at most once per instance. It is set before the evaluation starts, so if an
   * SdaiException escapes partway, later calls return at once and violation keeps whatever value
   * it had reached.
   */
  boolean alreadyInitialized = false;
  /**
   * Rule outcome as an EXPRESS LOGICAL. It starts FALSE and becomes TRUE at the first
   * representation/name pair whose match count is not 1; it is also the stop condition of both
   * checking loops.
   */
  Value violation;
  
  /**
   * Ordered list of required item names, built once in init and indexed from 1 by the inner
   * checking loop.
   */
  Value argList;
  /**
   * Bag of representations kept by the selection pass; its upper index bounds the outer checking
   * loop.
   */
  Value reps;
  
  public void init(SdaiContext rContext)
      throws SdaiException
  {
    if (alreadyInitialized)
    {
      return;
    }
    alreadyInitialized = true;
    
    violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // Starting at FALSE means a population with no selected representations passes the rule.
    violation.set(rContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rContext, LOGICAL.FALSE));
    
    Value tempArgs0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
    tempArgs0.create();
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "end rules"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "cutout rules"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "fillet alignment"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "fillet weld length"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "fillet weld spacing"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "penetration rules"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "endcut shape type"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "sideness"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "configuration"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "penetration"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "joint_orientation"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "tightness"));
    // The generic aggregate is copied into a list typed by the schema, so indexing(i1) yields the
    // names in the order added above. The later comparison is exact, so an item must be named
    // "joint_orientation" with the underscore, unlike the other names.
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(rContext, tempArgs0);
    
    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    
    // select representations used by a property definition representation with the matching name
    Value tmpAgg0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    // The candidate pool is every CRepresentation instance in the context's domain, wrapped as a
    // set.
    Value tmpVal0 = tmpAgg0.setInstancesAggregate(rContext, rContext.domain.getInstances(CRepresentation.class));
    Value tmpAgg1 = Value.alloc(tmpVal0);
    tmpAgg1.create();
    
    // When the pool's actual Java type code is 11, the filtered result is left unset rather than
    // empty and no member is examined.
    if (tmpVal0.getActualJavaType() == 11)
    {
      tmpAgg1.unset();
    }
    else
    {
      for (int i0 = 1; i0 <= tmpVal0.getMemberCount(); i0++)
      {
        Value tmpAgg2 = tmpVal0.getByIndex(i0);
        
        Value tmpAgg3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Collects the entities that reference this representation through the USED_REPRESENTATION
        // attribute of PROPERTY_DEFINITION_REPRESENTATION. Turning the bag into a set drops
        // repeated references from the same entity.
        Value tmpVal1 = tmpAgg3.bagToSet(rContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(tmpAgg2, Value.alloc().addOrUnionOrConcatenate(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "USED_REPRESENTATION"))));
        Value tmpAgg4 = Value.alloc(tmpVal1);
        tmpAgg4.create();
        
        if (tmpVal1.getActualJavaType() == 11)
        {
          tmpAgg4.unset();
        }
        else
        {
          for (int i1 = 1; i1 <= tmpVal1.getMemberCount(); i1++)
          {
            Value pdr = tmpVal1.getByIndex(i1);
            
            Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rContext, pdr.getAttribute("name", rContext), Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "intermittent fillet weld design parameters"));
            if (tmpCon0.getLogical() == LOGICAL.TRUE)
            {
              tmpAgg4.addMember(rContext, pdr);
            }
            else if (tmpVal1.getDeclaredType() instanceof EArray_type)
            {
              // If the source is declared as an array, a non-matching member is unset and still
              // added so positions stay aligned. For sets and bags it is simply skipped.
              pdr.unset();
              tmpAgg4.addMember(rContext, pdr);
            }
          }
        }
        
        // A representation qualifies when at least one referencing entity has the required name.
        // For example, two matching users and one other give size 2, and 2 > 0 keeps it.
        Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(rContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(tmpAgg4), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 0));
        if (tmpCon0.getLogical() == LOGICAL.TRUE)
        {
          tmpAgg1.addMember(rContext, tmpAgg2);
        }
        else if (tmpVal0.getDeclaredType() instanceof EArray_type)
        {
          tmpAgg2.unset();
          tmpAgg1.addMember(rContext, tmpAgg2);
        }
      }
    }
    reps.set(rContext, tmpAgg1);
    
    // each selected representation must hold exactly one item for every name in argList
    Value tmpVal3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
    Value tmpVal4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1));
    Value i0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1);
    // With EXPRESS HIINDEX of an empty bag being 0, an empty reps skips the body entirely.
    while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i0, tmpVal3).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
    {
      // Recomputed on each outer pass, although argList does not change after being built above.
      Value tmpVal5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
      Value tmpVal6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1));
      Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1);
      while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i1, tmpVal5).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
      {
        // The items of the i0-th representation are fetched again for every name checked.
        Value tmpVal7 = reps.indexing(i0, null).getAttribute(CRepresentation.attributeItems(null), rContext);
        Value tmpAgg6 = Value.alloc(tmpVal7);
        tmpAgg6.create();
        
        if (tmpVal7.getActualJavaType() == 11)
        {
          tmpAgg6.unset();
        }
        else
        {
          for (int i2 = 1; i2 <= tmpVal7.getMemberCount(); i2++)
          {
            Value arg = tmpVal7.getByIndex(i2);
            
            Value tmpCon1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rContext, arg.getAttribute("name", rContext), argList.indexing(i1, null));
            if (tmpCon1.getLogical() == LOGICAL.TRUE)
            {
              tmpAgg6.addMember(rContext, arg);
            }
            else if (tmpVal7.getDeclaredType() instanceof EArray_type)
            {
              arg.unset();
              tmpAgg6.addMember(rContext, arg);
            }
          }
        }
        // Overwrites violation with the count test for this pair. If a representation holds
        // "sideness" twice, the size is 2, nequal gives TRUE and both loops exit with the rule
        // failed. A missing name gives size 0 with the same effect.
        violation.set(rContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(rContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(tmpAgg6), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1)));
        i1.inc(tmpVal6);
      }
      i0.inc(tmpVal4);
    }
  }
  
  public int rWr1(SdaiContext rContext)
      throws SdaiException
  {
    init(rContext);
    // TRUE only when every representation/name pair counted exactly one item.
    Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    return tmpCon0.getLogical();
  }
  
  public int run(SdaiContext rContext, A_string voptionnalParameters)
      throws SdaiException
  {
    int wr1 = rWr1(rContext);
    // Only a FALSE result is reported. Any other value, such as UNKNOWN, returns without adding
    // "wr1".
    if (wr1 == LOGICAL.FALSE) voptionnalParameters.addUnordered("wr1");
    
    return wr1;
  }
}
