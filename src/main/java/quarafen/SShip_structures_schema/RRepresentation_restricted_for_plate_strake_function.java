/*
 * Checks one rule over the model in the context's domain: every representation referenced, as
 * used_representation, by a property definition representation named "plate strake function
 * parameters" must hold exactly one item whose name equals each entry of the argument list, here
 * the single name "function". init first filters the domain's representations into _e_reps, then
 * pairs each of them with each argument name and records in _e_violation whether any match count
 * differed from one. rWr1 runs init and returns the negated violation as a LOGICAL code, and run
 * turns a FALSE result into the reason "wr1". The result is computed once per rule object and
 * reused by later calls.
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

public class RRepresentation_restricted_for_plate_strake_function {
    /**
     * Static, so one class lookup serves every instance of this rule; it is filled lazily by init.
     */
    static Class representationClass;
    /**
     * Set before any work is done, so every call to init after the first returns at once and the
     * earlier verdict stands.
     */
    boolean _already_initialized = false;
    //instantiated variables
    Value _e_violation;
    /**
     * Ordered argument names; each must match exactly one item of every collected representation.
     */
    Value _e_arg_list;
    /**
     * Representations that passed the parameters-name filter; the nested loops below check each of
     * them.
     */
    Value _e_reps;
    /**
     * Builds the argument list, filters the representations and runs the count check, leaving the
     * verdict in _e_violation.
     */
    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        else {
            _already_initialized = true;
        }
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // The violation starts FALSE, so a domain without any matching representation passes the
        // rule.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));
        //instantiated _e_arg_list
        Value local_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        local_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "function"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, local_0);
        //instantiated _e_reps
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value local_6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // Instances come from the context's domain, so the verdict reflects whatever that domain
        // holds when init first runs.
        ASdaiModel model$ = _context.domain;
        Class domainClass = representationClass;
        if (domainClass == null) {
            try {
                // A ClassNotFoundException is rethrown as NoClassDefFoundError, which is an Error
                // and escapes the SdaiException clause.
                domainClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            representationClass = domainClass;
        }
        Value local_7 = local_6.setInstancesAggregate(_context, model$.getInstances(domainClass));
        Value local_9 = Value.alloc(local_7).create();
        // keep only representations used by a property definition representation with the parameters name
        int loopCount9 = (local_7.getActualJavaType() == 11 ? 0 : local_7.getMemberCount());
        if (local_7.getActualJavaType() == 11) {
            local_9.unset();
        }
        int value9 = 1;
        while (value9 <= loopCount9) {
            Value local_10 = local_7.getByIndex(value9);
            Value local_11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            Value local_16 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
            Value local_19 = Value.alloc();
            Value local_20 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA");
            Value local_21 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION");
            // The entity path and the attribute name are concatenated into the role string that
            // usedIn expects.
            Value local_22 = local_19.addOrUnionOrConcatenate(_context, local_20, local_21);
            Value local_23 = local_16.usedIn(local_10, local_22);
            // bagToSet drops duplicate referrers, so an instance that refers twice is counted
            // once.
            Value local_24 = local_11.bagToSet(_context, local_23);
            Value local_25 = Value.alloc(local_24).create();
            int loopCount32 = (local_24.getActualJavaType() == 11 ? 0 : local_24.getMemberCount());
            if (local_24.getActualJavaType() == 11) {
                local_25.unset();
            }
            int value32 = 1;
            while (value32 <= loopCount32) {
                Value local_27 = local_24.getByIndex(value32);
                Value local_33 = local_27.getAttribute("name", _context);
                Value local_34 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "plate strake function parameters");
                Value local_32 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local_33, local_34);
                // Only a TRUE comparison keeps the referrer; FALSE or any other LOGICAL result
                // drops it.
                if (local_32.getLogical() == LOGICAL.TRUE) {
                    local_25.addMember(_context, local_27);
                }
                else {
                    // For an array-typed source a non-matching member is unset and still appended,
                    // so the result has one position per source member.
                    if ((Object) local_24.getDeclaredType() instanceof EArray_type) {
                        local_27.unset();
                        local_25.addMember(_context, local_27);
                    }
                }
                value32 = value32 + 1;
            }
            Value local_46 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(local_25);
            Value local_47 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0);
            Value local_45 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, local_46, local_47);
            // A representation is kept when at least one referrer matched, e.g. two referrers with
            // one named "plate strake function parameters" give size 1 > 0.
            if (local_45.getLogical() == LOGICAL.TRUE) {
                local_9.addMember(_context, local_10);
            }
            else {
                if ((Object) local_7.getDeclaredType() instanceof EArray_type) {
                    local_10.unset();
                    local_9.addMember(_context, local_10);
                }
            }
            value9 = value9 + 1;
        }
        _e_reps.set(_context, local_9);
        // each argument name must occur exactly once among the items of every representation
        Value local_49 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps);
        Value local_48 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_49);
        Value local_56 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        Value local_55 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_56);
        Value repetition54 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repetition54, local_48).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical() == LOGICAL.TRUE)) {
            Value local_63 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list);
            Value local_62 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_63);
            Value local_67 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value local_66 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_67);
            Value repetition65 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            // Both loops also test NOT(_e_violation), so the first failing pair ends the scan and
            // the TRUE verdict is never overwritten.
            while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repetition65, local_62).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical() == LOGICAL.TRUE)) {
                Value local_77 = _e_reps.indexing(repetition54, null);
                // The items of the current representation are searched for the current argument
                // name.
                Value local_75 = local_77.getAttribute(CRepresentation.attributeItems(null), _context);
                Value local_81 = Value.alloc(local_75).create();
                int loopCount87 = (local_75.getActualJavaType() == 11 ? 0 : local_75.getMemberCount());
                if (local_75.getActualJavaType() == 11) {
                    local_81.unset();
                }
                int value87 = 1;
                while (value87 <= loopCount87) {
                    Value local_84 = local_75.getByIndex(value87);
                    Value local_88 = local_84.getAttribute("name", _context);
                    Value local_89 = _e_arg_list.indexing(repetition65, null);
                    Value local_90 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local_88, local_89);
                    if (local_90.getLogical() == LOGICAL.TRUE) {
                        local_81.addMember(_context, local_84);
                    }
                    else {
                        if ((Object) local_75.getDeclaredType() instanceof EArray_type) {
                            local_84.unset();
                            local_81.addMember(_context, local_84);
                        }
                    }
                    value87 = value87 + 1;
                }
                // Exactly one match is required: two items named "function" give 2 and no such
                // item gives 0, both making the violation TRUE, while one gives FALSE and the scan
                // moves on.
                Value local_93 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(local_81);
                Value local_94 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                Value local_92 = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, local_93, local_94);
                _e_violation.set(_context, local_92);
                repetition65.inc(local_66);
            }
            repetition54.inc(local_55);
        }
    }

    /**
     * Calls init first, so the rule can be asked directly; returns TRUE only when no
     * representation/name pair failed.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        Value local_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value local_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
        local_0.set(_context, local_1);
        return local_0.getLogical();
    }

    /**
     * Appends "wr1" to the reasons only when the result is LOGICAL.FALSE; any other result leaves
     * them untouched, and the code is returned either way.
     */
    public int run(SdaiContext _context, A_string _reasons) throws SdaiException {
        int _result = rWr1(_context);
        if (_result == LOGICAL.FALSE) {
            _reasons.addUnordered("wr1");
        }
        return _result;
    }

}
