/*
 * Checks, once per instance, that each representation filed under the property name "corrugated
 * structure design parameters" has exactly one item named for each of two required names. init
 * collects every representation instance in the context's domain. It keeps those that some
 * property_definition_representation references through USED_REPRESENTATION with that name. Then,
 * for each kept representation and each required name, it counts the items carrying that name. The
 * outcome lands in the shared _e_violation flag, which rWr1 negates and run turns into a "wr1"
 * entry in the caller's list of failed rules.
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
 * Representation restricted for corrugated structure design 
	This global rule states that the representation items of a representation 
	shall have exactly one occurrence of each possible argument. 	
	The following property definition name shall be used:
	corrugated structure design parameters.
	The following properties shall be allowed in this representation:
	- thickness;
	- tightness.
 */

public class RRepresentation_restricted_for_corrugated_structure_design {
	/**
	 * Once set, later init calls return at once, so the verdict reflects the model as it stood on
	 * the first call.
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
		// Starts FALSE so that a domain with no qualifying representation passes.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));
		{
			Value _eql_9_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			{
				_eql_9_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "thickness"));
				_eql_9_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "tightness"));
			}
			// Required item names, in the order the inner loop visits them.
			_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			_e_arg_list.set(ctx, _eql_9_0);
		}
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value _nv_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _asm_9_0 = ctx.domain;
		// The class object is resolved by name on first use and cached in the static field shared
		// by all instances.
		Class _cls_9_0 = representationClass;
		if(_cls_9_0 == null) {
			try { _cls_9_0 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); }
			catch (ClassNotFoundException _e_9_0) { throw new NoClassDefFoundError(_e_9_0.getMessage()); }
			representationClass = _cls_9_0;
		}
		// All representation instances of the domain; the filter below narrows them.
		_nv_0 = _nv_0.setInstancesAggregate(ctx, _asm_9_0.getInstances(_cls_9_0));
		Value _eql_set_8_2;
		{
			Value _eql_9_1 = Value.alloc(_nv_0).create();		
			// Members are scanned for any actual type other than code 11; for 11 the filtered
			// result is left unset.
			if((_nv_0).getActualJavaType() != 11){
				for(int _idx_9_0 = 1; _idx_9_0 <= (_nv_0).getMemberCount(); ++_idx_9_0){
					Value _ref_9_0 = _nv_0.getByIndex(_idx_9_0);
					// Set of property_definition_representation instances that point at this
					// representation through USED_REPRESENTATION, with duplicates removed by the
					// bag-to-set step.
					Value _eql_8_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_ref_9_0,Value.alloc().addOrUnionOrConcatenate(ctx,Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "USED_REPRESENTATION"))));
					Value _eql_8_1 = Value.alloc(_eql_8_0).create();
					if((_eql_8_0).getActualJavaType() != 11){
						for(int _idx_8_0 = 1; _idx_8_0 <= (_eql_8_0).getMemberCount(); ++_idx_8_0){
							Value _ref_8_0 = _eql_8_0.getByIndex(_idx_8_0);
							// Only a referencing instance whose name is exactly this string
							// counts.
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_8_0.getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "corrugated structure design parameters")).getLogical() == LOGICAL.TRUE) {
								_eql_8_1.addMember(ctx, _ref_8_0);
							}
							else if((_eql_8_0).getDeclaredType() instanceof EArray_type) {
								_ref_8_0.unset();
								_eql_8_1.addMember(ctx, _ref_8_0);
							}
						}
					}
					else {
						_eql_8_1.unset();
					}
					// A representation qualifies when at least one matching reference exists.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_8_1), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0)).getLogical() == LOGICAL.TRUE) {
						_eql_9_1.addMember(ctx, _ref_9_0);
					}
					else if((_nv_0).getDeclaredType() instanceof EArray_type) {
						_ref_9_0.unset();
						_eql_9_1.addMember(ctx, _ref_9_0);
					}
				}
			}
			else {
				_eql_9_1.unset();
			}
			_eql_set_8_2 = _eql_9_1;
		}
		_e_reps.set(ctx, _eql_set_8_2);
		Value _fbound_9_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		// The outer bound is HIINDEX of the filtered bag; with no qualifying representation it is
		// 0 and the loop body never runs.
		_fbound_9_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _finc_9_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		_finc_9_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value _findex_9_0 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		_findex_9_0.set(ctx, 1);
		// Both loops also stop as soon as a violation is found, so the first failing
		// representation and name pair decides the result.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_9_0, _fbound_9_0).getLogical() == LOGICAL.TRUE &&
			  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value _fbound_9_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_fbound_9_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _finc_9_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_finc_9_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
			Value _findex_9_1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			_findex_9_1.set(ctx, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_9_1, _fbound_9_1).getLogical() == LOGICAL.TRUE &&
				  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				Value _eql_set_8_7;
				{
					// Items of the current representation, filtered below to those whose name
					// equals the current required name.
					Value _eql_8_3 = _e_reps.indexing(_findex_9_0, null).getAttribute(CRepresentation.attributeItems(null), ctx);
					Value _eql_8_4 = Value.alloc(_eql_8_3).create();		
					if((_eql_8_3).getActualJavaType() != 11){
						for(int _idx_8_5 = 1; _idx_8_5 <= (_eql_8_3).getMemberCount(); ++_idx_8_5){
							Value _ref_8_6 = _eql_8_3.getByIndex(_idx_8_5);
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_8_6.getAttribute("name", ctx), _e_arg_list.indexing(_findex_9_1, null)).getLogical() == LOGICAL.TRUE) {
								_eql_8_4.addMember(ctx, _ref_8_6);
							}
							else if((_eql_8_3).getDeclaredType() instanceof EArray_type) {
								_ref_8_6.unset();
								_eql_8_4.addMember(ctx, _ref_8_6);
							}
						}
					}
					else {
						_eql_8_4.unset();
					}
					_eql_set_8_7 = _eql_8_4;
				}
				// Each pass overwrites the flag, but the loop guards end the search before a true
				// value could be cleared. Example: items named thickness, tightness, tightness
				// give a count of 1 for thickness, then 2 for tightness, so the flag turns true
				// and both loops exit.
				_e_violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_set_8_7), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1)));
				_findex_9_1.inc(_finc_9_1);
			}
			_findex_9_0.inc(_finc_9_0);
		}
	}
	
	static Class representationClass;
	
	public int rWr1(SdaiContext ctx) throws SdaiException {
		init(ctx);
		// Runs init if needed and returns the negated flag as a LOGICAL code.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	
	public int run(SdaiContext ctx, A_string bad) throws SdaiException {
		int r = rWr1(ctx);
		if(r == LOGICAL.FALSE) {
			// Only a FALSE verdict is recorded; the code itself is still returned to the caller.
			bad.addUnordered("wr1");
		}
		return r;
	}
}
