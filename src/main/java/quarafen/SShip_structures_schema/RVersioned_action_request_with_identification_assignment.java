/*
 * Checks that each versioned action request classified as "definable object" has exactly one
 * applied identification assignment. init first picks applied classification assignments whose
 * assigned class name equals an entry of names, then gathers every item of those assignments into
 * requests. For each request it counts the distinct applied identification assignments that
 * reference it through their items attribute. The first request whose count is not 1 sets
 * violation and ends the scan. rWr1 negates violation, and run adds "wr1" to the message list when
 * the result is FALSE. The work is done once per instance.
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

public class RVersioned_action_request_with_identification_assignment
{
  /**
   * Set on entry so the scan runs at most once per object; the fields keep the result for later
   * calls.
   */
  boolean _already_initialized = false;
  /**
   * Stays FALSE until a request is found whose count of identification assignments differs from 1.
   */
  Value violation;
  Value requests;
  Value classificationAssignments;
  /**
   * A list holding the single string "definable object"; the first loop runs once per entry.
   */
  Value names;
  /**
   * Holds the distinct identification assignments of the request currently checked, replaced on
   * each pass of the last loop.
   */
  Value singleRequests;

  public void init(SdaiContext ctx) throws SdaiException
  {
    if (_already_initialized)
    {
      return;
    }
    _already_initialized = true;
    violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));
    requests = Value
        .alloc(SShip_structures_schema._st_generalset_0_versioned_action_request);
    requests.create();
    classificationAssignments = Value
        .alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    classificationAssignments.create();
    Value nameParameters1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    nameParameters1.addMember(ctx,
        Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "definable object"));
    names = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    // names is filled from the one-member aggregate built above, so its upper index is 1 and
    // uBound1 below equals 1.
    names.set(ctx, nameParameters1);
    singleRequests = Value
        .alloc(SShip_structures_schema._st_generalset_0_versioned_action_request);
    singleRequests.create();

    // classification assignments whose class name is one of the names
    Value uBound1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(names));
    Value stepBy1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
    Value i1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
    // violation is still FALSE here, so the second condition does not cut this loop short.
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i1, uBound1).getLogical() == LOGICAL.TRUE
        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
    {
      // Each pass rescans the domain and replaces classificationAssignments with the matches for
      // name i1; with the single name given, it ends up holding the "definable object" matches.
      Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
      ASdaiModel domain = ctx.domain;
      allAssignments = allAssignments.setInstancesAggregate(ctx,
          domain.getInstances(CApplied_classification_assignment.class));
      Value matchingAssignments = Value.alloc(allAssignments).create();
      if (allAssignments.getActualJavaType() != 11)
      {
        for (int i = 1; i <= allAssignments.getMemberCount(); i++)
        {
          Value assignment = allAssignments.getByIndex(i);
          // Member i comes from the instance aggregate while i1 selects the name; a match needs a
          // TRUE from equal.
          if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
              .equal(ctx,
                  assignment.getAttribute("assigned_class", ctx).getAttribute("name", ctx),
                  names.indexing(i1, null)).getLogical() == LOGICAL.TRUE)
          {
            matchingAssignments.addMember(ctx, assignment);
          }
          else if (allAssignments.getDeclaredType() instanceof EArray_type)
          {
            // arrays keep the position of rejected members as unset values
            assignment.unset();
            matchingAssignments.addMember(ctx, assignment);
          }
        }
      }
      else
      {
        matchingAssignments.unset();
      }
      classificationAssignments.set(ctx, matchingAssignments);
      i1.inc(stepBy1);
    }

    // gather the items of those classification assignments
    Value uBound2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classificationAssignments));
    Value stepBy2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
    Value i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i2, uBound2).getLogical() == LOGICAL.TRUE)
    {
      // The bound is the number of items of assignment i2, so every item of every matching
      // assignment is visited.
      Value uBound3 = Value.alloc(ExpressTypes.NUMBER_TYPE)
          .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
              .hiIndex(classificationAssignments.indexing(i2, null)
                  .getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)));
      Value stepBy3 = Value.alloc(ExpressTypes.NUMBER_TYPE)
          .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
      Value i3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
      while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i3, uBound3).getLogical() == LOGICAL.TRUE)
      {
        // requests is a set, so adding an item twice keeps one copy, and a request classified by
        // two assignments is checked once.
        requests.set(
            ctx,
            Value.alloc().addOrUnionOrConcatenate(
                ctx,
                requests,
                classificationAssignments
                    .indexing(i2, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), ctx)
                    .indexing(i3, null)));
        i3.inc(stepBy3);
      }
      i2.inc(stepBy2);
    }

    // each request must have exactly one identification assignment
    Value uBound4 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(requests));
    Value stepBy4 = Value.alloc(ExpressTypes.NUMBER_TYPE)
        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
    Value i4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1);
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, i4, uBound4).getLogical() == LOGICAL.TRUE
        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE)
    {
      // usedIn returns, as a bag, the instances that reference request i4 through the items
      // attribute of applied identification assignment; bagToSet removes repeats before the count.
      singleRequests
          .set(
              ctx,
              Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                  .bagToSet(
                      ctx,
                      Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                          requests.indexing(i4, null),
                          Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,
                              "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS",
                              "SHIP_STRUCTURES_SCHEMA"))));
      // For example, a request named by two identification assignments gives a size of 2, 2 = 1 is
      // FALSE, and NOT makes violation TRUE, which stops the loop; a request named by none gives 0
      // and does the same.
      violation
          .set(
              ctx,
              Value
                  .alloc(ExpressTypes.LOGICAL_TYPE)
                  .NOT(
                      Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
                          Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(singleRequests),
                          Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1))));
      i4.inc(stepBy4);
    }
  }

  public int rWr1(SdaiContext ctx) throws SdaiException
  {
    init(ctx);
    // Returns TRUE when violation stayed FALSE, that is, when each request checked had exactly one
    // identification assignment.
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx,
        Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
  }

  public int run(SdaiContext ctx, A_string msglist) throws SdaiException
  {
    int wr1 = rWr1(ctx);
    // 1 is the LOGICAL value FALSE
    if (wr1 == LOGICAL.FALSE)
    {
      msglist.addUnordered("wr1");
    }
    return wr1;
  }
}
