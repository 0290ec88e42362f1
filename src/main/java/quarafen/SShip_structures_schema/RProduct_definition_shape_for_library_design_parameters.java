/*
 * Checks rule wr1 over the whole population. It keeps the applied classification assignments whose
 * assigned class is named "library design definition" and collects their items into t1Set. Each
 * collected shape must then be the of_shape of exactly one shape aspect named "library design
 * parameters". init computes the outcome a single time into violation. rWr1 reports its negation,
 * and run appends "wr1" to the supplied list when that report is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_library_design_parameters {
	/**
	 * Guards init so the population is scanned only on the first call. Repeated rWr1 or run calls
	 * reuse the first outcome.
	 */
	boolean _already_initialized=false;
	/**
	 * Stays FALSE until some shape has a matching-aspect count other than one. After that, the
	 * shape loop ends.
	 */
	Value violation;
	Value t1Set;
	Value caSet;
	Value t2Set;

	public RProduct_definition_shape_for_library_design_parameters() {
	}

	public void init(SdaiContext _context) throws SdaiException {
		if ( _already_initialized ) {
			return;
		} else {
			_already_initialized=true;
		}
		violation=Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starting at FALSE means no selected assignments, or no items, leads to a TRUE rule
		// result.
		violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));
		t1Set=Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		t1Set.create();
		caSet=Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
		t2Set=Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t2Set.create();
		// classification assignments whose assigned class has the library name
		Value t9=
			Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(
			_context, 
			_context.domain.getInstances(CApplied_classification_assignment.class));
		Value t7=Value.alloc(t9).create();
		if ( t9.getActualJavaType()!= 11 ) {
			for ( int oi=1; oi<=t9.getMemberCount(); oi++ ) {
				Value t8=t9.getByIndex(oi);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
				    _context,
				    t8.getAttribute("assigned_class", _context).getAttribute("name", _context), 
				    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "library design definition")
				).getLogical()== LOGICAL.TRUE) {
					t7.addMember(_context, t8);
				} else {
					// When the source is declared as an array, a non-matching member is added as
					// unset instead of skipped, so indices are preserved.
					if (t9.getDeclaredType() instanceof EArray_type) {
						t8.unset();
						t7.addMember(_context, t8);
					}
				}
			 }
		 } else {
			t7.unset();
		 }
		caSet.set(_context, t7);
		// gather the items of all selected assignments
		Value e10=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
		Value e11=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value e12=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		while (true) {
			if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, e12, e10).getLogical()== LOGICAL.TRUE) {
			} else {
				break;
			}
			// Each assignment's items aggregate has its own high index, which becomes the inner
			// loop's bound.
			Value e13=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet.indexing(e12,null).getAttribute(CApplied_classification_assignment.attributeItems(null),_context)));
			Value e14=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			Value e15=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while (true) {
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, e15, e13).getLogical()== LOGICAL.TRUE) {
				} else {
					break;
				}
				// Merges one item at a time into t1Set, which ends up as the items of all selected
				// assignments together.
				t1Set.set(_context, Value.alloc().addOrUnionOrConcatenate(_context, t1Set, caSet.indexing(e12,null).getAttribute(CApplied_classification_assignment.attributeItems(null),_context).indexing(e15,null)));
				e15.inc(e14);
			}
			e12.inc(e11);
		}
		// each shape must have exactly one shape aspect with the parameters name
		Value e16=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
		Value e17=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value e18=Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		while (true) {
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, e18, e16).getLogical()== LOGICAL.TRUE )) {
			} else {
				break;
			}
			// Stops at the first failure. Later shapes are skipped once violation holds TRUE.
			if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical()== LOGICAL.TRUE)) {
			} else {
				break;
			}
			// Finds all instances pointing at the current shape via shape_aspect.of_shape.
			// Converting the bag to a set removes repeats.
			t2Set.set(_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(e18,null), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
			Value t12=t2Set;
			Value t10=Value.alloc(t12).create();
			if ( t12.getActualJavaType()!= 11 ) {
				for ( int oi=1; oi<=t12.getMemberCount(); oi++ ) {
					Value t11=t12.getByIndex(oi);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
					    _context,
					    t11.getAttribute("name", _context), 
					    Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "library design parameters")
					).getLogical()== LOGICAL.TRUE) {
						t10.addMember(_context, t11);
					} else {
						if (t12.getDeclaredType() instanceof EArray_type) {
							t11.unset();
							t10.addMember(_context, t11);
						}
					}
				 }
			 } else {
				t10.unset();
			 }
			// Any count other than one is a violation. For example, zero matching aspects gives
			// equal(0, 1) FALSE, and NOT makes violation TRUE.
			violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(t10), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
			e18.inc(e17);
		}
	}
	/**
	 * Runs init if needed, then returns NOT violation, so a clean population yields TRUE.
	 */
	public int rWr1(SdaiContext _context) throws SdaiException {
		init(_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
	}
	public int run(SdaiContext _context,A_string _where_definitions) throws SdaiException {
		int _result=rWr1(_context);
		// The label is added only for a definite FALSE result.
		if (_result==LOGICAL.FALSE) {
			_where_definitions.addUnordered("wr1");
		}
		return _result;
	}
}
