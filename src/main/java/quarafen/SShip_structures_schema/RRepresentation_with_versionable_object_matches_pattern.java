/*
 * Checks that every item classified as a "versionable object" has an id matching the pattern
 * "*.*". init walks the applied_classification_assignment instances once. It collects into
 * _e_clfied_inst the items of each assignment whose assigned class is named "versionable object".
 * rWr1 then counts the collected items whose id fails the pattern, and the rule holds only when
 * that count is zero. run adds the label "wr1" when the result is FALSE.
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

public class RRepresentation_with_versionable_object_matches_pattern {    
    boolean _already_initialized = false;
    /**
     * Accumulated items of the matching assignments; init fills it and rWr1 reads it.
     */
    Value _e_clfied_inst;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        _e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
        _e_clfied_inst.create();
        Value numberValue = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value integerValue = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        Class entityClass = CApplied_classification_assignment.class;
        // The loop bound is the number of assignment instances in the domain; with none it is 0
        // and nothing is collected.
        Value assignmentsHigh = numberValue.set(integerValue.hiIndex(instanceSet.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass))));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, assignmentIndex, assignmentsHigh).getLogical() == LOGICAL.TRUE) {
            
            Value comparison = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value loopInstanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel loopDomain = sdaiContext.domain;
            Class loopEntityClass = CApplied_classification_assignment.class;
            // The instance aggregate is fetched again on each pass and indexed by assignmentIndex,
            // so each pass expects getInstances to return the instances in the same order.
            boolean condition_1 = comparison.equal(sdaiContext, loopInstanceSet.setInstancesAggregate(sdaiContext, loopDomain.getInstances(loopEntityClass)).indexing(assignmentIndex, null).getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "versionable object")).getLogical() == LOGICAL.TRUE;
            if (condition_1) {
                Value target = _e_clfied_inst;
                Value union = Value.alloc();
                Value current = _e_clfied_inst;
                Value itemsInstanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
                ASdaiModel itemsDomain = sdaiContext.domain;
                Class itemsEntityClass = CApplied_classification_assignment.class;
                // The assignment's items are merged with the running value, and the merged result
                // replaces it, so items from earlier matching assignments are kept.
                target.set(sdaiContext, union.addOrUnionOrConcatenate(sdaiContext, current, itemsInstanceSet.setInstancesAggregate(sdaiContext, itemsDomain.getInstances(itemsEntityClass)).indexing(assignmentIndex, null).getAttribute("items", sdaiContext)));
            }
            assignmentIndex.inc(step);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        Value classifiedItems = _e_clfied_inst;
        Value unmatchedItems = Value.alloc(classifiedItems).create();
        if (classifiedItems.getActualJavaType() != 11) {
            
            for (int i = 1; i <= classifiedItems.getMemberCount(); i++) {
                Value an_entity = classifiedItems.getByIndex(i);
                // An entity counts against the rule only when LIKE returns FALSE for its id
                // against "*.*".
                boolean condition_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(sdaiContext, an_entity.getAttribute("id", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.*"))).getLogical() == LOGICAL.TRUE;
                if (condition_0) {
                    unmatchedItems.addMember(sdaiContext, an_entity);
                } else {
                    if (classifiedItems.getDeclaredType() instanceof EArray_type) {
                        an_entity.unset();
                        unmatchedItems.addMember(sdaiContext, an_entity);
                    }
                }
            }
        } else {
            unmatchedItems.unset();
        }
        // The rule holds when nothing failed. For example, three collected items with one failing
        // id give size 1, which is not 0, so the result is FALSE. An empty collection gives TRUE.
        Value ruleValue = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(unmatchedItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
        int result = ruleValue.getLogical();
        return result;
    }

    public int run(SdaiContext sdaiContext, A_string ruleLabels) throws SdaiException {
        int rSNResult = rWr1(sdaiContext);
        // The label is added only for a FALSE result, not for UNKNOWN.
        if (rSNResult == LOGICAL.FALSE) {
            ruleLabels.addUnordered("wr1");
        }
        return rSNResult;
    }

}
