/*
 * Verifies that no representation referenced by a property definition representation named
 * "structural weld shrinkage allowance feature design parameters" has two or more items sharing
 * one of three allowance names. init runs once per object and fills three fields: found starts
 * FALSE, argList holds the names, and reps holds the qualifying representations. It then walks
 * reps and, inside that, argList, setting found when one name repeats among a representation's
 * items. rWr1 triggers init and returns NOT(found), and run appends "wr1" to _msgs when that value
 * is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_item_for_structural_weld_shrinkage_allowance {
    /**
     * The guard makes the search happen only on the first rWr1 call; every later call on the same
     * object returns the stored outcome.
     */
    boolean _already_initialized = false;
    Value found;
    Value argList;
    Value reps;

    public void init(SdaiContext _context) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        // logical values: 1 = FALSE, 2 = TRUE
        found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starting found at FALSE is what lets the two while loops below begin, since each also
        // requires NOT(found) to be TRUE.
        found.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        {
            Value temp = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
            temp.addMember(_context,
                           Value.
                           alloc(ExpressTypes.STRING_TYPE).set(_context,
                                                  "longitudinal allowance"));
            temp.addMember(_context,
                           Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                                                   "transverse allowance"));
            // After this call temp holds three names in order, so hiIndex(argList) is 3 and each
            // representation is tested for the longitudinal, transverse and vertical names in
            // turn.
            temp.addMember(_context,
                           Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                                                   "vertical allowance"));
            argList = Value.alloc(SShip_structures_schema._st_generallist_0_string);
            argList.set(_context, temp);
        }
        {
            reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
            reps.create();
            Value instanceSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            
            Value instanceAggr = instanceSet.setInstancesAggregate(_context,
                                                                   _context.domain.getInstances(CRepresentation.class));
            Value agg2 = Value.alloc(instanceAggr).create();
            // java type 11 marks an unset aggregate
            if (instanceAggr.getActualJavaType() != 11) {
                for (int i1 = 1; i1 <= instanceAggr.getMemberCount(); i1++) {
                    Value rep2 = instanceAggr.getByIndex(i1);
                    // For each candidate rep2, usedIn collects the instances pointing to it
                    // through the role named by the concatenated strings, and bagToSet turns that
                    // bag into a set.
                    Value instanceAggr2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
                        bagToSet(_context,
                                 Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(rep2,
                                                                                  Value.alloc().
                                                                                  addOrUnionOrConcatenate(_context,
                                                                                                          Value.alloc(ExpressTypes.
                                                                      STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
                                                                                                          Value.alloc(ExpressTypes.
                                                                      STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
                    Value agg23 = Value.alloc(instanceAggr2).create();
                    if (instanceAggr2.getActualJavaType() != 11) {
                        for (int i2 = 1; i2 <= instanceAggr2.getMemberCount(); i2++) {
                            Value rep23 = instanceAggr2.getByIndex(i2);
                            // The required name is assembled by concatenation, so the trailing
                            // space in the first piece is needed. Without it the joined name would
                            // lack the space between "feature" and "design", and no instance would
                            // ever match.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
                                equal(_context,
                                      rep23.getAttribute("name", _context),
                                      Value.alloc().addOrUnionOrConcatenate(_context,
                                                                            Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                                                                                         "structural weld shrinkage allowance feature "),
                                                                            Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                                                                                                         "design parameters"))).
                                getLogical() == LOGICAL.TRUE) {
                                agg23.addMember(_context, rep23);
                            } else if (instanceAggr2.getDeclaredType() instanceof EArray_type) {
                                rep23.unset();
                                agg23.addMember(_context, rep23);
                            }
                        }
                    } else {
                        agg23.unset();
                    }
                    
                    // sizeof(agg23) > 0 means some referencing instance carries the required name,
                    // which admits rep2 into agg2.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
                        greater(_context,
                                Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(agg23),
                                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
                        agg2.addMember(_context, rep2);
                    } else if (instanceAggr.getDeclaredType() instanceof EArray_type) {
                        rep2.unset();
                        agg2.addMember(_context, rep2);
                    }
                }
            } else {
                agg2.unset();
            }
            
            // reps receives the filtered aggregate; an unset agg2 from an unset instance aggregate
            // is assigned as is.
            reps.set(_context, agg2);
            Value t_ul;
            Value t_s;
            Value t_i;
            // The upper bound is taken once from hiIndex(reps), the element count of the bag, and
            // the step t_s is 1, so t_i visits 1, 2, ... up to that count.
            t_ul = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(reps));
            t_s = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            t_i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            // Besides the bound, a TRUE found ends the scan, so representations after the first
            // duplicate are not examined.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, t_i, t_ul).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.
                                                                                   LOGICAL_TYPE).
                NOT(found).getLogical() == LOGICAL.TRUE) {
                {
                    Value t_ul2;
                    Value t_s2;
                    Value t_i2;
                    // The inner bounds are rebuilt for every representation, so t_i2 restarts at 1
                    // and again covers all three names.
                    t_ul2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(argList));
                    t_s2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
                    t_i2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
                    while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, t_i2, t_ul2).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.
                                                                                           LOGICAL_TYPE).
                        NOT(found).getLogical() == LOGICAL.TRUE) {
                        {
                            // t_if1 holds the items of the representation at position t_i in reps.
                            Value t_if1 = reps.indexing(t_i, null).getAttribute(CRepresentation.
                                attributeItems(null),
                                _context);
                            Value agg = Value.alloc(t_if1).create();
                            if (t_if1.getActualJavaType() != 11) {
                                for (int i3 = 1; i3 <= t_if1.getMemberCount(); i3++) {
                                    Value rep3 = t_if1.getByIndex(i3);
                                    // An item joins agg only if its name equals argList[t_i2]; agg
                                    // thus holds every item bearing that one name.
                                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).
                                        equal(_context,
                                              rep3.getAttribute("name", _context),
                                              argList.indexing(t_i2, null)).getLogical() == LOGICAL.TRUE) {
                                        agg.addMember(_context, rep3);
                                    } else if (t_if1.getDeclaredType() instanceof EArray_type) {
                                        rep3.unset();
                                        agg.addMember(_context, rep3);
                                    }
                                }
                            } else {
                                agg.unset();
                            }
                            
                            // found is rewritten on every inner pass but stays TRUE once reached,
                            // because both loops exit at that point. For example, with two items
                            // named "transverse allowance", the longitudinal pass gives sizeof 0,
                            // so 0 > 1 is FALSE. The transverse pass gives 2 > 1, TRUE, and the
                            // scan ends.
                            found.
                                set(_context,
                                    Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
                                                                              Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(agg),
                                                                              Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                        }
                        // Advancing t_i2 by t_s2 (1) moves to the next name; after the third name
                        // the inner loop ends and the outer index advances.
                        t_i2.inc(t_s2);
                    }
                }
                t_i.inc(t_s);
            }
        }
    }

    public int rWr1(SdaiContext _context) throws SdaiException {
        init(_context);
        // Negating found yields 2 (TRUE) when every name appears at most once per item list and 1
        // (FALSE) when some name repeats.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).
            set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(found)).getLogical();
    }

    public int run(SdaiContext _context, A_string _msgs) throws SdaiException {
        int _result;
        _result = rWr1(_context);
        // 1 = FALSE: the rule is violated
        if (_result == 1) {
            // "wr1" is recorded only for the FALSE result; a TRUE result leaves _msgs untouched.
            _msgs.addUnordered("wr1");
        }
        return _result;
    }
}
