/*
 * Evaluates a where-rule over the representation instances in the context's domain models and
 * reports the result as an EXPRESS logical. All of the evaluation happens in init, which stores
 * its outcome in the violation field. rWr1 calls init and negates that field. run turns a FALSE
 * result into a "wr1" entry in the caller's violated list. init first narrows the instances to
 * those referenced through the property-definition-representation role with the required name,
 * then checks each against the fixed list of item names, stopping at the first failed check.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Entity rule Representation_restricted_by_name_w_shape_cross_section.
 * WR1: every representation used by a property definition representation
 * named 'w shape cross section' has exactly one item for each of the names
 * 'depth', 'width', 'web thk', 'flange thk', 'radius' and 'k'.
 */
public class RRepresentation_restricted_by_name_w_shape_cross_section {
  /**
   * Set by the first init call and never cleared, so later rWr1 or run calls on the same object
   * reuse the stored verdict even if the domain models have changed since.
   */
  boolean _already_initialized = false;
  /**
   * Holds the verdict. It stays FALSE until some selected representation has an item count other
   * than one for some name, and both checking loops read it to stop early.
   */
  Value _e_violation;
  Value _e_arg_list;
  Value _e_reps;

  

  /**
   * Static, so every instance of this rule class shares it; the class is looked up by name only
   * while this is still null.
   */
  static Class cachedClass;

  
  /**
   * Initialization of the rule.
   * @param sdaiCtx The SDAI context.
   * @throws SdaiException
   */
  public void init (SdaiContext sdaiCtx) throws SdaiException {
    if (_already_initialized) {
      return;
      
    }
    _already_initialized = true;

    _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
      
      
    // Starts as FALSE, so when no representation is selected and the loops never run, rWr1 returns
    // TRUE.
    _e_violation.set(sdaiCtx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiCtx,LOGICAL.FALSE));
      
    Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "depth"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "width"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "web thk"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "flange thk"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "radius"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "k"));     
    // The generic aggregate is assigned into a schema list-of-string value, so the checking loop
    // reaches the names by index from 1 in the order they were added, 'depth' first.
    _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);


    _e_arg_list.set(sdaiCtx, argNames);
      
    _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);

    _e_reps.create();
    Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain = sdaiCtx.domain;
    Class representationClass = cachedClass;
    if (representationClass == null) {
      try {
        // A failed lookup is rethrown as NoClassDefFoundError with the same message, so it ends
        // the check with an Error rather than an SdaiException.
        representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");

      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());

      }
      
      cachedClass = representationClass;
    }
    // Gathers every instance of that class found in the models of sdaiCtx.domain.
    Value allReps = instanceSet.setInstancesAggregate(sdaiCtx, domain.getInstances(representationClass));
    // Keep the representations used by a property definition representation with the required name
    Value selectedReps = Value.alloc(allReps).create();
    // The member loop runs only when the aggregate's actual Java type is not 11; otherwise the
    // filtered copy is unset instead of filled.
    if (allReps.getActualJavaType()!=11) for (int i1=1;
      i1<=allReps.getMemberCount(); i1++) {
      Value rep = allReps.getByIndex(i1);
      Value usageSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
      // Finds the entities that reference rep through the used_representation attribute of
      // property_definition_representation, using a role string built by concatenating the two
      // parts. Converting the bag to a set drops an entity counted more than once.
      Value usages = usageSet.bagToSet(sdaiCtx, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc().addOrUnionOrConcatenate(sdaiCtx,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "*.PROPERTY_DEFINITION_REPRESENTATION." , "SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "USED_REPRESENTATION"))));
  

      Value namedUsages = Value.alloc(usages).create();
      if (usages.getActualJavaType()!=11) for (int i2=1; i2<=usages.getMemberCount(); i2++) {
        Value usage = usages.getByIndex(i2);
        if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiCtx,usage.getAttribute("name",sdaiCtx),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "w shape cross section")).getLogical()==LOGICAL.TRUE) {
          namedUsages.addMember(sdaiCtx, usage);
          
        }
        else if (usages.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
          // When the source aggregate is declared as an array, a non-matching member is unset but
          // still added, so the result keeps one entry per source member.
          usage.unset();
          
          namedUsages.addMember(sdaiCtx, usage);
          
        }
      } else {
        namedUsages.unset();
        
      }
      // A representation is kept if at least one usage carries the required name. For example, two
      // usages named 'w shape cross section' plus one with another name give a size of 2, and rep
      // is added once.
      if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiCtx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 0)).getLogical()==LOGICAL.TRUE) {
        selectedReps.addMember(sdaiCtx, rep);
        
      }
      else if (allReps.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
        // Same array rule as for usages: a representation that is not selected is unset and added
        // in its place.
        rep.unset();
        
        selectedReps.addMember(sdaiCtx, rep);
        
      }
    } else {
      selectedReps.unset();
      
    }
      
      
    _e_reps.set(sdaiCtx, selectedReps);
      
    Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE);
    // The upper index of the selected bag bounds the outer loop.
    repCount.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
    Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
    repStep.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 1));
    Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
    repIndex.set(sdaiCtx, 1);
    // Both loop conditions also require NOT of the violation field to be TRUE, so iteration ends
    // at the first check that does not give FALSE.
    for (;

    Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiCtx, repIndex, repCount).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical()==LOGICAL.TRUE;

    repIndex.inc(repStep)) {
      Value argCount = Value.alloc(ExpressTypes.NUMBER_TYPE);
      argCount.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
      Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
      argStep.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 1));
      Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
      argIndex.set(sdaiCtx, 1);
      for (;

      Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiCtx, argIndex, argCount).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical()==LOGICAL.TRUE;

      argIndex.inc(argStep)) {
        // The items of the current representation are read again for each name, and each pass
        // collects those whose name equals that one entry.
        Value items = _e_reps.indexing(repIndex,null).
        getAttribute(CRepresentation.attributeItems(null),sdaiCtx);
        Value matchingItems = Value.alloc(items).create();
        if (items.getActualJavaType()!=11) for (int i3=1;
          i3<=items.getMemberCount(); i3++) {
          Value item = items.getByIndex(i3);
          // Worked case: items named depth, width, web thk, flange thk and radius pass the first
          // five names, but 'k' matches none. Its size is 0, not 1, so the violation becomes TRUE
          // and both loops stop. Two items named 'depth' would instead fail at the first name,
          // with a size of 2.
          if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiCtx,item.getAttribute("name",sdaiCtx),_e_arg_list.indexing(argIndex,null)).getLogical()==LOGICAL.TRUE) {
            matchingItems.addMember(sdaiCtx, item);
            
          }
          else if (items.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
            item.unset();
            
            matchingItems.addMember(sdaiCtx, item);
            
          }
        } else {
          matchingItems.unset();
          
        }
        // Each argument name must match exactly one item
        _e_violation.set(sdaiCtx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiCtx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 1)));
      }
    }
  }
  
  /**
   * Evaluates the EXPRESS logical expression.
   * @return  TRUE if all instances have w shape cross section parameters 
   * attached, FALSE otherwise.
   */
  public int rWr1(SdaiContext sdaiCtx) throws SdaiException {
    // Only the first call evaluates anything; later calls return straight away.
    init(sdaiCtx);
    // Negates the stored verdict, so a found violation yields FALSE and none yields TRUE, returned
    // as the logical's int code.
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiCtx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();

  }
  
  /** 
   * Executes the rule and adds "wr1" to the violated list when it is FALSE.
   * @return  See {@link #rWr1(SdaiContext)} .
   */
  public int run(SdaiContext sdaiCtx, A_string violated) throws SdaiException {
    int result = rWr1(sdaiCtx);
    
    // Only FALSE adds the entry; any other result is returned without touching the list.
    if (result==LOGICAL.FALSE) {
      violated.addUnordered("wr1");
      
    }
    return result;
    
  }
}
