/*
 * Checks a rule over every representation in the context's domain. Each representation used by a
 * property definition representation named "structural part symmetry relationship design
 * parameters" must hold exactly one item named "mirroring plane". init runs the whole check once
 * and stores the outcome in _e_violation, which later calls reuse. rWr1 turns that outcome into a
 * logical result, and run adds "wr1" to the caller's list when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_for_structural_part_symmetry_relationship 
{
	
	/**
	 * Lets init scan the domain only once per instance; later calls, even with another context,
	 * reuse the first outcome.
	 */
	boolean _already_initialized = false; 
	/**
	 * Starts FALSE and becomes TRUE once a representation lacks exactly one item for the required
	 * name; both check loops stop when it is set.
	 */
	Value _e_violation; 
	/**
	 * Required item names, here a single entry, so the inner loop runs once per representation.
	 */
	Value _e_arg_list; 
	/**
	 * Bag of the selected representations, filled once by init and indexed from 1 afterwards.
	 */
	Value _e_reps; 

	public void init(SdaiContext context) throws SdaiException {
	
		if (_already_initialized) {
			return;
		} else {
			// The flag is raised before any work, so a call that re-enters init returns at once.
			_already_initialized= true;
		}
		_e_violation= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)
);
		Value _e_0_tmp= Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		_e_0_tmp.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "mirroring plane"));
		_e_arg_list= Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(context,  _e_0_tmp
);
		_e_reps= Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value _e_1_set= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		Class _e_2_tmp= CRepresentation.class;
		// Collects all representation instances in the context's domain as the aggregate to
		// filter.
		Value _e_3_tmp= _e_1_set.setInstancesAggregate(context, context.domain.getInstances(_e_2_tmp));
		// representations referenced by a property definition representation named as design parameters
		Value _e_9_set= Value.alloc(_e_3_tmp).create();
		// Only an aggregate whose actual type code differs from 11 is iterated; otherwise the
		// filtered set is unset instead of left empty.
		if ( _e_3_tmp.getActualJavaType() != 11 ) {
			for (int _e_6_i= 1; _e_6_i <= _e_3_tmp.getMemberCount(); _e_6_i++) {
				Value _e_5_rep= _e_3_tmp.getByIndex(_e_6_i);
				// Finds the property definition representations that reference this representation
				// through USED_REPRESENTATION; bagToSet drops repeats so each referrer counts
				// once.
				Value _e_4_tmp= Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_5_rep, Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "USED_REPRESENTATION"))
));
				Value _e_7_set= Value.alloc(_e_4_tmp).create();
				if ( _e_4_tmp.getActualJavaType() != 11 ) {
					for (int _e_11_ix= 1; _e_11_ix <= _e_4_tmp.getMemberCount(); _e_11_ix++) {
						Value _e_10_elem= _e_4_tmp.getByIndex(_e_11_ix);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _e_10_elem.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "structural part symmetry relationship design parameters")).getLogical() == LOGICAL.TRUE) {
							_e_7_set.addMember(context, _e_10_elem);
						} else if (
 _e_4_tmp.getDeclaredType() instanceof EArray_type
) {
							// When the source is declared as an array, a non-matching element is
							// unset and still added, so the result keeps the source's length.
							_e_10_elem.unset();
							_e_7_set.addMember(context, _e_10_elem);
						}
					}
				} else {
					_e_7_set.unset();
				}
				// Keeps the representation when at least one referrer has the exact name; for
				// example, two referrers of which one matches give a size of 1, which is greater
				// than 0.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_7_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)).getLogical() == LOGICAL.TRUE) {
					_e_9_set.addMember(context, _e_5_rep);
				} else if (
 _e_3_tmp.getDeclaredType() instanceof EArray_type
) {
					_e_5_rep.unset();
					_e_9_set.addMember(context, _e_5_rep);
				}
			}
		} else {
			_e_9_set.unset();
		}
		_e_reps.set(context, _e_9_set);
		// each representation must hold exactly one item per argument name
		Value _e_12_end= Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _e_13_ix= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
		// Walks representations 1..HIINDEX(_e_reps) and stops as soon as the flag is no longer
		// FALSE; for an empty bag HIINDEX is 0 under EXPRESS rules, so the loop never runs and the
		// rule holds.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _e_13_ix, _e_12_end).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value _e_19_end_2= Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _e_20_ix_2= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _e_20_ix_2, _e_19_end_2).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				// The items are fetched for the current required name and filtered by exact name
				// equality.
				Value _e_17_set_2= _e_reps.indexing(_e_13_ix, null).getAttribute(CRepresentation.attributeItems(null), context);
				Value _e_15_set_2= Value.alloc(_e_17_set_2).create();
				if ( _e_17_set_2.getActualJavaType() != 11 ) {
					for (int _e_25_ix_3= 1; _e_25_ix_3 <= _e_17_set_2.getMemberCount(); _e_25_ix_3++) {
						Value _e_24_elem_3= _e_17_set_2.getByIndex(_e_25_ix_3);
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _e_24_elem_3.getAttribute("name", context), _e_arg_list.indexing(_e_20_ix_2, null)).getLogical() == LOGICAL.TRUE) {
							_e_15_set_2.addMember(context, _e_24_elem_3);
						} else if (
 _e_17_set_2.getDeclaredType() instanceof EArray_type
) {
							_e_24_elem_3.unset();
							_e_15_set_2.addMember(context, _e_24_elem_3);
						}
					}
				} else {
					_e_15_set_2.unset();
				}
				// Reassigned on each pass, but a TRUE is never lost because it ends both loops
				// first. For example, a representation with two items named "mirroring plane"
				// gives a count of 2, and one with none gives 0; either sets the flag and stops
				// checking.
				_e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_15_set_2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
				_e_20_ix_2.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
			}
			_e_13_ix.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
		}
	}
	public int rWr1(SdaiContext context) throws SdaiException
	{
		// Only the first call evaluates; repeated calls read the stored flag.
		init(context);
		// Negates the flag as a logical code, so a violation yields FALSE and no violation yields
		// TRUE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext context, A_string wrongs) throws SdaiException
	{
		int result = rWr1(context);
		
		// 1 is the logical FALSE
		if (result == LOGICAL.FALSE) {
			// Only FALSE is recorded; the result is returned unchanged either way, so callers can
			// also test it directly.
			wrongs.addUnordered("wr1");		
		}
		return result;
	}
}
