/*
 * Checks a rule over the representations in the context's domain: among representations used by a
 * property definition representation named "profile design parameters", none may hold more than
 * one item named "mass". The work happens once per instance, inside init. It first narrows the
 * domain's representations into reps, then scans each one's items, and the answer lands in the
 * shared found value. rWr1 runs init and returns NOT found, and run adds "wr1" to the error list
 * when that result is FALSE. The CRepresentation class is looked up by name once and kept in a
 * static field.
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

public class RRepresentation_items_optional_for_profile_design_parameters {
  /**
   * Raised at the start of init, so only the first call does the search; later calls, even with a
   * different context, return the stored result, and a failed first call is not retried.
   */
  boolean _already_initialized = false;

  /**
   * Holds the search result read by rWr1: FALSE at start, TRUE once a kept representation has more
   * than one item whose name appears in argList.
   */
  Value found;
  /**
   * Item names to search for; its single entry means the inner loop makes one pass per
   * representation.
   */
  Value argList;
  /**
   * Filled with the representations whose usage carries the expected name, then scanned item by
   * item.
   */
  Value reps;

  public void init(SdaiContext context)
    throws SdaiException {
    if (_already_initialized) {
      return;
    }
    _already_initialized = true;
    found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // A FALSE start gives NOT found TRUE, the condition both loops check before each pass.
    found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
    Value argValues = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
    argValues.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "mass"));
    argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
    argList.set(context, argValues);
    reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
    reps.create();
    Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    ASdaiModel domain = context.domain;
    // Collects all CRepresentation instances of the domain as a set; the class comes from
    // cachedClass after the first lookup.
    Value allReps = instanceSet.setInstancesAggregate(context, domain.getInstances((cachedClass != null) ? cachedClass : (cachedClass = lookupClass(context, "CRepresentation"))));
    Value matchingReps = Value.alloc(allReps).create();
    // An actual Java type code of 11 leaves matchingReps unset rather than filtered; the inner
    // filters repeat this guard.
    if (allReps.getActualJavaType() != 11) {
      for(int repIndex = 1; repIndex <= allReps.getMemberCount(); repIndex++) {
        Value rep = allReps.getByIndex(repIndex);
        Value usageSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        Value usageBag = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
        // usedIn returns the instances that point at rep through the USED_REPRESENTATION attribute
        // named by the joined role string.
        Value usages = usageBag.usedIn(rep, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION")));
        // Duplicates are removed here so each referring instance is tested once.
        Value uniqueUsages = usageSet.bagToSet(context, usages);
        Value namedUsages = Value.alloc(uniqueUsages).create();
        if (uniqueUsages.getActualJavaType() != 11) {
          for(int usageIndex = 1; usageIndex <= uniqueUsages.getMemberCount(); usageIndex++) {
            Value usage = uniqueUsages.getByIndex(usageIndex);
            Value usageName = usage.getAttribute("name", context);
            Value expectedName = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "profile design parameters");
            Value nameCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value nameMatches = nameCheck.equal(context, usageName, expectedName);
            // A usage counts only on a TRUE comparison; FALSE and UNKNOWN both exclude it.
            if (nameMatches.getLogical() == LOGICAL.TRUE) {
              namedUsages.addMember(context, usage);
            } else if (!!((uniqueUsages.getDeclaredType() instanceof EArray_type))) {
              usage.unset();
              namedUsages.addMember(context, usage);
            }
          }
        } else {
          namedUsages.unset();
        }
        Value usageSizeValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value usageCount = usageSizeValue.sizeOf(namedUsages);
        Value zeroValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value zero = zeroValue.set(context, 0);
        Value usageCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Any usage with the expected name keeps rep, e.g. a count of 1 gives 1 > 0.
        Value hasUsages = usageCheck.greater(context, usageCount, zero);
        if (hasUsages.getLogical() == LOGICAL.TRUE) {
          matchingReps.addMember(context, rep);
        } else if (!!((allReps.getDeclaredType() instanceof EArray_type))) {
          rep.unset();
          matchingReps.addMember(context, rep);
        }
      }
    } else {
      matchingReps.unset();
    }
    reps.set(context, matchingReps);
    Value repsUpperValue = Value.alloc(ExpressTypes.NUMBER_TYPE);
    Value repsHiIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
    // Loop bound from the high index of reps; an empty bag gives 0, no pass runs and found stays
    // FALSE, so the rule is satisfied.
    Value repsHi = repsHiIndex.hiIndex(reps);
    Value repsUpper = repsUpperValue.set(repsHi);
    Value repsStepValue = Value.alloc(ExpressTypes.NUMBER_TYPE);
    Value repsOneValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
    Value repsOne = repsOneValue.set(context, 1);
    Value repsStep = repsStepValue.set(repsOne);
    Value repsCounter = Value.alloc(ExpressTypes.INTEGER_TYPE);
    Value repsPosition = repsCounter.set(context, 1);
    for(; true; ) {
      Value repsCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
      Value repsInRange = repsCheck.lequal(context, repsPosition, repsUpper);
      if (repsInRange.getLogical() != LOGICAL.TRUE) {
        break;
      }
      Value repsFoundCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
      Value repsNotFound = repsFoundCheck.NOT(found);
      // The search ends as soon as found is no longer FALSE, whether it became TRUE or UNKNOWN.
      if (repsNotFound.getLogical() != LOGICAL.TRUE) {
        break;
      }
      Value argsUpperValue = Value.alloc(ExpressTypes.NUMBER_TYPE);
      Value argsHiIndex = Value.alloc(ExpressTypes.INTEGER_TYPE);
      Value argsHi = argsHiIndex.hiIndex(argList);
      Value argsUpper = argsUpperValue.set(argsHi);
      Value argsStepValue = Value.alloc(ExpressTypes.NUMBER_TYPE);
      Value argsOneValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
      Value argsOne = argsOneValue.set(context, 1);
      Value argsStep = argsStepValue.set(argsOne);
      Value argsCounter = Value.alloc(ExpressTypes.INTEGER_TYPE);
      Value argsPosition = argsCounter.set(context, 1);
      for(; true; ) {
        Value argsCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value argsInRange = argsCheck.lequal(context, argsPosition, argsUpper);
        if (argsInRange.getLogical() != LOGICAL.TRUE) {
          break;
        }
        Value argsFoundCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value argsNotFound = argsFoundCheck.NOT(found);
        if (argsNotFound.getLogical() != LOGICAL.TRUE) {
          break;
        }
        Value currentRep = reps.indexing(repsPosition, null);
        Value items = currentRep.getAttribute(CRepresentation.attributeItems(null), context);
        Value namedItems = Value.alloc(items).create();
        if (items.getActualJavaType() != 11) {
          for(int itemIndex = 1; itemIndex <= items.getMemberCount(); itemIndex++) {
            Value item = items.getByIndex(itemIndex);
            Value itemName = item.getAttribute("name", context);
            Value argName = argList.indexing(argsPosition, null);
            Value itemCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value itemMatches = itemCheck.equal(context, itemName, argName);
            if (itemMatches.getLogical() == LOGICAL.TRUE) {
              namedItems.addMember(context, item);
            } else if (!!((items.getDeclaredType() instanceof EArray_type))) {
              item.unset();
              namedItems.addMember(context, item);
            }
          }
        } else {
          namedItems.unset();
        }
        Value itemSizeValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value itemCount = itemSizeValue.sizeOf(namedItems);
        Value oneValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value one = oneValue.set(context, 1);
        Value countCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Needs strictly more than one match: two items named "mass" give 2 > 1 and found becomes
        // TRUE; one gives 1 > 1, FALSE.
        Value hasItems = countCheck.greater(context, itemCount, one);
        // Each pass overwrites found, yet a TRUE survives because the loops break before the next
        // pass.
        found.set(context, hasItems);
        argsPosition.inc(argsStep);
      }
      repsPosition.inc(repsStep);
    }
  }

  /**
   * init runs first, so the search happens on the first call only; the answer is NOT found, FALSE
   * exactly when some kept representation repeats the name.
   */
  public int rWr1(SdaiContext context)
    throws SdaiException {
    init(context);
    Value notCheck = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    Value notFound = notCheck.NOT(found);
    Value resultValue = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    Value result = resultValue.set(context, notFound);
    return result.getLogical();
  }

  /**
   * Only FALSE records "wr1"; UNKNOWN is passed back to the caller unrecorded.
   */
  public int run(SdaiContext context, A_string errors)
    throws SdaiException {
    int result = rWr1(context);
    if (result == LOGICAL.FALSE) {
      errors.addUnordered("wr1");
    }
    return result;
  }
  
  /**
   * Shared by all instances, so the class is resolved at most once while it stays non-null.
   */
  static Class cachedClass;
  
  // Resolves a class of this schema package by its simple name.
  static Class lookupClass(SdaiContext context, String name)
  throws SdaiException {
    Class cls = null;
    try
    {
      cls = Class.forName("quarafen.SShip_structures_schema." + name);
    }
    catch (ClassNotFoundException e)
    {
      // The checked lookup failure is turned into NoClassDefFoundError, which callers catching
      // SdaiException do not catch.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return(cls);
  }

}
