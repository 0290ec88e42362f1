/*
 * Checks one rule across the representations in the context's domain. First it keeps each
 * representation that is the used representation of a PROPERTY_DEFINITION_REPRESENTATION named
 * "seam design parameters". Then it searches the kept ones for a representation that has more than
 * one item named "seam curve". init does all the work once per object and stores the outcome in
 * found. rWr1 runs init and returns NOT found as a logical code. run calls rWr1 and appends "wr1"
 * to the message list when that code is 1.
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

public class RRepresentation_items_optional_for_seam_design_parameters {
  /**
   * Set at the start of init, so the evaluation runs at most once per object. Later calls to init,
   * rWr1 or run reuse the found computed with the first context, even if the population has since
   * changed.
   */
  boolean _already_initialized = false;      
  /**
   * Search outcome, starting at FALSE. Both loops continue only while NOT found is TRUE, so they
   * stop as soon as found holds anything other than FALSE.
   */
  Value found;
  /**
   * Names searched for among the items. It holds only "seam curve", so the inner loop makes one
   * pass for each representation.
   */
  Value argList;
  /**
   * Representations that passed the usage filter. The search loops index into it starting at 1.
   */
  Value reps;
  /**
   * Static, so the reflectively loaded CRepresentation class is shared by every instance and
   * looked up by name only once.
   */
  static Class representationClass;

  public void init(SdaiContext _context)
    throws SdaiException {
    if (_already_initialized) {return;}
    _already_initialized = true;

    found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    found.set(_context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE)); 
      
    Value argValues = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create(); 
    argValues.addMember(_context,Value.alloc(ExpressTypes.STRING_TYPE).set(_context,"seam curve"));

    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(_context,argValues);

    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();

    Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE); 

    ASdaiModel domain = _context.domain; 
    Class c = representationClass;
    if (c == null) {
      try {
        c = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
      } catch (ClassNotFoundException e) {
        // A missing class escapes as the unchecked NoClassDefFoundError rather than through the
        // declared SdaiException.
        throw new NoClassDefFoundError(e.getMessage());
      }
      representationClass = c;
    }

    // Collects every CRepresentation instance in the domain into one aggregate. matchingReps is
    // allocated from it to receive the filter result.
    Value representations = instanceSet.setInstancesAggregate(_context,domain.getInstances(c)); 
    Value matchingReps =  Value.alloc(representations).create(); 

    // Keep the representations used by a property definition named "seam design parameters"
if (representations.getActualJavaType() != 11){
// Filter pattern: a member whose test is TRUE is appended. If the source is declared as an array,
// a failing member is unset and still appended, which keeps positions aligned. When
// getActualJavaType() is 11, the loop is skipped and the result is unset.
for (int i = 1; i <= representations.getMemberCount(); i++){Value rep = representations.getByIndex(i); 
      // usages holds the entities that refer to rep through the concatenated role
      // PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION. Converting the bag to a set drops
      // repeated references.
      Value usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep,Value.alloc().addOrUnionOrConcatenate(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).set(_context,"*.PROPERTY_DEFINITION_REPRESENTATION","SHIP_STRUCTURES_SCHEMA"),
        Value.alloc(ExpressTypes.STRING_TYPE).set(_context,".USED_REPRESENTATION")))); 
      Value namedUsages =  Value.alloc(usages).create(); 

if (usages.getActualJavaType() != 11){
for (int j = 1; j <= usages.getMemberCount(); j++){Value usage = usages.getByIndex(j); 

// Only an equality result of TRUE keeps a usage. A FALSE or unknown comparison takes the rejecting
// branch.
if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,usage.getAttribute("name",_context),
        Value.alloc(ExpressTypes.STRING_TYPE).set(_context,"seam design parameters")).getLogical() != LOGICAL.TRUE){
if ((usages.getDeclaredType()) instanceof EArray_type){
usage.unset(); 
namedUsages.addMember(_context,usage); 
}
}
else{
 namedUsages.addMember(_context,usage); 
}
}

}
else {
namedUsages.unset(); 
}

      // rep passes when at least one usage survived, that is, when the size is greater than 0.
      if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsages),Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,0)).getLogical() != LOGICAL.TRUE){
if ((representations.getDeclaredType()) instanceof EArray_type){
rep.unset(); 
matchingReps.addMember(_context,rep); 
}
}
else{
 matchingReps.addMember(_context,rep); 
}
}

}
else {
matchingReps.unset(); 
}

    // Replaces the empty bag with the filtered representations, so the search sees only those with
    // a matching usage.
    reps.set(_context,matchingReps); 
      
    Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
      Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps)); 

    Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1)); 

    Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);  

    while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,repIndex,repsHigh).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE)) {
      Value argHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList)); 

      Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
        Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1)); 

      Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);  

      while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,argIndex,argHigh).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found).getLogical() == LOGICAL.TRUE)) {
        Value items = reps.indexing(repIndex, null).getAttribute(
          CRepresentation.attributeItems(null),_context);
        Value namedItems =  Value.alloc(items).create(); 

        if (items.getActualJavaType() != 11){
for (int k = 1; k <= items.getMemberCount(); k++){Value item = items.getByIndex(k); 

if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,item.getAttribute("name",
          _context),argList.indexing(argIndex, null)).getLogical() != LOGICAL.TRUE){
if ((items.getDeclaredType()) instanceof EArray_type){
item.unset(); 
namedItems.addMember(_context,item); 
}
}
else{
 namedItems.addMember(_context,item); 
}
}

}
else {
namedItems.unset(); 
}

        // found turns TRUE only when more than one item has the searched name. Two items named
        // "seam curve" give 2 > 1, which is TRUE, and both loops end. A single item gives 1 > 1,
        // which is FALSE, and the search moves to the next representation.
        found.set(_context,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedItems),
          Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1))); 

        argIndex.inc(argStep);  
      }

      repIndex.inc(repsStep);  
    }

  }

  /**
   * Runs init before reading found, so it can be called without a separate init. It returns the
   * logical code of NOT found.
   */
  public int rWr1(SdaiContext _context) throws SdaiException {
    init(_context);

    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,Value.alloc(
      ExpressTypes.LOGICAL_TYPE).NOT(found)).getLogical();
  }

  public int run(SdaiContext _context,A_string messages) 
    throws SdaiException {
    int result = 0;

    // The assignment keeps rWr1's code as the return value whether or not "wr1" is added.
    if ((result = rWr1(_context)) == 1) {
      messages.addUnordered("wr1");
    }

    return result;
  }

}
