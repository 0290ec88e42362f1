/*
 * Checks one rule over the population: each item of a classification assignment tagged with any of
 * thirteen listed class names must be among the items of exactly one applied identification
 * assignment. init does all the work once, in three passes that feed each other. First, matching
 * assignments are gathered into _e_c_a_set. Next, their items are flattened into _e_t1_set. Last,
 * each item's identification-assignment users are fetched into _e_t2_set while _e_violation is
 * updated. rWr1 calls init and returns the negation of _e_violation, and run calls rWr1 to record
 * wr1 in the result.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_with_identification_assignment
{
	/**
	 * Guards init so the three passes run only on the first call. Later calls to init, rWr1 or run
	 * reuse the stored fields and do not see instances added to the domain afterwards.
	 */
	boolean _already_initialized = false;
	public void init(SdaiContext _context) throws SdaiException
	{
		if( _already_initialized )
		{
			return;
		}

		_already_initialized = true;
		// _e_violation starts as FALSE because the first and third loops only continue while it is
		// not TRUE. With no gathered items it stays FALSE, and the rule then holds.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		// Class names to match are copied into the string list _e_arg_list. That list's high
		// index, 13 here, is the upper bound of the first loop.
		Value _names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "moulded form characteristics definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "ship overall dimensions"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local co ordinate system"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "spacing table"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "global axis placement"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "hydrostatic definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "stability definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "plate functional definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "profile functional definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "edge cutout functional definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "edge feature functional definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "interior cutout functional definition"));
		_names.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
			"structural weld shrinkage allowance feature design definition"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(_context, _names);
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t2_set.create();
		{
		    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
		    // The counter _wi0 runs from 1 to that bound in steps of _wiv, which is 1, and also
		    // indexes the current name in _e_arg_list.
		    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
		    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		        1));
		    Value _wi0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		    // This loop also stops once _e_violation is TRUE, but nothing sets it during this
		    // pass, so every name is tried.
		    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi0, _wub).getLogical() == LOGICAL.TRUE
		        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		    {
		        // assignments whose class name equals the current list entry
		        Value _all = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context,
		            _context.domain.getInstances(CApplied_classification_assignment.class));
		        Value _selected = Value.alloc(_all).create();
		        // Filtering happens only when the instance aggregate passes this actual-type test;
		        // otherwise the selection is left unset.
		        if( _all.getActualJavaType() != 11)
		        {
		            for (int i = 1; i <= _all.getMemberCount(); i++)
		            {
		                Value _member = _all.getByIndex(i);
		                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
		                    _member.getAttribute("assigned_class", _context).getAttribute("name", _context),
		                    _e_arg_list.indexing(_wi0, null)).getLogical() == LOGICAL.TRUE)
		                {
		                    _selected.addMember(_context, _member);
		                }
		                else if( (Object)_all.getDeclaredType() instanceof EArray_type)
		                {
		                    // For an array-typed source, a non-matching member is unset but still
		                    // added, so the selection keeps one slot per source position.
		                    _member.unset();
		                    _selected.addMember(_context, _member);
		                }
		            }
		        }
		        else
		        {
		            _selected.unset();
		        }
		        // Matches for each name are added to _e_c_a_set rather than replacing it, so
		        // assignments for all thirteen names end up together.
		        _e_c_a_set.set(_context,
		            Value.alloc().addOrUnionOrConcatenate(_context, _e_c_a_set, _selected));
		        _wi0.inc(_wiv);
		    }
		}
		{
		    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
		    // The bound is read once from the finished _e_c_a_set before the nested loops start.
		    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		        1));
		    Value _wi1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi1, _wub).getLogical() == LOGICAL.TRUE)
		    {
		        Value _wwu = Value.alloc(ExpressTypes.NUMBER_TYPE);
		        // The inner bound is the high index of the current assignment's items aggregate,
		        // so every item of every gathered assignment is visited.
		        Value _wwb = _wwu.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_wi1, null
		        ).getAttribute(CApplied_classification_assignment.attributeItems(null),
		            _context)));
		        Value _wwi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		            1));
		        Value _wi2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi2, _wwb).getLogical() == LOGICAL.TRUE)
		        {
		            // Each item is unioned into _e_t1_set, giving one set of items drawn from all
		            // gathered assignments.
		            _e_t1_set.set(_context,
		                Value.alloc().
		            addOrUnionOrConcatenate(_context, _e_t1_set, _e_c_a_set.indexing(_wi1, null
		                ).getAttribute(CApplied_classification_assignment.attributeItems(null),
		                    _context).indexing(_wi2, null)));
		            _wi2.inc(_wwi);
		        }
		        _wi1.inc(_wiv);
		    }
		}
		{
		    Value _wuv = Value.alloc(ExpressTypes.NUMBER_TYPE);
		    Value _wub = _wuv.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		    Value _wiv = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		        1));
		    Value _wi3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		    while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _wi3, _wub).getLogical() == LOGICAL.TRUE
		        && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		    {
		        // _e_t2_set is replaced on each pass, not accumulated. usedIn returns the
		        // identification assignments listing the current item in their items role, and
		        // bagToSet removes repeats. For example, two such assignments give SIZEOF 2, so
		        // _e_violation becomes TRUE and the loop ends with later items unchecked. No
		        // assignments give 0, which is also a violation.
		        _e_t2_set.set(_context,
		            Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
		                Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
		                _e_t1_set.indexing(_wi3, null),
		                Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
		                "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS",
		                "SHIP_STRUCTURES_SCHEMA"))));
		        // each property definition needs exactly one identification assignment
		        _e_violation.set(_context,
		            Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
		                Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set),
		                Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
		                1))));
		        _wi3.inc(_wiv);
		    }
		}
	}

	/**
	 * Returns the logical int of NOT _e_violation, after making sure init has filled the fields.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException
	{
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * rWr1's int is returned unchanged. Only a return of 1 adds wr1 to _result; any other value
	 * leaves _result as it was.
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
	Value _e_arg_list;
	Value _e_t2_set;
}
