/*
 * Checks one rule over the model domain of the given context: each representation used by a
 * property definition representation named "edge cutout function parameters" must have exactly one
 * item named "function". init picks the representations with such a user, counts the matching
 * items in each and writes the result into _e_violation. rWr1 runs init and returns that flag
 * negated as a logical code, and run records "wr1" only when the code is FALSE. The outcome is
 * computed once per object and the representation class is cached statically.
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

public class RRepresentation_for_edge_cutout_function_parameters
{
    /**
     * Turned on before the evaluation starts, so a second init on the same object does nothing and
     * earlier results, even partial ones after an exception, are kept.
     */
    boolean _already_initialized = false;
    /**
     * Begins FALSE; any other value ends both loops and decides the rule.
     */
    Value _e_violation;
    /**
     * Holds the single expected name, so the inner loop runs at most once per representation.
     */
    Value _e_arg_list;
    /**
     * Filled in init with the representations that have a correctly named user.
     */
    Value _e_reps;
    public void init(SdaiContext _context) throws SdaiException
    {
        if(_already_initialized)
            return ;
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation . set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE) .       setLB(_context, LOGICAL.FALSE));
        Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE) . create();
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "function"));
        // Typed list so the name can be read by index in the inner loop.
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list . set(_context, names);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps . create();
        Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _context . domain;
        // The static cache avoids a fresh reflective lookup on each init; a missing class becomes
        // NoClassDefFoundError.
        Class representationClass = RRepresentation_for_edge_cutout_function_parameters . cachedClass;
        if (representationClass == null)
        {
            try
            {
                representationClass = Class .forName("quarafen.SShip_structures_schema.CRepresentation");
            }
            catch(java.lang.ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e . getMessage());
            }
            RRepresentation_for_edge_cutout_function_parameters . cachedClass = representationClass;
        }
        // All instances of the representation class in the context's domain.
        Value instances = allReps . setInstancesAggregate(_context, domain . getInstances(representationClass));
        Value selected = Value.alloc(instances) . create();
        // keep the representations used by a property definition representation with the expected name
        if (instances . getActualJavaType() != 11)
        {
            for (int     i = 1; i <= instances . getMemberCount(); i ++)
            {
                Value rep = instances . getByIndex(i);
                // Finds the property definition representations that use this representation, with
                // duplicates removed by the bag-to-set step.
                Value users = Value.alloc(ExpressTypes.SET_GENERIC_TYPE) .           bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE) .           usedIn(rep, Value.alloc() .           addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION", 
                        "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, ".USED_REPRESENTATION"))));
                Value namedUsers = Value.alloc(users) . create();
                // If the aggregate reports Java type 11 it is not walked, and the filtered result
                // becomes unset.
                if (users . getActualJavaType() != 11)
                {
                    for (int     j = 1; j <= users . getMemberCount(); j ++)
                    {
                        Value user = users . getByIndex(j);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE) .           equal(_context, user . getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, "edge cutout function parameters")) .           getLogical() == LOGICAL.TRUE)
                        {
                            namedUsers . addMember(_context, user);
                        }
                        else if ((users . getDeclaredType()) instanceof EArray_type)
                        {
                            // With an array-typed aggregate, a failing member is unset and added
                            // rather than skipped, preserving one slot per source member.
                            user . unset();
                            namedUsers . addMember(_context, user);
                        }
                    }
                }
                else
                    namedUsers . unset();
                // Kept only when the filtered users number more than 0.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE) .       greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE) .       sizeOf(namedUsers), Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 0)) .       getLogical() == LOGICAL.TRUE)
                {
                    selected . addMember(_context, rep);
                }
                else if ((instances . getDeclaredType()) instanceof EArray_type)
                {
                    rep . unset();
                    selected . addMember(_context, rep);
                }
            }
        }
        else
            selected . unset();
        _e_reps . set(_context, selected);
        // Bound read once from the selected bag; with none selected the check is vacuous and
        // yields TRUE.
        Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       hiIndex(_e_reps));
        Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1);
        // Stops once the flag is TRUE or UNKNOWN, since NOT of either is not TRUE.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE) .       lequal(_context, repIndex, repCount) .       getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE) .       NOT(_e_violation) .       getLogical() == LOGICAL.TRUE)
        {
            Value nameCount = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       hiIndex(_e_arg_list));
            Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1));
            Value nameIndex = Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE) .         lequal(_context, nameIndex, nameCount) .         getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE) .         NOT(_e_violation) .         getLogical() == LOGICAL.TRUE)
            {
                // Items of the representation at repIndex, read for the one name.
                Value items = _e_reps . indexing(repIndex, null) . getAttribute(CRepresentation.  attributeItems(null), _context);
                Value matchingItems = Value.alloc(items) . create();
                if (items . getActualJavaType() != 11)
                {
                    for (int     i = 1; i <= items . getMemberCount(); i ++)
                    {
                        Value item = items . getByIndex(i);
                        // Example: items named "function" and "function" give a count of 2, and
                        // items with no "function" give 0; either way nequal to 1 is TRUE and the
                        // rule fails.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE) .           equal(_context, item . getAttribute("name", _context), _e_arg_list . indexing(nameIndex, null)) .           getLogical() == LOGICAL.TRUE)
                        {
                            matchingItems . addMember(_context, item);
                        }
                        else if ((items . getDeclaredType()) instanceof EArray_type)
                        {
                            item . unset();
                            matchingItems . addMember(_context, item);
                        }
                    }
                }
                else
                    matchingItems . unset();
                // each expected name must occur exactly once among the items
                _e_violation . set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE) .       nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE) .       sizeOf(matchingItems), Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1)));
                // With one name this ends the inner loop after a single pass.
                nameIndex . inc(nameStep);
            }
            // The next representation is tried only while the flag is still FALSE.
            repIndex . inc(repStep);
        }
    }
    public int rWr1(SdaiContext _context) throws SdaiException
    {
        // Negates the stored flag, so UNKNOWN is returned as UNKNOWN.
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE) .       set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE) .       NOT(_e_violation)) .       getLogical();
    }
    public int run(SdaiContext _context, A_string _messages) throws SdaiException
    {
        int _r = rWr1(_context);
        // An UNKNOWN or TRUE result adds nothing; only FALSE records "wr1".
        if (_r == LOGICAL.FALSE)
            _messages . addUnordered("wr1");
        return _r;
    }
    /**
     * Shared by every instance of this class; null until the first lookup succeeds.
     */
    static Class  cachedClass;
}
