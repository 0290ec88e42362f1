/*
 * Checks one where-rule on the domain of the given context: each item classified as 'panel system
 * curve boundary' must be the definition of exactly one property definition representation named
 * 'panel system curve boundary design parameters'. init selects the assignments with that class
 * name into caSet, merges their items into t1Set, then checks each aspect against the
 * representations found in t2Set. violation turns TRUE at the first aspect whose named count is
 * not one. It is computed once in init and cached. rWr1 reports NOT violation, and run logs "wr1"
 * when the rule evaluates to FALSE.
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

public class RShape_aspect_for_panel_system_curve_boundary_design {
    /**
     * The flag makes this body execute only on the first call; any later call, with any context,
     * reuses the stored result.
     */
    public void init(SdaiContext a_this) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        // violation begins FALSE, so when no item carries this classification the rule holds.
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(a_this, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(a_this, LOGICAL.FALSE));
        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        t1Set.create();
        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();
        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        t2Set.create();

        // caSet: all classification assignments whose assigned class is named 'panel system curve boundary'
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Every applied classification assignment in the context's domain is a candidate.
        ASdaiModel domain = a_this.domain;
        Value instances = instanceSet.setInstancesAggregate(a_this,
                domain.getInstances(CApplied_classification_assignment.class));
        Value selected = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            for (int i = 1; i <= instances.getMemberCount(); i++) {
                Value member = instances.getByIndex(i);
                // The assignment is selected only when the class name comparison is TRUE; any
                // other outcome excludes it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(a_this, member.getAttribute("assigned_class", a_this).getAttribute("name", a_this),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(a_this, "panel system curve boundary")).getLogical()
                        == LOGICAL.TRUE) {
                    selected.addMember(a_this, member);
                } else if (instances.getDeclaredType() instanceof EArray_type) {
                    member.unset();
                    selected.addMember(a_this, member);
                }
            }
        } else {
            selected.unset();
        }
        caSet.set(a_this, selected);

        // t1Set: union of the items of every assignment in caSet
        Value caCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
        Value caStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
        Value caIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
        // hiIndex of caSet bounds the outer loop; one selected assignment gives a single pass at
        // index 1, none gives no pass.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, caIndex, caCount).getLogical() == LOGICAL.TRUE) {
            Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(caSet.indexing(caIndex, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), a_this)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, itemIndex, itemCount).getLogical() == LOGICAL.TRUE) {
                // Adds the indexed item to t1Set; set union keeps each aspect once even if several
                // assignments list it.
                t1Set.set(a_this,
                        Value.alloc()
                        .addOrUnionOrConcatenate(a_this, t1Set,
                        caSet.indexing(caIndex, null)
                        .getAttribute(CApplied_classification_assignment.attributeItems(null), a_this)
                        .indexing(itemIndex, null)));
                itemIndex.inc(itemStep);
            }
            caIndex.inc(caStep);
        }

        // every shape aspect needs exactly one design parameters representation
        Value t1Count = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value t1Step = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
        Value t1Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
        // Both conditions must be TRUE to go on, so the first violation, or a comparison that is
        // not TRUE, ends the walk.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, t1Index, t1Count).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            // usedIn returns the property definition representations whose definition references
            // this aspect, and bagToSet leaves each once.
            t2Set.set(a_this,
                    Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet(a_this,
                    Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                    .usedIn(t1Set.indexing(t1Index, null),
                    Value.alloc(ExpressTypes.STRING_TYPE)
                    .set(a_this, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value candidates = t2Set;
            Value matching = Value.alloc(candidates).create();
            if (candidates.getActualJavaType() != 11) {
                for (int i = 1; i <= candidates.getMemberCount(); i++) {
                    Value member = candidates.getByIndex(i);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(a_this, member.getAttribute("name", a_this),
                            Value.alloc(ExpressTypes.STRING_TYPE)
                            .set(a_this, "panel system curve boundary design parameters")).getLogical() == LOGICAL.TRUE) {
                        matching.addMember(a_this, member);
                    } else if (candidates.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        matching.addMember(a_this, member);
                    }
                }
            } else {
                matching.unset();
            }
            // Example: two representations with the required name give equal(2, 1) = FALSE, so
            // violation becomes TRUE; one gives FALSE and the next aspect is checked.
            violation.set(a_this,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .equal(a_this, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matching),
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1))));
            t1Index.inc(t1Step);
        }
    }

    public int rWr1(SdaiContext a_this) throws SdaiException {
        init(a_this);
        // Negates violation, so a clean walk yields TRUE.
        int result = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(a_this, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
        return result;
    }

    public int run(SdaiContext a_this, A_string wherelog) throws SdaiException {
        // Only a FALSE outcome adds "wr1"; otherwise wherelog is unchanged.
        int wt = rWr1(a_this);
        if (wt == LOGICAL.FALSE) {
            wherelog.addUnordered("wr1");
        }
        return wt;
    }

    /**
     * Set as soon as init begins, which keeps its body from running twice.
     */
    boolean _already_initialized = false;

    /**
     * Becomes TRUE for the first classified aspect that lacks exactly one named design parameters
     * representation.
     */
    Value violation; /*logical*/
    Value t1Set; /*set*/
    Value caSet; /*set*/
    Value t2Set; /*set*/

}
