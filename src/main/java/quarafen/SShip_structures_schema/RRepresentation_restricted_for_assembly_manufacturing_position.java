/*
 * Checks, once per rule object, that representations attached under the name 'assembly
 * manufacturing position parameters' each carry the two required items exactly once. init gathers
 * every representation in the domain models and keeps those referenced by a property definition
 * representation of that name. It then counts, for each kept representation and each required
 * name, the items bearing that name. The first count other than one sets the violation field and
 * stops the scan. rWr1 and run only read that stored result.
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
 * Entity rule Representation_restricted_for_assembly_manufacturing_position.
 * WR1: every representation used by a property definition representation
 * named 'assembly manufacturing position parameters' has exactly one item
 * for each of the names 'assembly footprint' and 'orientation'.
 */
public class RRepresentation_restricted_for_assembly_manufacturing_position {
  /**
   * Guards init so the expensive scan runs once; because it is never reset, a rule object reports
   * the same verdict for its whole lifetime.
   */
  boolean _already_initialized = false;
  /**
   * FALSE means no count other than one was seen; it doubles as the early-exit flag of both loops.
   */
  Value _e_violation;
  Value _e_arg_list;
  Value _e_reps;

  

  /**
   * Static cache of the loaded representation class, shared across all instances of this rule.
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
      
      
    // Initialised to FALSE, so an empty selection leaves the rule satisfied.
    _e_violation.set(sdaiCtx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiCtx,LOGICAL.FALSE));
      
    Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "assembly footprint"));
    argNames.addMember(sdaiCtx, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "orientation"));
    // Copying the names into a schema list lets them be indexed from 1, 'assembly footprint' then
    // 'orientation'.
    _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);


    _e_arg_list.set(sdaiCtx, argNames);
      
    _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);

    _e_reps.create();
    Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain = sdaiCtx.domain;
    Class representationClass = cachedClass;
    if (representationClass == null) {
      try {
        // A missing class becomes a NoClassDefFoundError carrying the original message.
        representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");

      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());

      }
      
      cachedClass = representationClass;
    }
    // Every representation instance in sdaiCtx.domain becomes a member of this set.
    Value allReps = instanceSet.setInstancesAggregate(sdaiCtx, domain.getInstances(representationClass));
    // Keep the representations used by a property definition representation with the required name
    Value selectedReps = Value.alloc(allReps).create();
    // Members are filtered only when the actual Java type is not 11; in the other case the
    // filtered copy is left unset.
    if (allReps.getActualJavaType()!=11) for (int i1=1;
      i1<=allReps.getMemberCount(); i1++) {
      Value rep = allReps.getByIndex(i1);
      Value usageSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
      // Collects the referencing entities in the property_definition_representation
      // used_representation role as a set, so duplicate references count once.
      Value usages = usageSet.bagToSet(sdaiCtx, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep, Value.alloc().addOrUnionOrConcatenate(sdaiCtx,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "*.PROPERTY_DEFINITION_REPRESENTATION." , "SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "USED_REPRESENTATION"))));
      Value namedUsages = Value.alloc(usages).create();
      if (usages.getActualJavaType()!=11) for (int i2=1; i2<=usages.getMemberCount(); i2++) {
        Value usage = usages.getByIndex(i2);
        // The usage name must equal the literal string exactly for the usage to be kept.
        if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiCtx,usage.getAttribute("name",sdaiCtx),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiCtx, "assembly manufacturing position parameters")).getLogical()==LOGICAL.TRUE) {
          namedUsages.addMember(sdaiCtx, usage);
          
        }
        else if (usages.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
          // For an array-declared source, a non-matching usage is unset but still appended,
          // keeping one entry per position.
          usage.unset();
          
          namedUsages.addMember(sdaiCtx, usage);
          
        }
      } else {
        namedUsages.unset();
        
      }
      // A size above zero selects rep. A representation referenced only under other names has size
      // 0 and is skipped.
      if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiCtx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 0)).getLogical()==LOGICAL.TRUE) {
        selectedReps.addMember(sdaiCtx, rep);
        
      }
      else if (allReps.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
        // The array case again: a skipped representation is unset yet still added.
        rep.unset();
        
        selectedReps.addMember(sdaiCtx, rep);
        
      }
    } else {
      selectedReps.unset();
      
    }
      
      
    _e_reps.set(sdaiCtx, selectedReps);
      
    Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE);
    // The upper index of the selected representations sets how far the outer loop runs.
    repCount.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
    Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE);
    repStep.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiCtx, 1));
    Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
    repIndex.set(sdaiCtx, 1);
    // The loop also continues only while NOT of the violation is TRUE, so it stops after the first
    // failing representation.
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
        // Each required name triggers a fresh read of the representation's items.
        Value items = _e_reps.indexing(repIndex,null).
        getAttribute(CRepresentation.attributeItems(null),sdaiCtx);
        Value matchingItems = Value.alloc(items).create();
        if (items.getActualJavaType()!=11) for (int i3=1;
          i3<=items.getMemberCount(); i3++) {
          Value item = items.getByIndex(i3);
          // Example: items named 'assembly footprint' and 'orientation' each match once and the
          // violation stays FALSE. A second 'orientation' item gives that name a count of 2, so
          // the violation turns TRUE and the loops end.
          if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiCtx,item.getAttribute("name",sdaiCtx),_e_arg_list.indexing(argIndex,null)).getLogical()==LOGICAL.TRUE) {
            matchingItems.addMember(sdaiCtx, item);
            
          }
          else if (items.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
            // For an array-declared item aggregate, non-matching items are unset and added rather
            // than dropped.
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
   * @return  TRUE if all instances have assembly manufacturing position 
   * parameters attached, FALSE otherwise.
   */
  public int rWr1(SdaiContext sdaiCtx) throws SdaiException {
    // Runs the evaluation if it has not yet been done on this object.
    init(sdaiCtx);
    // Returns the int code of NOT of the violation: TRUE when every check passed, FALSE once one
    // failed.
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiCtx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();

  }
  
  /** 
   * Executes the rule and adds "wr1" to the violated list when it is FALSE.
   * @return  See {@link #rWr1(SdaiContext)} .
   */
  public int run(SdaiContext sdaiCtx, A_string violated) throws SdaiException {
    int result = rWr1(sdaiCtx);
    
    // The entry "wr1" is recorded only for FALSE, never for TRUE or any other logical.
    if (result==LOGICAL.FALSE) {
      violated.addUnordered("wr1");
      
    }
    return result;
    
  }
}
