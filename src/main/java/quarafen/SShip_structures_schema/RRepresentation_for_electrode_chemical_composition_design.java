/*
 * Checks one rule over the model: each representation that a property_definition_representation
 * named "electrode chemical composition design parameters" uses must hold exactly one item for
 * each of thirteen expected names. init selects the representations into _e_reps, then for each
 * representation counts the items matching each name in _e_arg_list in turn, stopping as soon as a
 * count differs from one. rWr1 yields NOT _e_violation, and run adds "wr1" to the caller's reasons
 * on FALSE. The computation runs once per instance and its result is cached in the fields.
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

public class RRepresentation_for_electrode_chemical_composition_design
{
	/**
	 * Guards init so the model is scanned once per instance; a later context is ignored.
	 */
	boolean _already_initialized = false;

	/**
	 * Becomes TRUE at the first representation and name whose item count is not exactly one.
	 */
	Value _e_violation;
	/**
	 * Thirteen expected names, checked in the order they are added below.
	 */
	Value _e_arg_list;
	Value _e_reps;

	public void init(SdaiContext _context) throws SdaiException
	{
		if (_already_initialized) {
			return;
		}

		// Marked done before the scan so nested or repeated calls skip it.
		_already_initialized = true;

		// Starting code 1 is FALSE in run's terms, so NOT of the flag is TRUE and the while loops
		// may enter.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context,
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,
				 1 ));

		// Generic aggregate of the names, later copied into the typed list of strings by set.
		Value _nested_arg_list_49 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "carbon"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "silicon"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "manganese"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "phosphorus"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "sulphur"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "nickel"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "molydenum"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "aliminium"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "titanium"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "zirconium"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "chromium"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "copper"));
		_nested_arg_list_49.addMember(_context,
			Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "vanadium"));

		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(_context,
			_nested_arg_list_49);

		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();

		// representations used by a property_definition_representation with the expected name
		Value _expand_50 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _expand_51 = _context.domain;
		// All representation instances in the domain models of the context, as a set value.
		Value _expand_52 = _expand_50.setInstancesAggregate(_context, _expand_51.getInstances(CRepresentation.class));
		Value _nested_candidate_53 = Value.alloc(_expand_52).create();
		// Type code 11 skips the scan and unsets the candidate, so _e_reps ends unset.
		if (_expand_52.getActualJavaType() != 11) {
			for (int _nested_index_54 = 1; _nested_index_54 <= _expand_52.getMemberCount(); _nested_index_54 ++ ) {
				Value _nested_element_55 = _expand_52.getByIndex(_nested_index_54);

				// The concatenated strings give the role
				// "*.PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION" of
				// SHIP_STRUCTURES_SCHEMA; usedIn collects the referring entities and bagToSet
				// keeps each one once.
				Value _nested_expand_56 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(_context,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
							.usedIn(
								_nested_element_55,
								Value.alloc()
									.addOrUnionOrConcatenate(_context,
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												"*.PROPERTY_DEFINITION_REPRESENTATION.", 
												"SHIP_STRUCTURES_SCHEMA"),
										Value.alloc(ExpressTypes.STRING_TYPE)
											.set(_context,
												"USED_REPRESENTATION"))));

				Value _nested_candidate_57 = Value.alloc(_nested_expand_56).create();
				if (_nested_expand_56.getActualJavaType() != 11) {
					for (int _nested_index_58 = 1; _nested_index_58 <= _nested_expand_56.getMemberCount(); _nested_index_58 ++ ) {
						Value _nested_element_59 = _nested_expand_56.getByIndex(_nested_index_58);
						// getLogical() == LOGICAL.TRUE means TRUE
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_59.getAttribute("name", _context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
									"electrode chemical composition design parameters")).getLogical() == LOGICAL.TRUE) {
							_nested_candidate_57.addMember(_context,
								_nested_element_59);
						} else if (_nested_expand_56.getDeclaredType() instanceof EArray_type) {
							_nested_element_59.unset();
							_nested_candidate_57.addMember(_context,
								_nested_element_59);
						}
					}
				} else {
					_nested_candidate_57.unset();
				}

				// Keeps the representation if any referring entity carries the expected name; with
				// none the candidate has size 0, and a representation named only by other entities
				// is dropped.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_candidate_57),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							0)).getLogical() == LOGICAL.TRUE) {
					_nested_candidate_53.addMember(_context,
						_nested_element_55);
				} else if (_expand_52.getDeclaredType() instanceof EArray_type) {
					_nested_element_55.unset();
					_nested_candidate_53.addMember(_context,
						_nested_element_55);
				}
			}
		} else {
			_nested_candidate_53.unset();
		}
		_e_reps.set(_context,
			_nested_candidate_53);

		// every representation must hold exactly one item per expected name
		Value _loop_upper_80 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _loop_step_81 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
		Value _e_index_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		// Outer loop over representation indices 1 to hiIndex, also ending once the flag is TRUE;
		// an empty bag gives bound 0 and the flag stays at its start value.
		while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
			_e_index_3,
			_loop_upper_80).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
		{
			// The bound is 13 for every representation, since the name list never changes inside
			// init.
			Value _loop_upper_82 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _loop_step_83 = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) );
			Value _e_index_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while (	Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,
				_e_index_4,
				_loop_upper_82).getLogical() == LOGICAL.TRUE 
&& 	Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE )
			{
				// Items of the representation at the outer index, fetched by attribute descriptor.
				Value _expand_84 = _e_reps.indexing(_e_index_3, null)
					.getAttribute(CRepresentation.attributeItems(null), _context);

				Value _nested_expand_85 = Value.alloc(_expand_84).create();
				if (_expand_84.getActualJavaType() != 11) {
					for (int _nested_index_86 = 1; _nested_index_86 <= _expand_84.getMemberCount(); _nested_index_86 ++ ) {
						Value _nested_element_87 = _expand_84.getByIndex(_nested_index_86);
						// Keeps items whose name equals the current expected name; a FALSE or
						// UNKNOWN comparison leaves the item out.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_nested_element_87.getAttribute("name", _context),
								_e_arg_list.indexing(_e_index_4, null)).getLogical() == LOGICAL.TRUE) {
							_nested_expand_85.addMember(_context,
								_nested_element_87);
						} else if (_expand_84.getDeclaredType() instanceof EArray_type) {
							_nested_element_87.unset();
							_nested_expand_85.addMember(_context,
								_nested_element_87);
						}
					}
				} else {
					_nested_expand_85.unset();
				}

				// A count of 0 or of more than 1 sets the flag and ends both loops; e.g. a
				// representation with all names but "vanadium" passes the first twelve and fails
				// at index 13 with size 0.
				_e_violation.set(_context,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal( 
						_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_nested_expand_85),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,
							1 )));
			_e_index_4.inc(_loop_step_83);
			}
		_e_index_3.inc(_loop_step_81);
		}
	}

	public int rWr1(SdaiContext _context) throws SdaiException
	{
		// Triggers the one-time scan, then reads the cached flag.
		init(_context);
		// Returns the LOGICAL code of the negated flag.
		return  	
		Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext _context,
			A_string _reasons) throws SdaiException
	{
		int result;

		// The rule's result code drives both the reason entry and the return value.
		result = rWr1(_context);

		// 1 is FALSE: record the violated rule
		if (result == 1) {
			_reasons.addUnordered("wr1");
		}

		return result;
	}
}
