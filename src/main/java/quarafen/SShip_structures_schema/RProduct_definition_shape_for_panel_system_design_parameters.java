/*
 * Evaluates one rule over the model in the context's domain. Each product definition shape that is
 * an item of a classification assignment whose class is named "panel system design definition"
 * must have exactly one property definition representation named "panel system design parameters"
 * pointing at it through the definition role. init filters the assignments, unions their items
 * into a shape set, and then checks the shapes one by one, keeping the outcome in the violation
 * flag and quitting at the first failing shape. rWr1 runs init and returns the negated flag, and
 * run adds "wr1" to the messages when that value is FALSE.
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

public class RProduct_definition_shape_for_panel_system_design_parameters {
    /**
     * Ensures the evaluation in init happens only once per object.
     */
    boolean _already_initialized = false;
    /**
     * FALSE while every shape checked so far has exactly one match; its negation is the rule
     * result.
     */
    Value _e_violation;
    /**
     * The set of shapes taken from the matching assignments' items.
     */
    Value _e_t1_set;
    /**
     * The assignments whose class name equals the design definition name.
     */
    Value _e_c_a_set;
    /**
     * Holds the representations referring to the current shape; replaced on each pass.
     */
    Value _e_t2_set;

    public RProduct_definition_shape_for_panel_system_design_parameters() {
    }

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        // Set before the work, so a nested call returns immediately and any later call keeps the
        // first verdict whatever context it passes.
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Begins FALSE, so an empty shape set leaves the rule satisfied.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        Value _e_v = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _model = _context.domain;
        // Every applied classification assignment in the domain model, as a generic set.
        Value _e_instances = _e_v.setInstancesAggregate(_context, _model.getInstances(applied_classification_assignment_class()));
        // keep the classification assignments whose class is the design definition
        Value _e_selected = Value.alloc(_e_instances).create();
        if (_e_instances.getActualJavaType() != 11) {
            for (int _index = 1; _index <= _e_instances.getMemberCount(); _index++) {
                Value _ec_a = _e_instances.getByIndex(_index);
                // A member is taken only when the comparison is TRUE; UNKNOWN, for example from an
                // unset name, is treated as no match.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, (_ec_a.getAttribute("assigned_class", _context)).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "panel system design definition")).getLogical() == LOGICAL.TRUE) {
                    _e_selected.addMember(_context, _ec_a);
                } else if (_e_instances.getDeclaredType() instanceof EArray_type) {
                    _ec_a.unset();
                    _e_selected.addMember(_context, _ec_a);
                }
            }
        } else {
            _e_selected.unset();
        }

        _e_c_a_set.set(_context, _e_selected);

        // Loop bound is the selection's highest index, its size, so with no selected assignments
        // the shape set stays empty.
        Value _e_t1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _e_t1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        for (Value _e_t1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t1_index, _e_t1_count).getLogical() == LOGICAL.TRUE;
            _e_t1_index.inc(_e_t1_step)) {
            // Counts the items listed by the assignment at the current outer index.
            Value _e_i1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context)));
            Value _e_i1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

            for (Value _e_i1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_i1_index, _e_i1_count).getLogical() == LOGICAL.TRUE;
                _e_i1_index.inc(_e_i1_step)) {
                // Adds one item at a time by set union; duplicates across assignments collapse, so
                // {s1} joined with s1 stays {s1}.
                _e_t1_set.set(_context, Value.alloc()
                                            .addOrUnionOrConcatenate(_context, _e_t1_set, (_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context).indexing(_e_i1_index, null)));
            }

        }

        Value _e_t2_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _e_t2_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        // Continues only while the flag is FALSE, so the first TRUE or UNKNOWN verdict ends the
        // scan early.
        for (Value _e_t2_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t2_index, _e_t2_count).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE;
            _e_t2_index.inc(_e_t2_step)) {
            // Finds all representations that refer to the current shape through the
            // schema-qualified definition role, then converts the bag to a set so none is counted
            // twice.
            _e_t2_set.set(_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                                   .usedIn(_e_t1_set.indexing(_e_t2_index, null), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA")))));
            // exactly one representation named as the design parameters is required
            Value _e_t2_selected = Value.alloc(_e_t2_set).create();
            if (_e_t2_set.getActualJavaType() != 11) {
                for (int _index = 1; _index <= _e_t2_set.getMemberCount(); _index++) {
                    Value _ec_a = _e_t2_set.getByIndex(_index);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _ec_a.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "panel system design parameters")).getLogical() == LOGICAL.TRUE) {
                        _e_t2_selected.addMember(_context, _ec_a);
                    } else if (_e_t2_set.getDeclaredType() instanceof EArray_type) {
                        _ec_a.unset();
                        _e_t2_selected.addMember(_context, _ec_a);
                    }
                }
            } else {
                _e_t2_selected.unset();
            }
            // Flag becomes NOT(size = 1): for example, with two matching representations the size
            // is 2, the comparison is FALSE, and the flag turns TRUE, so the loop stops and the
            // rule fails.
            _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
        }

    }

    /**
     * Runs the cached evaluation and reports TRUE when the shapes passed and FALSE when one
     * failed.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Passes rWr1's value through and logs "wr1" only for FALSE; UNKNOWN leaves the messages
     * untouched.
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
     * Resolves the class reflectively on first call and keeps it in a static field for all
     * instances; a ClassNotFoundException becomes a NoClassDefFoundError.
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
