/*
 * Checks that every versioned action request in the SDAI context's domain whose FWhich_class
 * result includes "change request" is named in the items of exactly one applied date and time
 * assignment whose role name is "date time". init gathers those requests into _e_t1_set. It then
 * walks them by index, rebuilding _e_a_set for each one and setting _e_violate when that set's
 * size is not 1. rWr1 and run both call init before reading _e_violate, so the domain is scanned
 * only on the first call for an instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDate_time_for_change_request {
  /**
   * Makes init run once per instance, so later calls to rWr1 or run return the first verdict even
   * if the domain has changed since.
   */
  boolean _already_initialized=false;
  Value _e_violate;
  Value _e_t1_set;
  Value _e_a_set;
  
  /**
   * The Class objects are looked up by name on first use and cached in static fields shared by all
   * instances. A class that cannot be found surfaces as NoClassDefFoundError.
   */
  static Class versionedActionRequestClass;
  static Class appliedDateAndTimeClass;
  
  public void init(SdaiContext __context) throws SdaiException {
    if( _already_initialized ) { return; }
    _already_initialized = true;
    
    _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // The flag starts as FALSE, so when there are no change requests the loop never runs and the
    // rule holds.
    _e_violate.set(__context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__context, LOGICAL.FALSE));
    _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_versioned_action_request);
    _e_t1_set.create();
    _e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_date_and_time_assignment);
    _e_a_set.create();
    
    Value __l1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    if( versionedActionRequestClass == null ) {
      try {
        versionedActionRequestClass = Class.forName("quarafen.SShip_structures_schema.CVersioned_action_request");
      } catch( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    __l1 = __l1.setInstancesAggregate(__context, __context.domain.getInstances(versionedActionRequestClass));
    Value __l2 = Value.alloc(__l1).create();
    // When the aggregate's actual Java type code is 11, the filtered result is left unset.
    // Otherwise each member is tested from index 1. If the source is declared as an array, a
    // non-matching member is added as an unset entry instead of being dropped.
    if( __l1.getActualJavaType() != 11 ) {
      for( int xv=1; xv<=__l1.getMemberCount(); xv++ ) {
        Value item = __l1.getByIndex(xv);
        if( Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(__context, new FWhich_class().run(__context, item), Value.alloc(ExpressTypes.STRING_TYPE).set(__context, "change request")).getLogical() == LOGICAL.TRUE ) { __l2.addMember(__context, item); }
        else if( __l1.getDeclaredType() instanceof quarafen.dictionary.EArray_type ) { item.unset(); 
          __l2.addMember(__context, item); }
      }
    } else {
      __l2.unset();
    }
    _e_t1_set.set(__context, __l2);
    
    Value __l3a = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
    Value __l3s = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1));
    Value __l3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1);
    // Example: take three change requests where the second has two matching assignments. Index 1
    // gives a size of 1, index 2 gives a size of 2 and sets _e_violate to TRUE, and index 3 is
    // never examined.
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__context, __l3, __l3a).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE ) {
      
      __l1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
      if( appliedDateAndTimeClass == null ) {
        try {
          appliedDateAndTimeClass = Class.forName("quarafen.SShip_structures_schema.CApplied_date_and_time_assignment");
        } catch( ClassNotFoundException e ) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      // The whole list of assignment instances is fetched and filtered again on every pass.
      __l1 = __l1.setInstancesAggregate(__context, __context.domain.getInstances(appliedDateAndTimeClass));
      __l2 = Value.alloc(__l1).create();
      if( __l1.getActualJavaType() != 11 ) {
        for( int xv=1; xv<=__l1.getMemberCount(); xv++ ) {
          Value item = __l1.getByIndex(xv);
          // An assignment matches only if its items contain the current request and its role name
          // equals "date time"; both tests must be TRUE.
          if( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(__context, Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(__context, item.getAttribute("items", __context), _e_t1_set.indexing(__l3, null)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__context, item.getAttribute("role", __context).getAttribute("name", __context), Value.alloc(ExpressTypes.STRING_TYPE).set(__context, "date time"))).getLogical() == LOGICAL.TRUE ) { __l2.addMember(__context, item); }
          else if( __l1.getDeclaredType() instanceof quarafen.dictionary.EArray_type ) { item.unset(); 
            __l2.addMember(__context, item); }
        }
      } else {
        __l2.unset();
      }
      _e_a_set.set(__context, __l2);
      
      _e_violate.set(__context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(__context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__context, 1)));
      
      __l3.inc(__l3s);
    }
  }
  
  public int rWr1(SdaiContext __context) throws SdaiException {
    init(__context);
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate))).getLogical();
  }
  
  public int run(SdaiContext __context, A_string reasons) throws SdaiException {
    int result = rWr1(__context);
    // 1 is the LOGICAL value FALSE
    if (result == LOGICAL.FALSE) {
      reasons.addUnordered("wr1");
    }
    return result;
  }
}
