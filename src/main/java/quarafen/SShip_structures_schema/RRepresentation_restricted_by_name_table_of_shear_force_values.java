/*
 * Checks that every representation in the context's domain whose own name is "table of shear force
 * values" has exactly one item named "design swsf values". init runs once per instance and selects
 * the matching representations into _e_reps. It then counts each one's matching items and sets
 * _e_violation at the first count other than 1. rWr1 runs init and returns the negated flag, and
 * run reports "wr1" on FALSE.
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

public class RRepresentation_restricted_by_name_table_of_shear_force_values {
    /**
     * Representations whose name attribute matched, read by 1-based index.
     */
    Value _e_reps;
    /**
     * Starts FALSE and becomes TRUE at the first representation without exactly one matching item.
     */
    Value _e_violation;
    /**
     * Class cache shared by all instances and filled on the first init.
     */
    static Class representationClass;
    boolean _already_initialized = false;
    public void init(SdaiContext _context)
    throws SdaiException {
        // Results are computed once; repeat calls, even with another context, return the cached
        // flag.
        if (_already_initialized) {
            return;
        } else {
            _already_initialized = true;
        }
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context,
        Value.alloc(ExpressTypes.BOOLEAN_TYPE).
        setLB(_context, LOGICAL.FALSE));
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value _e_271 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _g_271 = _context.domain;
        Class _c_271 = representationClass;
        if (_c_271 == null) {
            try {
                // A failed lookup by name is rethrown as NoClassDefFoundError.
                _c_271 = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException _e) {
                throw new NoClassDefFoundError(_e.getMessage());
            }
            representationClass = _c_271;
        }
        // All CRepresentation instances in the domain models, filtered below by their own name.
        Value _e_272 = _e_271.setInstancesAggregate(_context, _g_271.getInstances(_c_271));
        Value _e_274 = Value.alloc(_e_272).create();
        // When the actual Java type is 11, the filtered result is unset instead of built.
        if (_e_272.getActualJavaType() != 11) {
            for (int _e_273=1; _e_273 <= _e_272.getMemberCount(); _e_273++) {
                Value _e_275 = _e_272.getByIndex(_e_273);
                Value _e_276 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                equal(_context,
                _e_275.getAttribute("name", _context),
                Value.alloc(ExpressTypes.STRING_TYPE).
                set(_context, "table of shear force values"));
                if (_e_276.getLogical() == LOGICAL.TRUE) {
                    _e_274.addMember(_context, _e_275);
                } else if (_e_272.getDeclaredType() instanceof EArray_type) {
                    _e_275.unset();
                    _e_274.addMember(_context, _e_275);
                }
            }
        } else {
            _e_274.unset();
        }
        _e_reps.set(_context, _e_274);
        // With no matching representations the bound is 0, the loop never runs and the rule holds.
        Value _e_277 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        hiIndex(_e_reps));
        Value _e_278 = Value.alloc(ExpressTypes.NUMBER_TYPE).
        set(Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1));
        Value _e_279 = Value.alloc(ExpressTypes.INTEGER_TYPE).
        set(_context, 1);
        while (true) {
            Value _e_280 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            lequal(_context, _e_279, _e_277);
            if (_e_280.getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Ends the scan at the first violation.
            Value _e_281 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
            NOT(_e_violation);
            if (_e_281.getLogical() != LOGICAL.TRUE) {
                break;
            }
            // Items of the current representation, searched for the single required name.
            Value _e_282 = _e_reps.indexing(_e_279, null).
            getAttribute(CRepresentation.attributeItems(null), _context);
            Value _e_283 = Value.alloc(_e_282).create();
            if (_e_282.getActualJavaType() != 11) {
                for (int _e_284=1; _e_284 <= _e_282.getMemberCount(); _e_284++) {
                    Value _e_285 = _e_282.getByIndex(_e_284);
                    Value _e_286 = Value.alloc(ExpressTypes.LOGICAL_TYPE).
                    equal(_context,
                    _e_285.getAttribute("name", _context),
                    Value.alloc(ExpressTypes.STRING_TYPE).
                    set(_context, "design swsf values"));
                    if (_e_286.getLogical() == LOGICAL.TRUE) {
                        _e_283.addMember(_context, _e_285);
                    } else if (_e_282.getDeclaredType() instanceof EArray_type) {
                        _e_285.unset();
                        _e_283.addMember(_context, _e_285);
                    }
                }
            } else {
                _e_283.unset();
            }
            // Worked case: one matching item gives 1 = 1, so there is no violation; zero or two
            // matching items set violation TRUE.
            _e_violation.set(_context,
            Value.alloc(ExpressTypes.LOGICAL_TYPE).
            nequal(_context,
            Value.alloc(ExpressTypes.INTEGER_TYPE).
            sizeOf(_e_283),
            Value.alloc(ExpressTypes.INTEGER_TYPE).
            set(_context, 1)));
            _e_279.inc(_e_278);
        }
    }

    /**
     * Runs init on demand and returns NOT violation as a LOGICAL int.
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
