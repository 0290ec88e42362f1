/*
 * Checks that no version relationship links two identification assignments with the same assigned
 * id. init collects identification assignment relationships whose classes include "version
 * relationship". It then walks that set by index and compares the assigned_id of each member's
 * relating and related assignment, stopping at the first equal pair with violate left TRUE. rWr1
 * negates violate, and run records "wr1" in the message list when the rule is FALSE. The result is
 * computed once per instance and reused.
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

public class RVersion_relationship_has_unique_versions
{
  /**
   * Set before the computation starts, so init does its work at most once per object.
   */
  boolean _already_initialized = false;
  Value violate;
  Value relationship_set;

  public void init ( SdaiContext ctx)
    throws SdaiException
  {
    if (_already_initialized)
      return;

    _already_initialized = true;

    violate= Value.alloc (ExpressTypes.LOGICAL_TYPE);
    violate.set( ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB( ctx, LOGICAL.FALSE));
    relationship_set = Value.alloc (SShip_structures_schema._st_generalset_0_identification_assignment_relationship);
    relationship_set.create();

    // relationships whose classes include "version relationship"
    Value allRelationships = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain = ctx.domain;
    allRelationships = allRelationships
.setInstancesAggregate( ctx, domain.getInstances(CIdentification_assignment_relationship.class));
    Value versionRelationships = Value.alloc(allRelationships).create();
    if (allRelationships.getActualJavaType() != 11)
    {
      for (int i = 1; i <= allRelationships.getMemberCount(); i++)
      {
        Value relationship = allRelationships.getByIndex(i);
        // Only a TRUE from value_in keeps a member; any other result drops it, or leaves an unset
        // slot when the aggregate is an array.
        if (Value.alloc (ExpressTypes.LOGICAL_TYPE)
.value_in( ctx, new FWhich_class().run( ctx, relationship), Value.alloc(ExpressTypes.STRING_TYPE).set( ctx, "version relationship")).getLogical() == LOGICAL.TRUE)
        {
          versionRelationships.addMember( ctx, relationship);
        }
        else if (allRelationships.getDeclaredType() instanceof EArray_type)
        {
          // arrays keep the position of rejected members as unset values
          relationship.unset();
          versionRelationships.addMember( ctx, relationship);
        }
      }
    }
    else
    {
      versionRelationships.unset();
    }
    relationship_set.set( ctx, versionRelationships);

    // a violation is a relationship relating two assignments with the same id
    Value idx_upper = Value.alloc (ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( relationship_set));
    Value idx_step = Value.alloc(ExpressTypes.NUMBER_TYPE)
.set( Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1));
    Value idx2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1);
    // The second condition ends the scan as soon as violate turns TRUE, so later members are not
    // examined.
    while (Value.alloc (ExpressTypes.LOGICAL_TYPE).lequal( ctx, idx2, idx_upper).getLogical() == LOGICAL.TRUE
        && Value.alloc (ExpressTypes.LOGICAL_TYPE).NOT( violate).getLogical() == LOGICAL.TRUE)
    {
      // Each pass overwrites violate with the comparison for member idx2; for example, relating id
      // "A" and related id "A" give TRUE and end the loop, while "A" and "B" give FALSE and the
      // scan goes on.
      violate  .set( ctx, Value.alloc (ExpressTypes.LOGICAL_TYPE).equal( ctx, relationship_set.indexing( idx2, null).getAttribute( (CIdentification_assignment_relationship.attributeRelating_identification_assignment( null)), ctx).getAttribute( (CIdentification_assignment.attributeAssigned_id( null)), ctx), relationship_set.indexing( idx2, null).getAttribute( (CIdentification_assignment_relationship.attributeRelated_identification_assignment( null)), ctx).getAttribute( (CIdentification_assignment.attributeAssigned_id( null)), ctx)));
      idx2.inc( idx_step);
    }
  }

  public int rWr1( SdaiContext ctx)
    throws SdaiException
  {
    init (ctx);
    // TRUE means every version relationship that was checked relates assignments with different
    // ids.
    return Value.alloc (ExpressTypes.LOGICAL_TYPE)
.set( ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( violate)).getLogical();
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
