/*
 * Checks that each item classified as "inward round corner design definition" is referenced by
 * exactly one property definition representation named "inward round corner design parameters".
 * init works in three stages. It selects the model's applied classification assignments whose
 * assigned_class name matches and merges all their items into _e_t1_set. Then, for each item, it
 * filters the representations that reference it by name until one item fails. The outcome is kept
 * in _e_violation. rWr1 negates it, and run records "wr1" for a FALSE result.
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

public class RProduct_definition_shape_for_inward_round_corner_design  {
  Value _e_violation;
  Value _e_t1_set;
  Value _e_c_a_set;
  Value _e_t2_set;
  /**
   * Ensures the model is examined only on the first init call. Every later rWr1 call on this
   * instance returns that first outcome.
   */
  boolean _already_initialized = false;
  /**
   * Static so that, once the class is loaded, later init calls on any instance skip Class.forName.
   */
  static Class appliedClassificationClass;

  public void init(SdaiContext context) throws SdaiException {
    if (_already_initialized) {
      return;
    }
    _already_initialized = true;
    _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // FALSE start lets an empty classification or item set pass, since the item loop then never
    // runs.
    _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
    _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    _e_t1_set.create();
    _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    _e_c_a_set.create();
    _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
    _e_t2_set.create();
    Value v_p_copy0;
    Value v_p_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy0;
    Value v_x_copy0;
    Value v_p;
    Value v_x;
    v_p = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel model = context.domain;
    Class instancesClass = appliedClassificationClass;
    if (instancesClass == null) {
      try {
        instancesClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
      appliedClassificationClass = instancesClass;
    }
    // Starts from every CApplied_classification_assignment instance in the context's domain.
    v_p = v_p.setInstancesAggregate(context, model.getInstances(instancesClass));
    v_x = Value.alloc(v_p).create();
    if (v_p.getActualJavaType() == 11) {
      v_x.unset();
    } else {
      for (int i_1 = 1; i_1 <= v_p.getMemberCount(); i_1++) {
        v_x_copy0 = v_p.getByIndex(i_1);
        // An assignment is kept only when the name equality is TRUE, so UNKNOWN drops it as FALSE
        // does.
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, v_x_copy0.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "inward round corner design definition")).getLogical() == LOGICAL.TRUE) {
          v_x.addMember(context, v_x_copy0);
        } else {
          // For array sources a rejected member is unset and still appended, so positions are
          // kept. Other aggregates drop it.
          if (v_p.getDeclaredType() instanceof EArray_type) {
            v_x_copy0.unset();
            v_x.addMember(context, v_x_copy0);
          }
        }
      }
    }
    v_p_copy0 = v_x;
    v_p_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy0 = v_p_copy0;
    _e_c_a_set.set(context, v_p_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy_copy0);
    Value v_i;
    Value v_hi;
    Value v_step;
    v_hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
    v_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
    v_i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, v_i, v_hi).getLogical() == LOGICAL.TRUE) {
      Value v_hi_copy1;
      Value v_step_copy1;
      Value v_i_copy1;
      // Bound of the current assignment's items aggregate, recomputed for each outer index.
      v_hi_copy1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(v_i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
      v_step_copy1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
      v_i_copy1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
      while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, v_i_copy1, v_hi_copy1).getLogical() == LOGICAL.TRUE) {
        // Appends the current item. For example, two matching assignments with 1 and 4 items feed
        // up to 5 items to the check below.
        _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(v_i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(v_i_copy1, null)));
        v_i_copy1.inc(v_step_copy1);
      }
      v_i.inc(v_step);
    }
    Value v_i_copy0;
    Value v_hi_copy0;
    Value v_step_copy0;
    v_hi_copy0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
    v_step_copy0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
    v_i_copy0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
    // Only TRUE continues, so the loop ends at the first item that raises a violation or when a
    // comparison is UNKNOWN.
    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, v_i_copy0, v_hi_copy0).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
      Value v_x_1_copy0;
      Value v_x_1;
      // The role passed to usedIn is built by concatenating its two string parts. The referrers
      // found are made repeat-free by bagToSet.
      v_x_1_copy0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(v_i_copy0, null), Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION"))));
      _e_t2_set.set(context, v_x_1_copy0);
      v_p_copy0 = _e_t2_set;
      v_x = Value.alloc(v_p_copy0).create();
      if (v_p_copy0.getActualJavaType() == 11) {
        v_x.unset();
      } else {
        for (int i_4 = 1; i_4 <= v_p_copy0.getMemberCount(); i_4++) {
          v_x_1 = v_p_copy0.getByIndex(i_4);
          // Keeps only representations with exactly this name.
          if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, v_x_1.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "inward round corner design parameters")).getLogical() == LOGICAL.TRUE) {
            v_x.addMember(context, v_x_1);
          } else {
            if (v_p_copy0.getDeclaredType() instanceof EArray_type) {
              v_x_1.unset();
              v_x.addMember(context, v_x_1);
            }
          }
        }
      }
      // One matching representation gives NOT(1 = 1) = FALSE and the check moves on. None gives
      // NOT(0 = 1) = TRUE and stops the loop with a violation. Two or more likewise stop it with a
      // violation.
      _e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(v_x), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
      v_i_copy0.inc(v_step_copy0);
    }
  }

  /**
   * Calls init first, so the violation exists before it is negated into the LOGICAL code returned.
   */
  public int rWr1(SdaiContext context) throws SdaiException {
    init(context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
  }

  /**
   * Adds "wr1" only when the result equals FALSE and returns the result either way, so UNKNOWN
   * goes unreported.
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
