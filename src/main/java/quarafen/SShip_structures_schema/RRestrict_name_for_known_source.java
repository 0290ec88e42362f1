/*
 * Checks that every known_source instance in the domain is named "ISO 13584 library". init only
 * sets its flag, so rWr1 does the whole check on every call, and run records the label "wr1" when
 * the check is FALSE.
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

public class RRestrict_name_for_known_source {    
    boolean _already_initialized = false;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        Class entityClass = CKnown_source.class;
        // Takes all known_source instances in the context's domain. With none, the count below
        // stays 0 and the rule is TRUE.
        Value knownSources = instanceSet.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass));
        Value otherSources = Value.alloc(knownSources).create();
        if (knownSources.getActualJavaType() != 11) {
            
            for (int i = 1; i <= knownSources.getMemberCount(); i++) {
                Value a_known_source = knownSources.getByIndex(i);
                // A source is added to otherSources only when the inequality is TRUE, that is,
                // when its name differs from the fixed text.
                boolean condition_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext, a_known_source.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "ISO 13584 library")).getLogical() == LOGICAL.TRUE;
                if (condition_0) {
                    otherSources.addMember(sdaiContext, a_known_source);
                } else {
                    if (knownSources.getDeclaredType() instanceof EArray_type) {
                        a_known_source.unset();
                        otherSources.addMember(sdaiContext, a_known_source);
                    }
                }
            }
        } else {
            otherSources.unset();
        }
        // Example: sources named "ISO 13584 library" and "other" put one entry in otherSources, so
        // the comparison with 0 fails and rWr1 returns FALSE.
        Value ruleValue = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(otherSources), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
        int result = ruleValue.getLogical();
        return result;
    }

    public int run(SdaiContext sdaiContext, A_string ruleLabels) throws SdaiException {
        int rSNResult = rWr1(sdaiContext);
        if (rSNResult == LOGICAL.FALSE) {
            ruleLabels.addUnordered("wr1");
        }
        // The label "wr1" is added only for FALSE; TRUE and UNKNOWN are returned without it.
        return rSNResult;
    }

}
