/*
 * Checks a rule on items classified as "library design definition". The code keeps each
 * applied_classification_assignment whose assigned class has that name and gathers the items of
 * those assignments into t1Set. For each item, it then needs exactly one shape aspect referring to
 * it through SHAPE_ASPECT.OF_SHAPE for which the string "name" is a member of the result of
 * FWhich_class. init computes violation once per instance, rWr1 returns its negation as a logical
 * code, and run reports "wr1" when that code is 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_name
{
  /**
   * Set by the first init call. Afterwards init returns at once, so the stored violation is reused
   * for every later context.
   */
  boolean alreadyInitialized = false;

  /**
   * Holds the outcome of the rule. It starts from boolean code 1, which lets the final loop begin,
   * and each checked item replaces it.
   */
  Value violation;
  /**
   * These three aggregates are created empty in init and filled there: t1Set with the collected
   * items, caSet with the matching assignments, and t2Set with the aspects of the item being
   * checked.
   */
  Value t1Set;
  Value caSet;
  Value t2Set;

  static Class cApplied_classification_assignmentClass;

  public RProduct_definition_shape_for_name (){
  }

  public void init (SdaiContext context) throws SdaiException {
    if (alreadyInitialized) {
      return;
    }
    alreadyInitialized = true;

    violation = Value.alloc (ExpressTypes.LOGICAL_TYPE);
    violation.set (context,  Value.alloc (ExpressTypes.BOOLEAN_TYPE).setLB (context, 1));


    t1Set = Value.alloc (SShip_structures_schema._st_generalset_0_product_definition_shape);
    t1Set.create();


    caSet = Value.alloc (SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    caSet.create();


    t2Set = Value.alloc (SShip_structures_schema._st_generalset_0_shape_aspect);
    t2Set.create();


    // Reads every assignment instance in the domain and keeps those whose assigned_class.name
    // equals "library design definition".
    Value value_1 = Value.alloc (ExpressTypes.SET_GENERIC_TYPE);
    Value value_2 = value_1.setInstancesAggregate (context, context.domain.getInstances (
        cApplied_classification_assignmentClass != null ?
       cApplied_classification_assignmentClass : 
       (cApplied_classification_assignmentClass = CApplied_classification_assignment.class)));
    Value value_3 = Value.alloc (value_2).create ();

    // Code 11 from getActualJavaType leaves value_3 unset, skipping the member loop.
    if (value_2.getActualJavaType () == 11) {
      value_3.unset ();
    }
    else {
      for (int i_1 = 1; i_1 <= value_2.getMemberCount (); i_1++) {
        Value value_4 = value_2.getByIndex (i_1);
        Value value_5 = Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, value_4.getAttribute ("assigned_class", context).getAttribute ("name", context), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "library design definition"));
        if (value_5.getLogical () == 2) {
          value_3.addMember (context, value_4);
        }
        else if (value_2.getDeclaredType () instanceof EArray_type) {
          value_4.unset ();
          value_3.addMember (context, value_4);
        }
      }
    }
    caSet.set (context,  value_3);


    // The outer loop runs over caSet indices 1..hiIndex; the inner loop runs over each
    // assignment's items.
    Value value_6 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (caSet));
    Value value_7 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
    Value value_8 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_8, value_6).getLogical () == 2) {
      Value value_9 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (caSet.indexing (value_8, null).getAttribute (CApplied_classification_assignment.attributeItems (null), context)));
      Value value_10 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
      Value value_11 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

      while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_11, value_9).getLogical () == 2) {
        // Each item is joined onto t1Set, so the items of all filtered assignments end up in one
        // aggregate.
        t1Set.set (context, 
          Value.alloc ().addOrUnionOrConcatenate (context, t1Set, caSet.indexing (value_8, null).getAttribute (CApplied_classification_assignment.attributeItems (null), context).indexing (value_11, null)));

        value_11.inc (value_10);
      }

      value_8.inc (value_7);
    }

    Value value_12 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (t1Set));
    Value value_13 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
    Value value_14 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

    // The check visits t1Set members in index order while NOT(violation) yields code 2, stopping
    // at the first failure.
    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_14, value_12).getLogical () == 2 && 
        Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (violation).getLogical () == 2) {
      // Rebuilds t2Set for the current item from its OF_SHAPE users, turning the bag into a set.
      t2Set.set (context, 
        Value.alloc (ExpressTypes.SET_GENERIC_TYPE).bagToSet (context, Value.alloc (ExpressTypes.BAG_GENERIC_TYPE).usedIn (t1Set.indexing (value_14, null), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
      Value value_16 = t2Set;
      Value value_17 = Value.alloc (value_16).create ();

      if (value_16.getActualJavaType () == 11) {
        value_17.unset ();
      }
      else {
        for (int i_15 = 1; i_15 <= value_16.getMemberCount (); i_15++) {
          Value value_18 = value_16.getByIndex (i_15);
          // Membership test rather than a name comparison: an aspect is kept when "name" IN the
          // FWhich_class result gives code 2.
          Value value_19 = Value.alloc (ExpressTypes.LOGICAL_TYPE).IN (context, Value.alloc (ExpressTypes.STRING_TYPE).set (context, "name"), new FWhich_class ().run (context, value_18));
          if (value_19.getLogical () == 2) {
            value_17.addMember (context, value_18);
          }
          else if (value_16.getDeclaredType () instanceof EArray_type) {
            value_18.unset ();
            value_17.addMember (context, value_18);
          }
        }
      }
      // violation becomes NOT(SIZEOF = 1). With two qualifying aspects the size is 2, the equality
      // fails, and the loop ends with violation set.
      violation.set (context,  
          Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (
          Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, Value.alloc (ExpressTypes.INTEGER_TYPE).sizeOf (value_17), Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1))));
      value_14.inc (value_13);
    }
  }

  /**
   * Forces init with this context before reading violation, so the first call fixes the result.
   */
  public int rWr1 (SdaiContext context)
    throws SdaiException {

    init (context);
    return Value.alloc (ExpressTypes.LOGICAL_TYPE).set (context, Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (violation)).getLogical();
  }

  /**
   * Only a returned code of 1 adds "wr1" to causes; other codes pass through without one.
   */
  public int run (SdaiContext context, A_string causes)
  throws SdaiException {
    int usedin_result = rWr1 (context);
    if (usedin_result == 1) {
      causes.addUnordered ("wr1");
    }
    return usedin_result;
  }
}
