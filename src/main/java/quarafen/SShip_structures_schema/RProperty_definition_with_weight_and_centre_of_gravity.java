/*
 * Checks that each item of a classification assignment whose class is named weight and centre of
 * gravity has exactly one property definition representation of that same name. init does the work
 * once in three steps. First, it filters the domain's classification assignments by class name
 * into _e_c_a_set. Next, it flattens their items into _e_t1_set. Then, for each item, it gathers
 * the referencing representations into _e_t2_set and sets _e_violation unless exactly one of them
 * carries the name. rWr1 returns the negation of _e_violation, and run adds wr1 to the result when
 * that is 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_with_weight_and_centre_of_gravity
{
	/**
	 * Makes init run only once; the fields then keep the first result for all later calls.
	 */
	boolean _already_initialized = false;
	public void init(SdaiContext _context) throws SdaiException
	{
		if( _already_initialized )
		{
			return;
		}

		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starts FALSE so the third loop can begin. If no items are gathered it stays FALSE, and
		// rWr1 then reports the rule as holding.
		_e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();
// assignments classified as weight and centre of gravity
{
    Value _all = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context,
        _context.domain.getInstances(CApplied_classification_assignment.class));
    Value _selected = Value.alloc(_all).create();
    // Filtering happens only when the instance aggregate passes this actual-type test; otherwise
    // the selection is left unset.
    if( _all.getActualJavaType() != 11)
    {
        for (int i = 1; i <= _all.getMemberCount(); i++)
        {
            Value _member = _all.getByIndex(i);
            if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
                _member.getAttribute("assigned_class", _context).getAttribute("name", _context),
                Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "weight and centre of gravity")).getLogical() == LOGICAL.TRUE)
            {
                _selected.addMember(_context, _member);
            }
            else if( (Object)_all.getDeclaredType() instanceof EArray_type)
            {
                // For an array-typed source, a non-matching member is unset but still added, so
                // the selection keeps the source's positions.
                _member.unset();
                _selected.addMember(_context, _member);
            }
        }
    }
    else
    {
        _selected.unset();
    }
    // A single class name is tested, so the filtered selection is assigned to _e_c_a_set in one
    // step.
    _e_c_a_set.set(_context, _selected);
}
{
    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
        1));
    Value _wi0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi0, _wub).getLogical() == LOGICAL.TRUE)
    {
        Value _wwu = Value.alloc(ExpressTypes.NUMBER_TYPE);
        // The inner bound is the high index of the current assignment's items aggregate, so every
        // item of every matching assignment is visited.
        Value _wwb = _wwu.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_wi0, null
        ).getAttribute(CApplied_classification_assignment.attributeItems(null),
            _context)));
        Value _wwi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
            1));
        Value _wi2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi2, _wwb).getLogical() == LOGICAL.TRUE)
        {
            // Each item is unioned into _e_t1_set, so items of all matching assignments end up in
            // one set.
            _e_t1_set.set(_context,
                Value.alloc().
            addOrUnionOrConcatenate(_context, _e_t1_set, _e_c_a_set.indexing(_wi0, null
                ).getAttribute(CApplied_classification_assignment.attributeItems(null),
                    _context).indexing(_wi2, null)));
            _wi2.inc(_wwi);
        }
        _wi0.inc(_wiv);
    }
}
{
    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
        1));
    Value _wi1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi1, _wub).getLogical() == LOGICAL.TRUE
        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
    {
        // The role string is the schema-qualified *. concatenated with
        // PROPERTY_DEFINITION_REPRESENTATION.DEFINITION. usedIn therefore returns the
        // representations whose definition is the current item, and bagToSet removes repeats
        // before the name filter below.
        _e_t2_set.set(_context,
            Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
                _e_t1_set.indexing(_wi1, null),
                Value.alloc().addOrUnionOrConcatenate(_context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                "*.",
                "SHIP_STRUCTURES_SCHEMA"
                		),
                Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
                "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")
)))
);
        // representations named weight and centre of gravity; exactly one is required
        Value _source = _e_t2_set;
        Value _selected = Value.alloc(_source).create();
        if( _source.getActualJavaType() != 11)
        {
            for (int i = 1; i <= _source.getMemberCount(); i++)
            {
                Value _member = _source.getByIndex(i);
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _member.getAttribute("name", _context),
                    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "weight and centre of gravity"))
                    .getLogical() == LOGICAL.TRUE)
                {
                    _selected.addMember(_context, _member);
                }
                else if( (Object)_source.getDeclaredType() instanceof EArray_type)
                {
                    _member.unset();
                    _selected.addMember(_context, _member);
                }
            }
        }
        else
        {
            _selected.unset();
        }
// Example: one representation with the required name and one named otherwise gives a selection of
// size 1, and the item passes. Two with the required name give size 2, set _e_violation to TRUE
// and end the loop.
_e_violation.set(_context,
Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
	Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_selected),
Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
1))));
        _wi1.inc(_wiv);
    }
}
}

	/**
	 * Calls init and then negates _e_violation. Repeated calls give the same value because init
	 * runs only once.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException
	{
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * rWr1's int is returned unchanged. Only a return of 1 adds wr1 to _result.
	 */
	public int run(SdaiContext _context, A_string _result) throws SdaiException
	{
		int _current_result;
		_current_result = rWr1(_context);
		if( _current_result == 1)
		{
			_result.addUnordered("wr1");
		}
		return _current_result;
	}

	/**
	 * These fields stay null until init runs; rWr1 always calls init before reading them.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_t2_set;
}
