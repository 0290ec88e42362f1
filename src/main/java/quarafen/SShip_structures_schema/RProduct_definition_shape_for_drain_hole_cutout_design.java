/*
 * Checks that the items of classification assignments with a given class name each have exactly
 * one property_definition_representation carrying a given name. init gathers the assignments whose
 * assigned_class name matches and unions their items into _e_t1_set, which is typed as a set of
 * product_definition_shape. For each of those items, it then collects the representations whose
 * DEFINITION role refers to the item and sets _e_violation when the count with the wanted name is
 * not one. rWr1 runs init and returns the negated violation as a LOGICAL code, and run adds "wr1"
 * to the caller's list when that code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_drain_hole_cutout_design 
{
	// EXPRESS LOGICAL values as returned by getLogical()
	private static final int LFALSE = 1;
	private static final int LTRUE = 2;

	/**
	 * Makes init do its work once per instance, so later calls reuse the stored _e_violation even
	 * if they pass a different context.
	 */
	boolean _already_initialized = false;

	/**
	 * Starts FALSE and turns TRUE at the first item that fails the count; rWr1 reports its
	 * negation.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_t2_set;

	public RProduct_definition_shape_for_drain_hole_cutout_design()
	{
	}

	public void init(SdaiContext rp_ctx) 
		throws SdaiException 
	{
		if (_already_initialized) return;
		// The flag is set before any work, so if the work below throws, later calls return at once
		// and do not retry.
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(rp_ctx, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(
															rp_ctx, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();
		Value _t_e_2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		// Source set: every applied_classification_assignment instance in the context's domain.
		_t_e_2 = _t_e_2.setInstancesAggregate(
						   rp_ctx, 
						   rp_ctx.domain.getInstances(CApplied_classification_assignment.class));
		Value _t_e_1 = Value.alloc(_t_e_2).create();
		// Keeps assignments whose assigned_class name equals the design-definition string.
		// Unmatched members are dropped from a set, but an array-declared source gets them unset
		// and still added, so indexes stay aligned. A source whose actual Java type is 11 yields
		// an unset result instead.
		if (_t_e_2.getActualJavaType() == 11) _t_e_1.unset(); else for (int i = 1; i <= _t_e_2.getMemberCount(); i++) {
			Value local_1 = _t_e_2.getByIndex(i);
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal(
					rp_ctx, 
					local_1.getAttribute("assigned_class", rp_ctx).getAttribute("name", rp_ctx), 
					Value.alloc(ExpressTypes.STRING_TYPE).set(rp_ctx, "drain hole cutout design definition")).getLogical() == LTRUE) 
				_t_e_1.addMember(rp_ctx, local_1); else if (_t_e_2.getDeclaredType() instanceof EArray_type) {
					local_1.unset();
					_t_e_1.addMember(rp_ctx, local_1);
					}
			}

		_e_c_a_set.set(rp_ctx, _t_e_1);
		// The outer loop runs from 1 to the hiIndex of the filtered set, so an empty set gives no
		// passes.
		Value _t_e_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value _low_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1));
		Value _high_1 = _t_e_3;
		Value _inx_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1);
		while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal(rp_ctx, _inx_1, _high_1).getLogical() == LTRUE) {
			
			Value _t_e_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
					_e_c_a_set.indexing(_inx_1, null).getAttribute(
						CApplied_classification_assignment.attributeItems(null), 
						rp_ctx)));
			Value _low_2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1));
			Value _high_2 = _t_e_4;
			Value _inx_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1);
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal(rp_ctx, _inx_2, _high_2).getLogical() == LTRUE) {
				
				// Unions item _inx_2 of assignment _inx_1 into _e_t1_set. For example, two
				// assignments with items {A,B} and {B,C} leave {A,B,C}, because union keeps each
				// item once.
				_e_t1_set.set(rp_ctx, Value.alloc().addOrUnionOrConcatenate(
					rp_ctx, 
					_e_t1_set, 
					_e_c_a_set.indexing(_inx_1, null).getAttribute(
						CApplied_classification_assignment.attributeItems(null),
						rp_ctx).indexing(_inx_2, null)));
				_inx_2.inc(_low_2);
				}

			_inx_1.inc(_low_1);
			}

		Value _t_e_5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _low_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1));
		Value _high_3 = _t_e_5;
		Value _inx_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1);
		// Walks the collected items but stops as soon as _e_violation is no longer FALSE, so only
		// the first failing item is found.
		while (((Value.alloc(ExpressTypes.LOGICAL_TYPE)).lequal(rp_ctx, _inx_3, _high_3).getLogical() == LTRUE) && ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(_e_violation).getLogical() == LTRUE)) {
			
			// usedIn returns the bag of entities that reference this item through the role built
			// by concatenating the two strings; bagToSet removes repeats.
			_e_t2_set.set(rp_ctx, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(
				rp_ctx, 
				Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
					_e_t1_set.indexing(_inx_3, null), 
					Value.alloc().addOrUnionOrConcatenate(
						rp_ctx, 
						Value.alloc(ExpressTypes.STRING_TYPE).set(rp_ctx, "*.", "SHIP_STRUCTURES_SCHEMA"),
						Value.alloc(ExpressTypes.STRING_TYPE).set(rp_ctx, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));
			Value _t_e_6 = _e_t2_set;
			Value _t_e_2a = Value.alloc(_t_e_6).create();
			// Same filter pattern as above, keeping representations whose own name equals the
			// design-parameters string.
			if (_t_e_6.getActualJavaType() == 11) _t_e_2a.unset(); else for (int i = 1; i <= _t_e_6.getMemberCount(); i++) {
				Value local_2 = _t_e_6.getByIndex(i);
				if ((Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal(
						rp_ctx, 
						local_2.getAttribute("name", rp_ctx), 
						Value.alloc(ExpressTypes.STRING_TYPE).set(rp_ctx, "drain hole cutout design parameters")).getLogical() == LTRUE) 
					_t_e_2a.addMember(rp_ctx, local_2); else if (_t_e_6.getDeclaredType() instanceof EArray_type) {
						local_2.unset();
						_t_e_2a.addMember(rp_ctx, local_2);
						}
				}

			// Violation is NOT(size = 1). With two matching representations, 2 = 1 is FALSE, so
			// the violation becomes TRUE and the loop ends. With zero matches, the violation is
			// also TRUE.
			_e_violation.set(rp_ctx, (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(
				(Value.alloc(ExpressTypes.LOGICAL_TYPE)).equal(
					rp_ctx, 
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_t_e_2a), 
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(rp_ctx, 1))));
			_inx_3.inc(_low_3);
			}

		}

	public int rWr1(SdaiContext rp_ctx) 
		throws SdaiException 
	{
		init(rp_ctx);
		// Returns the LOGICAL code of NOT _e_violation. A TRUE violation gives FALSE (1). If the
		// violation is UNKNOWN, the result stays UNKNOWN.
		return (Value.alloc(ExpressTypes.LOGICAL_TYPE)).set(
									  rp_ctx, 
									  (Value.alloc(ExpressTypes.LOGICAL_TYPE)).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext ctx, A_string a1) 
		throws SdaiException 
	{
		int result = rWr1(ctx);
		// record the violated rule
		if (result == LFALSE) {
			a1.addUnordered("wr1");
		}
		
		return result;
	}

}
