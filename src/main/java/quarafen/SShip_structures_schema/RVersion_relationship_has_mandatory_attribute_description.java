/*
 * Checks a rule over the model domain: each identification assignment relationship whose classes
 * include "version relationship" must have a description. init builds the set of those
 * relationships and filters out the ones whose description attribute exists. It sets violate when
 * the remaining set has more than zero members. rWr1 runs init and returns the negation of violate
 * as a LOGICAL code, and run adds "wr1" to the message list when that code is FALSE. init computes
 * only once per instance, so later calls reuse the first result.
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

public class RVersion_relationship_has_mandatory_attribute_description
{
  /**
   * Set before any work starts, so init scans the domain at most once per object; if init throws
   * partway, a later call still returns at once.
   */
  boolean _already_initialized = false;
  /**
   * Starts as FALSE and becomes TRUE only when at least one version relationship lacks a
   * description.
   */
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
    // Holds the selected version relationships; the description check below reads from this field.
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
        // FWhich_class yields the class names of one relationship and value_in tests whether
        // "version relationship" is among them; only a TRUE result keeps the member.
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

    // relationships without a description
    Value source = relationship_set;
    Value withoutDescription = Value.alloc(source).create();
    if (source.getActualJavaType() != 11)
    {
      for (int i = 1; i <= source.getMemberCount(); i++)
      {
        Value relationship = source.getByIndex(i);
        // The result of exists on the description attribute is negated, so a relationship is kept
        // only when its description is absent.
        if (Value.alloc (ExpressTypes.LOGICAL_TYPE)
.NOT( Value.alloc(ExpressTypes.BOOLEAN_TYPE)
.exists( relationship.getAttribute("description", ctx))).getLogical() == LOGICAL.TRUE)
        {
          withoutDescription.addMember( ctx, relationship);
        }
        else if (source.getDeclaredType() instanceof EArray_type)
        {
          relationship.unset();
          withoutDescription.addMember( ctx, relationship);
        }
      }
    }
    else
    {
      withoutDescription.unset();
    }
    // For example, three version relationships of which one has no description give a size of 1,
    // and 1 > 0 sets violate to TRUE.
    violate
.set( ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE)
.greater( ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(withoutDescription), Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 0)));
  }

  public int rWr1( SdaiContext ctx)
    throws SdaiException
  {
    init (ctx);
    // Returns TRUE when no relationship without a description was found; callers compare this int
    // against LOGICAL constants.
    return Value.alloc (ExpressTypes.LOGICAL_TYPE)
.set( ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( violate)).getLogical();
  }

  public int run( SdaiContext ctx, A_string msglist)
    throws SdaiException
  {
    // rWr1 calls init itself, so calling run is enough to evaluate the rule.
    int wr1= rWr1( ctx);

    // 1 is the LOGICAL value FALSE
    if (wr1 == LOGICAL.FALSE)
      msglist.addUnordered("wr1");
    return wr1;
  }
}
