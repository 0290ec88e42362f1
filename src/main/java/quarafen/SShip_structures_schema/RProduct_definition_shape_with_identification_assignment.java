/*
 * Computes once per instance, from the context's domain, whether every item of the applied
 * classification assignments whose assigned class name is in a fixed list of 24 names is used by
 * exactly one applied identification assignment. init gathers the matching classification
 * assignments into caSet, then their items into t1Set, and then counts for each item the
 * assignments that reach it through APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS. The first item whose
 * count is not one sets violation and ends the scan. rWr1 runs init and returns NOT violation, and
 * run adds "wr1" to the caller's result when that is FALSE.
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

/**
 * The fields hold state that init fills on the first call and that rWr1 reads. They are per
 * instance, while the class lookup in cachedClass is shared by all instances.
 */
public class RProduct_definition_shape_with_identification_assignment
{ boolean _already_initialized = false;

  /**
   * Starts FALSE and becomes TRUE in the last loop of init when an item's identification
   * assignment count differs from one. That loop stops on the next pass once this is TRUE.
   */
  Value violation;

  /**
   * Collects every member of the items attribute of each assignment in caSet. Adding through a
   * union means an item listed by two assignments is kept once.
   */
  Value t1Set;

  /**
   * Classification assignments whose assigned class name equals one of the listed names, merged
   * over all passes of the first loop.
   */
  Value caSet;

  /**
   * The 24 class names as a typed string list, indexed from 1 by the first loop.
   */
  Value argList;

  /**
   * Scratch set that each pass of the last loop overwrites with the identification assignments of
   * the current item. Only its size is used.
   */
  Value t2Set;

