/*
 * Checks, over the model's product definitions whose FWhich_class result contains "hull cross
 * section", that at most one "versions" group assignment is reached from each one. The path runs
 * from each product definition to its property-definition referrers, keeps those typed as shapes,
 * keeps the shapes whose FWhich_class result contains "hull cross section design definition", and
 * gathers their version-history group assignments. init computes this once and keeps the outcome
 * in _e_violation, with the working sets held in fields that are reused on every pass. rWr1 calls
 * init and negates that outcome, and run reports the rule name when the result is FALSE.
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

public class RProduct_definition_shape_for_hull_cross_section_design_definition  {
  Value _e_gr_ass_set;
  Value _e_violation;
  Value _e_t1_set1;
  Value _e_t1_set2;
  Value _e_t2_set;
  /**
   * Makes init a one-time computation per instance, so a later rWr1 call, even with another
   * context, returns the outcome of the first call.
   */
  boolean _already_initialized = false;
  /**
   * Static and filled on the first lookup, so later init calls on any instance skip Class.forName.
   */
  static Class productDefinitionClass;

  public void init(SdaiContext context) throws SdaiException {
    if (_already_initialized) {
      return;
    }
    _already_initialized = true;
    _e_gr_ass_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
    _e_gr_ass_set.create();
    _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // Starts FALSE so that when no product definition qualifies, and the loop body never runs, the
    // rule passes.
    _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
    _e_t1_set1 = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    _e_t1_set1.create();
    _e_t1_set2 = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    _e_t1_set2.create();
    _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
    _e_t2_set.create();
    Value v_p_copy0;
    Value v_p_copy_copy_copy0;
    Value v_x_copy0;
    Value v_p;
    Value v_x;
    v_p = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel model = context.domain;
    Class instancesClass = productDefinitionClass;
    if (instancesClass == null) {
      try {
        instancesClass = Class.forName("quarafen.SShip_structures_schema.CProduct_definition");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      productDefinitionClass = instancesClass;
    }
    // The source set is every CProduct_definition instance in the context's domain models.
    v_p = v_p.setInstancesAggregate(context, model.getInstances(instancesClass));
    v_x = Value.alloc(v_p).create();
    if (v_p.getActualJavaType() == 11) {
      v_x.unset();
    } else {
      for (int i_1 = 1; i_1 <= v_p.getMemberCount(); i_1++) {
        v_x_copy0 = v_p.getByIndex(i_1);
        // Keeps a product definition only when the membership test yields TRUE, so UNKNOWN also
        // drops it.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "hull cross section"), new FWhich_class().run(context, v_x_copy0)).getLogical() == LOGICAL.TRUE) {
          v_x.addMember(context, v_x_copy0);
        } else {
          // When the source is array-typed, a failing member is unset but still added, so the
          // result keeps the source's positions. Set and bag sources just drop it.
          if (v_p.getDeclaredType() instanceof EArray_type) {
            v_x_copy0.unset();
            v_x.addMember(context, v_x_copy0);
          }
        }
      }
    }
    v_p_copy0 = v_x;
    v_p_copy_copy_copy0 = v_p_copy0;
    _e_t2_set.set(context, v_p_copy_copy_copy0);
    Value v_i;
    Value v_hi;
    Value v_step;
    // The bound is read once, after _e_t2_set is filled. Indices start at 1 with step 1.
    v_hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t2_set));
    v_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
    v_i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
    // Ends at the first product definition that raises a violation, which leaves _e_violation
    // TRUE. Because only TRUE continues the loop, an UNKNOWN comparison ends it too.
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, v_i, v_hi).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
      Value v_p_copy_copy0;
      Value v_x_copy1;
      // bagToSet removes repeats from the instances that reference the current product definition
      // under the role PROPERTY_DEFINITION.DEFINITION.
      v_p = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t2_set.indexing(v_i, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA")));
      v_x = Value.alloc(v_p).create();
      if (v_p.getActualJavaType() == 11) {
        v_x.unset();
      } else {
        for (int i_2 = 1; i_2 <= v_p.getMemberCount(); i_2++) {
          v_x_copy0 = v_p.getByIndex(i_2);
          v_x_copy1 = v_x_copy0;
          // Keeps only referrers whose type list includes PRODUCT_DEFINITION_SHAPE.
          if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PRODUCT_DEFINITION_SHAPE", "SHIP_STRUCTURES_SCHEMA"), v_x_copy1.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            v_x_copy0 = v_x_copy1;
            v_x.addMember(context, v_x_copy0);
          } else {
            if (v_p.getDeclaredType() instanceof EArray_type) {
              v_x_copy1.unset();
              v_x.addMember(context, v_x_copy1);
            }
          }
        }
      }
      v_p_copy_copy0 = v_x;
      _e_t1_set1.set(context, v_p_copy_copy0);
      Value v_hi_copy0;
      Value v_step_copy0;
      Value v_i_copy0;
      Value v_p_copy0_copy0;
      Value v_x_copy0_copy0;
      v_p_copy0 = _e_t1_set1;
      v_x = Value.alloc(v_p_copy0).create();
      if (v_p_copy0.getActualJavaType() == 11) {
        v_x.unset();
      } else {
        for (int i_4 = 1; i_4 <= v_p_copy0.getMemberCount(); i_4++) {
          v_x_copy0 = v_p_copy0.getByIndex(i_4);
          v_x_copy0_copy0 = v_x_copy0;
          // Narrows the shapes to those whose FWhich_class result contains "hull cross section
          // design definition". _e_t1_set2 then drives the inner loop.
          if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "hull cross section design definition"), new FWhich_class().run(context, v_x_copy0_copy0)).getLogical() == LOGICAL.TRUE) {
            v_x_copy0 = v_x_copy0_copy0;
            v_x.addMember(context, v_x_copy0);
          } else {
            if (v_p_copy0.getDeclaredType() instanceof EArray_type) {
              v_x_copy0_copy0.unset();
              v_x.addMember(context, v_x_copy0_copy0);
            }
          }
        }
      }
      v_p_copy0_copy0 = v_x;
      _e_t1_set2.set(context, v_p_copy0_copy0);
      // If _e_t1_set2 is empty, the inner loop does not run and the size test below sees an empty
      // accumulator, which passes.
      v_hi_copy0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set2));
      v_step_copy0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
      v_i_copy0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
      while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, v_i_copy0, v_hi_copy0).getLogical() == LOGICAL.TRUE) {
        Value v_p_copy1_copy0;
        Value v_x_copy0_copy1;
        // Gathers the applied group assignments that list the current shape among their items.
        v_p_copy0_copy0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set2.indexing(v_i_copy0, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_GROUP_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA")));
        v_x = Value.alloc(v_p_copy0_copy0).create();
        if (v_p_copy0_copy0.getActualJavaType() == 11) {
          v_x.unset();
        } else {
          for (int i_5 = 1; i_5 <= v_p_copy0_copy0.getMemberCount(); i_5++) {
            v_x_copy0 = v_p_copy0_copy0.getByIndex(i_5);
            v_x_copy0_copy1 = v_x_copy0;
            // Both conditions must be TRUE: the role is named "versions", and the assigned group's
            // FWhich_class result contains "version history".
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, v_x_copy0_copy1.getAttribute("role", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "versions")), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "version history"), new FWhich_class().run(context, v_x_copy0_copy1.getAttribute("assigned_group", context)))).getLogical() == LOGICAL.TRUE) {
              v_x_copy0 = v_x_copy0_copy1;
              v_x.addMember(context, v_x_copy0);
            } else {
              if (v_p_copy0_copy0.getDeclaredType() instanceof EArray_type) {
                v_x_copy0_copy1.unset();
                v_x.addMember(context, v_x_copy0_copy1);
              }
            }
          }
        }
        v_p_copy1_copy0 = v_x;
        // Adds this shape's assignments to those found for the earlier shapes.
        _e_gr_ass_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_gr_ass_set, v_p_copy1_copy0));
        v_i_copy0.inc(v_step_copy0);
      }
      // For example, two shapes that each carry a different matching assignment give a size of 2 >
      // 1, which is a violation, and the outer loop stops. A size of 0 or 1 passes.
      _e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_gr_ass_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
      // Empties the accumulator before the next product definition. Without this, assignments
      // found for earlier product definitions would count toward later ones.
      _e_gr_ass_set.create();
      v_i.inc(v_step);
    }
  }

  /**
   * Runs init if it has not run yet and returns NOT of the stored violation as a LOGICAL code,
   * where TRUE means the rule holds.
   */
  public int rWr1(SdaiContext context) throws SdaiException {
    init(context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
  }

  /**
   * Adds "wr1" only when the result is FALSE and returns the raw result, so an UNKNOWN outcome is
   * not reported.
   */
  public int run(SdaiContext context, A_string domainRules) throws SdaiException  {
    int result = rWr1(context);
    // 1 is the LOGICAL value FALSE
    if (result == LOGICAL.FALSE) {
      domainRules.addUnordered("wr1");
    }
    return result;
  }
}
