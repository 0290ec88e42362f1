/*
 * Checks one where-rule across the context's domain: every item classified as 'flat bar cross
 * section' must be the definition of exactly one property definition representation named 'flat
 * bar cross section dimensions'. init selects the matching classification assignments into caSet
 * and collects their items into t1Set. For each aspect in turn it puts the representations
 * referencing it into t2Set, and sets violation when the count of correctly named ones differs
 * from one. The first init call computes and stores this. rWr1 returns the negated violation, and
 * run adds "wr1" to the log when that is FALSE.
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

public class RShape_aspect_for_flat_bar_cross_section_dimensions {
    /**
     * Runs the whole check only on its first call for this object; later calls keep the earlier
     * violation value whatever context they pass.
     */
    public void init(SdaiContext a_this) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        // Starting at FALSE means an empty selection, or an empty t1Set, leaves the rule
        // satisfied.
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(a_this, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(a_this, LOGICAL.FALSE));
        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        t1Set.create();
        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();
        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        t2Set.create();

        // caSet: all classification assignments whose assigned class is named 'flat bar cross section'
        Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // All applied classification assignments in the context's domain are scanned.
        ASdaiModel domain = a_this.domain;
        Value instances = instanceSet.setInstancesAggregate(a_this,
                domain.getInstances(CApplied_classification_assignment.class));
        Value selected = Value.alloc(instances).create();
        if (instances.getActualJavaType() != 11) {
            for (int i = 1; i <= instances.getMemberCount(); i++) {
                Value member = instances.getByIndex(i);
                // Only a TRUE comparison keeps the assignment, so one whose assigned class name is
                // missing or different is skipped.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                        .equal(a_this, member.getAttribute("assigned_class", a_this).getAttribute("name", a_this),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(a_this, "flat bar cross section")).getLogical() == LOGICAL.TRUE) {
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
        // With two selected assignments hiIndex gives 2, so the outer loop runs for indices 1 and
        // 2; each pass reads that assignment's items anew.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, caIndex, caCount).getLogical() == LOGICAL.TRUE) {
            Value itemCount = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                    .hiIndex(caSet.indexing(caIndex, null)
                    .getAttribute(CApplied_classification_assignment.attributeItems(null), a_this)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, itemIndex, itemCount).getLogical() == LOGICAL.TRUE) {
                // Unions the current item into t1Set, so an item named by several assignments ends
                // up there once.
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

        // every shape aspect needs exactly one dimensions representation
        Value t1Count = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value t1Step = Value.alloc(ExpressTypes.NUMBER_TYPE)
                .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1));
        Value t1Index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_this, 1);
        // Iteration continues only while no violation has been found; once violation is TRUE the
        // remaining aspects are skipped.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(a_this, t1Index, t1Count).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
            // usedIn finds each property definition representation whose definition points at the
            // current aspect; bagToSet removes repeats.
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
                            Value.alloc(ExpressTypes.STRING_TYPE).set(a_this, "flat bar cross section dimensions"))
                            .getLogical() == LOGICAL.TRUE) {
                        matching.addMember(a_this, member);
                    } else if (candidates.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                        matching.addMember(a_this, member);
                    }
                }
            } else {
                matching.unset();
            }
            // Example: no matching representation gives equal(0, 1) = FALSE, so violation is TRUE;
            // a single match keeps it FALSE.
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
        // Returns NOT violation, so the rule is TRUE while violation stays FALSE.
        int result = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                .set(a_this, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
        return result;
    }

    public int run(SdaiContext a_this, A_string wherelog) throws SdaiException {
        // The log gets "wr1" only for a FALSE result.
        int wt = rWr1(a_this);
        if (wt == LOGICAL.FALSE) {
            wherelog.addUnordered("wr1");
        }
        return wt;
    }

    /**
     * Turned on at the start of init so the check body executes at most once per object.
     */
    boolean _already_initialized = false;

    /**
     * Set to TRUE by the first classified aspect whose named representation count is not one.
     */
    Value violation; /*logical*/
    Value t1Set; /*set*/
    Value caSet; /*set*/
    Value t2Set; /*set*/

}
