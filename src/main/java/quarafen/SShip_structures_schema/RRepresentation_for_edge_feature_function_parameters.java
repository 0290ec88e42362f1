/*
 * Checks a single rule over the model: every representation that a
 * property_definition_representation named "edge feature function parameters" uses must hold
 * exactly one item named "function". init gathers those representations into _e_reps, then scans
 * each representation's items for each expected name in _e_arg_list, setting _e_violation on the
 * first count other than one. rWr1 returns NOT of that flag, and run records "wr1" in the caller's
 * reasons when the result is FALSE. All the work happens once per instance and is cached in the
 * fields.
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

public class RRepresentation_for_edge_feature_function_parameters
{
	/**
	 * Set once init has run; later calls with any context reuse the fields computed the first
	 * time, so a fresh instance is needed to re-check a changed model.
	 */
	boolean _already_initialized = false;

	/**
	 * Rule outcome: TRUE once some selected representation holds zero or several items with an
	 * expected name.
	 */
	Value _e_violation;
	/**
	 * Expected item names; with the single name "function" the inner loop runs once per
	 * representation.
	 */
	Value _e_arg_list;
	Value _e_reps;

	public void init(SdaiContext _context) throws SdaiException
	{
		if (_already_initialized) {
			return;
		}

		// Set before the work begins, so re-entry from inside the computation returns at once
		// instead of recursing.
		_already_initialized = true;

		// Starts at code 1, which run treats as FALSE, so both while guards, which need NOT of the
		// flag to be TRUE, let the loops begin.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,
				 1 ));

		// Built as a generic aggregate, then copied by set into the schema's typed list of
		// strings.
		Value _nested_arg_list_1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_nested_arg_list_1.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "function"));

		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(_context,
			_nested_arg_list_1);

		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();

		// representations used by a property_definition_representation with the expected name
		Value _expand_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _expand_1 = _context.domain;
		// Every representation instance in the context's domain models, wrapped as a set value.
		Value _expand_2 = _expand_0.setInstancesAggregate(_context, _expand_1.getInstances(CRepresentation.class));
		Value _nested_candidate_3 = Value.alloc(_expand_2).create();
		// When the aggregate's actual type code is 11 the scan is skipped and the candidate is
		// unset, which leaves _e_reps unset too.
		if (_expand_2.getActualJavaType() != 11) {
			for (int _nested_index_4 = 1; _nested_index_4 <= _expand_2.getMemberCount(); _nested_index_4 ++ ) {
				Value _nested_element_5 = _expand_2.getByIndex(_nested_index_4);

				// The two strings concatenate to the role
				// "*.PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION" in
				// SHIP_STRUCTURES_SCHEMA; usedIn returns the entities that refer to this
				// representation through it, and bagToSet drops duplicates.
				Value _nested_expand_6 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(_context,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(
								_nested_element_5,
								Value.alloc()
									.addOrUnionOrConcatenate(_context,
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												"*.PROPERTY_DEFINITION_REPRESENTATION", 
												"SHIP_STRUCTURES_SCHEMA"),
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												".USED_REPRESENTATION"))));

				Value _nested_candidate_7 = Value.alloc(_nested_expand_6).create();
				if (_nested_expand_6.getActualJavaType() != 11) {
					for (int _nested_index_8 = 1; _nested_index_8 <= _nested_expand_6.getMemberCount(); _nested_index_8 ++ ) {
						Value _nested_element_9 = _nested_expand_6.getByIndex(_nested_index_8);
						// getLogical() == LOGICAL.TRUE means TRUE
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_9.getAttribute("name", _context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
									"edge feature function parameters")).getLogical() == LOGICAL.TRUE) {
							_nested_candidate_7.addMember(_context,
								_nested_element_9);
						} else if (_nested_expand_6.getDeclaredType() instanceof EArray_type) {
							_nested_element_9.unset();
							_nested_candidate_7.addMember(_context,
								_nested_element_9);
						}
					}
				} else {
					_nested_candidate_7.unset();
				}

				// A representation is kept if at least one referring entity has the expected name;
				// two matching and one other give size 2, which is greater than 0.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_candidate_7),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							0)).getLogical() == LOGICAL.TRUE) {
					_nested_candidate_3.addMember(_context,
						_nested_element_5);
				} else if (_expand_2.getDeclaredType() instanceof EArray_type) {
					_nested_element_5.unset();
					_nested_candidate_3.addMember(_context,
						_nested_element_5);
				}
			}
		} else {
			_nested_candidate_3.unset();
		}
		_e_reps.set(_context,
			_nested_candidate_3);

		// every representation must hold exactly one item per expected name
		Value _loop_upper_30 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _loop_step_31 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
		Value _e_index_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		// Walks the representations from 1 to hiIndex, stopping early once a violation is found;
		// with an empty bag the bound is 0, the body never runs and the flag keeps its starting
		// value.
		while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
			_e_index_1,
			_loop_upper_30).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			Value _loop_upper_32 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _loop_step_33 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
			Value _e_index_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
				_e_index_2,
				_loop_upper_32).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
			{
				// The items of the current representation, read through the attribute descriptor.
				Value _expand_34 = _e_reps.indexing(_e_index_1, null)
					.getAttribute(CRepresentation.attributeItems(null), _context);

				Value _nested_expand_35 = Value.alloc(_expand_34).create();
				if (_expand_34.getActualJavaType() != 11) {
					for (int _nested_index_36 = 1; _nested_index_36 <= _expand_34.getMemberCount(); _nested_index_36 ++ ) {
						Value _nested_element_37 = _expand_34.getByIndex(_nested_index_36);
						// Collects the items whose name equals the expected name at the inner
						// index; an unknown comparison does not count.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_37.getAttribute("name", _context),
								_e_arg_list.indexing(_e_index_2, null)).getLogical() == LOGICAL.TRUE) {
							_nested_expand_35.addMember(_context,
								_nested_element_37);
						} else if (_expand_34.getDeclaredType() instanceof EArray_type) {
							_nested_element_37.unset();
							_nested_expand_35.addMember(_context,
								_nested_element_37);
						}
					}
				} else {
					_nested_expand_35.unset();
				}

				// Overwritten on each pass, but the guards exit right after it turns TRUE, so it
				// holds the first failure; items "function", "function" give size 2, and 2 is not
				// 1, so the rule fails.
				_e_violation.set(_context,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal( 
						_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_expand_35),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							1 )));
			_e_index_2.inc(_loop_step_33);
			}
		_e_index_1.inc(_loop_step_31);
		}
	}

	public int rWr1(SdaiContext _context) throws SdaiException
	{
		// Computes on the first call only; later calls just read the cached flag.
		init(_context);
		// The LOGICAL code of NOT _e_violation, passed through as the rule's result.
		return  	
		Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext _context,
			A_string _reasons) throws SdaiException
	{
		int result;

		result = rWr1(_context);

		// 1 is FALSE: record the violated rule
		if (result == 1) {
			_reasons.addUnordered("wr1");
		}

		// Passes the rule's LOGICAL code on unchanged, whether or not a reason was added.
		return result;
	}
}
