/*
 * Checks one where-rule over the model's domain: each item classified as 'flare area' must be the
 * definition of exactly two property definition representations named 'flare area parameters'.
 * init selects the matching classification assignments into caSet and gathers all their items into
 * t1Set. It then walks t1Set, filling t2Set with the representations that reference each aspect,
 * and sets violation when the count of correctly named ones is not two. The result is computed on
 * the first init call and kept in the fields. rWr1 and run read it, and run records "wr1" in the
 * given log when the rule is FALSE.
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

public class RShape_aspect_for_flare_area_parameters {
    /**
     * Does all the work once per instance; because of the flag, later calls return at once and
     * reuse the stored violation, even when given another context.
     */
    public void init(SdaiContext a_this) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        // violation starts FALSE, so a model with no classified items passes the rule.
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(a_this, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(a_this, LOGICAL.FALSE));
        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        t1Set.create();
        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();
        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        t2Set.create();

        // caSet: all classification assignments whose assigned class is named 'flare area'
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Candidates come from every applied classification assignment in the context's domain,
        // not from one model.
        ASdaiModel domain = a_this.domain;
        Value instances = instanceSet.setInstancesAggregate(a_this,
                domain.getInstances(CApplied_classification_assignment.class));
        Value selected = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            for (int i = 1; i <= instances.getMemberCount(); i++) {
                Value member = instances.getByIndex(i);
                // A member is kept only when the name comparison is TRUE, so an unset or differing
                // class name drops the assignment.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(a_this, member.getAttribute("assigned_class", a_this).getAttribute("name", a_this),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(a_this, "flare area")).getLogical() == LOGICAL.TRUE) {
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
        // hiIndex gives the upper index, so with three selected assignments the loop visits
        // indices 1, 2 and 3, and with none it makes no pass.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, caIndex, caCount).getLogical() == LOGICAL.TRUE) {
            Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(caSet.indexing(caIndex, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), a_this)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, itemIndex, itemCount).getLogical() == LOGICAL.TRUE) {
                // Each item is merged into t1Set; since t1Set is a set, an item listed by two
                // assignments is checked only once.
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

        // every shape aspect needs exactly two 'flare area parameters' representations
        Value t1Count = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value t1Step = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
        Value t1Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
        // The walk stops at the first aspect that breaks the rule, so violation keeps that TRUE
        // value and later aspects are not examined.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, t1Index, t1Count).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            // usedIn collects every property definition representation whose definition attribute
            // refers to the current aspect, and bagToSet drops repeated references.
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
                            Value.alloc(ExpressTypes.STRING_TYPE).set(a_this, "flare area parameters")).getLogical()
                            == LOGICAL.TRUE) {
                        matching.addMember(a_this, member);
                    } else if (candidates.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        matching.addMember(a_this, member);
                    }
                }
            } else {
                matching.unset();
            }
            // Example: three matching representations give equal(3, 2) = FALSE, so violation
            // becomes TRUE and the loop ends; exactly two give violation FALSE and the walk
            // continues.
            violation.set(a_this,
                    Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
                    .equal(a_this, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matching),
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 2))));
            t1Index.inc(t1Step);
        }
    }

    public int rWr1(SdaiContext a_this) throws SdaiException {
        init(a_this);
        // The rule holds when violation is not TRUE, so the result is the logical negation of the
        // stored flag.
        int result = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(a_this, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
        return result;
    }

    /**
     * Only a FALSE result is logged, so a TRUE or any other logical value leaves wherelog
     * untouched.
     */
    public int run(SdaiContext a_this, A_string wherelog) throws SdaiException {
        int wt = rWr1(a_this);
        if (wt == LOGICAL.FALSE) {
            wherelog.addUnordered("wr1");
        }
        return wt;
    }

    /**
     * Set before any computation starts, which is what makes init run its body at most once.
     */
    boolean _already_initialized = false;

    /**
     * TRUE once some classified aspect has the wrong number of named representations.
     */
    Value violation; /*logical*/
    Value t1Set; /*set*/
    Value caSet; /*set*/
    Value t2Set; /*set*/

}