  // getLogical() results: 1 is FALSE, 2 is TRUE
  public void init (SdaiContext context) throws SdaiException
  { if (_already_initialized)
    {
      // Later calls return here, so any later context, even another one, gets the result computed
      // with the first context.
      return;
    }
    else
    {
      _already_initialized = true;
    }
    // Starting FALSE lets the first loop and the last loop run until a count check sets it.
    violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    violation.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
    t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    t1Set.create();
    caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    caSet.create();
    // Untyped holder for the names. The list built from it has 24 members, so argUpper below is
    // 24.
    Value t3List = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
    t3List.create();
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"explicit feature design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"assembly manufacturing definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"structural added material feature design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"structural part manufacturing definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"corrugated part design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"plate"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"plate design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"profile design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"weld manufacturing definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"bevel design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"circular cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"drain hole cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"elliptical cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"elongated oval cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"free form interior cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"inward round corner design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"outward round corner design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"part edge cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"rectangular cutback corner design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"rectangular cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"round edge rectangular cutout design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"seam design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"shear bevel design definition"));
    t3List.addMember(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"triangular cutout design definition"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(context,t3List);
    t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    t2Set.create();
    // The bounds are read once before the loop, so the index runs from 1 to 24 inclusive, in steps
    // of 1.
    Value argUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
    Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
    Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
    boolean t4 = true;
    while (t4)
    {
      t4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,argIndex,argUpper).getLogical() == LOGICAL.TRUE;
      if (t4)
      {
        // Keeps the loop running only while violation is not TRUE.
        t4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE;
      }
      if (t4)
      {
        Value t6Set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel t6Model = context.domain;
        // The class object is resolved by name on first use and then kept in the static
        // cachedClass, so later passes and instances skip the lookup.
        Class t6cls = cachedClass;
        if (t6cls == null)
        {
          try
          {
            t6cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
          }

          catch (ClassNotFoundException e)
          {
            // A missing class is turned into an Error, which passes through the SdaiException
            // declared by init.
            throw new NoClassDefFoundError(e.getMessage());
          }

          cachedClass = t6cls;
        }

        Value t5potentialList = t6Set.setInstancesAggregate(context,t6Model.getInstances(t6cls));
        Value t5actualList = Value.alloc(t5potentialList).create();
        // For any kind other than 11 the members are filtered. For 11 the result list is unset
        // instead.
        if (t5potentialList.getActualJavaType() != 11)
        {
          int t5potentialSize = t5potentialList.getMemberCount();
          for (int t5potentialIndex=1; t5potentialIndex <= t5potentialSize; t5potentialIndex++)
          {
            Value t5potentialElmValue = t5potentialList.getByIndex(t5potentialIndex);
            // Reads assigned_class.name of each instance and compares it with the current list
            // name. Only TRUE adds the instance, so an UNKNOWN result, such as one from an unset
            // name, drops it.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,t5potentialElmValue.getAttribute("assigned_class",context).getAttribute("name",context),argList.indexing(argIndex,null)).getLogical() == LOGICAL.TRUE)
            {
              t5actualList.addMember(context,t5potentialElmValue);
            }

            else 
              if ((t5potentialList.getDeclaredType() instanceof EArray_type))
              
            {
              // For an array the non-matching member is kept as an unset entry, so positions stay
              // as in the source. Other aggregates just omit it.
              t5potentialElmValue.unset();
              t5actualList.addMember(context,t5potentialElmValue);
            }
          }

        }

        else
        {
          t5actualList.unset();
        }

        // Each pass adds to caSet, so after the loop it holds the matches for every name reached.
        caSet.set(context,Value.alloc().addOrUnionOrConcatenate(context,caSet,t5actualList));
      }
      argIndex.inc(argStep);
    }

    // caSet is complete at this point. Its high index is read once, so the outer loop visits each
    // assignment collected by the first loop.
    Value t7Upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
    Value t7Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
    Value t7Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
    boolean t8 = true;
    while (t8)
    {
      t8 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,t7Index,t7Upper).getLogical() == LOGICAL.TRUE;
      if (t8)
      {
        // The bound of the inner loop is the high index of the current assignment's items. For an
        // assignment with 3 items the inner index runs 1 to 3.
        Value t9Upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet.indexing(t7Index,null).getAttribute(CApplied_classification_assignment.attributeItems(null),context)));
        Value t9Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
        Value t9Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
        boolean t10 = true;
        while (t10)
        {
          t10 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,t9Index,t9Upper).getLogical() == LOGICAL.TRUE;
          if (t10)
          {
            Value t11List = Value.alloc();
            Value t11Value = caSet.indexing(t7Index,null).getAttribute(CApplied_classification_assignment.attributeItems(null),context).indexing(t9Index,null);
            // Each item is added by union, so t1Set grows without duplicates.
            t1Set.set(context,t11List.addOrUnionOrConcatenate(context,t1Set,t11Value));
          }
          t9Index.inc(t9Step);
        }

      }
      t7Index.inc(t7Step);
    }

    // One pass per collected item, from 1 to the size of t1Set, stopping early once violation is
    // TRUE.
    Value t12Upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
    Value t12Step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
    Value t12Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
    boolean t13 = true;
    while (t13)
    {
      t13 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,t12Index,t12Upper).getLogical() == LOGICAL.TRUE;
      if (t13)
      {
        t13 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE;
      }
      if (t13)
      {
        // usedIn returns a bag of the instances that refer to the item through the ITEMS attribute
        // of APPLIED_IDENTIFICATION_ASSIGNMENT. bagToSet drops repeats, so an assignment that
        // lists the item twice counts once.
        t2Set.set(context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(t12Index,null),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS","SHIP_STRUCTURES_SCHEMA"))));
        // violation becomes NOT(SIZEOF = 1). With 1 assignment it stays FALSE and the scan goes
        // on. With 0 or 2 it becomes TRUE and the next loop test stops the scan.
        violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(t2Set),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1))));
      }
      t12Index.inc(t12Step);
    }

  }

  /**
   * Returns the rule's LOGICAL code: 2 when no item broke the count, 1 when one did.
   */
  public int rWr1 (SdaiContext context) throws SdaiException
  { init(context);
    Value t1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    return t1.getLogical();
  }

  /**
   * Runs rWr1 and returns its code. Only a FALSE result adds the label "wr1" to result, so an
   * UNKNOWN result adds nothing.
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
   * Shared by all instances of this class and filled on the first lookup.
   */
  static Class cachedClass ;

}
