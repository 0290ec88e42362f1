/*
 * Checks that every representation in the context's domain used through a property definition
 * representation named "section properties" holds exactly one item for each of eight required
 * names. init runs once per instance. It first selects the representations into _e_reps, then
 * compares each one's items against every name in _e_arg_list. It stops at the first count that is
 * not 1, recording it in _e_violation. rWr1 runs init and returns the negated flag, and run adds
 * "wr1" to the problem list when the result is FALSE.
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

/**
 * The computed state is cached in fields; later init calls return at once, whatever context they
 * get.
 */
public class RRepresentation_restricted_by_name_section_properties {
    /**
     * Representations that passed the name filter, read by 1-based index in the rule loop.
     */
    Value _e_reps;
    /**
     * FALSE until a required name is found zero or several times in some representation's items.
     */
    Value _e_violation;
    /**
     * The eight required item names, in the order the inner loop tests them.
     */
    Value _e_arg_list;
    /**
     * Static cache of the loaded Class, shared by all instances of this rule.
     */
    static Class representationClass;
    boolean _already_initialized = false;
    public void init(SdaiContext _context)
    throws SdaiException {
        // The flag is set before evaluation, so init never repeats, even after a failed first
        // attempt.
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }
        // Initialised from a BOOLEAN FALSE so the flag starts as a definite FALSE.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context,
        Value.alloc(ExpressTypes.BOOLEAN_TYPE).
        setLB(_context, LOGICAL.FALSE));
        // The order of the added names is the order of the inner loop, so the first missing or
        // duplicated name in this list ends the scan.
        Value _e_243 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "nominal mass per length"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "area"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "na u"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "na v"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "moi u"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "moi v"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "moi uv"));
        _e_243.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "tr"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, _e_243);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value _e_244 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _g_244 = _context.domain;
        Class _c_244 = representationClass;
        if (_c_244 == null) {
            try {
                // Loaded by name on first use; a missing class surfaces as NoClassDefFoundError.
                _c_244 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException _e) {
                throw new NoClassDefFoundError(_e.getMessage());
            }
            representationClass = _c_244;
        }
        // Aggregate of every CRepresentation instance in the domain models.
        Value _e_245 = _e_244.setInstancesAggregate(_context, _g_244.getInstances(_c_244));
        Value _e_248 = Value.alloc(_e_245).create();
        // When the actual Java type is 11, filtering is skipped and the result is unset.
        if (_e_245.getActualJavaType() != 11) {
            for (int _e_246=1; _e_246 <= _e_245.getMemberCount(); _e_246++) {
                Value _e_247 = _e_245.getByIndex(_e_246);
                // Entities that point at this representation through the concatenated role name,
                // reduced to a set so duplicates count once.
                Value _e_249 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
                bagToSet(_context,
                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).
                usedIn(_e_247, Value.alloc().
                addOrUnionOrConcatenate(_context,
                Value.alloc(ExpressTypes.STRING_TYPE).
                set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                Value.alloc(ExpressTypes.STRING_TYPE).
                set(_context, "USED_REPRESENTATION"))));
                Value _e_250 = Value.alloc(_e_249).create();
                if (_e_249.getActualJavaType() != 11) {
                    for (int _e_251=1; _e_251 <= _e_249.getMemberCount(); _e_251++) {
                        Value _e_252 = _e_249.getByIndex(_e_251);
                        Value _e_253 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                        equal(_context,
                        _e_252.getAttribute("name", _context),
                        Value.alloc(ExpressTypes.STRING_TYPE).
                        set(_context, "section properties"));
                        if (_e_253.getLogical() == LOGICAL.TRUE) {
                            _e_250.addMember(_context, _e_252);
                        } else if (_e_249.getDeclaredType() instanceof EArray_type) {
                            _e_252.unset();
                            _e_250.addMember(_context, _e_252);
                        }
                    }
                } else {
                    _e_250.unset();
                }
                // A representation qualifies when at least one referencing entity is named
                // "section properties".
                Value _e_254 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                greater(_context,
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                sizeOf(_e_250),
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                set(_context, 0));
                if (_e_254.getLogical() == LOGICAL.TRUE) {
                    _e_248.addMember(_context, _e_247);
                } else if (_e_245.getDeclaredType() instanceof EArray_type) {
                    _e_247.unset();
                    _e_248.addMember(_context, _e_247);
                }
            }
        } else {
            _e_248.unset();
        }
        _e_reps.set(_context, _e_248);
        // Outer bound is the highest index of _e_reps; an empty bag gives 0 and the rule passes
        // without inspecting any items.
        Value _e_255 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        hiIndex(_e_reps));
        Value _e_256 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1));
        Value _e_257 = Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1);
        while (true) {
            Value _e_258 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            lequal(_context, _e_257, _e_255);
            if (_e_258.getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Both loops end as soon as a violation is recorded, so later representations are not
            // inspected.
            Value _e_259 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            NOT(_e_violation);
            if (_e_259.getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Inner bound is the list's highest index, 8 here.
            Value _e_260 = Value.alloc(ExpressTypes.NUMBER_TYPE).
            set(Value.alloc(ExpressTypes.INTEGER_TYPE).
            hiIndex(_e_arg_list));
            Value _e_261 = Value.alloc(ExpressTypes.NUMBER_TYPE).
            set(Value.alloc(ExpressTypes.INTEGER_TYPE).
            set(_context, 1));
            Value _e_262 = Value.alloc(ExpressTypes.INTEGER_TYPE).
            set(_context, 1);
            while (true) {
                Value _e_263 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                lequal(_context, _e_262, _e_260);
                if (_e_263.getLogical() != LOGICAL.TRUE) {
                    break;
                }
                Value _e_264 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                NOT(_e_violation);
                if (_e_264.getLogical() != LOGICAL.TRUE) {
                    break;
                }
                // Fetches the items of the representation at the current outer index.
                Value _e_265 = _e_reps.indexing(_e_257, null).
                getAttribute(CRepresentation.attributeItems(null), _context);
                Value _e_266 = Value.alloc(_e_265).create();
                if (_e_265.getActualJavaType() != 11) {
                    for (int _e_267=1; _e_267 <= _e_265.getMemberCount(); _e_267++) {
                        Value _e_268 = _e_265.getByIndex(_e_267);
                        Value _e_269 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                        equal(_context,
                        _e_268.getAttribute("name", _context),
                        _e_arg_list.indexing(_e_262, null));
                        if (_e_269.getLogical() == LOGICAL.TRUE) {
                            _e_266.addMember(_context, _e_268);
                        } else if (_e_265.getDeclaredType() instanceof EArray_type) {
                            _e_268.unset();
                            _e_266.addMember(_context, _e_268);
                        }
                    }
                } else {
                    _e_266.unset();
                }
                // Worked case: a representation with two "area" items gives size 2 ≠ 1 for name 2,
                // so violation becomes TRUE and both loops exit. The remaining six names are never
                // checked.
                _e_violation.set(_context,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).
                nequal(_context,
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                sizeOf(_e_266),
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                set(_context, 1)));
                _e_262.inc(_e_261);
            }
            _e_257.inc(_e_256);
        }
    }

    /**
     * Triggers init, then returns NOT violation as a LOGICAL int.
     */
    public int rWr1(SdaiContext _context)
    throws SdaiException {
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).
        set(_context,
        Value.alloc(ExpressTypes.LOGICAL_TYPE).
        NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext _context, A_string _problems)
    throws SdaiException {
        int _sp_0 = rWr1(_context);
        // a false rule result is reported as a problem
        if (_sp_0 == LOGICAL.FALSE) {
            _problems.addUnordered("wr1");
        }
        return _sp_0;
    }
}
