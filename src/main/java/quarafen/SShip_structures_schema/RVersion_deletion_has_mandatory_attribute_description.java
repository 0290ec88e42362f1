/*
 * Checks that every action classified as "version deletion" has a description. init runs once: it
 * collects all action instances in the domain and keeps those whose FWhich_class result includes
 * "version deletion". From those in _e_t1_set it gathers the ones whose description attribute does
 * not exist. It sets the verdict TRUE when any remain. rWr1 negates the verdict, and run adds
 * "wr1" to the caller's string aggregate when that result is FALSE.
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

public class RVersion_deletion_has_mandatory_attribute_description {
    /**
     * Makes init idempotent per object, so repeated rWr1 calls return the first computed result.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;
    /**
     * Loaded lazily by name and shared across instances; ClassNotFoundException is rethrown as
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
                // value_in tests whether "version deletion" appears among the class names
                // FWhich_class returns for the action.
                value = value.value_in(sdaiContext, new FWhich_class().run(sdaiContext, instance), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "version deletion"));
                if (value.getLogical() == LOGICAL.TRUE) {
                    value3.addMember(sdaiContext, instance);
                } else {
                    // An array-declared source keeps its positions: a failing instance is unset
                    // and still added.
                    if (value2.getDeclaredType() instanceof EArray_type) {
                        instance.unset();
                        value3.addMember(sdaiContext, instance);
                    }
                }
            }
        } else {
            value3.unset();
        }
        // _e_t1_set holds the version deletion actions and feeds the description check below.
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
                // exists is FALSE when the description is unset, so NOT picks out the actions
                // missing it.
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
        // Example: one version deletion action with a description and one without give a size of 1
        // > 0, making the verdict TRUE.
        this._e_violate.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(value7), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // The negated verdict is TRUE only when every version deletion action has a description.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violate)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int i = rWr1(sdaiContext);
        // Only a FALSE result appends "wr1" to the caller's aggregate.
        if (i == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return i;
    }
}
