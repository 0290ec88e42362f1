/*
 * Checks that every action classified as "version creation" has a description. init runs once: it
 * gathers all action instances in the domain and keeps those whose class names from FWhich_class
 * include "version creation". It stores them in _e_t1_set, then collects those whose description
 * attribute does not exist. The rule is violated when that collection is non-empty. rWr1 returns
 * the negated verdict, and run adds "wr1" to the caller's aggregate on FALSE.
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

public class RVersion_creation_has_mandatory_attribute_description {
    /**
     * Guards init so the set and verdict are built once per object; later calls reuse them even if
     * the domain changes.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;
    /**
     * Resolved by name on first use and shared by all instances; a missing class becomes
     * NoClassDefFoundError.
     */
    static Class actionClass;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        this._e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value value = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        value = value.setLB(sdaiContext, LOGICAL.FALSE);
        this._e_violate.set(sdaiContext, value);
        this._e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_action);
        this._e_t1_set.create();
        Value value2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class class2 = actionClass;
        if (class2 == null) {
            try {
                class2 = Class.forName("quarafen.SShip_structures_schema.CAction");
                actionClass = class2;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        value2 = value2.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class2));
        Value value3 = Value.alloc(value2).create();
        Value instance;
        Value value4;
        if (value2.getActualJavaType() != 11) {
            for (int i = LOGICAL.FALSE; i <= value2.getMemberCount(); i++) {
                instance = value2.getByIndex(i);
                value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                // FWhich_class yields the class names of the action, and value_in tests whether
                // "version creation" is among them.
                value = value.value_in(sdaiContext, new FWhich_class().run(sdaiContext, instance), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "version creation"));
                if (value.getLogical() == LOGICAL.TRUE) {
                    value3.addMember(sdaiContext, instance);
                } else {
                    // For array-declared sources, a non-matching instance is unset but still
                    // added, keeping one entry per position.
                    if (value2.getDeclaredType() instanceof EArray_type) {
                        instance.unset();
                        value3.addMember(sdaiContext, instance);
                    }
                }
            }
        } else {
            value3.unset();
        }
        // The filtered actions are kept in _e_t1_set, which the second filter reads as its source.
        this._e_t1_set.set(sdaiContext, value3);
        value4 = this._e_t1_set;
        Value member;
        Value value5;
        Value value6;
        Value value7 = Value.alloc(value4).create();
        if (value4.getActualJavaType() != 11) {
            for (int j = 1; j <= value4.getMemberCount(); j++) {
                member = value4.getByIndex(j);
                value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                value5 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                value6 = member.getAttribute("description", sdaiContext);
                // exists is FALSE for an unset description, so NOT selects exactly the actions
                // without one.
                value5 = value5.exists(value6);
                value = value.NOT(value5);
                if (value.getLogical() == LOGICAL.TRUE) {
                    value7.addMember(sdaiContext, member);
                } else {
                    if (value4.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        value7.addMember(sdaiContext, member);
                    }
                }
            }
        } else {
            value7.unset();
        }
        // Example: three actions, two classified as version creation, one of them lacking a
        // description, give a size of 1 > 0, so the verdict is TRUE.
        this._e_violate.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(value7), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // Returns NOT of the verdict, so FALSE means at least one version creation action has no
        // description.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violate)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int i = rWr1(sdaiContext);
        // "wr1" is recorded only for FALSE; TRUE and UNKNOWN add nothing.
        if (i == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return i;
    }
}
