/*
 * Checks that every item classified as "maximum permissible still water shear force" is the
 * definition of exactly one property definition named "maximum permissible still water shear force
 * values". init selects the matching applied classification assignments into _e_c_a_set and
 * collects each element of their items into _e_t1_set. It then visits the collected items in index
 * order, stopping at the first one whose count of named definitions differs from 1. The verdict is
 * kept in _e_violation, which rWr1 negates and run reports under "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDefine_maximum_permissible_still_water_shear_force_values {
  /**
   * Once set, this keeps init from scanning the domain again, so repeated rWr1 or run calls give
   * the first result.
   */
  boolean _already_initialized=false;
  Value _e_violation;
  Value _e_t1_set;
  Value _e_c_a_set;
  Value _e_t2_set;
  
  /**
   * Filled by name on first use and shared by every instance; a lookup failure is rethrown as
   * NoClassDefFoundError.
   */
  static Class appliedClassificationClass;
  
  public void init(SdaiContext __context) throws SdaiException {
    if( _already_initialized ) { return; }
    _already_initialized = true;
    
    _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // The FALSE start means an empty selection of assignments passes the rule.
    _e_violation.set(__context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__context, LOGICAL.FALSE));
    _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
    _e_t1_set.create();
    _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    _e_c_a_set.create();
    _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
    _e_t2_set.create();
    
    Value __l1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    if( appliedClassificationClass == null ) {
      try {
        appliedClassificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
      } catch( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    __l1 = __l1.setInstancesAggregate(__context, __context.domain.getInstances(appliedClassificationClass));
    Value __l2 = Value.alloc(__l1).create();
    // An aggregate whose actual Java type code is 11 yields an unset result. Otherwise,
    // non-matching members of an array-declared source are kept as unset entries, and for other
    // sources they are skipped.
    if( __l1.getActualJavaType() != 11 ) {
      for( int xv=1; xv<=__l1.getMemberCount(); xv++ ) {
        Value item = __l1.getByIndex(xv);
        if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__context, item.getAttribute("assigned_class", __context).getAttribute("name", __context), Value.alloc(ExpressTypes.STRING_TYPE).set(__context, "maximum permissible still water shear force")).getLogical() == LOGICAL.TRUE ) { __l2.addMember(__context, item); }
        else if( __l1.getDeclaredType() instanceof quarafen.dictionary.EArray_type ) { item.unset(); 
          __l2.addMember(__context, item); }
      }
    } else {
      __l2.unset();
    }
    _e_c_a_set.set(__context, __l2);
    
    Value __l3a = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
    Value __l3s = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1));
    Value __l3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1);
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__context, __l3, __l3a).getLogical() == LOGICAL.TRUE ) {
      
      // Each assignment's own items bound the inner loop, so an assignment with no items adds
      // nothing.
      Value __l4a = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(__l3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __context)));
      Value __l4s = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1));
      Value __l4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1);
      while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__context, __l4, __l4a).getLogical() == LOGICAL.TRUE ) {
        
        // Example: two assignments with items (a) and (b, c) merge a, then b, then c into
        // _e_t1_set.
        _e_t1_set.set(__context, Value.alloc().addOrUnionOrConcatenate(__context, _e_t1_set, _e_c_a_set.indexing(__l3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __context).indexing(__l4, null)));
        
        __l4.inc(__l4s);
      }
      
      __l3.inc(__l3s);
    }
    
    Value __l5a = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
    Value __l5s = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1));
    Value __l5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1);
    // The loop continues only while the index is within range and no violation has been found.
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__context, __l5, __l5a).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE ) {
      
      // This finds the entities that reference the current item through
      // PROPERTY_DEFINITION.DEFINITION in SHIP_STRUCTURES_SCHEMA, turned from a bag into a set.
      _e_t2_set.set(__context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(__context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(__l5, null), Value.alloc(ExpressTypes.STRING_TYPE).set(__context, "*.PROPERTY_DEFINITION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
      
      __l2 = _e_t2_set;
      __l1 = Value.alloc(__l2).create();
      if( __l2.getActualJavaType() != 11 ) {
        for( int xv=1; xv<=__l2.getMemberCount(); xv++ ) {
          Value item = __l2.getByIndex(xv);
          // Only definitions whose name equals the "values" string count towards the required
          // single match.
          if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__context, item.getAttribute("name", __context), Value.alloc(ExpressTypes.STRING_TYPE).set(__context, "maximum permissible still water shear force values")).getLogical() == LOGICAL.TRUE ) { __l1.addMember(__context, item); }
          else if( __l2.getDeclaredType() instanceof quarafen.dictionary.EArray_type ) { item.unset(); 
            __l1.addMember(__context, item); }
        }
      } else {
        __l1.unset();
      }
      
      // Example: an item referenced by two definitions with that name gives size 2, so the flag
      // becomes TRUE and the remaining items are skipped.
      _e_violation.set(__context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(__l1), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1))));
      
      __l5.inc(__l5s);
    }
  }
  
  public int rWr1(SdaiContext __context) throws SdaiException {
    init(__context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation))).getLogical();
  }
  
  public int run(SdaiContext __context, A_string reasons) throws SdaiException {
    int result = rWr1(__context);
    // 1 is the LOGICAL value FALSE
    if (result == LOGICAL.FALSE) {
      reasons.addUnordered("wr1");
    }
    // The value returned is the same LOGICAL code that rWr1 produced.
    return result;
  }
}
