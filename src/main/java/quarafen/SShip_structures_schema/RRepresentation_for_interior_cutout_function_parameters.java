/*
 * Checks one rule against every representation in the context's domain. A representation is
 * selected when a property definition representation named "interior cutout function parameters"
 * refers to it as its used_representation. Each selected representation must hold exactly one item
 * named "function". init gathers the selection into _e_reps and the single required name into
 * _e_arg_list, then sets _e_violation at the first representation where that count is not 1. rWr1
 * returns the logical code of the negated flag after init, and run appends "wr1" to the caller's
 * aggregate when that code is 1.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The flag below guards init, so the domain scan happens once per instance and the verdict is
 * reused afterwards.
 */
public class RRepresentation_for_interior_cutout_function_parameters { 	boolean _already_initialized = false;
	/**
	 * Initially FALSE; set from each count comparison until it first becomes TRUE, after which no
	 * further comparison runs.
	 */
	Value _e_violation ;
	/**
	 * Holds just the name "function", so the inner loop makes one pass per representation.
	 */
	Value _e_arg_list ;
	Value _e_reps ;

	public RRepresentation_for_interior_cutout_function_parameters()
	{

	}

	public void init(SdaiContext _context) throws SdaiException
	{
		if(_already_initialized) return ;
		_already_initialized = true ;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE) ;
		_e_violation.set(_context, 
				Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE)) ;
		// item names that must each occur exactly once in every selected representation
		Value _av_names ;
		{
			_av_names = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create() ;
			_av_names.addMember(_context, 
					Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "function")) ;
		}
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string) ;
		_e_arg_list.set(_context, 
				_av_names) ;
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation) ;
		_e_reps.create() ;
		// representations used by a property definition representation of the given name
		{
			// Takes all representation instances from the domain as candidates for the filter
			// below.
			Value _av_all = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context, 
					_context.domain.getInstances(CRepresentation.class)) ;
			Value _av_selected = Value.alloc(_av_all).create() ;
			// The candidates are scanned only when the actual Java type code of their aggregate is
			// not 11; otherwise the selection is unset.
			if(_av_all.getActualJavaType() != 11)
				for (int _ai_rep = 1; _ai_rep <= _av_all.getMemberCount(); _ai_rep++) {
					Value _av_rep = _av_all.getByIndex(_ai_rep) ;
					// The role path is joined from "*.PROPERTY_DEFINITION_REPRESENTATION" and
					// ".USED_REPRESENTATION", with the separating dot on the second piece;
					// bagToSet keeps each referrer once.
					Value _av_defs = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, 
							Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_av_rep, 
									Value.alloc().addOrUnionOrConcatenate(_context, 
											Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA"), 
											Value.alloc(ExpressTypes.STRING_TYPE).set(_context, ".USED_REPRESENTATION")))) ;
					Value _av_named_defs = Value.alloc(_av_defs).create() ;
					if(_av_defs.getActualJavaType() != 11)
						for (int _ai_def = 1; _ai_def <= _av_defs.getMemberCount(); _ai_def++) {
							Value _av_def = _av_defs.getByIndex(_ai_def) ;
							// Keeps referrers named exactly "interior cutout function parameters";
							// a non-matching referrer in an array-declared aggregate is unset and
							// still added, keeping one entry per element.
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, 
									_av_def.getAttribute("name", _context), 
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, 
											"interior cutout function parameters")).getLogical() == LOGICAL.TRUE) {
								_av_named_defs.addMember(_context, 
										_av_def) ;
							} else if(_av_defs.getDeclaredType() instanceof EArray_type) {
								_av_def.unset() ;
								_av_named_defs.addMember(_context, 
										_av_def) ;
							}
						}
					else
						_av_named_defs.unset() ;
					// Example: a representation with no matching referrer gives a count of 0,
					// which is not above 0, so it is left out and never checked for a "function"
					// item.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, 
							Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_av_named_defs), 
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
						_av_selected.addMember(_context, 
								_av_rep) ;
					} else if(_av_all.getDeclaredType() instanceof EArray_type) {
						_av_rep.unset() ;
						_av_selected.addMember(_context, 
								_av_rep) ;
					}
				}
			else
				_av_selected.unset() ;
			_e_reps.set(_context, 
					_av_selected) ;
		}
		{
			// If the selected bag's hiIndex is below 1, the loop breaks on its first test and
			// _e_violation stays FALSE, so the rule holds.
			Value _ahi_reps = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
							_e_reps)) ;
			Value _ainc_reps = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)) ;
			for(Value _av_rep_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) ; ; _av_rep_index.inc(_ainc_reps)){
				if(
						(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _av_rep_index, _ahi_reps).getLogical() == LOGICAL.TRUE)
						) {} else break ;
				// Stops at the first representation that failed the count.
				if(!(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
						_e_violation).getLogical() == LOGICAL.TRUE)) break ;
				{
					Value _ahi_names = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
									_e_arg_list)) ;
					Value _ainc_names = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)) ;
					for(Value _av_name_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) ; ; _av_name_index.inc(_ainc_names)){
						if(
								(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _av_name_index, _ahi_names).getLogical() == LOGICAL.TRUE)
								) {} else break ;
						if(!(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
								_e_violation).getLogical() == LOGICAL.TRUE)) break ;
						{
							// Fetches the items of the representation at the current position,
							// using the attribute handle from CRepresentation.
							Value _av_items = _e_reps.indexing(_av_rep_index, 
									null).getAttribute(CRepresentation.attributeItems(null), 
											_context) ;
							Value _av_named_items = Value.alloc(_av_items).create() ;
							if(_av_items.getActualJavaType() != 11)
								for (int _ai_item = 1; _ai_item <= _av_items.getMemberCount(); _ai_item++) {
									Value _av_item = _av_items.getByIndex(_ai_item) ;
									// Matches item names against the list entry at the current
									// index, which here is always "function".
									if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, 
											_av_item.getAttribute("name", _context), 
											_e_arg_list.indexing(_av_name_index, null)).getLogical() == LOGICAL.TRUE) {
										_av_named_items.addMember(_context, 
												_av_item) ;
									} else if(_av_items.getDeclaredType() instanceof EArray_type) {
										_av_item.unset() ;
										_av_named_items.addMember(_context, 
												_av_item) ;
									}
								}
							else
								_av_named_items.unset() ;
							// Example: two items named "function" give a size of 2, which is not
							// 1, so the flag turns TRUE; exactly one such item leaves it FALSE.
							_e_violation.set(_context, 
									Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, 
											Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
													_av_named_items), 
											Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))) ;
						}
					}
				}
				if(!(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
						_e_violation).getLogical() == LOGICAL.TRUE)) break ;
			}
		}
	}

	public int rWr1(SdaiContext _context) throws SdaiException {
		init(_context) ;
		// The returned value is the logical code of NOT _e_violation, computed after init has run.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
						_e_violation))).getLogical() ;
	}

	public int run(SdaiContext _context, A_string _exception)
			throws SdaiException {
		int _result ;      
		// Compares the raw code from rWr1 with 1; on a match, "wr1" is added unordered to
		// _exception, and the code is returned either way.
		if((_result = rWr1(_context)) == 1) {
			_exception.addUnordered("wr1") ;
		}
		return _result ;
	}

}
