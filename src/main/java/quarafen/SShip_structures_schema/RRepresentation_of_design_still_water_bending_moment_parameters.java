/*
 * Checks one where rule over the representation instances in the context's domain and reports
 * whether it holds. init keeps each representation that a property definition representation named
 * "design still water bending moment parameters" uses through USED_REPRESENTATION. It then
 * requires each kept representation to contain exactly one item named "hogging amidship" and
 * exactly one named "sagging amidship". Both loops stop at the first failure. init fills
 * _e_violation once per object, rWr1 negates it, and run records "wr1" in the caller's reasons
 * when the result is false.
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

public class RRepresentation_of_design_still_water_bending_moment_parameters
{
  /**
   * Set before any work, so init runs only once per object and later evaluations reuse the stored
   * violation.
   */
  boolean _already_initialized=false;
  Value _e_violation;
  Value _e_arg_list;
  Value _e_reps;
  /**
   * Static cache for the representation class, resolved by name on the first init.
   */
  static Class representationClass;

  public void init(SdaiContext sdaiContext)
    throws SdaiException
  {
    if (_already_initialized)
      return;
    else
      _already_initialized=true;
    Value tmp1=null,tmp2=null,tmp3=null,tmp4=null,tmp5=null;
    Value tmp6=null,tmp7=null,tmp8=null,tmp9=null,tmp10=null,tmp11=null;
    // Begins false, so with no qualifying representation the rule holds.
    _e_violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
    _e_violation.set(sdaiContext,
      Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
    tmp1=Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    tmp1.addMember(sdaiContext,
       Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"hogging amidship"));
    tmp1.addMember(sdaiContext,
       Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"sagging amidship"));
    // The two names are checked one after the other for each representation, so the inner loop
    // makes two passes.
    _e_arg_list=Value.alloc(SShip_structures_schema._st_generallist_0_string);
    _e_arg_list.set(sdaiContext,tmp1);
    _e_reps=Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    _e_reps.create();
    tmp2=Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain=sdaiContext.domain;
    Class localClass= representationClass;
    if (localClass == null) {
      try {
        localClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      representationClass = localClass;
    }
    tmp4=tmp2.setInstancesAggregate(sdaiContext,domain.getInstances(localClass));
    tmp5=Value.alloc(tmp4).create();
    // actual java type 11 marks an unset value
    if (tmp4.getActualJavaType()!=11)
    {
      for (int indent27=1; indent27<=tmp4.getMemberCount(); indent27++)
      {
        tmp6=tmp4.getByIndex(indent27);
        // Finds the referrers through the PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION
        // role that the two strings join into. bagToSet drops duplicate referrers.
        tmp7=Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext,
           Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(tmp6,
           Value.alloc().addOrUnionOrConcatenate(sdaiContext,
           Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"*.PROPERTY_DEFINITION_REPRESENTATION","SHIP_STRUCTURES_SCHEMA"),
           Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,".USED_REPRESENTATION"))));
        tmp8=Value.alloc(tmp7).create();
        if (tmp7.getActualJavaType()!=11)
        {
          for (int indent25=1; indent25<=tmp7.getMemberCount(); indent25++)
          {
            tmp9=tmp7.getByIndex(indent25);
            tmp10=Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,
                   tmp9.getAttribute("name",sdaiContext),
                   Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"design still water bending moment parameters"));
            // A false or unknown comparison leaves the referrer out. When the source is an array,
            // the referrer is instead added back as an unset slot to keep positions.
            if (tmp10.getLogical()==(byte)2)
              tmp8.addMember(sdaiContext,tmp9);
            else if (tmp7.getDeclaredType() instanceof EArray_type)
            {
              tmp9.unset();
              tmp8.addMember(sdaiContext,tmp9);
            }
          }
        }
        else
          tmp8.unset();
        // The representation is kept if at least one referrer has the required name.
        tmp11=Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext,
                Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(tmp8),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,0));
        if (tmp11.getLogical()==(byte)2)
          tmp5.addMember(sdaiContext,tmp6);
        else if (tmp4.getDeclaredType() instanceof EArray_type)
        {
          tmp6.unset();
          tmp5.addMember(sdaiContext,tmp6);
        }
      }
    }
    else
      tmp5.unset();
    _e_reps.set(sdaiContext,tmp5);
    // tmp1 is the last index of _e_reps. An empty bag gives 0, so the outer loop body never runs.
    tmp1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
    tmp3=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1));
    tmp2=Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1);
    tmp6=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp2,tmp1);
    // Goes through the representations by tmp2 until they are exhausted or _e_violation stops
    // being false.
    while ((tmp6.getLogical()==(byte)2) &&
           (((tmp8=Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==(byte)2)))
   {
      tmp4=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
          Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
      tmp9=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
          Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1));
      // The name index tmp7 restarts at 1 for each representation.
      tmp7=Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1);
      tmp10=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp7,tmp4);
      while ((tmp10.getLogical()==(byte)2) &&
             (((tmp6=Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==(byte)2)))
     {
        // Re-reads the items of the tmp2-th representation on each name pass and keeps those whose
        // name matches the tmp7-th list entry.
        tmp6=_e_reps.indexing(tmp2,null).getAttribute(CRepresentation.attributeItems(null),sdaiContext);
        tmp8=Value.alloc(tmp6).create();
        if (tmp6.getActualJavaType()!=11)
        {
          for (int indent2=1; indent2<=tmp6.getMemberCount(); indent2++)
          {
            tmp11=tmp6.getByIndex(indent2);
            tmp5=Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,
                   tmp11.getAttribute("name",sdaiContext),
                   _e_arg_list.indexing(tmp7,null));
            if (tmp5.getLogical()==(byte)2)
              tmp8.addMember(sdaiContext,tmp11);
            else if (tmp6.getDeclaredType() instanceof EArray_type)
            {
              tmp11.unset();
              tmp8.addMember(sdaiContext,tmp11);
            }
          }
        }
        else
          tmp8.unset();
        // Take items named "hogging amidship" once and "sagging amidship" twice. The first pass
        // counts 1 and the rule still holds. The second pass counts 2, which is not 1, so
        // _e_violation turns true and both loops stop.
        _e_violation.set(sdaiContext,
          Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext,
            Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(tmp8),
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1)));
        tmp7.inc(tmp9);
        tmp10=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp7,tmp4);
      }
      tmp2.inc(tmp3);
      // The inner loop overwrote tmp6, so it is reset here to test the outer index again.
      tmp6=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp2,tmp1);
    }
    return;
  }

  public int rWr1(SdaiContext sdaiContext)
    throws SdaiException
  {
    Value tmp1=null;
    init(sdaiContext);
    tmp1=Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext,
      Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
    return tmp1.getLogical();
  }

  public int run(SdaiContext sdaiContext,
                 A_string            reasons)
    throws SdaiException
  {
    int result=rWr1(sdaiContext);
    // "wr1" is recorded only for LOGICAL.FALSE. Any other logical value is returned without a
    // reason.
    if (result==LOGICAL.FALSE)
      reasons.addUnordered("wr1");
    return result;
  }

}
