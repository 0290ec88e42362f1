/*
 * Evaluates one where rule over the representation instances in the context's domain. init keeps
 * each representation whose own name is "maximum permissible still water shear force". It then
 * requires each one to contain exactly one item named "maximum permissible swsf values", and it
 * stops at the first failure. The result is held in _e_violation and computed once per object.
 * rWr1 returns its negation, and run adds "wr1" to reasons when that is false.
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

public class RRepresentation_of_maximum_permissible_still_water_shear_force
{
  /**
   * Raised before the work begins, so every call after the first reuses the stored result.
   */
  boolean _already_initialized=false;
  Value _e_violation;
  Value _e_reps;
  static Class representationClass;

  public void init(SdaiContext sdaiContext)
    throws SdaiException
  {
    if (_already_initialized)
      return;
    else
      _already_initialized=true;
    Value tmp1=null,tmp2=null,tmp3=null,tmp4=null,tmp5=null;
    Value tmp6=null,tmp7=null,tmp8=null;
    _e_violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // A false start means an empty selection leaves the rule satisfied.
    _e_violation.set(sdaiContext,
      Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
    _e_reps=Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    _e_reps.create();
    tmp1=Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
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
    // Loads every representation instance of the domain as the source set for the name filter.
    tmp3=tmp1.setInstancesAggregate(sdaiContext,domain.getInstances(localClass));
    tmp4=Value.alloc(tmp3).create();
    // actual java type 11 marks an unset value
    if (tmp3.getActualJavaType()!=11)
    {
      for (int indent15=1; indent15<=tmp3.getMemberCount(); indent15++)
      {
        tmp5=tmp3.getByIndex(indent15);
        tmp6=Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,
               tmp5.getAttribute("name",sdaiContext),
               Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"maximum permissible still water shear force"));
        // Only a result of 2 keeps the instance. When the source is an array, a miss is added back
        // as an unset member so that indices hold.
        if (tmp6.getLogical()==(byte)2)
          tmp4.addMember(sdaiContext,tmp5);
        else if (tmp3.getDeclaredType() instanceof EArray_type)
        {
          tmp5.unset();
          tmp4.addMember(sdaiContext,tmp5);
        }
      }
    }
    else
      tmp4.unset();
    _e_reps.set(sdaiContext,tmp4);
    // The loop bound is the high index of _e_reps, and for an empty bag it is 0. tmp2 is the step
    // of 1.
    tmp1=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
    tmp2=Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1));
    tmp3=Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1);
    tmp7=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp3,tmp1);
    // The loop stops at the end of _e_reps or at the first violation, whichever comes first.
    while ((tmp7.getLogical()==(byte)2) &&
           (((tmp8=Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()==(byte)2)))
   {
      // Keeps only the items of the tmp3-th representation whose name is "maximum permissible swsf
      // values".
      tmp7=_e_reps.indexing(tmp3,null).getAttribute(CRepresentation.attributeItems(null),sdaiContext);
      tmp5=Value.alloc(tmp7).create();
      if (tmp7.getActualJavaType()!=11)
      {
        for (int indent14=1; indent14<=tmp7.getMemberCount(); indent14++)
        {
          tmp6=tmp7.getByIndex(indent14);
          tmp4=Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,
                 tmp6.getAttribute("name",sdaiContext),
                 Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"maximum permissible swsf values"));
          if (tmp4.getLogical()==(byte)2)
            tmp5.addMember(sdaiContext,tmp6);
          else if (tmp7.getDeclaredType() instanceof EArray_type)
          {
            tmp6.unset();
            tmp5.addMember(sdaiContext,tmp6);
          }
        }
      }
      else
        tmp5.unset();
      // A count of 0 or of 2 or more differs from 1. That sets _e_violation and ends the scan.
      _e_violation.set(sdaiContext,
        Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext,
          Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(tmp5),
          Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1)));
      tmp3.inc(tmp2);
      tmp7=Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,tmp3,tmp1);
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
    // Only LOGICAL.FALSE adds "wr1". Other results are returned unchanged.
    if (result==LOGICAL.FALSE)
      reasons.addUnordered("wr1");
    return result;
  }

}
