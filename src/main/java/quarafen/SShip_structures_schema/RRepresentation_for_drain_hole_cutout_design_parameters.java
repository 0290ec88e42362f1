/*
 * Checks one rule over the model domain of the given context. Each representation used by a
 * property definition representation named "drain hole cutout design parameters" must contain
 * exactly one item for each of the names "depth", "drain hole radius", "gap", "gap radius" and
 * "width". init first selects the representations that have such a user, then scans them name by
 * name and records in _e_violation whether a name was missing or repeated. rWr1 calls init and
 * hands back the negated flag as a logical code, and run adds the message "wr1" when that code is
 * FALSE. The outcome is cached per object, while the representation class is cached in a static
 * field for all instances.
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

public class RRepresentation_for_drain_hole_cutout_design_parameters
{
    /**
     * Raised at the start of init, so the model is evaluated once per object and later calls
     * return the first outcome, including after a change to the domain or a failed earlier call.
     */
    boolean _already_initialized = false;
    /**
     * FALSE until a name check fails; the loops stop as soon as it stops being FALSE.
     */
    Value _e_violation;
    /**
     * Five expected names, tried in the order they are added.
     */
    Value _e_arg_list;
    /**
     * Representations that pass the user filter.
     */
    Value _e_reps;
    /**
     * rWr1 relies on this having run before it reads _e_violation.
     */
    public void init(SdaiContext _context) throws SdaiException
    {
        if(_already_initialized)
            return ;
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation . set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE) .       setLB(_context, LOGICAL.FALSE));
        Value names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE) . create();
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "depth"));
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "drain hole radius"));
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "gap"));
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "gap radius"));
        names . addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE) .       set(_context, "width"));
        // Kept as a typed list so each name can be fetched by index inside the inner loop.
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list . set(_context, names);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps . create();
        Value allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _context . domain;
        // Reflection runs only while the static cache is null; afterwards the stored class is
        // reused, and a missing class is rethrown as NoClassDefFoundError.
        Class representationClass = RRepresentation_for_drain_hole_cutout_design_parameters . cachedClass;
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
            RRepresentation_for_drain_hole_cutout_design_parameters . cachedClass = representationClass;
        }
        // Every CRepresentation instance of the context's domain, as a set.
        Value instances = allReps . setInstancesAggregate(_context, domain . getInstances(representationClass));
        Value selected = Value.alloc(instances) . create();
        // keep the representations used by a property definition representation with the expected name
        if (instances . getActualJavaType() != 11)
        {
            for (int     i = 1; i <= instances . getMemberCount(); i ++)
            {
                Value rep = instances . getByIndex(i);
                // Users are the entities that reach this representation through the used
                // representation role; converting the bag to a set counts each user once.
                Value users = Value.alloc(ExpressTypes.SET_GENERIC_TYPE) .           bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE) .           usedIn(rep, Value.alloc() .           addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION", 
                        "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, ".USED_REPRESENTATION"))));
                Value namedUsers = Value.alloc(users) . create();
                // An aggregate reporting Java type 11 is not iterated, and the filtered result is
                // unset.
                if (users . getActualJavaType() != 11)
                {
                    for (int     j = 1; j <= users . getMemberCount(); j ++)
                    {
                        Value user = users . getByIndex(j);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE) .           equal(_context, user . getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE) .           set(_context, "drain hole cutout design parameters")) .           getLogical() == LOGICAL.TRUE)
                        {
                            namedUsers . addMember(_context, user);
                        }
                        else if ((users . getDeclaredType()) instanceof EArray_type)
                        {
                            // For an array-typed source, a member that fails the test is unset but
                            // still added, so positions line up with the source.
                            user . unset();
                            namedUsers . addMember(_context, user);
                        }
                    }
                }
                else
                    namedUsers . unset();
                // At least one user must carry the exact name; zero named users drops the
                // representation unless the array branch below applies.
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
        // The high index of the selected bag bounds the outer loop and is read once; an empty bag
        // skips the loop entirely and leaves the rule satisfied.
        Value repCount = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       hiIndex(_e_reps));
        Value repStep = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1);
        // A violation of TRUE or UNKNOWN makes NOT return something other than TRUE, ending both
        // loops.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE) .       lequal(_context, repIndex, repCount) .       getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE) .       NOT(_e_violation) .       getLogical() == LOGICAL.TRUE)
        {
            Value nameCount = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       hiIndex(_e_arg_list));
            Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE) .       set(Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1));
            Value nameIndex = Value.alloc(ExpressTypes.INTEGER_TYPE) .       set(_context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE) .         lequal(_context, nameIndex, nameCount) .         getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE) .         NOT(_e_violation) .         getLogical() == LOGICAL.TRUE)
            {
                // The item list is fetched anew for each name of the current representation.
                Value items = _e_reps . indexing(repIndex, null) . getAttribute(CRepresentation.  attributeItems(null), _context);
                Value matchingItems = Value.alloc(items) . create();
                if (items . getActualJavaType() != 11)
                {
                    for (int     i = 1; i <= items . getMemberCount(); i ++)
                    {
                        Value item = items . getByIndex(i);
                        // Names are compared whole; for example, items "depth", "drain hole
                        // radius", "gap" and "width" pass the first three names once each, but
                        // "gap radius" matches nothing, so the size is 0, the flag turns TRUE and
                        // "width" is never tried.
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
                // Moving to the next name happens only after the count for the current one has
                // been stored.
                nameIndex . inc(nameStep);
            }
            // A representation is finished only when every name has passed or the violation has
            // ended the loops.
            repIndex . inc(repStep);
        }
    }
    public int rWr1(SdaiContext _context) throws SdaiException
    {
        // The answer is the negation of the stored flag, so UNKNOWN passes through unchanged.
        init(_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE) .       set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE) .       NOT(_e_violation)) .       getLogical();
    }
    public int run(SdaiContext _context, A_string _messages) throws SdaiException
    {
        int _r = rWr1(_context);
        // "wr1" is added only for FALSE; the returned code is the same in every case.
        if (_r == LOGICAL.FALSE)
            _messages . addUnordered("wr1");
        return _r;
    }
    /**
     * Shared by all instances and filled on the first lookup.
     */
    static Class  cachedClass;
}
