/*
 * Enforces that each representation filed under the property name "fillet weld design parameters"
 * has exactly one item for each of six required names. init gathers all representations of the
 * context's domain and keeps those that a property_definition_representation with that name
 * references through USED_REPRESENTATION. It then walks the kept representations in index order,
 * and within each walks the required names, counting the matching items. The shared _e_violation
 * flag records the first count that is not one. rWr1 returns its negation, and run records "wr1"
 * for a failure.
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
 * Representation restricted for fillet weld design parameters 
	This global rule states that the representation items of a representation 
	shall have exactly one occurrence of each possible argument. 
	The following property definition name shall be used:
	fillet weld design parameters.
	The following properties shall be allowed in this representation:
	- end cut shape type;
	- sideness;
	- configuration;
	- penetration;
	- joint orientation;
	- tightness.
 */

public class RRepresentation_restricted_for_fillet_weld_design_parameters {
	/**
	 * Set on the first init; later calls skip evaluation, so changes to the model after that call
	 * are not seen.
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
		// Initially FALSE, so an empty selection passes the rule.
		_e_violation.set(ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(ctx, LOGICAL.FALSE));
		{
			Value _eql_11_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			{
				// Required names in check order; matching below is exact string equality, so each
				// spelling here is the one items must carry.
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "endcut shape type"));
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "sideness"));
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "configuration"));
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "penetration"));
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "joint_orientation"));
				_eql_11_0.addMember(ctx, Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "tightness"));
			}
			_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			_e_arg_list.set(ctx, _eql_11_0);
		}
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value _nv_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _asm_11_0 = ctx.domain;
		// Resolved reflectively once and cached in a static field shared across instances.
		Class _cls_11_0 = representationClass;
		if(_cls_11_0 == null) {
			try { _cls_11_0 = Class.forName("quarafen.SShip_structures_schema.CRepresentation"); }
			catch (ClassNotFoundException _e_11_0) { throw new NoClassDefFoundError(_e_11_0.getMessage()); }
			representationClass = _cls_11_0;
		}
		// All representation instances in the domain, still unfiltered.
		_nv_0 = _nv_0.setInstancesAggregate(ctx, _asm_11_0.getInstances(_cls_11_0));
		Value _eql_set_10_2;
		{
			Value _eql_11_1 = Value.alloc(_nv_0).create();		
			// Scanning happens for any actual type except code 11, which leaves the filtered
			// result unset.
			if((_nv_0).getActualJavaType() != 11){
				for(int _idx_11_0 = 1; _idx_11_0 <= (_nv_0).getMemberCount(); ++_idx_11_0){
					Value _ref_11_0 = _nv_0.getByIndex(_idx_11_0);
					// Set of property_definition_representation instances that reference this
					// representation via USED_REPRESENTATION.
					Value _eql_10_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(ctx,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_ref_11_0,Value.alloc().addOrUnionOrConcatenate(ctx,Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "USED_REPRESENTATION"))));
					Value _eql_10_1 = Value.alloc(_eql_10_0).create();
					if((_eql_10_0).getActualJavaType() != 11){
						for(int _idx_10_0 = 1; _idx_10_0 <= (_eql_10_0).getMemberCount(); ++_idx_10_0){
							Value _ref_10_0 = _eql_10_0.getByIndex(_idx_10_0);
							// Only a referencing instance with exactly this name qualifies the
							// representation.
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_10_0.getAttribute("name", ctx), Value.alloc(ExpressTypes.STRING_TYPE).set(ctx, "fillet weld design parameters")).getLogical() == LOGICAL.TRUE) {
								_eql_10_1.addMember(ctx, _ref_10_0);
							}
							else if((_eql_10_0).getDeclaredType() instanceof EArray_type) {
								_ref_10_0.unset();
								_eql_10_1.addMember(ctx, _ref_10_0);
							}
						}
					}
					else {
						_eql_10_1.unset();
					}
					// The representation is kept if at least one reference matched.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_10_1), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 0)).getLogical() == LOGICAL.TRUE) {
						_eql_11_1.addMember(ctx, _ref_11_0);
					}
					else if((_nv_0).getDeclaredType() instanceof EArray_type) {
						_ref_11_0.unset();
						_eql_11_1.addMember(ctx, _ref_11_0);
					}
				}
			}
			else {
				_eql_11_1.unset();
			}
			_eql_set_10_2 = _eql_11_1;
		}
		_e_reps.set(ctx, _eql_set_10_2);
		Value _fbound_11_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		// The outer bound is HIINDEX of the kept bag; an empty bag gives 0 and skips all checks.
		_fbound_11_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _finc_11_0 = Value.alloc(ExpressTypes.NUMBER_TYPE);
		_finc_11_0.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
		Value _findex_11_0 = Value.alloc(ExpressTypes.INTEGER_TYPE);
		_findex_11_0.set(ctx, 1);
		// The outer loop stops early once a violation is recorded, so later representations are
		// not examined.
		while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_11_0, _fbound_11_0).getLogical() == LOGICAL.TRUE &&
			  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
			Value _fbound_11_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			// The inner bound is 6, the length of the required-name list.
			_fbound_11_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _finc_11_1 = Value.alloc(ExpressTypes.NUMBER_TYPE);
			_finc_11_1.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1));
			Value _findex_11_1 = Value.alloc(ExpressTypes.INTEGER_TYPE);
			_findex_11_1.set(ctx, 1);
			while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx, _findex_11_1, _fbound_11_1).getLogical() == LOGICAL.TRUE &&
				  Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
				Value _eql_set_10_7;
				{
					// Items of the current representation, narrowed to those whose name equals the
					// current required name.
					Value _eql_10_3 = _e_reps.indexing(_findex_11_0, null).getAttribute(CRepresentation.attributeItems(null), ctx);
					Value _eql_10_4 = Value.alloc(_eql_10_3).create();		
					if((_eql_10_3).getActualJavaType() != 11){
						for(int _idx_10_5 = 1; _idx_10_5 <= (_eql_10_3).getMemberCount(); ++_idx_10_5){
							Value _ref_10_6 = _eql_10_3.getByIndex(_idx_10_5);
							if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx, _ref_10_6.getAttribute("name", ctx), _e_arg_list.indexing(_findex_11_1, null)).getLogical() == LOGICAL.TRUE) {
								_eql_10_4.addMember(ctx, _ref_10_6);
							}
							else if((_eql_10_3).getDeclaredType() instanceof EArray_type) {
								_ref_10_6.unset();
								_eql_10_4.addMember(ctx, _ref_10_6);
							}
						}
					}
					else {
						_eql_10_4.unset();
					}
					_eql_set_10_7 = _eql_10_4;
				}
				// The flag becomes true whenever the count differs from 1. Example: with one item
				// each for the first three names and two items for "penetration", the fourth pass
				// sets the flag, and the remaining two names and all later representations are
				// skipped.
				_e_violation.set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(ctx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_eql_set_10_7), Value.alloc(ExpressTypes.INTEGER_TYPE).set(ctx, 1)));
				_findex_11_1.inc(_finc_11_1);
			}
			_findex_11_0.inc(_finc_11_0);
		}
	}
	
	static Class representationClass;
	
	public int rWr1(SdaiContext ctx) throws SdaiException {
		init(ctx);
		// Runs init on first use and returns the negated flag as a LOGICAL code.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	
	public int run(SdaiContext ctx, A_string bad) throws SdaiException {
		int r = rWr1(ctx);
		if(r == LOGICAL.FALSE) {
			// Only a FALSE result adds the rule label; the code is returned unchanged.
			bad.addUnordered("wr1");
		}
		return r;
	}
}
