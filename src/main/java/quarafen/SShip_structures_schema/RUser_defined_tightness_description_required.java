/*
 * Checks, for each representation instance in the context's domain, whether it breaks a rule about
 * user-defined tightness. A representation breaks it when its items include a descriptive
 * representation item named "tightness" with description "user defined", but no item named "user
 * defined tightness". init walks the representations in index order, builds both filtered item
 * sets for each one, and records the verdict in _e_violation. It stops at the first representation
 * that breaks the rule. rWr1 negates that verdict, and run adds "wr1" to the caller's string
 * aggregate when the result is FALSE.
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

public class RUser_defined_tightness_description_required {
    /**
     * Set on the first init call, after which init returns at once, so every later rWr1 on this
     * object reuses the verdict computed against the first context's domain.
     */
    boolean _already_initialized = false;
    Value _e_violation;
    /**
     * Both class handles are resolved by name on first use and shared by every instance of this
     * rule; a missing class is rethrown as NoClassDefFoundError.
     */
    static Class representationClass;
    static Class descriptiveItemClass;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        // The verdict starts as FALSE and is only overwritten by the loop below, so with no
        // representations the rule holds.
        this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value value = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        value = value.setLB(sdaiContext, LOGICAL.FALSE);
        this._e_violation.set(sdaiContext, value);
        Value value2 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        Value value3 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        Value value4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class class2 = representationClass;
        if (class2 == null) {
            try {
                class2 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                representationClass = class2;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // value4 holds every representation instance in the domain, and its upper index becomes
        // the loop bound value2.
        value4 = value4.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class2));
        value2 = value2.set(value3.hiIndex(value4));
        Value value5 = Value.alloc(ExpressTypes.NUMBER_TYPE);
        value3 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        // value5 is the loop step of 1 and value6 the 1-based counter; the loop runs while value6
        // <= value2 and the verdict is still FALSE.
        value3 = value3.set(sdaiContext, 1);
        value5 = value5.set(value3);
        Value value6 = Value.alloc(ExpressTypes.INTEGER_TYPE);
        value6 = value6.set(sdaiContext, 1);
        // NOT of an UNKNOWN verdict is not TRUE, so the loop also stops once a representation
        // yields UNKNOWN, keeping that value.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, value6, value2).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
            value3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            aSdaiModel = sdaiContext.domain;
            Class class3 = representationClass;
            if (class3 == null) {
                try {
                    class3 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                    representationClass = class3;
                } catch (ClassNotFoundException e2) {
                    throw new NoClassDefFoundError(e2.getMessage());
                }
            }
            // The instance set is fetched again and indexed at value6 to get the current
            // representation, whose items attribute is then filtered.
            value3 = value3.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class3));
            value3 = value3.indexing(value6, null);
            value4 = value3.getAttribute("items", sdaiContext);
            Value value7;
            Value text;
            Value value8 = Value.alloc(value4).create();
            Value member;
            // A member is kept only when it passes all three tests; when the source aggregate's
            // actual Java type code is 11, the result is unset instead of filled.
            if (value4.getActualJavaType() != 11) {
                for (int j = 1; j <= value4.getMemberCount(); j++) {
                    member = value4.getByIndex(j);
                    value7 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    Value value9 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    Value value10 = Value.alloc(ExpressTypes.STRING_TYPE);
                    value10 = value10.set(sdaiContext, "*.DESCRIPTIVE_REPRESENTATION_ITEM", "SHIP_STRUCTURES_SCHEMA");
                    // TRUE when the type names of the member include this schema's descriptive
                    // representation item.
                    value10 = Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, value10, member.typeOfV(sdaiContext));
                    Value value11 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value3 = member.getAttribute("name", sdaiContext);
                    text = Value.alloc(ExpressTypes.STRING_TYPE);
                    text = text.set(sdaiContext, "tightness");
                    value11 = value11.equal(sdaiContext, value3, text);
                    value9 = value9.AND(sdaiContext, value10, value11);
                    Value value12 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    if (descriptiveItemClass == null) {
                        try {
                            descriptiveItemClass = Class.forName("quarafen.SShip_structures_schema.CDescriptive_representation_item");
                        } catch (ClassNotFoundException e3) {
                            throw new NoClassDefFoundError(e3.getMessage());
                        }
                    }
                    // The description is read through the descriptive representation item view of
                    // the member and compared with "user defined"; the three tests combine with
                    // three-valued AND.
                    value7 = value7.AND(sdaiContext, value9, value12.equal(sdaiContext, member.groupReference(sdaiContext, descriptiveItemClass).getAttribute("description", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "user defined")));
                    if (value7.getLogical() == LOGICAL.TRUE) {
                        value8.addMember(sdaiContext, member);
                    } else {
                        // For array-declared sources, a member that fails is unset but still
                        // added, so the result keeps one entry per source position.
                        if (value4.getDeclaredType() instanceof EArray_type) {
                            member.unset();
                            value8.addMember(sdaiContext, member);
                        }
                    }
                }
            } else {
                value8.unset();
            }
            value3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            aSdaiModel = sdaiContext.domain;
            Class class4 = representationClass;
            if (class4 == null) {
                try {
                    class4 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                    representationClass = class4;
                } catch (ClassNotFoundException e4) {
                    throw new NoClassDefFoundError(e4.getMessage());
                }
            }
            value3 = value3.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(class4));
            value3 = value3.indexing(value6, null);
            value4 = value3.getAttribute("items", sdaiContext);
            Value value13 = Value.alloc(value4).create();
            // Second pass over the same items, keeping those whose name is exactly "user defined
            // tightness".
            if (value4.getActualJavaType() != 11) {
                for (int k = 1; k <= value4.getMemberCount(); k++) {
                    member = value4.getByIndex(k);
                    value7 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    value3 = member.getAttribute("name", sdaiContext);
                    text = Value.alloc(ExpressTypes.STRING_TYPE);
                    text = text.set(sdaiContext, "user defined tightness");
                    value7 = value7.equal(sdaiContext, value3, text);
                    if (value7.getLogical() == LOGICAL.TRUE) {
                        value13.addMember(sdaiContext, member);
                    } else {
                        if (value4.getDeclaredType() instanceof EArray_type) {
                            member.unset();
                            value13.addMember(sdaiContext, member);
                        }
                    }
                }
            } else {
                value13.unset();
            }
            value3 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value value14 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(value8);
            value4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
            value4 = value4.set(sdaiContext, 0);
            // Example: items {tightness (descriptive, "user defined"), colour} give sizes 1 and 0,
            // so 1 > 0 AND 0 = 0 makes the verdict TRUE and ends the loop. Adding an item named
            // "user defined tightness" makes the second size 1 and the verdict FALSE.
            value3 = value3.AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, value14, value4), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(value13), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)));
            this._e_violation.set(sdaiContext, value3);
            // Moves to the next representation by adding the step value5.
            value6.inc(value5);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // Returns the logical NOT of the verdict: TRUE when the rule holds, FALSE when a
        // representation breaks it, UNKNOWN when the verdict is UNKNOWN.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int i = rWr1(sdaiContext);
        // Only a FALSE result records "wr1"; an UNKNOWN result adds nothing.
        if (i == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return i;
    }
}
