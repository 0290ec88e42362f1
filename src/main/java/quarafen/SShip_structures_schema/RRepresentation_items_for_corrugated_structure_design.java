/*
 * Checks the representations that property definition representations named "corrugated structure
 * design parameters" use, looking for any representation that has more than one item named
 * "corrugation width" or more than one named "user defined tightness". init computes the filtered
 * representations and then searches them name by name, leaving the answer in _e_found. rWr1
 * triggers init and returns NOT _e_found, and run reports a FALSE result as "wr1". The
 * _already_initialized flag makes init a one-shot, so a second call returns the first outcome even
 * after the domain model changes.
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
 * Each instance caches one evaluation; build a new one to evaluate again.
 */
public class RRepresentation_items_for_corrugated_structure_design
{
    /**
     * Prevents init from repeating the evaluation on later calls.
     */
    boolean _already_initialized = false;
    /**
     * TRUE once some kept representation repeats a listed item name; both while loops stop on it.
     */
    Value _e_found;
    /**
     * The two names searched for, in order: "corrugation width" first, then "user defined
     * tightness".
     */
    Value _e_arg_list;
    /**
     * Filtered representations, indexed from 1 by the outer search loop.
     */
    Value _e_reps;
    public void init(SdaiContext _context) throws SdaiException
    {
        if(_already_initialized) {
            return;
        }
        // Flipped before any work, so if this call throws partway, later calls do not retry.
        _already_initialized = true;
        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // The search loops require FALSE to enter; with no kept representations it stays FALSE and
        // the rule passes.
        _e_found.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
        Value _v_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _v_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "corrugation width"));
        _v_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "user defined tightness"));
        // Converts the generic aggregate into the schema's list-of-string type, keeping the order
        // of the two names.
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, _v_0);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value _v_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _model0 = _context.domain;
        // Reflective lookup is cached in a static field so it happens once for all instances of
        // this class.
        Class _class1 = cachedRepresentationClass;
        if(_class1 == null)
        {
            try
            {
                _class1 = Class.forName(
                    "quarafen.SShip_structures_schema.CRepresentation");
            }
            catch(ClassNotFoundException e)
            {
                // ClassNotFoundException is rethrown as an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedRepresentationClass = _class1;
        }
        // All representation instances in the domain model are the candidates.
        _v_1 = _v_1.setInstancesAggregate(_context,
            _model0.getInstances(_class1));
        // keep representations used by a property definition representation of the expected name
        Value _v_2 = Value.alloc(_v_1).create();
        // Candidates are filtered only when the aggregate's actual type code is not 11; otherwise
        // the kept set is unset.
        if(_v_1.getActualJavaType() != 11)
        {
            for(int _i1 = 1; _i1 <= _v_1.getMemberCount(); _i1++)
            {
                Value _v_3 = _v_1.getByIndex(_i1);
                // Referrers via PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION, collected
                // into a set so duplicates collapse.
                Value _v_4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(
                    _context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                    _v_3, Value.alloc().addOrUnionOrConcatenate(_context,
                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                    "*.PROPERTY_DEFINITION_REPRESENTATION.",
                    "SHIP_STRUCTURES_SCHEMA"),
                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                    "USED_REPRESENTATION"))));
                Value _v_5 = Value.alloc(_v_4).create();
                if(_v_4.getActualJavaType() != 11)
                {
                    for(int _i2 = 1; _i2 <= _v_4.getMemberCount(); _i2++)
                    {
                        Value _v_6 = _v_4.getByIndex(_i2);
                        // Only a definite TRUE name match keeps a referrer; UNKNOWN behaves like
                        // FALSE.
                        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
                            _context, _v_6.getAttribute("name", _context),
                            Value.alloc(ExpressTypes.STRING_TYPE).set(
                            _context,
                            "corrugated structure design parameters")).
                           getLogical() == LOGICAL.TRUE)
                        {
                            _v_5.addMember(_context, _v_6);
                        }
                        else if(_v_4.getDeclaredType() instanceof EArray_type)
                        {
                            // Array-typed sources keep an unset placeholder for each non-match so
                            // indices do not shift.
                            _v_6.unset();
                            _v_5.addMember(_context, _v_6);
                        }
                    }
                }
                else {
                    _v_5.unset();
                }
                // A candidate survives if any referrer carries the expected name, e.g. one
                // matching referrer out of three gives size 1, which is greater than 0.
                if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
                    Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_5),
                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).
                   getLogical() == LOGICAL.TRUE)
                {
                    _v_2.addMember(_context, _v_3);
                }
                else if(_v_1.getDeclaredType() instanceof EArray_type)
                {
                    _v_3.unset();
                    _v_2.addMember(_context, _v_3);
                }
            }
        }
        else {
            _v_2.unset();
        }
        _e_reps.set(_context, _v_2);
        // An empty bag has a high index of 0, so nothing is searched and _e_found stays FALSE.
        Value _v_7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
            Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value _v_8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
            Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _v_9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // Outer loop over kept representations, ending early once a duplicate has been found.
        while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _v_9,
              _v_7).getLogical() == LOGICAL.TRUE && Value.alloc(
           ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() ==
              LOGICAL.TRUE)
        {
            // Two names give a bound of 2, so each representation is searched for "corrugation
            // width" and then "user defined tightness".
            Value _v_10 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value _v_11 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _v_12 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(
                _context, 1);
            while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
                  _v_12, _v_10).getLogical() == LOGICAL.TRUE && Value.alloc(
               ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() ==
                  LOGICAL.TRUE)
            {
                // The representation at the outer index; its items are filtered against the
                // current name.
                Value _v_13 = _e_reps.indexing(_v_9, null);
                Value _v_14 = _v_13.getAttribute(
                    CRepresentation.attributeItems(null), _context);
                Value _v_15 = Value.alloc(_v_14).create();
                if(_v_14.getActualJavaType() != 11)
                {
                    for(int _i3 = 1; _i3 <= _v_14.getMemberCount(); _i3++)
                    {
                        Value _v_16 = _v_14.getByIndex(_i3);
                        // Keeps items whose name is definitely equal to the current listed name.
                        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
                            _context, _v_16.getAttribute("name", _context),
                            _e_arg_list.indexing(_v_12, null)).getLogical() ==
                               LOGICAL.TRUE)
                        {
                            _v_15.addMember(_context, _v_16);
                        }
                        else if(_v_14.getDeclaredType() instanceof EArray_type)
                        {
                            _v_16.unset();
                            _v_15.addMember(_context, _v_16);
                        }
                    }
                }
                else {
                    _v_15.unset();
                }
                // Needs more than one match, e.g. items width, tightness, tightness: the first
                // name gives size 1 and stays FALSE, the second gives size 2 and sets TRUE, so
                // both loops stop.
                _e_found.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).
                             greater(_context,
                                     Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_v_15),
                                     Value.alloc(ExpressTypes.INTEGER_TYPE).
                                     set(_context, 1)));
                _v_12.inc(_v_11);
            }
            _v_9.inc(_v_8);
        }
    }
    /**
     * Returns TRUE when no listed name repeats within any kept representation, FALSE otherwise.
     */
    public int rWr1(SdaiContext _context) throws SdaiException
    {
        init(_context);
        return Value.
                  alloc(ExpressTypes.LOGICAL_TYPE).
                  set(_context,
                      Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
                          _e_found)).getLogical();
    }
    /**
     * Static cache of the representation class, set by the first init that finds it null.
     */
    static Class cachedRepresentationClass;
    /**
     * Evaluates the rule and appends "wr1" to _messages only when the result is FALSE; the result
     * is returned either way.
     */
    public int run(SdaiContext _context, A_string _messages)
        throws SdaiException
    {
        int _result = rWr1(_context);
        if(_result == LOGICAL.FALSE)
            _messages.addUnordered("wr1");
        return _result;
    }
}
