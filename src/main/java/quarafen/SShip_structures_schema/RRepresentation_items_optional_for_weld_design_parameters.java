/*
 * Checks a where rule on the representations in the context's domain models. init first selects
 * each representation that is referenced through USED_REPRESENTATION by a property definition
 * representation named "weld design parameters". For each selected representation and each of
 * three names, it then counts the items that carry that name, and sets _e_found once a count goes
 * above one. init does its work only on the first call per instance, so _e_found, _e_arg_list and
 * _e_reps keep those first values for every later call. rWr1 turns the flag into the rule result,
 * and run records "wr1" when that result is FALSE.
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
 * An instance computes its state only once, so a changed population needs a new instance; init
 * never computes again.
 */
public class RRepresentation_items_optional_for_weld_design_parameters {
    /**
     * Class object for CRepresentation. It is shared by all instances and looked up by name on the
     * first init that finds it null.
     */
    static Class cachedRepClass;
    /**
     * Set at the start of init, so every later call, including those made through rWr1 and run,
     * returns from init at once.
     */
    boolean _already_initialized = false;

    /* required objects */
    Value _e_found;                 /* LOGICAL */
    /**
     * The names searched for, in this order. argIndex reads them starting from 1.
     */
    Value _e_arg_list;              /* LIST OF STRING */
    /**
     * Representations that passed the usage filter. repIndex reads them starting from 1.
     */
    Value _e_reps;                  /* BAG OF REPRESENTATION */

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        /* additional initializations */
        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts as FALSE so that both scan loops are entered. A BOOLEAN FALSE is assigned into
        // the LOGICAL value.
        _e_found.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_arg_list = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "start suspension"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "end suspension"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "weld cross section area"));
        {
            // Copies the generic aggregate into a value of the schema's list-of-string type and
            // makes that value the field, so later indexing reads a typed list.
            Value typedList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
            typedList.set(_context, _e_arg_list);
            _e_arg_list = typedList;
        }
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();

        /* representations used by a property definition representation named "weld design parameters" */
        {
            Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            // The context's domain is the set of models searched for instances.
            ASdaiModel _smodel0 = _context.domain;
            Class _ec = cachedRepClass;
            // Looks the class up only while the static cache is empty. A missing class is rethrown
            // as NoClassDefFoundError.
            if (_ec == null) {
                try {
                    _ec = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                } catch (ClassNotFoundException _e) {
                    throw new NoClassDefFoundError(_e.getMessage());
                }
                cachedRepClass = _ec;
            }
            // Gathers every CRepresentation instance in the domain into a set.
            Value repSource = allReps.setInstancesAggregate(_context, _smodel0.getInstances(_ec));
            Value selectedReps = Value.alloc(repSource).create();
            // The filter runs only when the type code is not 11; in the other case the result is
            // left unset.
            if (repSource.getActualJavaType() != 11) {
                for (int _i1 = 1; _i1 <= repSource.getMemberCount(); _i1++) {
                    Value rep = repSource.getByIndex(_i1);
                    // usedIn collects the entities that point at rep through the role made by
                    // joining the schema-qualified "*.PROPERTY_DEFINITION_REPRESENTATION." with
                    // "USED_REPRESENTATION". bagToSet then drops duplicate users.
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
                            // Only a TRUE comparison keeps a user, so a user whose name gives
                            // UNKNOWN is left out.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                    .equal(_context, user.getAttribute("name", _context),
                                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "weld design parameters"))
                                    .getLogical() == LOGICAL.TRUE) {
                                namedUsers.addMember(_context, user);
                            } else if ((Object) users.getDeclaredType() instanceof EArray_type) {
                                user.unset();
                                namedUsers.addMember(_context, user);
                            }
                        }
                    } else {
                        namedUsers.unset();
                    }
                    // Keeps rep when it has at least one named user. For example, two users of
                    // which one is named "weld design parameters" give a size of 1, and 1 > 0 is
                    // TRUE.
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
            // The upper bound is the bag's high index. An empty bag gives no passes, and _e_found
            // stays FALSE.
            Value repLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
            Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            // The loop goes on only while NOT _e_found is TRUE, so a found value of TRUE or
            // UNKNOWN ends both loops.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, repIndex, repLimit).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE) {
                Value argLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, argIndex, argLimit).getLogical() == LOGICAL.TRUE
                        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE) {
                    // The items of the current representation are read again for each name.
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
                    // Overwritten on every inner pass. Two items named "end suspension" give 2 >
                    // 1, which is TRUE, and both loops stop. A single match gives FALSE, and the
                    // scan goes on.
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
     * Runs init if it is needed and returns NOT _e_found as a LOGICAL constant. The rule therefore
     * holds when no selected representation repeats a listed name.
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
        // Only FALSE records the reason; TRUE and UNKNOWN add nothing.
        if (result_ == LOGICAL.FALSE) {
            reasons.addUnordered("wr1");
        }
        return result_;
    }
}
