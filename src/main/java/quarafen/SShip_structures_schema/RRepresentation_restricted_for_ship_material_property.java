/*
 * Enforces one rule on the domain's representations: each representation that a property
 * definition representation named "ship material property parameters" uses as used_representation
 * must contain exactly one item named "density". init gathers those representations into a bag,
 * then counts, per representation and per argument name, the items carrying that name, and sets
 * _e_violation as soon as a count is not one. rWr1 calls init and returns NOT of that flag as a
 * LOGICAL code, and run adds the reason "wr1" when the code is FALSE. The fields are filled by the
 * first init call and read by every later call.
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

public class RRepresentation_restricted_for_ship_material_property {
    /**
     * Shared by all instances of the rule and filled on first use, so the name lookup runs at most
     * once per loaded class.
     */
    static Class representationClass;
    /**
     * Raised at the start of init, which makes the scan run once per object even when rWr1 or run
     * is called repeatedly.
     */
    boolean _already_initialized = false;
    //instantiated variables
    Value _e_violation;
    /**
     * Single-entry list of required item names, built in init.
     */
    Value _e_arg_list;
    /**
     * Bag of representations selected by the referrer-name filter; the count check indexes it from
     * 1.
     */
    Value _e_reps;
    /**
     * Computes the verdict once: builds the name list, filters representations through their
     * referrers, then counts matching items.
     */
    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        else {
            _already_initialized = true;
        }
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // FALSE is the starting verdict, so the rule holds when no representation survives the
        // filter.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));
        //instantiated _e_arg_list
        Value local_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        local_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "density"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, local_0);
        //instantiated _e_reps
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value local_6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // The domain, not a single model, supplies the instances, so representations from all its
        // models are considered.
        ASdaiModel model$ = _context.domain;
        Class domainClass = representationClass;
        if (domainClass == null) {
            try {
                domainClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
            } catch (ClassNotFoundException e) {
                // Converts the checked exception into NoClassDefFoundError, which callers see as
                // an Error rather than an SdaiException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            representationClass = domainClass;
        }
        Value local_7 = local_6.setInstancesAggregate(_context, model$.getInstances(domainClass));
        Value local_9 = Value.alloc(local_7).create();
        // keep only representations used by a property definition representation with the parameters name
        int loopCount16 = (local_7.getActualJavaType() == 11 ? 0 : local_7.getMemberCount());
        if (local_7.getActualJavaType() == 11) {
            local_9.unset();
        }
        int value16 = 1;
        while (value16 <= loopCount16) {
            Value local_10 = local_7.getByIndex(value16);
            Value local_11 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            Value local_17 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
            Value local_20 = Value.alloc();
            Value local_21 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA");
            Value local_22 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION");
            // Joins the entity path and the attribute name into the role string given to usedIn.
            Value local_23 = local_20.addOrUnionOrConcatenate(_context, local_21, local_22);
            Value local_24 = local_17.usedIn(local_10, local_23);
            // Turning the bag into a set removes repeated referrers before they are counted.
            Value local_25 = local_11.bagToSet(_context, local_24);
            Value local_26 = Value.alloc(local_25).create();
            int loopCount33 = (local_25.getActualJavaType() == 11 ? 0 : local_25.getMemberCount());
            if (local_25.getActualJavaType() == 11) {
                local_26.unset();
            }
            int value33 = 1;
            while (value33 <= loopCount33) {
                Value local_28 = local_25.getByIndex(value33);
                Value local_34 = local_28.getAttribute("name", _context);
                Value local_35 = Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "ship material property parameters");
                Value local_33 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local_34, local_35);
                // Only TRUE keeps the referrer, so a comparison returning FALSE or any other
                // LOGICAL value excludes it.
                if (local_33.getLogical() == LOGICAL.TRUE) {
                    local_26.addMember(_context, local_28);
                }
                else {
                    // Array-typed sources keep their length: a non-matching member is unset and
                    // appended instead of skipped.
                    if ((Object) local_25.getDeclaredType() instanceof EArray_type) {
                        local_28.unset();
                        local_26.addMember(_context, local_28);
                    }
                }
                value33 = value33 + 1;
            }
            Value local_47 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(local_26);
            Value local_48 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0);
            Value local_46 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, local_47, local_48);
            // Kept when the matching-referrer count exceeds zero, e.g. three referrers of which
            // one is named "ship material property parameters" give 1 > 0.
            if (local_46.getLogical() == LOGICAL.TRUE) {
                local_9.addMember(_context, local_10);
            }
            else {
                if ((Object) local_7.getDeclaredType() instanceof EArray_type) {
                    local_10.unset();
                    local_9.addMember(_context, local_10);
                }
            }
            value16 = value16 + 1;
        }
        _e_reps.set(_context, local_9);
        // each argument name must occur exactly once among the items of every representation
        Value local_50 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps);
        Value local_49 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_50);
        Value local_57 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        Value local_56 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_57);
        Value repetition55 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // Each pass also requires NOT(_e_violation), so after the first bad count both loops exit
        // and that TRUE is what rWr1 sees.
        while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repetition55, local_49).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical() == LOGICAL.TRUE)) {
            Value local_64 = Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list);
            Value local_63 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_64);
            Value local_68 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            Value local_67 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(local_68);
            Value repetition66 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repetition66, local_63).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical() == LOGICAL.TRUE)) {
                Value local_78 = _e_reps.indexing(repetition55, null);
                // The items of the current representation are the pool searched for "density".
                Value local_76 = local_78.getAttribute(CRepresentation.attributeItems(null), _context);
                Value local_82 = Value.alloc(local_76).create();
                int loopCount88 = (local_76.getActualJavaType() == 11 ? 0 : local_76.getMemberCount());
                if (local_76.getActualJavaType() == 11) {
                    local_82.unset();
                }
                int value88 = 1;
                while (value88 <= loopCount88) {
                    Value local_85 = local_76.getByIndex(value88);
                    Value local_89 = local_85.getAttribute("name", _context);
                    Value local_90 = _e_arg_list.indexing(repetition66, null);
                    Value local_91 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, local_89, local_90);
                    if (local_91.getLogical() == LOGICAL.TRUE) {
                        local_82.addMember(_context, local_85);
                    }
                    else {
                        if ((Object) local_76.getDeclaredType() instanceof EArray_type) {
                            local_85.unset();
                            local_82.addMember(_context, local_85);
                        }
                    }
                    value88 = value88 + 1;
                }
                // The violation is count != 1: a representation with two items named "density"
                // gives 2 and makes it TRUE, as does one with none; exactly one keeps it FALSE.
                Value local_94 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(local_82);
                Value local_95 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                Value local_93 = Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, local_94, local_95);
                _e_violation.set(_context, local_93);
                repetition66.inc(local_67);
            }
            repetition55.inc(local_56);
        }
    }

    /**
     * Triggers the one-time scan if needed and reports TRUE only when every representation had
     * exactly one "density" item.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        Value local_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        Value local_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
        local_0.set(_context, local_1);
        return local_0.getLogical();
    }

    /**
     * Records "wr1" in the reasons only for a LOGICAL.FALSE result, then returns the same code so
     * callers can combine rules.
     */
    public int run(SdaiContext _context, A_string _reasons) throws SdaiException {
        int _result = rWr1(_context);
        if (_result == LOGICAL.FALSE) {
            _reasons.addUnordered("wr1");
        }
        return _result;
    }

}
