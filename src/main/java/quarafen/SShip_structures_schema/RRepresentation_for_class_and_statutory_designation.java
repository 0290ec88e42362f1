/*
 * Checks one rule over the current domain: every representation used by a property definition
 * representation named "class and statutory designation" must contain exactly one item named
 * "class number". init builds reps from all representation instances, then counts the matching
 * items in each and sets violated when a count is not one. rWr1 runs init and negates violated
 * into a LOGICAL code, and run records "wr1" in msg when that code equals LOGICAL.FALSE. init
 * works only once per instance, so later calls return the first result.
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

public class RRepresentation_for_class_and_statutory_designation {
  /**
   * Once true, init skips every step, so the fields keep the values computed for the first
   * context.
   */
  boolean _already_initialized = false;
  Value violated;
  /**
   * Holds a single name, so the inner loop makes one pass for each qualifying representation.
   */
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
    tmp1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "class number"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(_context, tmp1);

    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    ASdaiModel domain = _context.domain;
    // The candidate set is every representation instance in the context's domain.
    Value g1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
        .setInstancesAggregate(_context, domain.getInstances(CRepresentation.class));
    // representations used by a property definition representation with the required name
    Value g2 = Value.alloc(g1).create();
    // 11 marks an indeterminate aggregate
    if (g1.getActualJavaType() != 11) {
      for (int i = 1; i <= g1.getMemberCount(); i++) {
        Value rep = g1.getByIndex(i);
        Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
            Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc()
            .addOrUnionOrConcatenate(_context,
            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
        // Collects the usages of rep whose name attribute equals the designation name; its size
        // decides whether rep is kept.
        Value named = Value.alloc(usages).create();
        if (usages.getActualJavaType() != 11) {
          for (int j = 1; j <= usages.getMemberCount(); j++) {
            Value usage = usages.getByIndex(j);
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, usage.getAttribute("name", _context),
                Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "class and statutory designation")).getLogical() == LOGICAL.TRUE) {
              named.addMember(_context, usage);
            } else if (usages.getDeclaredType() instanceof EArray_type) {
              usage.unset();
              named.addMember(_context, usage);
            }
          }
        } else {
          named.unset();
        }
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

    Value n = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
    Value t1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
    Value r1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
    // Runs from 1 to the high index of reps and stops early once violated is not FALSE; an empty
    // reps gives a bound of 0 and no passes.
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, r1, n).getLogical() == LOGICAL.TRUE &&
        Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE) {
      Value n3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
      Value t6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
      Value r6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
      while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, r6, n3).getLogical() == LOGICAL.TRUE &&
          Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE) {
        // Re-reads the items of the representation at index r1 and keeps those whose name equals
        // the argList entry at r6.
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
        // Example: a representation with one item named class number leaves violated FALSE; two
        // such items, or none, give a count other than 1 and end the checks with violated TRUE.
        r6.inc(t6);
      }
      r1.inc(t1);
    }
  }

  /**
   * Calls init first, then returns the LOGICAL code of NOT violated, so TRUE means every
   * qualifying representation passed.
   */
  public int rWr1(SdaiContext _context) throws SdaiException
  {
    init(_context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated)).getLogical();
}

  public int run(SdaiContext _context, A_string msg) throws SdaiException
  {
    // Only a FALSE status adds the wr1 label; the status itself is passed back to the caller.
    int status = rWr1(_context);
    // 1 is LOGICAL false: the rule is violated
    if(status == LOGICAL.FALSE)
      msg.addUnordered("wr1");
    return status;
  }
} // end class
