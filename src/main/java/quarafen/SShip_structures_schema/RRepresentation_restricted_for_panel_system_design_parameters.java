/*
 * Checks that each representation used by a property definition representation named "panel system
 * design parameters" has exactly one item named "material offset", one named "thickness" and one
 * named "tightness". init selects the representations, walks each one against the three names, and
 * stops at the first count that is not 1, storing the outcome in violation. rWr1 runs init and
 * returns NOT violation, and run adds "wr1" to the caller's list when that is FALSE. init computes
 * only on its first call per instance, so later results reflect the first population seen.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_for_panel_system_design_parameters
{
  /**
   * Flipped to true before the evaluation, so init never repeats work on this instance, even if
   * the first run threw.
   */
  boolean alreadyInitialized = false;
  /**
   * LOGICAL result of the search for a bad pair; TRUE ends the loops and makes rWr1 return FALSE.
   */
  Value violation;
  
  /**
   * Three names checked in this order; the first failing one stops the search.
   */
  Value argList;
  /**
   * Representations selected by the naming test; one outer pass per member.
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
    // Initial FALSE means an empty selection satisfies the rule.
    violation.set(rContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(rContext, LOGICAL.FALSE));
    
    Value tempArgs0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
    tempArgs0.create();
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "material offset"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "thickness"));
    tempArgs0.addMember(rContext, Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "tightness"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(rContext, tempArgs0);
    
    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    
    // select representations used by a property definition representation with the matching name
    Value tmpAgg0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    // Starts from all CRepresentation instances in the context's domain.
    Value tmpVal0 = tmpAgg0.setInstancesAggregate(rContext, rContext.domain.getInstances(CRepresentation.class));
    Value tmpAgg1 = Value.alloc(tmpVal0);
    tmpAgg1.create();
    
    // When the pool's actual Java type code is 11, tmpAgg1 is unset and nothing is filtered.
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
        // Referencing entities via PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION, with
        // duplicates removed by the bag-to-set step.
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
            
            // The name must equal the literal exactly.
            Value tmpCon0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rContext, pdr.getAttribute("name", rContext), Value.alloc(ExpressTypes.STRING_TYPE).set(rContext, "panel system design parameters"));
            if (tmpCon0.getLogical() == LOGICAL.TRUE)
            {
              tmpAgg4.addMember(rContext, pdr);
            }
            else if (tmpVal1.getDeclaredType() instanceof EArray_type)
            {
              // For array-declared sources, non-matches are stored unset to keep index positions;
              // other aggregate kinds skip them.
              pdr.unset();
              tmpAgg4.addMember(rContext, pdr);
            }
          }
        }
        
        // Keeps the representation when one or more referencing entities passed the name test.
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
    // Upper bound taken once from reps; the violation test makes the loop stop after the first
    // failure.
    while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i0, tmpVal3).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
    {
      // Upper bound of the names list, 3 here, re-read on each outer pass.
      Value tmpVal5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
      Value tmpVal6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1));
      Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rContext, 1);
      while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(rContext, i1, tmpVal5).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE))
      {
        // The current representation's items are re-read for every name.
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
            
            // Matches items whose name equals the i1-th required name.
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
        // Example: items "material offset" and "thickness" with no "tightness" pass the first two
        // names (size 1 each), then give size 0 on the third, so violation becomes TRUE.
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
    // Returns TRUE only if all three names matched exactly once in every selected representation.
    return tmpCon0.getLogical();
  }
  
  public int run(SdaiContext rContext, A_string voptionnalParameters)
      throws SdaiException
  {
    int wr1 = rWr1(rContext);
    // Only FALSE is recorded in the caller's list; the result is returned either way.
    if (wr1 == LOGICAL.FALSE) voptionnalParameters.addUnordered("wr1");
    
    return wr1;
  }
}
