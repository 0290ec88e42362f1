/*
 * Evaluates the rule wr1 over the instances in the context's domain and keeps the outcome in
 * fields. init collects the representations that a property_definition_representation named 'panel
 * system function parameters' points to through used_representation. It then checks that each of
 * those representations has exactly one item whose name matches each entry of the argument list,
 * which here holds only 'function'. rWr1 calls init and returns the negated violation flag as a
 * LOGICAL code. run adds "wr1" to the reason list when that code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_for_panel_system_function
{
	/**
	 * Guards init so that the domain scan runs once per instance; a later call, even with another
	 * context, gets the first result.
	 */
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_arg_list;
	Value _e_reps;
    public void init(SdaiContext _context)
                      throws SdaiException
    {
	if( _already_initialized) {
		return;
	}
	// The flag is set before any computation, so an init that throws part-way is not repeated by
	// later calls.
	_already_initialized = true;
		//: violation : LOGICAL := FALSE
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		
		// Violation starts FALSE, so the rule holds when no representation is checked.
		_e_violation.set(_context, 
			Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE)
			);
	
		//: arg_list : LIST OF STRING := [ 'function' ]
		Value _argListInit = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_argListInit.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "function"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);    
	      
	    // Copies the one-element literal list into the typed list value that the inner loop
	    // indexes from 1.
	    _e_arg_list.set(_context, _argListInit);

		// reps
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation); 

		// The bag starts empty and receives the filtered representations at the set call after the
		// selection.
		_e_reps.create();

		// representations used by a property_definition_representation named 'panel system function parameters'
		Value _allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
			.setInstancesAggregate(_context, _context.domain.getInstances(CRepresentation.class));
		// Receives each representation that passes the name filter below.
		Value _selectedReps = Value.alloc(_allReps).create();
		// Only an aggregate whose actual type code is not 11 is scanned; otherwise the selection
		// is unset.
		if (_allReps.getActualJavaType() != 11) {
			for (int i = 1; i <= _allReps.getMemberCount(); i++) {
				Value _rep = _allReps.getByIndex(i);
				// Finds every instance that references this representation through
				// PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION and collapses that bag
				// into a set.
				Value _propDefReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_rep,
						Value.alloc().addOrUnionOrConcatenate(_context,
							Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
								"*.PROPERTY_DEFINITION_REPRESENTATION.",
								"SHIP_STRUCTURES_SCHEMA"),
							Value.alloc(ExpressTypes.STRING_TYPE).set(_context,
								"USED_REPRESENTATION"))));
				Value _namedPropDefReps = Value.alloc(_propDefReps).create();
				if (_propDefReps.getActualJavaType() != 11) {
					for (int j = 1; j <= _propDefReps.getMemberCount(); j++) {
						Value _propDefRep = _propDefReps.getByIndex(j);
						// A name equal to the fixed string keeps the referencing instance; for an
						// array-typed aggregate, a non-matching member is unset but still added,
						// so positions are kept.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
								_propDefRep.getAttribute("name", _context),
								Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "panel system function parameters")
								).getLogical() == LOGICAL.TRUE) {
							_namedPropDefReps.addMember(_context, _propDefRep);
						} else if ((Object) _propDefReps.getDeclaredType() instanceof EArray_type) {
							_propDefRep.unset();
							_namedPropDefReps.addMember(_context, _propDefRep);
						}
					}
				} else {
					_namedPropDefReps.unset();
				}
				// Keeps the representation when at least one referencing instance has the name;
				// for example, two referencing instances with one match give size 1 > 0, so it is
				// added.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_namedPropDefReps),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
					_selectedReps.addMember(_context, _rep);
				} else if ((Object) _allReps.getDeclaredType() instanceof EArray_type) {
					_rep.unset();
					_selectedReps.addMember(_context, _rep);
				}
			}
		} else {
			_selectedReps.unset();
		}
		// The loops below read _e_reps, so the selection must be stored before they start.
		_e_reps.set(_context, _selectedReps);

		//: REPEAT over reps WHILE NOT violation
		Value _huiA_repE1 =  Value.alloc(ExpressTypes.NUMBER_TYPE).set(
		    Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps)
		    );

		Value _stepA_repE1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
		Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1)
		);

		Value _indexA_repE1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		
		// Both loops continue only while the index is within the high index and NOT violation is
		// TRUE, so the first failing check ends all checks; a high index below 1 skips the body
		// and leaves violation FALSE.
		while (
		  Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal( 
		      _context,
		      _indexA_repE1,
		      _huiA_repE1).getLogical() == LOGICAL.TRUE
		    && 
		  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE    
		    )
			{    
		      //: REPEAT over arg_list WHILE NOT violation
		      Value _huiA_arg_name1 =  Value.alloc(ExpressTypes.NUMBER_TYPE).set(
		      Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list)
		      );

		      Value _stepA_arg_name1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));

		      Value _indexA_arg_name1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);

		      while (
			Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal( _context, _indexA_arg_name1, _huiA_arg_name1).getLogical() == LOGICAL.TRUE
			  && 
			  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE    
			  )
		      {   
			// violation := SIZEOF(QUERY(item <* reps[i].items | item.name = arg_list[j])) <> 1
			Value _items = _e_reps.indexing(_indexA_repE1, null)
				.getAttribute(CRepresentation.attributeItems(null), _context);
			// Applies the same filter to the items of the current representation, keeping those
			// whose name equals the current argument.
			Value _matchingItems = Value.alloc(_items).create();
			if (_items.getActualJavaType() != 11) {
				for (int k = 1; k <= _items.getMemberCount(); k++) {
					Value _item = _items.getByIndex(k);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,
							_item.getAttribute("name", _context),
							_e_arg_list.indexing(_indexA_arg_name1, null)).getLogical() == LOGICAL.TRUE) {
						_matchingItems.addMember(_context, _item);
					} else if ((Object) _items.getDeclaredType() instanceof EArray_type) {
						_item.unset();
						_matchingItems.addMember(_context, _item);
					}
				}
			} else {
				_matchingItems.unset();
			}

			// Violation becomes count <> 1; for example, no item named 'function' gives 0 <> 1,
			// TRUE, and both loops then exit; two such items also fail.
			_e_violation.set(_context, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE
				).nequal(_context,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_matchingItems),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
			_indexA_arg_name1.inc(_stepA_arg_name1);
		      }

			      _indexA_repE1.inc(_stepA_repE1);

			}
		}

	public int rWr1
		(SdaiContext _context )
		      throws SdaiException
		{    
		      // init does the work only on the first call; later calls reuse the stored flag.
		      init(_context);

		      // Returns NOT violation as an int LOGICAL code, so a found violation gives FALSE.
		      return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
		      Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( _e_violation)
		      ).getLogical();


		}

	public int run
		( 
		    SdaiContext _context,
		    A_string reasons 
		)
		throws SdaiException 
		{
		
		    int result = rWr1(
		      _context
		    ); 
		    
		    
			// Only a FALSE result adds "wr1" to reasons; any other value is returned without a
			// reason.
			if (result == LOGICAL.FALSE) 
		      {reasons.addUnordered("wr1");}
		    
		    
		    return result;
		}

}
