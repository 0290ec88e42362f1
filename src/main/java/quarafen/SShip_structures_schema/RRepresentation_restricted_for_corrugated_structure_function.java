/*
 * Verifies that each representation used for the property name "corrugated structure function
 * parameters" holds exactly one item named "function". init first selects every representation in
 * the context's domain that is referenced through USED_REPRESENTATION by a
 * property_definition_representation carrying that name. For each selected one, it counts the
 * items with the required name and records any count other than one in _e_violation. rWr1 reports
 * the negated flag, and run appends "wr1" to the caller's list when the rule fails.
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

/**
 * Representation restricted for corrugated structure function 
	This global rule states that the representation items of a representation 
	shall have exactly one occurrence of each possible argument. 
	The following property definition name shall be used:
	corrugated structure function parameters.
	The following properties shall be allowed in this representation:
	- function.
 */

public class RRepresentation_restricted_for_corrugated_structure_function {
	/**
	 * Guards against repeated evaluation; the first call's result is kept for the life of the
	 * instance.
	 */
	boolean _already_initialized = false;
	Value _e_violation; //LOGICAL
	Value _e_arg_list; //LIST(STRING)
	Value _e_reps; //BAG(Representation)
	public void init(SdaiContext ctx) throws SdaiException {
		if(_already_initialized)
			return;
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// FALSE by default, so the rule holds when nothing is selected.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));
		{
			Value _eql_10_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			{
				_eql_10_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "function"));
			}
			// A one-element list, so the inner loop runs at most once per representation.
			_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			_e_arg_list.set(ctx, _eql_10_0);
		}
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value _nv_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _asm_10_0 = ctx.domain;
		// Static cache, filled by reflection on first use and then reused by every instance.
		Class _cls_10_0 = representationClass;
		if(_cls_10_0 == null) {
			try { _cls_10_0 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); }
			catch (ClassNotFoundException _e_10_0) { throw new NoClassDefFoundError(_e_10_0.getMessage()); }
			representationClass = _cls_10_0;
		}
		// Every representation in the domain, before filtering.
		_nv_0 = _nv_0.setInstancesAggregate(ctx, _asm_10_0.getInstances(_cls_10_0));
		Value _eql_set_9_2;
		{
			Value _eql_10_1 = Value.alloc(_nv_0).create();		
			// A source whose actual type reports code 11 is not scanned and yields an unset
			// result.
			if((_nv_0).getActualJavaType() != 11){
				for(int _idx_10_0 = 1; _idx_10_0 <= (_nv_0).getMemberCount(); ++_idx_10_0){
					Value _ref_10_0 = _nv_0.getByIndex(_idx_10_0);
					// Distinct property_definition_representation instances whose
					// USED_REPRESENTATION is this representation.
					Value _eql_9_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_ref_10_0,Value.alloc().addOrUnionOrConcatenate(ctx,Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "USED_REPRESENTATION"))));
					Value _eql_9_1 = Value.alloc(_eql_9_0).create();
					if((_eql_9_0).getActualJavaType() != 11){
						for(int _idx_9_0 = 1; _idx_9_0 <= (_eql_9_0).getMemberCount(); ++_idx_9_0){
							Value _ref_9_0 = _eql_9_0.getByIndex(_idx_9_0);
							// Names are compared for exact equality with this string.
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_9_0.getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "corrugated structure function parameters")).getLogical() == LOGICAL.TRUE) {
								_eql_9_1.addMember(ctx, _ref_9_0);
							}
							else if((_eql_9_0).getDeclaredType() instanceof EArray_type) {
								_ref_9_0.unset();
								_eql_9_1.addMember(ctx, _ref_9_0);
							}
						}
					}
					else {
						_eql_9_1.unset();
					}
					// The representation is kept if any reference carries the required name.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_9_1), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0)).getLogical() == LOGICAL.TRUE) {
						_eql_10_1.addMember(ctx, _ref_10_0);
					}
					else if((_nv_0).getDeclaredType() instanceof EArray_type) {
						_ref_10_0.unset();
						_eql_10_1.addMember(ctx, _ref_10_0);
					}
				}
			}
			else {
				_eql_10_1.unset();
			}
			_eql_set_9_2 = _eql_10_1;
		}
		_e_reps.set(ctx, _eql_set_9_2);
		Value _fbound_10_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		// The outer loop bound is HIINDEX of the selected bag, which is 0 when it is empty, so no
		// check is made.
		_fbound_10_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _finc_10_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		_finc_10_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value _findex_10_0 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		_findex_10_0.set(ctx, 1);
		// The loop also ends once the flag turns true, so the first failing representation fixes
		// the outcome.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_10_0, _fbound_10_0).getLogical() == LOGICAL.TRUE &&
			  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value _fbound_10_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_fbound_10_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _finc_10_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_finc_10_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
			Value _findex_10_1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			_findex_10_1.set(ctx, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_10_1, _fbound_10_1).getLogical() == LOGICAL.TRUE &&
				  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				Value _eql_set_9_7;
				{
					// Items of the current representation, kept only when their name equals the
					// current list entry.
					Value _eql_9_3 = _e_reps.indexing(_findex_10_0, null).getAttribute(CRepresentation.attributeItems(null), ctx);
					Value _eql_9_4 = Value.alloc(_eql_9_3).create();		
					if((_eql_9_3).getActualJavaType() != 11){
						for(int _idx_9_5 = 1; _idx_9_5 <= (_eql_9_3).getMemberCount(); ++_idx_9_5){
							Value _ref_9_6 = _eql_9_3.getByIndex(_idx_9_5);
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_9_6.getAttribute("name", ctx), _e_arg_list.indexing(_findex_10_1, null)).getLogical() == LOGICAL.TRUE) {
								_eql_9_4.addMember(ctx, _ref_9_6);
							}
							else if((_eql_9_3).getDeclaredType() instanceof EArray_type) {
								_ref_9_6.unset();
								_eql_9_4.addMember(ctx, _ref_9_6);
							}
						}
					}
					else {
						_eql_9_4.unset();
					}
					_eql_set_9_7 = _eql_9_4;
				}
				// A count other than 1 is a violation. Example: a representation with no
				// "function" item gives 0, and one with two such items gives 2; either sets the
				// flag and stops both loops.
				_e_violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_set_9_7), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1)));
				_findex_10_1.inc(_finc_10_1);
			}
			_findex_10_0.inc(_finc_10_0);
		}
	}
	
	static Class representationClass;
	
	public int rWr1(SdaiContext ctx) throws SdaiException {
		init(ctx);
		// Evaluates on demand through init and returns the negated flag as a LOGICAL code.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	
	public int run(SdaiContext ctx, A_string bad) throws SdaiException {
		int r = rWr1(ctx);
		if(r == LOGICAL.FALSE) {
			// The failing rule's label is added only for FALSE; the code is returned either way.
			bad.addUnordered("wr1");
		}
		return r;
	}
}
