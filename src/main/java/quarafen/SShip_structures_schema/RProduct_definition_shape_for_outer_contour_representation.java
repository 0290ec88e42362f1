/*
 * Enforces a rule on items classified as "plate manufacturing definition". For every item of an
 * applied_classification_assignment with that assigned class name, exactly one
 * property_definition_representation named "outer contour representation" must refer to the item
 * through its DEFINITION role. init filters the assignments into caSet, unites their items into
 * t1Set, and checks each item by rebuilding t2Set, stopping at the first failure recorded in
 * violation. rWr1 exposes the negated violation, and run adds "wr1" to causes when rWr1 yields 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_outer_contour_representation
{
  /**
   * Guards init so the work happens once; the result then stays fixed for the life of the
   * instance.
   */
  boolean alreadyInitialized = false;

  /**
   * The rule outcome; the final loop in init reads it as a stop flag and writes it for each item.
   */
  Value violation;
  Value t1Set;
  Value caSet;
  /**
   * Unlike the shape aspect checks, this working set holds property_definition_representation
   * instances.
   */
  Value t2Set;

  /**
   * Static cache of the assignment Class, filled on first use and passed to the domain to list
   * instances.
   */
  static Class cApplied_classification_assignmentClass;

  public RProduct_definition_shape_for_outer_contour_representation (){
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


    t2Set = Value.alloc (SShip_structures_schema._st_generalset_0_property_definition_representation);
    t2Set.create();


    // Filters all assignment instances down to those whose assigned_class.name equals "plate
    // manufacturing definition".
    Value value_1 = Value.alloc (ExpressTypes.SET_GENERIC_TYPE);
    Value value_2 = value_1.setInstancesAggregate (context, context.domain.getInstances (
        cApplied_classification_assignmentClass != null ?
       cApplied_classification_assignmentClass : 
       (cApplied_classification_assignmentClass = CApplied_classification_assignment.class)));
    Value value_3 = Value.alloc (value_2).create ();

    // When getActualJavaType reports 11, value_3 is unset and no member is examined.
    if (value_2.getActualJavaType () == 11) {
      value_3.unset ();
    }
    else {
      for (int i_1 = 1; i_1 <= value_2.getMemberCount (); i_1++) {
        Value value_4 = value_2.getByIndex (i_1);
        Value value_5 = Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, value_4.getAttribute ("assigned_class", context).getAttribute ("name", context), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "plate manufacturing definition"));
        // Code 2 keeps the member. Otherwise, only for an array-declared source, the member is
        // unset and still added so indices stay in step.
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


    // Walks caSet from index 1 to its hiIndex in steps of 1. For an empty caSet t1Set stays empty,
    // the final loop never runs, and violation keeps its start value.
    Value value_6 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (caSet));
    Value value_7 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
    Value value_8 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_8, value_6).getLogical () == 2) {
      Value value_9 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (caSet.indexing (value_8, null).getAttribute (CApplied_classification_assignment.attributeItems (null), context)));
      Value value_10 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
      Value value_11 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

      while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_11, value_9).getLogical () == 2) {
        // Adds the current item to t1Set; repeated items across assignments collapse because t1Set
        // is a set.
        t1Set.set (context, 
          Value.alloc ().addOrUnionOrConcatenate (context, t1Set, caSet.indexing (value_8, null).getAttribute (CApplied_classification_assignment.attributeItems (null), context).indexing (value_11, null)));

        value_11.inc (value_10);
      }

      value_8.inc (value_7);
    }

    Value value_12 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).hiIndex (t1Set));
    Value value_13 = Value.alloc (ExpressTypes.NUMBER_TYPE).set (Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1));
    Value value_14 = Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1);

    // The second condition ends the scan at the first item for which NOT(violation) is not code 2.
    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal (context, value_14, value_12).getLogical () == 2 && 
        Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (violation).getLogical () == 2) {
      // The usedIn role is built by concatenating two string values that end in
      // PROPERTY_DEFINITION_REPRESENTATION.DEFINITION; the users found are made into a set.
      t2Set.set (context, 
        Value.alloc (ExpressTypes.SET_GENERIC_TYPE).bagToSet (context, Value.alloc (ExpressTypes.BAG_GENERIC_TYPE).usedIn (t1Set.indexing (value_14, null), Value.alloc ().addOrUnionOrConcatenate (context, Value.alloc (ExpressTypes.STRING_TYPE).set (context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));
      Value value_16 = t2Set;
      Value value_17 = Value.alloc (value_16).create ();

      if (value_16.getActualJavaType () == 11) {
        value_17.unset ();
      }
      else {
        for (int i_15 = 1; i_15 <= value_16.getMemberCount (); i_15++) {
          Value value_18 = value_16.getByIndex (i_15);
          // Keeps representations whose name equals "outer contour representation".
          Value value_19 = Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, value_18.getAttribute ("name", context), Value.alloc (ExpressTypes.STRING_TYPE).set (context, "outer contour representation"));
          if (value_19.getLogical () == 2) {
            value_17.addMember (context, value_18);
          }
          else if (value_16.getDeclaredType () instanceof EArray_type) {
            value_18.unset ();
            value_17.addMember (context, value_18);
          }
        }
      }
      // Exactly one kept representation passes. For an item with one such representation the size
      // is 1 and scanning continues; with none, violation is set and the loop stops.
      violation.set (context,  
          Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (
          Value.alloc (ExpressTypes.LOGICAL_TYPE).equal (context, Value.alloc (ExpressTypes.INTEGER_TYPE).sizeOf (value_17), Value.alloc (ExpressTypes.INTEGER_TYPE).set (context,  1))));
      value_14.inc (value_13);
    }
  }

  /**
   * Returns NOT(violation) as a logical code after making sure init has run.
   */
  public int rWr1 (SdaiContext context)
    throws SdaiException {

    init (context);
    return Value.alloc (ExpressTypes.LOGICAL_TYPE).set (context, Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT (violation)).getLogical();
  }

  /**
   * Appends "wr1" to causes only for code 1 and returns the code as given.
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
