/*
 * Checks one rule over the model: every representation that a property_definition_representation
 * named "elliptical cutout design parameters" uses must hold exactly one item named "half axis a"
 * and exactly one named "half axis b". init gathers those representations into _e_reps, then, for
 * each of them, counts the items with each expected name from _e_arg_list, stopping at the first
 * count other than one and leaving _e_violation set. rWr1 returns NOT of that flag, and run
 * appends "wr1" to the given reasons when the result is FALSE. Results are computed once per
 * instance and reused afterwards.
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

public class RRepresentation_for_elliptical_cutout_design_parameters
{
	/**
	 * Once set, init returns at once and the cached fields answer every later call, whatever its
	 * context.
	 */
	boolean _already_initialized = false;

	/**
	 * TRUE as soon as a selected representation lacks an expected name or repeats it.
	 */
	Value _e_violation;
	/**
	 * The two expected item names; the inner loop checks them in list order.
	 */
	Value _e_arg_list;
	Value _e_reps;

	public void init(SdaiContext _context) throws SdaiException
	{
		if (_already_initialized) {
			return;
		}

		// Set ahead of the scan so a repeat call never starts it twice.
		_already_initialized = true;

		// Starting code 1 counts as FALSE in run, so NOT of the flag is TRUE and the loops can
		// start.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,
				 1 ));

		// Filled as a generic aggregate, then copied into the typed list of strings.
		Value _nested_arg_list_28 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_nested_arg_list_28.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "half axis a"));
		_nested_arg_list_28.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "half axis b"));

		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(_context,
			_nested_arg_list_28);

		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();

		// representations used by a property_definition_representation with the expected name
		Value _expand_29 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _expand_30 = _context.domain;
		// The set of every representation instance found in the context's domain models.
		Value _expand_31 = _expand_29.setInstancesAggregate(_context, _expand_30.getInstances(CRepresentation.class));
		Value _nested_candidate_32 = Value.alloc(_expand_31).create();
		// An actual type code of 11 bypasses the scan, leaving the candidate and thus _e_reps
		// unset.
		if (_expand_31.getActualJavaType() != 11) {
			for (int _nested_index_33 = 1; _nested_index_33 <= _expand_31.getMemberCount(); _nested_index_33 ++ ) {
				Value _nested_element_34 = _expand_31.getByIndex(_nested_index_33);

				// The joined strings name the role
				// "*.PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION" in
				// SHIP_STRUCTURES_SCHEMA; usedIn finds the entities referring to this
				// representation through it, and bagToSet removes repeats.
				Value _nested_expand_35 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(_context,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(
								_nested_element_34,
								Value.alloc()
									.addOrUnionOrConcatenate(_context,
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												"*.PROPERTY_DEFINITION_REPRESENTATION", 
												"SHIP_STRUCTURES_SCHEMA"),
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												".USED_REPRESENTATION"))));

				Value _nested_candidate_36 = Value.alloc(_nested_expand_35).create();
				if (_nested_expand_35.getActualJavaType() != 11) {
					for (int _nested_index_37 = 1; _nested_index_37 <= _nested_expand_35.getMemberCount(); _nested_index_37 ++ ) {
						Value _nested_element_38 = _nested_expand_35.getByIndex(_nested_index_37);
						// getLogical() == LOGICAL.TRUE means TRUE
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_38.getAttribute("name", _context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
									"elliptical cutout design parameters")).getLogical() == LOGICAL.TRUE) {
							_nested_candidate_36.addMember(_context,
								_nested_element_38);
						} else if (_nested_expand_35.getDeclaredType() instanceof EArray_type) {
							_nested_element_38.unset();
							_nested_candidate_36.addMember(_context,
								_nested_element_38);
						}
					}
				} else {
					_nested_candidate_36.unset();
				}

				// The representation is selected when at least one referring entity has the
				// expected name, i.e. the filtered size is above 0.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_candidate_36),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							0)).getLogical() == LOGICAL.TRUE) {
					_nested_candidate_32.addMember(_context,
						_nested_element_34);
				} else if (_expand_31.getDeclaredType() instanceof EArray_type) {
					_nested_element_34.unset();
					_nested_candidate_32.addMember(_context,
						_nested_element_34);
				}
			}
		} else {
			_nested_candidate_32.unset();
		}
		_e_reps.set(_context,
			_nested_candidate_32);

		// every representation must hold exactly one item per expected name
		Value _loop_upper_59 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _loop_step_60 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
		Value _e_index_5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		// Runs over representation indices 1 to hiIndex and also halts once the flag is TRUE; with
		// no selected representation the bound is 0 and nothing is checked.
		while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
			_e_index_5,
			_loop_upper_59).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// Bound is 2 here for every representation, since the name list is fixed.
			Value _loop_upper_61 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _loop_step_62 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
			Value _e_index_6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
				_e_index_6,
				_loop_upper_61).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
			{
				// Fetches the item aggregate of the current representation through its attribute
				// descriptor.
				Value _expand_63 = _e_reps.indexing(_e_index_5, null)
					.getAttribute(CRepresentation.attributeItems(null), _context);

				Value _nested_expand_64 = Value.alloc(_expand_63).create();
				if (_expand_63.getActualJavaType() != 11) {
					for (int _nested_index_65 = 1; _nested_index_65 <= _expand_63.getMemberCount(); _nested_index_65 ++ ) {
						Value _nested_element_66 = _expand_63.getByIndex(_nested_index_65);
						// Only a TRUE name comparison adds the item; FALSE or UNKNOWN leave it
						// out.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_66.getAttribute("name", _context),
								_e_arg_list.indexing(_e_index_6, null)).getLogical() == LOGICAL.TRUE) {
							_nested_expand_64.addMember(_context,
								_nested_element_66);
						} else if (_expand_63.getDeclaredType() instanceof EArray_type) {
							_nested_element_66.unset();
							_nested_expand_64.addMember(_context,
								_nested_element_66);
						}
					}
				} else {
					_nested_expand_64.unset();
				}

				// Items "half axis a", "half axis b", "half axis b" pass index 1 with size 1, then
				// give size 2 at index 2, which sets the flag and ends both loops.
				_e_violation.set(_context,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal( 
						_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_expand_64),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							1 )));
			_e_index_6.inc(_loop_step_62);
			}
		_e_index_5.inc(_loop_step_60);
		}
	}

	public int rWr1(SdaiContext _context) throws SdaiException
	{
		// The first call computes; later calls only read the flag.
		init(_context);
		// Yields the LOGICAL code of NOT _e_violation.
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

		// The caller gets the same code that decided whether "wr1" was recorded.
		return result;
	}
}
