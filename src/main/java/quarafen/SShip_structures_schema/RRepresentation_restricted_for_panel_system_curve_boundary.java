/*
 * Checks that each representation used by a property definition representation named "panel system
 * curve boundary design parameters" contains exactly one item named "curve". init runs the
 * selection and the count check once and caches the result in violation. rWr1 calls init and
 * returns its negation, and run reports "wr1" to the caller's list on FALSE. The cache is per
 * instance, so the population seen at the first call decides every later answer.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_for_panel_system_curve_boundary
{
  /**
   * Set before the work begins, so a second call to init returns immediately, even after an
   * exception in the first call.
   */
  boolean alreadyInitialized = false;
  /**
   * Becomes TRUE at the first representation whose "curve" count is not 1; both loops test it
   * before each pass.
   */
  Value violation;
  
  /**
   * Holds the single required name, so the inner loop runs exactly once per representation.
   */
  Value argList;
  /**
   * Bag of the representations that passed the selection below; the check walks it by index from
   * 1.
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
    // With the FALSE start, an empty selection leaves the rule satisfied.
    violation.set(rContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rContext, LOGICAL.FALSE));
    
    Value tempArgs0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
    tempArgs0.create();
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "curve"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(rContext, tempArgs0);
    
    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    
    // select representations used by a property definition representation with the matching name
    Value tmpAgg0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    // Every CRepresentation instance in the context's domain is a candidate.
    Value tmpVal0 = tmpAgg0.setInstancesAggregate(rContext, rContext.domain.getInstances(CRepresentation.class));
    Value tmpAgg1 = Value.alloc(tmpVal0);
    tmpAgg1.create();
    
    // A pool whose actual Java type code is 11 leaves the result unset and skips the scan.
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
        // Gathers the distinct entities that refer to this representation through
        // PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION; converting the bag to a set
        // removes duplicates.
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
            
            // Exact name comparison; different case or spacing does not match.
            Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rContext, pdr.getAttribute("name", rContext), Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "panel system curve boundary design parameters"));
            if (tmpCon0.getLogical() == LOGICAL.TRUE)
            {
              tmpAgg4.addMember(rContext, pdr);
            }
            else if (tmpVal1.getDeclaredType() instanceof EArray_type)
            {
              // Array-declared sources keep a position for every non-match by adding it unset,
              // while sets and bags skip it.
              pdr.unset();
              tmpAgg4.addMember(rContext, pdr);
            }
          }
        }
        
        // One matching referencing entity is enough; zero matches drops the representation.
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
    // The outer bound is read once here. Once violation turns TRUE, no further representation is
    // checked.
    while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i0, tmpVal3).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
    {
      Value tmpVal5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
      Value tmpVal6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1));
      Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1);
      while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i1, tmpVal5).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
      {
        // Reads the items aggregate of the current representation for the name at i1.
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
            
            // Compares each item's name attribute with "curve".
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
        // Example: items named "curve", "edge", "curve" give a filtered size of 2, so violation
        // becomes TRUE and the loops end. Exactly one "curve" gives size 1 and leaves it FALSE.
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
    Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    // The returned int is the LOGICAL code of the negated violation.
    return tmpCon0.getLogical();
  }
  
  public int run(SdaiContext rContext, A_string voptionnalParameters)
      throws SdaiException
  {
    int wr1 = rWr1(rContext);
    // "wr1" is added only on FALSE, so the caller's list names the failed rule.
    if (wr1 == LOGICAL.FALSE) voptionnalParameters.addUnordered("wr1");
    
    return wr1;
  }
}
