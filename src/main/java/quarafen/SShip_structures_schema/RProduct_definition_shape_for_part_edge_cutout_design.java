/*
 * Tests one rule against the model in the context's domain. Any product definition shape that is
 * an item of a classification assignment whose class is named "part edge cutout design definition"
 * needs exactly one property definition representation named "part edge cutout design parameters"
 * referencing it via the definition role. init picks out those assignments, unions their items
 * into a set of shapes, and checks each shape, recording the verdict in the violation flag and
 * leaving at the first shape that fails. rWr1 evaluates through init and returns the flag negated,
 * and run adds "wr1" to the caller's messages when that value is FALSE.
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

public class RProduct_definition_shape_for_part_edge_cutout_design {
    /**
     * Makes the work in init run a single time per object.
     */
    boolean _already_initialized = false;
    /**
     * Remains FALSE until a shape has zero or more than one matching representation.
     */
    Value _e_violation;
    /**
     * Shapes collected from the items of the matching assignments; the loop at the end walks this
     * set.
     */
    Value _e_t1_set;
    /**
     * The assignments whose assigned class carries the design definition name.
     */
    Value _e_c_a_set;
    /**
     * The representations using the shape under check; overwritten each iteration.
     */
    Value _e_t2_set;

    public RProduct_definition_shape_for_part_edge_cutout_design() {
    }

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        // Flipped before anything is computed, so re-entry returns at once and every later call
        // reuses the first result, even with a different context.
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Initial FALSE means the rule holds when there is nothing to check.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        Value _e_v = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _model = _context.domain;
        // Every applied classification assignment in the domain model, gathered into a generic
        // set.
        Value _e_instances = _e_v.setInstancesAggregate(_context, _model.getInstances(applied_classification_assignment_class()));
        // keep the classification assignments whose class is the design definition
        Value _e_selected = Value.alloc(_e_instances).create();
        if (_e_instances.getActualJavaType() != 11) {
            for (int _index = 1; _index <= _e_instances.getMemberCount(); _index++) {
                Value _ec_a = _e_instances.getByIndex(_index);
                // Selection requires a TRUE comparison; an UNKNOWN outcome, such as an unset class
                // name, is skipped.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, (_ec_a.getAttribute("assigned_class", _context)).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "part edge cutout design definition")).getLogical() == LOGICAL.TRUE) {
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

        // The selection's highest index equals its size; zero means the outer loop is skipped and
        // no shapes are collected.
        Value _e_t1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _e_t1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        for (Value _e_t1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t1_index, _e_t1_count).getLogical() == LOGICAL.TRUE;
            _e_t1_index.inc(_e_t1_step)) {
            // Number of items the current assignment lists, used as the inner bound.
            Value _e_i1_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context)));
            Value _e_i1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

            for (Value _e_i1_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_i1_index, _e_i1_count).getLogical() == LOGICAL.TRUE;
                _e_i1_index.inc(_e_i1_step)) {
                // Each item joins the shape set by union, so a shape shared by several assignments
                // appears once; [s1] and [s1, s3] give {s1, s3}.
                _e_t1_set.set(_context, Value.alloc()
                                            .addOrUnionOrConcatenate(_context, _e_t1_set, (_e_c_a_set.indexing(_e_t1_index, null)).getAttribute(CApplied_classification_assignment.attributeItems(null), _context).indexing(_e_i1_index, null)));
            }

        }

        Value _e_t2_count = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _e_t2_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

        // Ends at the last shape or as soon as the flag stops being FALSE, so later shapes go
        // unchecked once the rule fails.
        for (Value _e_t2_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _e_t2_index, _e_t2_count).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE;
            _e_t2_index.inc(_e_t2_step)) {
            // Gathers every representation whose definition attribute points at the current shape,
            // via the schema-qualified role name, and removes duplicates by converting the bag
            // into a set.
            _e_t2_set.set(_context, (Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                               .usedIn(_e_t1_set.indexing(_e_t2_index, null), Value.alloc()
                                                                                   .addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION"))))));
            // exactly one representation named as the design parameters is required
            Value _e_t2_selected = Value.alloc(_e_t2_set).create();
            if (_e_t2_set.getActualJavaType() != 11) {
                for (int _index = 1; _index <= _e_t2_set.getMemberCount(); _index++) {
                    Value _ec_a = _e_t2_set.getByIndex(_index);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _ec_a.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "part edge cutout design parameters")).getLogical() == LOGICAL.TRUE) {
                        _e_t2_selected.addMember(_context, _ec_a);
                    } else if (_e_t2_set.getDeclaredType() instanceof EArray_type) {
                        _ec_a.unset();
                        _e_t2_selected.addMember(_context, _ec_a);
                    }
                }
            } else {
                _e_t2_selected.unset();
            }
            // The flag is set to NOT(size = 1); with no matching representation the size is 0, the
            // comparison is FALSE, and the flag turns TRUE, failing the rule.
            _e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
        }

    }

    /**
     * Performs the one-time evaluation, then maps the flag to the rule outcome: TRUE when every
     * shape had one match.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Returns rWr1's logical as is; "wr1" is recorded only on FALSE, never on UNKNOWN.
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
     * Looks up the class by name once, caches it statically for all instances, and converts a
     * ClassNotFoundException into a NoClassDefFoundError.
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
