/*
 * Checks that every group classified as a revision has a description. init runs once and selects
 * into _e_t1_set the groups whose FWhich_class result contains "revision". It then counts the
 * selected groups that lack a description and stores whether that count is above zero in
 * _e_violate. rWr1 returns that flag negated, and run adds the label "wr1" when the result is
 * FALSE.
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

public class RRevision_has_mandatory_attribute_description {    
    boolean _already_initialized = false;
    /**
     * TRUE when at least one revision group lacks a description; it starts as FALSE.
     */
    Value _e_violate;
    /**
     * The revision groups selected by init, kept for the description check that follows.
     */
    Value _e_t1_set;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violate.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
        _e_t1_set.create();
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        Class entityClass = CGroup.class;
        Value allGroups = instanceSet.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass));
        Value revisionGroups = Value.alloc(allGroups).create();
        if (allGroups.getActualJavaType() != 11) {
            
            for (int i = 1; i <= allGroups.getMemberCount(); i++) {
                Value a_group = allGroups.getByIndex(i);
                // FWhich_class runs once per group, and the group is kept when "revision" is a
                // member of what it returns.
                boolean isRevision = Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext, new FWhich_class().run(sdaiContext, a_group), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "revision")).getLogical() == LOGICAL.TRUE;
                if (isRevision) {
                    revisionGroups.addMember(sdaiContext, a_group);
                } else {
                    if (allGroups.getDeclaredType() instanceof EArray_type) {
                        a_group.unset();
                        revisionGroups.addMember(sdaiContext, a_group);
                    }
                }
            }
        } else {
            revisionGroups.unset();
        }
        _e_t1_set.set(sdaiContext, revisionGroups);
        Value t1Set = _e_t1_set;
        Value withoutDescription = Value.alloc(t1Set).create();
        if (t1Set.getActualJavaType() != 11) {
            
            for (int i = 1; i <= t1Set.getMemberCount(); i++) {
                Value an_entity = t1Set.getByIndex(i);
                // A group is counted when exists gives FALSE for its description attribute.
                boolean condition_4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(an_entity.getAttribute("description", sdaiContext))).getLogical() == LOGICAL.TRUE;
                if (condition_4) {
                    withoutDescription.addMember(sdaiContext, an_entity);
                } else {
                    if (t1Set.getDeclaredType() instanceof EArray_type) {
                        an_entity.unset();
                        withoutDescription.addMember(sdaiContext, an_entity);
                    }
                }
            }
        } else {
            withoutDescription.unset();
        }
        // Example: three revision groups, one without a description, give size 1 > 0, so the flag
        // becomes TRUE and rWr1 returns FALSE. No revision groups give size 0 and leave the flag
        // FALSE.
        _e_violate.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(withoutDescription), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // Negating the stored violation gives the rule value: FALSE becomes TRUE.
        Value notViolate = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate));
        int result = notViolate.getLogical();
        return result;
    }

    public int run(SdaiContext sdaiContext, A_string ruleLabels) throws SdaiException {
        int rSNResult = rWr1(sdaiContext);
        if (rSNResult == LOGICAL.FALSE) {
            ruleLabels.addUnordered("wr1");
        }
        return rSNResult;
    }

}
