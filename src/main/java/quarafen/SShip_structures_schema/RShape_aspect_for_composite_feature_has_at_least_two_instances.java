/*
 * Evaluates one rule over every instance in the context's domain. It keeps the classification
 * assignments whose assigned class is named "composite feature" and gathers all of their items
 * into one shape aspect set. Each gathered shape aspect must then be the relating shape aspect of
 * exactly two distinct relationships. init does all of the work once and stores the outcome in the
 * violation flag. rWr1 and run only read that flag, so the first context passed to init fixes the
 * result for the life of the object.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_for_composite_feature_has_at_least_two_instances {
    /**
     * Makes init run at most once per instance. It is never reset, so later calls reuse the stored
     * result even with another context.
     */
    boolean _already_initialized = false;
    /**
     * Three-valued outcome that starts FALSE. It becomes TRUE at the first shape aspect whose
     * relationship count is not two.
     */
    Value _e_violation;
    /**
     * Holds the filtered classification assignments until their items have been gathered, then is
     * emptied again.
     */
    Value _e_c_a_set;
    /**
     * Scratch set holding the relationships found for the shape aspect being checked; each pass of
     * the final loop overwrites it.
     */
    Value _e_t2_set;
    /**
     * Collects the items of the filtered assignments and drives the final checking loop.
     */
    Value _e_classed_s_a_set;

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t2_set.create();
        _e_classed_s_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_classed_s_a_set.create();
        // Reads the class from the static cache first. A class that cannot be found is raised as
        // NoClassDefFoundError instead of a checked exception.
        Value _v1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        Class _c = appliedClassificationAssignmentClass;
        if (_c == null) {
            try {
                _c = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException _e) {
                throw new NoClassDefFoundError(_e.getMessage());
            }
            appliedClassificationAssignmentClass = _c;
        }
        Value _v4 = _v1.setInstancesAggregate(_context, _context.domain.getInstances(_c));
        Value _aggr_v3 = Value.alloc(_v4).create();
        // When the source value has actual Java type code 11, the filtered aggregate is unset
        // instead of being filled.
        if (_v4.getActualJavaType() == 11) {
            _aggr_v3.unset();
        } else {
            for (int _i = 1; _i <= _v4.getMemberCount(); _i++) {
                Value _selv5 = _v4.getByIndex(_i);
                // An assignment is kept only when the name comparison gives TRUE, so an UNKNOWN
                // result drops it just as FALSE does.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _selv5.getAttribute(
                        "assigned_class", _context).getAttribute("name", _context),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "composite feature"))
                        .getLogical() == LOGICAL.TRUE) {
                    _aggr_v3.addMember(_context, _selv5);
                } else {
                    // For an array-typed source, a rejected member is still added, but unset,
                    // instead of being dropped.
                    if (_v4.getDeclaredType() instanceof EArray_type) {
                        _selv5.unset();
                        _aggr_v3.addMember(_context, _selv5);
                    }
                }
            }
        }
        _e_c_a_set.set(_context, _aggr_v3);
        // The outer loop runs from 1 to the high index of the filtered set, so an empty set gives
        // no passes.
        Value _v6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _v7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _for_index_v9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _for_index_v9, _v6)
                .getLogical() == LOGICAL.TRUE) {
            // The inner bound is the high index of the current assignment's items. Those items are
            // looked up again from _e_c_a_set on every inner pass.
            Value _v13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
                            _e_c_a_set.indexing(_for_index_v9, null).getAttribute(
                                    CApplied_classification_assignment.attributeItems(null), _context)));
            Value _v14 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _for_index_v16 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
                    _for_index_v16, _v13).getLogical() == LOGICAL.TRUE) {
                // Example: two assignments with two items and one item lead to three
                // addOrUnionOrConcatenate calls into this set.
                _e_classed_s_a_set.set(_context, Value.alloc().addOrUnionOrConcatenate(
                        _context, _e_classed_s_a_set, _e_c_a_set.indexing(_for_index_v9, null).getAttribute(
                                CApplied_classification_assignment.attributeItems(null), _context).indexing(_for_index_v16, null)));
                _for_index_v16.inc(_v14);
            }
            _for_index_v9.inc(_v7);
        }
        // Replaces the assignment set with a fresh empty aggregate. Only the gathered shape
        // aspects are needed from here on.
        _e_c_a_set.create();
        Value _v18 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_classed_s_a_set));
        Value _v19 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _for_index_v21 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // The loop stops at the end of the set, or as soon as the violation flag is no longer
        // FALSE, so one failing shape aspect ends the scan.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _for_index_v21, _v18)
                .getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            // The role string joins the schema-qualified relationship prefix with
            // RELATING_SHAPE_ASPECT. bagToSet removes repeated references before counting.
            _e_t2_set.set(_context, Value.alloc(
                    ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
                    Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                            _e_classed_s_a_set.indexing(_for_index_v21, null),
                            Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(
                                    ExpressTypes.STRING_TYPE).set(_context,
                                    "*.SHAPE_ASPECT_RELATIONSHIP.", "SHIP_STRUCTURES_SCHEMA"),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "RELATING_SHAPE_ASPECT")))));
            // Example: three referencing relationships give size 3, and 3 = 2 is FALSE, so the
            // violation becomes TRUE. Exactly two keep it FALSE.
            _e_violation.set(_context, Value.alloc(
                    ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(
                            ExpressTypes.LOGICAL_TYPE).equal(_context,
                            Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(
                                    ExpressTypes.INTEGER_TYPE).set(_context, 2))));
            _for_index_v21.inc(_v19);
        }
    }

    /**
     * Calls init on first use, then returns NOT of the stored violation flag as a LOGICAL code.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(
                ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext _context, A_string _problems) throws SdaiException {
        int _rt = rWr1(_context);
        // Only a FALSE outcome adds "wr1"; TRUE and UNKNOWN add nothing. The code is returned in
        // every case.
        if (_rt == LOGICAL.FALSE) {
            _problems.addUnordered("wr1");
        }
        return _rt;
    }

    /**
     * Class lookup cache shared by all instances of this rule and filled the first time init needs
     * it.
     */
    static Class appliedClassificationAssignmentClass;
}
