/*
 * Checks a naming rule over the representations in the context's domain. It keeps every
 * representation that is referenced through the
 * PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION role by at least one instance named
 * "welded joint design parameters". For each kept representation, it then requires exactly one
 * item carrying each of the four names in argList. init computes this once and stores the outcome
 * in violation, rWr1 returns its negation as a LOGICAL, and run adds "wr1" to the caller's string
 * aggregate when that result is FALSE.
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

public class RRepresentation_restricted_for_welded_joint_design_parameters {
    /**
     * Guards init so the computation runs only on the first call; later calls, even with another
     * context, reuse the stored violation.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE and is overwritten after each name check; both loops stop as soon as
     * NOT(violation) is no longer TRUE, so the first failing name decides the result.
     */
    Value violation;
    /**
     * Required item names, visited by index in list order by the inner loop.
     */
    Value argList;
    /**
     * Representations that passed the name filter; its upper index bounds the outer loop.
     */
    Value reps;
    /**
     * Shared by all instances of this class once the first lookup succeeds.
     */
    static Class representationClass;

    public RRepresentation_restricted_for_welded_joint_design_parameters() {
    }

    /**
     * Works in two phases: it first narrows all representations to those used under the target
     * name, then checks each one name by name and returns at the first failure.
     */
    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (this._already_initialized) {
            return;
        }
        this._already_initialized = true;
        Value value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        this.violation = value;
        value.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        // Four names are added in order, so the inner loop runs indices 1 to 4.
        Value create = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "configuration"));
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "penetration"));
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "joint_orientation"));
        create.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "tightness"));
        Value alloc = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        this.argList = alloc;
        alloc.set(sdaiContext, create);
        Value alloc2 = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        this.reps = alloc2;
        alloc2.create();
        Value alloc3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Only the domain of the passed context is searched for representation instances.
        ASdaiModel aSdaiModel = sdaiContext.domain;
        Class cls = representationClass;
        if (cls == null) {
            try {
                // A class that fails to load surfaces as NoClassDefFoundError rather than
                // ClassNotFoundException.
                cls = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                representationClass = cls;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        Value setInstancesAggregate = alloc3.setInstancesAggregate(sdaiContext, aSdaiModel.getInstances(cls));
        Value create2 = Value.alloc(setInstancesAggregate).create();
        // When the instance aggregate's actual Java type code is 11, the filtered result is left
        // unset instead of being iterated.
        if (setInstancesAggregate.getActualJavaType() == 11) {
            create2.unset();
        } else {
            for (int i4 = 1; i4 <= setInstancesAggregate.getMemberCount(); i4++) {
                Value byIndex = setInstancesAggregate.getByIndex(i4);
                // Finds the instances that reference this representation through the role built by
                // concatenating the two strings, with duplicates removed by turning the bag into a
                // set.
                Value bagToSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(byIndex, Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "USED_REPRESENTATION"))));
                Value create3 = Value.alloc(bagToSet).create();
                if (bagToSet.getActualJavaType() == 11) {
                    create3.unset();
                } else {
                    for (int i5 = 1; i5 <= bagToSet.getMemberCount(); i5++) {
                        Value byIndex2 = bagToSet.getByIndex(i5);
                        // A referencing instance counts only when the equality yields TRUE;
                        // UNKNOWN counts as no match.
                        boolean isLogicalValueTrue = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex2.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "welded joint design parameters")).getLogical() == LOGICAL.TRUE;
                        if (isLogicalValueTrue) {
                            create3.addMember(sdaiContext, byIndex2);
                        } else {
                            // For an array-typed source, a non-matching member is unset and still
                            // added instead of dropped.
                            if (bagToSet.getDeclaredType() instanceof EArray_type) {
                                byIndex2.unset();
                                create3.addMember(sdaiContext, byIndex2);
                            }
                        }
                    }
                }
                // A representation is kept when at least one referencing instance matched, e.g.
                // two matching users give SIZEOF 2 > 0 and it is added once.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create3), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)).getLogical() == LOGICAL.TRUE) {
                    create2.addMember(sdaiContext, byIndex);
                } else {
                    if (setInstancesAggregate.getDeclaredType() instanceof EArray_type) {
                        byIndex.unset();
                        create2.addMember(sdaiContext, byIndex);
                    }
                }
            }
        }
        // reps must be filled before the loops, which read its upper index.
        this.reps.set(sdaiContext, create2);
        // With no kept representation, HIINDEX of the empty bag is 0, so neither loop runs,
        // violation stays FALSE and rWr1 returns TRUE.
        Value set = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.reps));
        Value set2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value set3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        while (true) {
            // Once the index passes the bound or violation is set, init returns with violation as
            // it was last written.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set3, set).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation).getLogical() == LOGICAL.TRUE) {
                Value set4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.argList));
                Value set5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
                Value set6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
                while (true) {
                    if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, set6, set4).getLogical() == LOGICAL.TRUE) || !(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation).getLogical() == LOGICAL.TRUE)) {
                        break;
                    }
                    // The items attribute is read again for every required name.
                    Value attribute = this.reps.indexing(set3, null).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
                    Value create4 = Value.alloc(attribute).create();
                    if (attribute.getActualJavaType() == 11) {
                        create4.unset();
                    } else {
                        for (int i6 = 1; i6 <= attribute.getMemberCount(); i6++) {
                            Value byIndex3 = attribute.getByIndex(i6);
                            // Same filter as above: it keeps items whose name equals the current
                            // required name, and for array-typed items it unsets a mismatch and
                            // still adds it.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, byIndex3.getAttribute("name", sdaiContext), this.argList.indexing(set6, null)).getLogical() == LOGICAL.TRUE) {
                                create4.addMember(sdaiContext, byIndex3);
                            } else if (attribute.getDeclaredType() instanceof EArray_type) {
                                byIndex3.unset();
                                create4.addMember(sdaiContext, byIndex3);
                            }
                        }
                    }
                    // each required name must occur exactly once among the representation items
                    Value value2 = this.violation;
                    Value logical = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                    Value value3 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create4);
                    Value value4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
                    // E.g. no item named "penetration" gives 0 <> 1 = TRUE, and two such items
                    // give 2 <> 1 = TRUE; either stops both loops at once.
                    value2.set(sdaiContext, logical.nequal(sdaiContext, value3, value4.set(sdaiContext, 1)));
                    set6.inc(set5);
                }
                set3.inc(set2);
            } else {
                return;
            }
        }
    }

    /**
     * Triggers the one-time computation and returns NOT(violation) as a LOGICAL code.
     */
    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation)).getLogical();
    }

    public int run(SdaiContext sdaiContext, A_string a_string) throws SdaiException {
        int rWr1 = rWr1(sdaiContext);
        // Only FALSE is recorded; an UNKNOWN result is returned but adds nothing.
        if (rWr1 == LOGICAL.FALSE) {
            a_string.addUnordered("wr1");
        }
        return rWr1;
    }
}
