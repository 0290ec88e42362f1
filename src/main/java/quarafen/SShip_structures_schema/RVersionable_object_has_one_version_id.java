/*
 * Checks that no item carries more than one version identifier. init selects applied
 * identification assignments whose role name is "version identifier" and merges the items of all
 * of them into the bag versionable_objects. It then compares every pair of bag positions for the
 * same instance. duplicate becomes TRUE on the first repeated instance, and both loops stop there.
 * rWr1 returns the negation of duplicate, and run adds "wr1" to the message list when that is
 * FALSE. init runs once per instance, and its fields keep the result.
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

public class RVersionable_object_has_one_version_id
{
  boolean _already_initialized = false;
  /**
   * Applied identification assignments whose role is "version identifier", filled in init.
   */
  Value version_ids;
  /**
   * Becomes TRUE once any instance appears twice in versionable_objects.
   */
  Value duplicate;
  /**
   * A bag, not a set, so an item named by two assignments keeps both occurrences; the pair check
   * below relies on those repeats.
   */
  Value versionable_objects;

  public void init ( SdaiContext ctx)
    throws SdaiException
  {
    if (_already_initialized)
      return;

    _already_initialized = true;

    version_ids = Value.alloc (SShip_structures_schema._st_generalset_0_applied_identification_assignment);
    version_ids.create();
    duplicate= Value.alloc (ExpressTypes.LOGICAL_TYPE);
    duplicate
.set( ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB( ctx, LOGICAL.FALSE));
    versionable_objects = Value.alloc (SShip_structures_schema._st_generalbag_0_identification_item);
    versionable_objects.create();

    // assignments whose role is "version identifier"
    Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain = ctx.domain;
    allAssignments = allAssignments
.setInstancesAggregate( ctx, domain.getInstances(CApplied_identification_assignment.class));
    Value versionAssignments = Value.alloc(allAssignments).create();
    if (allAssignments.getActualJavaType() != 11)
    {
      for (int i = 1; i <= allAssignments.getMemberCount(); i++)
      {
        Value assignment = allAssignments.getByIndex(i);
        // The role's name must equal "version identifier" exactly, and only a TRUE comparison
        // keeps the assignment.
        if (Value.alloc (ExpressTypes.LOGICAL_TYPE)
.equal( ctx, assignment.getAttribute("role", ctx).getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set( ctx, "version identifier")).getLogical() == LOGICAL.TRUE)
        {
          versionAssignments.addMember( ctx, assignment);
        }
        else if (allAssignments.getDeclaredType() instanceof EArray_type)
        {
          // arrays keep the position of rejected members as unset values
          assignment.unset();
          versionAssignments.addMember( ctx, assignment);
        }
      }
    }
    else
    {
      versionAssignments.unset();
    }
    version_ids.set( ctx, versionAssignments);

    // collect all items carrying a version identifier
    Value idx_upper = Value.alloc (ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( version_ids));
    Value idx_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1));
    Value idx2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1);
    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal( ctx, idx2, idx_upper).getLogical() == LOGICAL.TRUE)
    {
      // Each pass merges the items of one assignment into the bag; for example, assignments with
      // items {p, q} and {q} give a bag of p, q, q.
      versionable_objects
.set( ctx, Value.alloc()
.addOrUnionOrConcatenate( ctx, versionable_objects, version_ids.indexing( idx2, null)
.getAttribute( (CApplied_identification_assignment.attributeItems( null)), ctx)));
      idx2.inc( idx_step);
    }

    // an item occurring twice has more than one version identifier
    Value outer_upper = Value.alloc (ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( versionable_objects));
    Value outer_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1));
    Value outer = Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1);
    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal( ctx, outer, outer_upper).getLogical() == LOGICAL.TRUE
        && Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT( duplicate).getLogical() == LOGICAL.TRUE)
    {
      // The bag no longer changes at this point, so this bound equals outer_upper.
      Value idx_inner_upper = Value.alloc (ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( versionable_objects));
      Value idx_inner_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1));
      // The inner index starts at outer + 1, so each pair of positions is compared once and no
      // position is compared with itself; for a bag of three the pairs are (1,2), (1,3) and (2,3).
      Value idx_inner2 = Value.alloc()
.addOrUnionOrConcatenate( ctx, outer, Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1));
      while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal( ctx, idx_inner2, idx_inner_upper).getLogical() == LOGICAL.TRUE
          && Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT( duplicate).getLogical() == LOGICAL.TRUE)
      {
        // instanceEqual compares the instances at the two positions; with the bag p, q, q the pair
        // (2,3) sets duplicate TRUE and both loops exit.
        duplicate
.set( ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE)
.instanceEqual( ctx, versionable_objects.indexing( outer, null), versionable_objects.indexing( idx_inner2, null)));
        idx_inner2.inc( idx_inner_step);
      }
      outer.inc( outer_step);
    }
  }

  public int rWr1( SdaiContext ctx)
    throws SdaiException
  {
    init (ctx);
    // Returns TRUE when no item appeared twice in the bag.
    return Value.alloc (ExpressTypes.LOGICAL_TYPE)
.set( ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( duplicate)).getLogical();
  }

  public int run( SdaiContext ctx, A_string msglist)
    throws SdaiException
  {
    int wr1= rWr1( ctx);

    // 1 is the LOGICAL value FALSE
    if (wr1 == LOGICAL.FALSE)
      msglist.addUnordered("wr1");
    return wr1;
  }
}
