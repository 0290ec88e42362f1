/*
 * Checks that each item classified as versionable object has an id matching the pattern *.*. init
 * runs once and collects into _e_clfied_inst the items of every classification assignment whose
 * assigned class name is versionable object. rWr1 filters that set on each call and returns
 * whether no item failed the pattern. run adds wr1 to the result when rWr1 returns 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_with_versionable_object_matches_pattern
{
	/**
	 * Set before gathering, so the domain is scanned only on the first init call.
	 */
	boolean _already_initialized = false;
	public void init(SdaiContext _context) throws SdaiException
	{
		if( _already_initialized )
		{
			return;
		}

		_already_initialized = true;
		_e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_classification_item);
		_e_clfied_inst.create();
{
    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
    // The loop bound is the high index of the domain's classification assignment instances. The
    // same instance set is fetched again inside the loop and indexed by the same counter.
    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
        Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context,
            _context.domain.getInstances(CApplied_classification_assignment.class))));
    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
        1));
    Value _wi0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi0, _wub).getLogical() == LOGICAL.TRUE)
    {
        // Each pass compares the current assignment's assigned class name with the literal
        // versionable object.
        if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
            Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context,
                _context.domain.getInstances(CApplied_classification_assignment.class)
			).indexing(_wi0, null).getAttribute("assigned_class",
                _context).getAttribute("name", _context),
            Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
            "versionable object")).getLogical() == LOGICAL.TRUE)
        {
            // collect the items classified as versionable objects
            _e_clfied_inst.set(_context,
                Value.alloc().
            addOrUnionOrConcatenate(_context, _e_clfied_inst,
                Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context,
                    _context.domain.getInstances(CApplied_classification_assignment.class)
			).
            indexing(_wi0, null).getAttribute("items",
                _context)));
        }
        _wi0.inc(_wiv);
    }
}
}

	public int rWr1(SdaiContext _context) throws SdaiException
	{
		init(_context);
		// items whose id does not match the pattern
		Value _source = _e_clfied_inst;
		// The selection starts as an empty aggregate of the same type as the source. Only members
		// whose id fails the LIKE test are added.
		Value _selected = Value.alloc(_source).create();
		if( _source.getActualJavaType() != 11)
		{
			for (int i = 1; i <= _source.getMemberCount(); i++)
			{
				Value _member = _source.getByIndex(i);
				if( Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).LIKE(_context,
					_member.getAttribute("id", _context),
					Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.*"))).getLogical() == LOGICAL.TRUE)
				{
					_selected.addMember(_context, _member);
				}
				else if( (Object)_source.getDeclaredType() instanceof EArray_type)
				{
					// For an array-typed source, a non-matching member is kept as an unset
					// placeholder.
					_member.unset();
					_selected.addMember(_context, _member);
				}
			}
		}
		else
		{
			_selected.unset();
		}
// The rule holds only when the selection is empty. For example, an empty _e_clfied_inst gives
// SIZEOF 0, and the comparison with 0 succeeds.
return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,
		Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
		Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_selected),
		Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		0)
)).getLogical();
	}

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
	 * Filled once by init and read by every rWr1 call.
	 */
	Value _e_clfied_inst;
}
