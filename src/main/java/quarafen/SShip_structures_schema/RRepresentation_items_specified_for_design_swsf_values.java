/*
 * Checks a where rule on the compound representation items in the context's domain. init selects
 * each compound representation item named "design swsf values". For each selected item and each of
 * three names, it counts the members of its item_element set that carry that name, and stores in
 * _e_violation whether that count equals one. The two outer loops stop once _e_violation turns
 * TRUE, while the innermost loop always runs through every element index. The computation happens
 * once per instance. rWr1 returns NOT _e_violation, and run records "wr1" when that result is
 * FALSE.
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
 * The fields are filled on the first init call only, so a changed population needs a new instance.
 */
public class RRepresentation_items_specified_for_design_swsf_values {
    /**
     * Static cache of the CCompound_representation_item class, shared by all instances and filled
     * on the first lookup.
     */
    static Class cachedCreps;
    /**
     * Set before the computation starts, so later init calls return at once.
     */
    boolean _already_initialized = false;

    /* required objects */
    Value _e_violation;             /* LOGICAL */
    /**
     * Holds the item_element set of the compound item being scanned. It is reassigned on each
     * innermost pass.
     */
    Value _e_rep_item;              /* SET OF REPRESENTATION_ITEM */
    /**
     * The three names to match, read by argIndex from 1.
     */
    Value _e_arg_list;              /* LIST OF STRING */
    /**
     * Compound items that passed the name filter, read by crepIndex from 1.
     */
    Value _e_creps;                 /* BAG OF COMPOUND_REPRESENTATION_ITEM */

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        /* additional initializations */
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // A FALSE start value lets the outer while conditions pass on entry.
        _e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        _e_rep_item = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
        _e_rep_item.create();
        _e_arg_list = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "negative value"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "positive value"));
        _e_arg_list.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "position"));
        {
            // Rewraps the generic aggregate as the schema's list-of-string type before it is
            // indexed.
            Value typedList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
            typedList.set(_context, _e_arg_list);
            _e_arg_list = typedList;
        }
        _e_creps = Value.alloc(SShip_structures_schema._st_generalbag_0_compound_representation_item);
        _e_creps.create();

        /* compound representation items named "design swsf values" */
        {
            Value allCreps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel _smodel0 = _context.domain;
            Class _ec = cachedCreps;
            // Looks the class up by name only while the cache is null. A missing class is rethrown
            // as NoClassDefFoundError.
            if (_ec == null) {
                try {
                    _ec = Class.forName("quarafen.SShip_structures_schema.CCompound_representation_item");
                } catch (ClassNotFoundException _e) {
                    throw new NoClassDefFoundError(_e.getMessage());
                }
                cachedCreps = _ec;
            }
            // Gathers every compound representation item in the domain models into a set.
            Value crepSource = allCreps.setInstancesAggregate(_context, _smodel0.getInstances(_ec));
            Value selectedCreps = Value.alloc(crepSource).create();
            // Filtering runs only when the type code is not 11; otherwise the result is unset.
            if (crepSource.getActualJavaType() != 11) {
                for (int _i0 = 1; _i0 <= crepSource.getMemberCount(); _i0++) {
                    Value crep = crepSource.getByIndex(_i0);
                    // An item is kept only on a TRUE comparison, so an unset name (UNKNOWN)
                    // excludes it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                            .equal(_context, crep.getAttribute("name", _context),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "design swsf values")).getLogical() == LOGICAL.TRUE) {
                        selectedCreps.addMember(_context, crep);
                    } else if ((Object) crepSource.getDeclaredType() instanceof EArray_type) {
                        crep.unset();
                        selectedCreps.addMember(_context, crep);
                    }
                }
            } else {
                selectedCreps.unset();
            }
            _e_creps.set(_context, selectedCreps);
        }

        /* violation reflects whether the item elements hold exactly one item with the listed name */
        {
            // The bag's high index bounds the outer scan. An empty bag gives no passes, and
            // _e_violation stays FALSE.
            Value crepLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_creps));
            Value crepStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                    .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value crepIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, crepIndex, crepLimit).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                Value argLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                Value argStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, argIndex, argLimit).getLogical() == LOGICAL.TRUE
                        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                    // The bound is the high index of the current item's item_element set, so a set
                    // of three members gives three passes.
                    Value elementLimit = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
                            .hiIndex(_e_creps.indexing(crepIndex, null)
                            .getAttribute(CCompound_representation_item.attributeItem_element(null), _context)));
                    Value elementStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
                            .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                    Value elementIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                    // This loop tests only the element index, not _e_violation, so it runs to
                    // elementLimit even after the flag becomes TRUE.
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, elementIndex, elementLimit).getLogical() == LOGICAL.TRUE) {
                        // Each pass loads the whole item_element set rather than the member at
                        // elementIndex, so all passes for one name produce the same count.
                        _e_rep_item.set(_context,
                                _e_creps.indexing(crepIndex, null)
                                .getAttribute(CCompound_representation_item.attributeItem_element(null), _context));
                        // Refers to the field itself, so the filter reads the set just assigned.
                        Value repItems = _e_rep_item;
                        Value namedItems = Value.alloc(repItems).create();
                        if (repItems.getActualJavaType() != 11) {
                            for (int _i0 = 1; _i0 <= repItems.getMemberCount(); _i0++) {
                                Value item = repItems.getByIndex(_i0);
                                if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                        .equal(_context, item.getAttribute("name", _context),
                                        _e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE) {
                                    namedItems.addMember(_context, item);
                                } else if ((Object) repItems.getDeclaredType() instanceof EArray_type) {
                                    item.unset();
                                    namedItems.addMember(_context, item);
                                }
                            }
                        } else {
                            namedItems.unset();
                        }
                        // Example: members named "negative value" and "position". For "negative
                        // value" the count is 1, which equals 1, so the result is TRUE and the
                        // outer loops stop after this element loop. A name with no match gives 0,
                        // which is FALSE.
                        _e_violation.set(_context,
                                Value.alloc(ExpressTypes.LOGICAL_TYPE)
                                .equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(namedItems),
                                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                        elementIndex.inc(elementStep);
                    }
                    argIndex.inc(argStep);
                }
                crepIndex.inc(crepStep);
            }
        }
    }

    /**
     * Calls init if needed and returns NOT _e_violation as a LOGICAL constant.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);

        Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        result.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));

        return result.getLogical();
    }

    /**
     * Evaluates where rule wr1 and records its name when the rule fails.
     */
    public int run(SdaiContext ctx, A_string reasons) throws SdaiException {
        int result_ = rWr1(ctx);
        // Only a FALSE result adds "wr1"; TRUE and UNKNOWN leave reasons unchanged.
        if (result_ == LOGICAL.FALSE) {
            reasons.addUnordered("wr1");
        }
        return result_;
    }
}
