/*
 * Checks one rule over the current domain: every representation used by a property definition
 * representation named "circular hollow cross section dimensions" must hold exactly one item for
 * each of six parameter names. init collects those representations into reps, then checks each one
 * against argList and sets violated at the first name matched by zero or several items. rWr1 runs
 * init and returns NOT violated as a LOGICAL code, and run adds "wr1" to msg when that code equals
 * LOGICAL.FALSE. Results stay in fields, so only the first context passed in is ever inspected.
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

public class RRepresentation_for_circular_hollow_profile_cross_section {
  /**
   * Set before any work starts, so every later init call returns at once and reuses the cached
   * fields, even when it is given a different context.
   */
  boolean _already_initialized = false;
  /**
   * Starts FALSE and becomes TRUE only when some parameter name is matched by a count of items
   * other than one; once it is no longer FALSE, both loops stop.
   */
  Value violated;
  Value argList;

  Value reps;

  public void init(SdaiContext _context) throws SdaiException
  {
    if (_already_initialized)
      return;
    _already_initialized = true;
    violated = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    violated.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));

    Value tmp1;
    tmp1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "depth"));
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "width"));
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "web thk"));
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "flange thk"));
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "radius"));
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "k"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(_context, tmp1);

    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    ASdaiModel domain = _context.domain;
    Value g1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
        .setInstancesAggregate(_context, domain.getInstances(CRepresentation.class));
    // representations used by a property definition representation with the required name
    Value g2 = Value.alloc(g1).create();
    // 11 marks an indeterminate aggregate
    if (g1.getActualJavaType() != 11) {
      for (int i = 1; i <= g1.getMemberCount(); i++) {
        Value rep = g1.getByIndex(i);
        // USEDIN finds the property definition representations whose used representation attribute
        // refers to rep; converting the bag to a set counts a repeated reference once.
        Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
            Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc()
            .addOrUnionOrConcatenate(_context,
            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
        Value named = Value.alloc(usages).create();
        if (usages.getActualJavaType() != 11) {
          for (int j = 1; j <= usages.getMemberCount(); j++) {
            Value usage = usages.getByIndex(j);
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, usage.getAttribute("name", _context),
                Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "circular hollow cross section dimensions")).getLogical() == LOGICAL.TRUE) {
              named.addMember(_context, usage);
            } else if (usages.getDeclaredType() instanceof EArray_type) {
              usage.unset();
              named.addMember(_context, usage);
            }
          }
        } else {
          named.unset();
        }
        // A representation qualifies when at least one of its usages has the required name; for
        // example, two usages with one match give a size of 1, which is greater than 0.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named),
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
          g2.addMember(_context, rep);
        } else if (g1.getDeclaredType() instanceof EArray_type) {
          rep.unset();
          g2.addMember(_context, rep);
        }
      }
    } else {
      g2.unset();
    }
    reps.set(_context, g2);

    // With no qualifying representations the high index is 0, so the outer loop never runs,
    // violated stays FALSE and the rule holds.
    Value n = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
    Value t1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
    Value r1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
    // The loop continues only while NOT violated is exactly TRUE, so any other result ends it.
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, r1, n).getLogical() == LOGICAL.TRUE &&
        Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE) {
      Value n3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
      Value t6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
      Value r6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
      while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, r6, n3).getLogical() == LOGICAL.TRUE &&
          Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE) {
        Value items = reps.indexing(r1, null).getAttribute(CRepresentation.attributeItems(null), _context);
        Value matches = Value.alloc(items).create();
        if (items.getActualJavaType() != 11) {
          for (int i = 1; i <= items.getMemberCount(); i++) {
            Value item = items.getByIndex(i);
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, item.getAttribute("name", _context),
                argList.indexing(r6, null)).getLogical() == LOGICAL.TRUE) {
              matches.addMember(_context, item);
            } else if (items.getDeclaredType() instanceof EArray_type) {
              item.unset();
              matches.addMember(_context, item);
            }
          }
        } else {
          matches.unset();
        }
        // each required parameter must name exactly one item
        violated.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context,
            Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matches), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
        // Example: items named depth, width, web thk, flange thk, radius and k once each keep
        // violated FALSE through all six passes, but a second item named radius gives a count of
        // 2, sets violated TRUE and stops both loops.
        r6.inc(t6);
      }
      r1.inc(t1);
    }
  }

  public int rWr1(SdaiContext _context) throws SdaiException
  {
    init(_context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated)).getLogical();
}

  /**
   * Reports the rule under the label wr1 only for a FALSE status and returns the status unchanged.
   */
  public int run(SdaiContext _context, A_string msg) throws SdaiException
  {
    int status = rWr1(_context);
    // 1 is LOGICAL false: the rule is violated
    if(status == LOGICAL.FALSE)
      msg.addUnordered("wr1");
    return status;
  }
} // end class
