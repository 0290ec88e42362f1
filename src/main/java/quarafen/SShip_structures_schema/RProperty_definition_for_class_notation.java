/*
 * Evaluates one rule over the instances in the SdaiContext domain and reports whether it holds.
 * init runs three passes that talk only through the instance fields. First it keeps the applied
 * classification assignments whose assigned_class name is "class notation". Then it collects every
 * member of their items into _e_t1_set. Last, for each collected item, it gathers the instances
 * that refer to it through "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION" and requires exactly
 * one of them to be named "class notation". rWr1 needs init first and returns the negated
 * violation flag; run turns a FALSE answer into the label "wr1".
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

public class RProperty_definition_for_class_notation {

    /**
     * Guards init so the passes run at most once per object; later calls reuse the cached fields,
     * so domain changes after the first call are not seen.
     */
    boolean _already_initialized = false;
    /**
     * Becomes TRUE when an item fails the exactly-one test; starts FALSE, is written only inside
     * init, and its negation is the value rWr1 returns.
     */
    Value _e_violation;
    /**
     * Union of the items of all kept classification assignments; filled in the second pass and
     * walked by index in the third.
     */
    Value _e_t1_set;
    Value _e_c_a_set;
    /**
     * Holds, for the item currently tested, the set of instances referring to it; overwritten on
     * each turn of the third pass.
     */
    Value _e_t2_set;

    static Class class$quarafen$SShip_structures_schema$CApplied_classification_assignment;

    /**
     * Computes _e_violation from the current domain and returns at once when called again; rWr1
     * calls it before reading the flag.
     */
    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        // The flag is raised before any work, so a call after an exception thrown midway returns
        // without recomputing.
        _already_initialized = true;
        ASdaiModel domain = sdaiContext.domain;

        // The flag is seeded from the BOOLEAN FALSE, so when the last loop never runs the rule
        // holds.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(sdaiContext,
                         Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        {

            Value tmpValue0;
            Value tmpValue1;
            // Fetches every CApplied_classification_assignment instance in the domain, resolving
            // the Class through the cached static field, and wraps them as a generic set.
            tmpValue0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,
                                                                        domain.getInstances(class$quarafen$SShip_structures_schema$CApplied_classification_assignment == null ? (class$quarafen$SShip_structures_schema$CApplied_classification_assignment = RProperty_definition_for_class_notation.class$("quarafen.SShip_structures_schema.CApplied_classification_assignment")) : class$quarafen$SShip_structures_schema$CApplied_classification_assignment));

            _valueblock4:
            {
                tmpValue1 = Value.alloc(tmpValue0).create();
                // For a source whose actual Java type code is 11, the result is unset instead of
                // filled.
                if (tmpValue0.getActualJavaType() == 11) {
                    tmpValue1.unset();
                } else {
                    for (int i = 1; i <= tmpValue0.getMemberCount(); i++) {
                        Value tmpValue6 = tmpValue0.getByIndex(i);

                        _valueblock5:
                        {
                            // A member is kept only when its assigned_class name compares TRUE
                            // with "class notation"; a FALSE or UNKNOWN comparison drops it.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,
                                    tmpValue6.getAttribute("assigned_class",
                                                           sdaiContext).getAttribute("name",
                                                                                     sdaiContext),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,
                                                                              "class notation")).getLogical() == LOGICAL.TRUE) {

                                tmpValue1.addMember(sdaiContext, tmpValue6);
                                break _valueblock5;
                            } else if (tmpValue0.getDeclaredType() instanceof
                                       EArray_type) {

                                // When the source is declared as an array, a non-matching member
                                // is unset and still added, so the result keeps one entry per
                                // source member.
                                tmpValue6.unset();
                                tmpValue1.addMember(sdaiContext, tmpValue6);
                            }
                        }
                    }
                }
            }

            // Stores the kept assignments; three kept assignments make the next pass's outer loop
            // run three times.
            _e_c_a_set.set(sdaiContext, tmpValue1);
        }
        {

            Value tmpValue245;
            Value tmpValue246;
            Value tmpValue247;
            Value tmpValue248;
            Value tmpValue249;

            _valueblock115:
            {
                // The outer loop's upper bound is the highest index of _e_c_a_set, with a step of
                // 1 held in tmpValue246.
                tmpValue245 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
                tmpValue246 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                tmpValue247 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                // The loop continues only while index <= bound compares TRUE.
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, tmpValue247, tmpValue245).getLogical() == LOGICAL.TRUE) {

                    // The inner bound is re-read for each assignment from its items aggregate,
                    // found through CApplied_classification_assignment.attributeItems.
                    tmpValue248 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                            Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(
                                    tmpValue247, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
                    tmpValue249 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                            Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                    Value tmpValue2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, tmpValue2, tmpValue248).getLogical() == LOGICAL.TRUE) {

                        // Each item is united with _e_t1_set and the result written back; for
                        // example, assignments with items {a, b} and {b, c} leave a set holding a,
                        // b and c.
                        _e_t1_set.set(sdaiContext, Value.alloc().addOrUnionOrConcatenate(
                                sdaiContext, _e_t1_set,
                                _e_c_a_set.indexing(tmpValue247,
                                                    null).getAttribute(CApplied_classification_assignment.attributeItems(null),
                                                                       sdaiContext).indexing(tmpValue2,
                                                                                             null)));
                        tmpValue2.inc(tmpValue249);
                    }
                    tmpValue247.inc(tmpValue246);
                }
            }
        }
        {

            Value tmpValue250;
            Value tmpValue251;
            Value tmpValue252;
            Value tmpValue253;
            Value tmpValue254;
            Value tmpValue255;

            _valueblock116:
            {
                tmpValue250 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                        Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
                tmpValue251 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                        Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                tmpValue252 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                // The test loop also needs NOT _e_violation to be TRUE, so it stops at the first
                // failing item and the flag is never reset to FALSE afterwards.
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, tmpValue252, tmpValue250).getLogical() == LOGICAL.TRUE &&
                       Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {

                    // Gathers the instances that refer to the current item through the role
                    // string, then turns that bag into a set so each referrer is counted once.
                    tmpValue253 =
                            Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(
                                    sdaiContext,
                                    Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(
                                            tmpValue252, null),
                                            Value.alloc(ExpressTypes.STRING_TYPE).set(
                                                    sdaiContext,
                                                    "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION",
                                                    "SHIP_STRUCTURES_SCHEMA")));

                    _e_t2_set.set(sdaiContext, tmpValue253);
                    tmpValue255 = _e_t2_set;

                    tmpValue254 = Value.alloc(tmpValue255).create();
                    if (tmpValue255.getActualJavaType() == 11) {
                        tmpValue254.unset();
                    } else {
                        for (int i = 1; i <= tmpValue255.getMemberCount(); i++) {
                            Value tmpValue256 = tmpValue255.getByIndex(i);

                            _valueblock6:
                            {
                                // Keeps referrers whose own name compares TRUE with "class
                                // notation"; the same keep, array-unset and break handling as the
                                // first pass applies.
                                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
                                        sdaiContext, tmpValue256.getAttribute("name",
                                                                              sdaiContext),
                                        Value.alloc(ExpressTypes.STRING_TYPE).set(
                                                sdaiContext,
                                                "class notation")).getLogical() == LOGICAL.TRUE) {

                                    tmpValue254.addMember(sdaiContext, tmpValue256);
                                    break _valueblock6;
                                } else if (tmpValue255.getDeclaredType() instanceof
                                           EArray_type) {

                                    tmpValue256.unset();
                                    tmpValue254.addMember(sdaiContext, tmpValue256);
                                }
                            }
                        }
                    }

                    // Violation is NOT(size of kept referrers = 1): one match gives NOT TRUE =
                    // FALSE and the loop goes on, while zero or two matches give TRUE and end it.
                    _e_violation.set(sdaiContext,
                                     Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
                                             Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
                                                     sdaiContext,
                                                     Value.alloc(
                                                             ExpressTypes.INTEGER_TYPE).sizeOf(
                                                             tmpValue254),
                                                     Value.alloc(ExpressTypes.INTEGER_TYPE).set(
                                                             sdaiContext, 1))));
                    tmpValue252.inc(tmpValue251);
                }
            }
        }
    }

    /**
     * Returns the rule value as an int LOGICAL, TRUE when no item failed and FALSE after a
     * failure, running init on the first call.
     */
    public int rWr1(SdaiContext sdaiContext) throws SdaiException {

        init(sdaiContext);

        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext,
                                        Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).
               getLogical();
    }

    /**
     * Resolves a class by fully qualified name and turns a missing class into
     * NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Evaluates the rule and appends "wr1" to the caller's aggregate only for FALSE; the same
     * LOGICAL value is returned, so UNKNOWN adds nothing.
     */
    public int run(SdaiContext sdaiContext, A_string a_string) throws SdaiException {
        int logical = rWr1(sdaiContext);
        if (logical == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return logical;
    }
}
