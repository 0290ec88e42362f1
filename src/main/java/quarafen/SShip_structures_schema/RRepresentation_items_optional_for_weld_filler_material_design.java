/*
 * Checks a where rule on the representations in the context's domain models. init keeps each
 * representation that a property definition representation named "weld filler material design
 * parameters" refers to through USED_REPRESENTATION. For every kept representation and each of
 * four identifier names, it counts the items that carry that name, and sets _e_found once some
 * count exceeds one. Because the work happens only on the first init call per instance, later
 * calls reuse _e_found, _e_arg_list and _e_reps unchanged. rWr1 negates the flag to give the rule
 * result, and run adds "wr1" to the reasons when that result is FALSE.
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
 * State is built only on the first init call, so evaluating a changed population needs a fresh
 * instance.
 */
public class RRepresentation_items_optional_for_weld_filler_material_design {
    /**
     * Static cache of the CRepresentation class, shared across instances and filled the first time
     * init finds it null.
     */
    static Class cachedRepClass;
    /**
     * Set before any work is done, so each later init call returns immediately.
     */
    boolean _already_initialized = false;

    /* required objects */
    Value _e_found;                 /* LOGICAL */
    /**
     * The identifier names to match, scanned from index 1 up to the list's high index.
     */
    Value _e_arg_list;              /* LIST OF STRING */
    /**
     * Representations that passed the usage filter, scanned by repIndex.
     */
    Value _e_reps;                  /* BAG OF REPRESENTATION */

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        /* additional initializations */
        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // The FALSE start value lets both while conditions pass on entry.
        _e_found.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_arg_list = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "chemical composition id"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "electrode id"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "material strength id"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "notch impact work id"));
        {
            // Rewraps the generic aggregate as the schema's list-of-string type, so that indexing
            // with argIndex reads a typed list.
            Value typedList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
            typedList.set(_context, _e_arg_list);
            _e_arg_list = typedList;
        }
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();

        /* representations used by a property definition representation named "weld filler material design parameters" */
        {
            Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            // The models in the context's domain form the search scope.
            ASdaiModel _smodel0 = _context.domain;
            Class _ec = cachedRepClass;
            // The name lookup runs only while the cache is empty. A missing class is rethrown as
            // NoClassDefFoundError.
            if (_ec == null) {
                try {
                    _ec = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                } catch (ClassNotFoundException _e) {
                    throw new NoClassDefFoundError(_e.getMessage());
                }
                cachedRepClass = _ec;
            }
            // Every CRepresentation instance in the domain, gathered as a set.
            Value repSource = allReps.setInstancesAggregate(_context, _smodel0.getInstances(_ec));
            Value selectedReps = Value.alloc(repSource).create();
            // The filter runs only for a type code other than 11; in the other case the result is
            // unset.
            if (repSource.getActualJavaType() != 11) {
                for (int _i1 = 1; _i1 <= repSource.getMemberCount(); _i1++) {
                    Value rep = repSource.getByIndex(_i1);
                    // Finds the users of rep through the role built from the schema-qualified
                    // "*.PROPERTY_DEFINITION_REPRESENTATION." joined with "USED_REPRESENTATION".
                    // bagToSet removes repeated users.
                    Value users = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                            .bagToSet(_context,
                            Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                            .usedIn(rep,
                            Value.alloc()
                            .addOrUnionOrConcatenate(_context,
                            Value.alloc(ExpressTypes.STRING_TYPE)
                            .set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
                    Value namedUsers = Value.alloc(users).create();
                    if (users.getActualJavaType() != 11) {
                        for (int _i0 = 1; _i0 <= users.getMemberCount(); _i0++) {
                            Value user = users.getByIndex(_i0);
                            // A user is kept only when the comparison is TRUE, so an unset name
                            // that gives UNKNOWN drops the user.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                    .equal(_context, user.getAttribute("name", _context),
                                    Value.alloc(ExpressTypes.STRING_TYPE)
                                    .set(_context, "weld filler material design parameters")).getLogical() == LOGICAL.TRUE) {
                                namedUsers.addMember(_context, user);
                            } else if ((Object) users.getDeclaredType() instanceof EArray_type) {
                                user.unset();
                                namedUsers.addMember(_context, user);
                            }
                        }
                    } else {
                        namedUsers.unset();
                    }
                    // Keeps rep when at least one user has the required name. For example, three
                    // users with one match give a size of 1, and 1 > 0 is TRUE.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedUsers),
                            Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
                        selectedReps.addMember(_context, rep);
                    } else if ((Object) repSource.getDeclaredType() instanceof EArray_type) {
                        rep.unset();
                        selectedReps.addMember(_context, rep);
                    }
                }
            } else {
                selectedReps.unset();
            }
            _e_reps.set(_context, selectedReps);
        }

        /* found is set once a representation holds more than one item carrying one of the listed names */
        {
            // The high index of the bag bounds the scan. With no selected representations the loop
            // never runs, and _e_found stays FALSE.
            Value repLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
            Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            // Both loops continue only while NOT _e_found is TRUE, so TRUE or UNKNOWN ends the
            // scan.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repIndex, repLimit).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE) {
                Value argLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, argIndex, argLimit).getLogical() == LOGICAL.TRUE
                        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE) {
                    // Re-reads the current representation's items attribute for every name.
                    Value items = _e_reps.indexing(repIndex, null)
                            .getAttribute(CRepresentation.attributeItems(null), _context);
                    Value namedItems = Value.alloc(items).create();
                    if (items.getActualJavaType() != 11) {
                        for (int _i0 = 1; _i0 <= items.getMemberCount(); _i0++) {
                            Value item = items.getByIndex(_i0);
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                    .equal(_context, item.getAttribute("name", _context),
                                    _e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
                                namedItems.addMember(_context, item);
                            } else if ((Object) items.getDeclaredType() instanceof EArray_type) {
                                item.unset();
                                namedItems.addMember(_context, item);
                            }
                        }
                    } else {
                        namedItems.unset();
                    }
                    // Each inner pass replaces the flag. Two items named "electrode id" give 2 >
                    // 1, which is TRUE, and both loops end. One or zero matches give FALSE, and
                    // the scan moves on.
                    _e_found.set(_context,
                            Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedItems),
                            Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                    argIndex.inc(argStep);
                }
                repIndex.inc(repStep);
            }
        }
    }

    /**
     * Calls init first, then returns NOT _e_found as a LOGICAL constant. The rule holds only when
     * no selected representation repeats any of the four names.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);

        Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        result.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found));

        return result.getLogical();
    }

    /**
     * Evaluates where rule wr1 and records its name when the rule fails.
     */
    public int run(SdaiContext ctx, A_string reasons) throws SdaiException {
        int result_ = rWr1(ctx);
        // The reason is recorded only for FALSE; TRUE and UNKNOWN leave reasons untouched.
        if (result_ == LOGICAL.FALSE) {
            reasons.addUnordered("wr1");
        }
        return result_;
    }
}
