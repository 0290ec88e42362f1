/*
 * Checks one rule over the model in the context's domain. Every product definition shape listed
 * among the items of a classification assignment whose class is named "outward round corner design
 * definition" must be referenced, through the definition role, by exactly one property definition
 * representation named "outward round corner design parameters". init selects those assignments,
 * unions their items into a set of shapes, then tests each shape in turn and stores the verdict in
 * the violation flag, stopping at the first shape that breaks the rule. rWr1 runs init and returns
 * the negated flag, and run adds "wr1" to the caller's messages when that result is FALSE.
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

public class RProduct_definition_shape_for_outward_round_corner_design {
    /**
     * Guards init so the rule is evaluated at most once per object.
     */
    boolean _already_initialized = false;
    /**
     * Logical verdict: FALSE until some shape has a match count other than one; rWr1 returns its
     * negation.
     */
    Value _e_violation;
    /**
     * Shapes gathered from the selected assignments' items; this is the set the rule walks.
     */
    Value _e_t1_set;
    /**
     * Classification assignments whose assigned class name matched.
     */
    Value _e_c_a_set;
    /**
     * Representations that use the shape being checked; refilled on each pass of the last loop.
     */
    Value _e_t2_set;

    public RProduct_definition_shape_for_outward_round_corner_design() {
    }

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        // Raised before any work, so a re-entrant call returns at once, and later calls reuse the
        // stored verdict even when given another context.
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts at FALSE, so when no shape qualifies the last loop never runs and the rule holds.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        Value _e_v = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _model = _context.domain;
        // All applied classification assignment instances in the domain model, wrapped as a
        // generic set.
        Value _e_instances = _e_v.setInstancesAggregate(_context, _model.getInstances(applied_classification_assignment_class()));
        // keep the classification assignments whose class is the design definition
        Value _e_selected = Value.alloc(_e_instances).create();
        if (_e_instances.getActualJavaType() != 11) {
            for (int _index = 1; _index <= _e_instances.getMemberCount(); _index++) {
                Value _ec_a = _e_instances.getByIndex(_index);
                // Only a TRUE comparison selects; an UNKNOWN result, such as from an unset name,
                // counts as a miss.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, (_ec_a.getAttribute("assigned_class", _context)).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "outward round corner design definition")).getLogical() == LOGICAL.TRUE) {
                    _e_selected.addMember(_context, _ec_a);
                } else if (_e_instances.getDeclaredType() instanceof EArray_type) {
                    _ec_a.unset();
                    _e_selected.addMember(_context, _ec_a);
                }
            }
        } else {
            _e_selected.unset();
        }

        // The loops below read the selection only through this set-typed field.
        _e_c_a_set.set(_context, _e_selected);

        // The highest index of the selected set is its size; with no matches it is zero and no
        // shapes are gathered.
        Value _e_t1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _e_t1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        for (Value _e_t1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t1_index, _e_t1_count).getLogical() == LOGICAL.TRUE;
            _e_t1_index.inc(_e_t1_step)) {
            // The inner bound is how many items the current assignment lists.
            Value _e_i1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context)));
            Value _e_i1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

            for (Value _e_i1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_i1_index, _e_i1_count).getLogical() == LOGICAL.TRUE;
                _e_i1_index.inc(_e_i1_step)) {
                // Union adds each item to the shape set, so a shape listed by two assignments is
                // held and checked once; for example, [s1, s2] and [s2] give {s1, s2}.
                _e_t1_set.set(_context, Value.alloc()
                                            .addOrUnionOrConcatenate(_context, _e_t1_set, (_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context).indexing(_e_i1_index, null)));
            }
        }

        Value _e_t2_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _e_t2_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        // Runs while the flag is still FALSE; once it turns TRUE or UNKNOWN the remaining shapes
        // are skipped.
        for (Value _e_t2_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t2_index, _e_t2_count).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE;
            _e_t2_index.inc(_e_t2_step)) {
            // Collects every property definition representation whose definition attribute refers
            // to the current shape, using the schema-qualified role name, and turns the bag into a
            // set to drop duplicates.
            _e_t2_set.set(_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                                   .usedIn(_e_t1_set.indexing(_e_t2_index, null), Value.alloc()
                                                                                      .addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION"))))));
            // exactly one representation named as the design parameters is required
            Value _e_t2_selected = Value.alloc(_e_t2_set).create();
            if (_e_t2_set.getActualJavaType() != 11) {
                for (int _index = 1; _index <= _e_t2_set.getMemberCount(); _index++) {
                    Value _ec_a = _e_t2_set.getByIndex(_index);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _ec_a.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "outward round corner design parameters")).getLogical() == LOGICAL.TRUE) {
                        _e_t2_selected.addMember(_context, _ec_a);
                    } else if (_e_t2_set.getDeclaredType() instanceof EArray_type) {
                        _ec_a.unset();
                        _e_t2_selected.addMember(_context, _ec_a);
                    }
                }
            } else {
                _e_t2_selected.unset();
            }

            // The flag is NOT(size = 1): one match keeps it FALSE, while zero or two matches set
            // it TRUE, which ends the loop and makes rWr1 return FALSE.
            _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
        }
    }

    /**
     * Triggers the one-time evaluation and gives the rule's logical value, TRUE when no violation
     * was found.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Returns rWr1's value unchanged; only FALSE records "wr1", so an UNKNOWN result adds no
     * message.
     */
    public int run(SdaiContext _context, A_string messages) throws SdaiException {
        int result = rWr1(_context);
        if (result == LOGICAL.FALSE) {
            messages.addUnordered("wr1");
        }
        return result;
    }

    static Class applied_classification_assignment_class;
    /**
     * Loads the class by name on first use and caches it in a static field shared by every
     * instance; a missing class is rethrown as NoClassDefFoundError.
     */
    static Class applied_classification_assignment_class() {
        if (applied_classification_assignment_class == null) {
            try {
                applied_classification_assignment_class = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return applied_classification_assignment_class;
    }
}
