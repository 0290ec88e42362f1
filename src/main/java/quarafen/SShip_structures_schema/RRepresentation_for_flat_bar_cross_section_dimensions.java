/*
 * Checks one rule against every representation in the context's domain. A representation is
 * selected when a property definition representation named "flat bar cross section dimensions"
 * refers to it as its used_representation. Each selected representation must then hold exactly one
 * item named "depth" and exactly one named "width". init stores the required names in _e_arg_list
 * and the selected representations in _e_reps, then records the verdict in _e_violation. rWr1
 * calls init and returns the negated flag as a logical code, and run adds the label "wr1" to the
 * caller's string aggregate when that code is 1.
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
 * _already_initialized lets init do its work only on the first call per instance; later calls
 * reuse the stored verdict, even when they pass another context.
 */
public class RRepresentation_for_flat_bar_cross_section_dimensions { 	boolean _already_initialized = false;
	/**
	 * Starts FALSE and turns TRUE at the first representation and name whose matching item count
	 * is not exactly 1; both loops below stop once it is TRUE.
	 */
	Value _e_violation ;
	Value _e_arg_list ;
	/**
	 * Bag of selected representations, filled once in init and read by position in the checking
	 * loop.
	 */
	Value _e_reps ;

	public RRepresentation_for_flat_bar_cross_section_dimensions()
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
					Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "depth")) ;
			_av_names.addMember(_context, 
					Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "width")) ;
		}
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string) ;
		_e_arg_list.set(_context, 
				_av_names) ;
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation) ;
		_e_reps.create() ;
		// representations used by a property definition representation of the given name
		{
			// Every representation instance in the domain is a candidate; the filter below keeps
			// those with at least one matching referrer.
			Value _av_all = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context, 
					_context.domain.getInstances(CRepresentation.class)) ;
			Value _av_selected = Value.alloc(_av_all).create() ;
			// The scan runs only when the actual Java type code of the instance aggregate is not
			// 11; otherwise the selection is left unset.
			if(_av_all.getActualJavaType() != 11)
				for (int _ai_rep = 1; _ai_rep <= _av_all.getMemberCount(); _ai_rep++) {
					Value _av_rep = _av_all.getByIndex(_ai_rep) ;
					// usedIn collects the instances that refer to this representation through the
					// role path joined from the two strings, and bagToSet removes duplicates so
					// each referrer counts once.
					Value _av_defs = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, 
							Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_av_rep, 
									Value.alloc().addOrUnionOrConcatenate(_context, 
											Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), 
											Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION")))) ;
					Value _av_named_defs = Value.alloc(_av_defs).create() ;
					if(_av_defs.getActualJavaType() != 11)
						for (int _ai_def = 1; _ai_def <= _av_defs.getMemberCount(); _ai_def++) {
							Value _av_def = _av_defs.getByIndex(_ai_def) ;
							// Only referrers whose name attribute equals the fixed string are
							// kept; a referrer with any other name is dropped unless the aggregate
							// is declared as an array.
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, 
									_av_def.getAttribute("name", _context), 
									Value.alloc(ExpressTypes.STRING_TYPE).set(_context, 
											"flat bar cross section dimensions")).getLogical() == LOGICAL.TRUE) {
								_av_named_defs.addMember(_context, 
										_av_def) ;
							} else if(_av_defs.getDeclaredType() instanceof EArray_type) {
								// For an array-typed aggregate, a non-matching element is unset
								// and still added, so the result keeps one entry per source
								// element.
								_av_def.unset() ;
								_av_named_defs.addMember(_context, 
										_av_def) ;
							}
						}
					else
						_av_named_defs.unset() ;
					// Example: if two definitions refer to a representation and only one is named
					// "flat bar cross section dimensions", the count is 1, which is above 0, so
					// the representation is selected.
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
			// hiIndex gives the last position of the selected bag; if it is below 1 the loop exits
			// at once and _e_violation stays FALSE, so the rule holds when nothing is selected.
			Value _ahi_reps = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
							_e_reps)) ;
			Value _ainc_reps = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)) ;
			for(Value _av_rep_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1) ; ; _av_rep_index.inc(_ainc_reps)){
				if(
						(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _av_rep_index, _ahi_reps).getLogical() == LOGICAL.TRUE)
						) {} else break ;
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
							Value _av_items = _e_reps.indexing(_av_rep_index, 
									null).getAttribute(CRepresentation.attributeItems(null), 
											_context) ;
							Value _av_named_items = Value.alloc(_av_items).create() ;
							if(_av_items.getActualJavaType() != 11)
								for (int _ai_item = 1; _ai_item <= _av_items.getMemberCount(); _ai_item++) {
									Value _av_item = _av_items.getByIndex(_ai_item) ;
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
							// Example: items named "depth", "width", "depth" give a count of 2 for
							// "depth", so the flag turns TRUE and both loops break. One "depth"
							// and one "width" leave it FALSE.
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
		// Returns the logical code of NOT _e_violation, so a TRUE flag yields the code for FALSE.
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
