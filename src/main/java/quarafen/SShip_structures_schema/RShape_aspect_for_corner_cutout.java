/*
 * Evaluates one rule over every instance in the context's domain. The items of each classification
 * assignment whose assigned class is named "corner cutout" form a set of shape aspects. Each of
 * these shape aspects must appear in the ITEMS of exactly one group assignment that has the role
 * name "item 1" and whose assigned group's FWhich_class result contains "structural cutout
 * boundary relationship". init performs the whole evaluation once and leaves the outcome in the
 * violation flag, which rWr1 and run only read. The scan stops at the first shape aspect that does
 * not meet the count.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_for_corner_cutout {
    /**
     * Makes init run at most once per instance. The first context given decides the stored result.
     */
    boolean _already_initialized = false;
    /**
     * Group assignments that reference the current shape aspect through ITEMS; each pass of the
     * final loop overwrites it.
     */
    Value _e_gr_ass_set;
    /**
     * Starts FALSE and becomes TRUE when a shape aspect has a matching-assignment count other than
     * one.
     */
    Value _e_violation;
    /**
     * Gathered items of the "corner cutout" assignments; the final loop runs over this set.
     */
    Value _e_t1_set;
    /**
     * Filtered classification assignments whose items feed _e_t1_set.
     */
    Value _e_c_a_set;

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        _e_gr_ass_set = Value.alloc(SShip_structures_schema._st_generalbag_0_applied_group_assignment);
        _e_gr_ass_set.create();
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        Value _v1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Resolves the class through the static cache. A missing class is raised as
        // NoClassDefFoundError.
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
        // When the source has actual Java type code 11, the filtered aggregate is unset instead of
        // filled.
        if (_v4.getActualJavaType() == 11) {
            _aggr_v3.unset();
        } else {
            for (int _i = 1; _i <= _v4.getMemberCount(); _i++) {
                Value _selv5 = _v4.getByIndex(_i);
                // An assignment is kept only when the comparison gives TRUE, so an UNKNOWN name
                // comparison excludes it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _selv5.getAttribute(
                        "assigned_class", _context).getAttribute("name", _context),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "corner cutout"))
                        .getLogical() == LOGICAL.TRUE) {
                    _aggr_v3.addMember(_context, _selv5);
                } else {
                    // When the source is array-typed, a rejected member is added as unset instead
                    // of being dropped.
                    if (_v4.getDeclaredType() instanceof EArray_type) {
                        _selv5.unset();
                        _aggr_v3.addMember(_context, _selv5);
                    }
                }
            }
        }
        _e_c_a_set.set(_context, _aggr_v3);
        Value _v6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _v7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _for_index_v9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _for_index_v9, _v6)
                .getLogical() == LOGICAL.TRUE) {
            // The inner bound is the high index of the current assignment's items, which are read
            // again on every inner pass.
            Value _v13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
                            _e_c_a_set.indexing(_for_index_v9, null).getAttribute(
                                    CApplied_classification_assignment.attributeItems(null), _context)));
            Value _v14 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _for_index_v16 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
                    _for_index_v16, _v13).getLogical() == LOGICAL.TRUE) {
                // Example: assignments holding two items and one item make three
                // addOrUnionOrConcatenate calls into _e_t1_set.
                _e_t1_set.set(_context, Value.alloc().addOrUnionOrConcatenate(
                        _context, _e_t1_set, _e_c_a_set.indexing(_for_index_v9, null).getAttribute(
                                CApplied_classification_assignment.attributeItems(null), _context).indexing(_for_index_v16, null)));
                _for_index_v16.inc(_v14);
            }
            _for_index_v9.inc(_v7);
        }
        // This loop does not empty the assignment set first; only _e_t1_set is read below.
        Value _v18 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _v19 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _for_index_v21 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // The loop continues only while the violation flag is still FALSE, so the first failing
        // shape aspect ends it.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _for_index_v21, _v18)
                .getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            // usedIn returns a bag of the group assignments whose ITEMS attribute holds this shape
            // aspect.
            _e_gr_ass_set.set(_context, Value.alloc(
                    ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                            _e_t1_set.indexing(_for_index_v21, null),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                "*.APPLIED_GROUP_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA")));
            Value _v25 = _e_gr_ass_set;
            Value _aggr_v24 = Value.alloc(_v25).create();
            // When the bag has actual Java type code 11, the filtered result is unset instead of
            // being filled.
            if (_v25.getActualJavaType() == 11) {
                _aggr_v24.unset();
            } else {
                for (int _i = 1; _i <= _v25.getMemberCount(); _i++) {
                    Value _selv26 = _v25.getByIndex(_i);
                    // Both conditions must give TRUE through AND: the role name is "item 1", and
                    // the required class name is IN what FWhich_class returns for the assigned
                    // group. A new FWhich_class is created for each member.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context,
                            Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _selv26.getAttribute(
                                    "role", _context).getAttribute("name", _context),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "item 1")),
                            Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_context,
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                            "structural cutout boundary relationship"), new FWhich_class().run(
                                            _context, _selv26.getAttribute("assigned_group", _context))))
                            .getLogical() == LOGICAL.TRUE) {
                        _aggr_v24.addMember(_context, _selv26);
                    } else {
                        // For an array-typed bag, a non-matching member is added as unset.
                        if (_v25.getDeclaredType() instanceof EArray_type) {
                            _selv26.unset();
                            _aggr_v24.addMember(_context, _selv26);
                        }
                    }
                }
            }
            // Example: one assignment with role "item 1" and a matching group, plus one with role
            // "item 2", give a count of 1, so the violation stays FALSE. Zero or two matches make
            // it TRUE.
            _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(
                    _context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_aggr_v24), Value.alloc(
                            ExpressTypes.INTEGER_TYPE).set(_context, 1)));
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
        // Only a FALSE outcome adds "wr1"; TRUE and UNKNOWN return their code without adding
        // anything.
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
