/*
 * Checks that every representation in the context's domain used through a property definition
 * representation named "profile design parameters" has exactly one item named "mirrored". init
 * does the work once per instance. It gathers the qualifying representations into _e_reps, then
 * scans each one's items against the names in _e_arg_list and records any mismatch in
 * _e_violation. rWr1 triggers init and returns the negated violation flag. run reports "wr1" when
 * that result is FALSE.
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
 * All results live in instance fields, so a second init call on the same object reuses them even
 * if it is passed a different context.
 */
public class RRepresentation_restricted_by_name_profile_design_parameters {
    /**
     * Bag of the representations picked out in init; the rule loop reads it by 1-based index.
     */
    Value _e_reps;
    /**
     * Starts FALSE and turns TRUE when some required name does not occur exactly once; each loop
     * stops once it is set.
     */
    Value _e_violation;
    /**
     * Required item names; here a single-entry list, so the inner loop makes one pass per
     * representation.
     */
    Value _e_arg_list;
    /**
     * Static, so every instance shares the Class once any init has loaded it.
     */
    static Class representationClass;
    boolean _already_initialized = false;
    public void init(SdaiContext _context)
    throws SdaiException {
        // Guard that makes init idempotent; the flag is set before any work, so an exception part
        // way through still blocks a retry.
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }
        // The violation flag is a LOGICAL filled from a BOOLEAN FALSE, so it never starts as
        // UNKNOWN.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context,
        Value.alloc(ExpressTypes.BOOLEAN_TYPE).
        setLB(_context, LOGICAL.FALSE));
        Value _e_214 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _e_214.addMember(_context,
        Value.alloc(ExpressTypes.STRING_TYPE).
        set(_context, "mirrored"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, _e_214);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value _e_215 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _g_215 = _context.domain;
        Class _c_215 = representationClass;
        if (_c_215 == null) {
            try {
                // The class is looked up by name, and a missing class becomes a
                // NoClassDefFoundError rather than a checked exception.
                _c_215 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException _e) {
                throw new NoClassDefFoundError(_e.getMessage());
            }
            representationClass = _c_215;
        }
        // Collects every CRepresentation instance across the models in context.domain.
        Value _e_216 = _e_215.setInstancesAggregate(_context, _g_215.getInstances(_c_215));
        Value _e_219 = Value.alloc(_e_216).create();
        // When the aggregate's actual Java type is 11, no filtering happens and the result is
        // unset instead.
        if (_e_216.getActualJavaType() != 11) {
            for (int _e_217=1; _e_217 <= _e_216.getMemberCount(); _e_217++) {
                Value _e_218 = _e_216.getByIndex(_e_217);
                // Finds the entities that reference this representation through the concatenated
                // role name, then turns that bag into a set so each referencing entity counts
                // once.
                Value _e_220 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
                bagToSet(_context,
                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).
                usedIn(_e_218, Value.alloc().
                addOrUnionOrConcatenate(_context,
                Value.alloc(ExpressTypes.STRING_TYPE).
                set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                Value.alloc(ExpressTypes.STRING_TYPE).
                set(_context, "USED_REPRESENTATION"))));
                Value _e_221 = Value.alloc(_e_220).create();
                if (_e_220.getActualJavaType() != 11) {
                    for (int _e_222=1; _e_222 <= _e_220.getMemberCount(); _e_222++) {
                        Value _e_223 = _e_220.getByIndex(_e_222);
                        Value _e_224 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                        equal(_context,
                        _e_223.getAttribute("name", _context),
                        Value.alloc(ExpressTypes.STRING_TYPE).
                        set(_context, "profile design parameters"));
                        if (_e_224.getLogical() == LOGICAL.TRUE) {
                            _e_221.addMember(_context, _e_223);
                        } else if (_e_220.getDeclaredType() instanceof EArray_type) {
                            _e_223.unset();
                            _e_221.addMember(_context, _e_223);
                        }
                    }
                } else {
                    _e_221.unset();
                }
                // The representation is kept if at least one referencing entity carries the
                // required name; 0 referencing entities leaves it out.
                Value _e_225 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                greater(_context,
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                sizeOf(_e_221),
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                set(_context, 0));
                if (_e_225.getLogical() == LOGICAL.TRUE) {
                    _e_219.addMember(_context, _e_218);
                } else if (_e_216.getDeclaredType() instanceof EArray_type) {
                    _e_218.unset();
                    _e_219.addMember(_context, _e_218);
                }
            }
        } else {
            _e_219.unset();
        }
        _e_reps.set(_context, _e_219);
        // Upper bound of the outer loop; with 3 selected representations it is 3, and with none it
        // is 0, so no pass runs and the rule holds.
        Value _e_226 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        hiIndex(_e_reps));
        Value _e_227 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1));
        Value _e_228 = Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1);
        while (true) {
            Value _e_229 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            lequal(_context, _e_228, _e_226);
            if (_e_229.getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Stops the outer scan at the first violation.
            Value _e_230 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            NOT(_e_violation);
            if (_e_230.getLogical() != LOGICAL.TRUE) {
                break;
            }
            Value _e_231 = Value.alloc(ExpressTypes.NUMBER_TYPE).
            set(Value.alloc(ExpressTypes.INTEGER_TYPE).
            hiIndex(_e_arg_list));
            Value _e_232 = Value.alloc(ExpressTypes.NUMBER_TYPE).
            set(Value.alloc(ExpressTypes.INTEGER_TYPE).
            set(_context, 1));
            Value _e_233 = Value.alloc(ExpressTypes.INTEGER_TYPE).
            set(_context, 1);
            while (true) {
                Value _e_234 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                lequal(_context, _e_233, _e_231);
                if (_e_234.getLogical() != LOGICAL.TRUE) {
                    break;
                }
                Value _e_235 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                NOT(_e_violation);
                if (_e_235.getLogical() != LOGICAL.TRUE) {
                    break;
                }
                // Items of the representation at the current index, which are then filtered by the
                // current required name.
                Value _e_236 = _e_reps.indexing(_e_228, null).
                getAttribute(CRepresentation.attributeItems(null), _context);
                Value _e_237 = Value.alloc(_e_236).create();
                if (_e_236.getActualJavaType() != 11) {
                    for (int _e_238=1; _e_238 <= _e_236.getMemberCount(); _e_238++) {
                        Value _e_239 = _e_236.getByIndex(_e_238);
                        Value _e_240 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                        equal(_context,
                        _e_239.getAttribute("name", _context),
                        _e_arg_list.indexing(_e_233, null));
                        if (_e_240.getLogical() == LOGICAL.TRUE) {
                            _e_237.addMember(_context, _e_239);
                        } else if (_e_236.getDeclaredType() instanceof EArray_type) {
                            _e_239.unset();
                            _e_237.addMember(_context, _e_239);
                        }
                    }
                } else {
                    _e_237.unset();
                }
                // Worked case: items named "mirrored", "mirrored" give size 2, so 2 ≠ 1 sets
                // violation TRUE; no such item gives 0 ≠ 1, which is also a violation.
                _e_violation.set(_context,
                Value.alloc(ExpressTypes.LOGICAL_TYPE).
                nequal(_context,
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                sizeOf(_e_237),
                Value.alloc(ExpressTypes.INTEGER_TYPE).
                set(_context, 1)));
                _e_233.inc(_e_232);
            }
            _e_228.inc(_e_227);
        }
    }

    /**
     * Calls init first, so it works without a prior init call, and returns NOT violation as a
     * LOGICAL int.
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
