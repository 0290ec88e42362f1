/*
 * Requires each item classified as "library manufacturing definition" to have a shape aspect
 * marked "source". init keeps applied_classification_assignment instances whose assigned_class
 * name is "library manufacturing definition" and unions all their items into _e_t1_set. For each
 * item it collects the shape aspects that reference it through OF_SHAPE. It then requires at least
 * one of them whose FWhich_class result contains "source". The first item with none sets
 * _e_violation and ends the scan. rWr1 returns the negation of that flag, run adds "wr1" to the
 * trace when the result is FALSE, and the result is computed only once per instance.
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
 * Original name: <code>library_manufacturing_definition_for_class_references</code>.
 * The class represents domain rule defined in SHIP_STRUCTURES_SCHEMA schema.
 */
public class RLibrary_manufacturing_definition_for_class_references {
	
	/**
	 * Makes init's scan run only once, so the stored _e_violation answers every later rWr1 call.
	 */
	boolean _already_initialized = false;
	
	/**
	 * Starts as FALSE, so when no assignments match, the loops do nothing and the rule passes.
	 */
	Value _e_violation;
	/**
	 * Collects the items of all matching assignments; the final loop walks this set.
	 */
	Value _e_t1_set;
	/**
	 * Holds the assignments whose class name matched.
	 */
	Value _e_c_a_set;
	/**
	 * Refilled for each item with the shape aspects that reference that item.
	 */
	Value _e_t2_set;
	
	public RLibrary_manufacturing_definition_for_class_references() {}
	
	public void init(SdaiContext __cntxt) throws SdaiException {
		if (_already_initialized) { return; }
		_already_initialized = true;

		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(__cntxt, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__cntxt, LOGICAL.FALSE));
		{		
			_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
			_e_t1_set.create();
		}
		
		{
			_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			_e_c_a_set.create();
		}
		
		{		
			_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
			_e_t2_set.create();
		}
		
		Value _e_l_car_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);  // class set
		ASdaiModel domain = __cntxt.domain;
		if (appliedClassificationClass == null) {
			try {
				appliedClassificationClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			} catch (ClassNotFoundException __ex) {
				throw new NoClassDefFoundError(__ex.getMessage());
			}
		}
		Value _e_car_set = _e_l_car_set.setInstancesAggregate(__cntxt, domain.getInstances(appliedClassificationClass));
		Value _e_car_selected = Value.alloc(_e_car_set).create();
		
		if (_e_car_set.getActualJavaType() != 11) {
			for (int _e_car_set_index = 1; _e_car_set_index <= _e_car_set.getMemberCount();++_e_car_set_index) {
				Value _e_car = _e_car_set.getByIndex(_e_car_set_index);
				// getLogical() == LOGICAL.TRUE: the condition is TRUE
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__cntxt
						, _e_car.getAttribute("assigned_class", __cntxt).getAttribute("name", __cntxt)
						, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "library manufacturing definition")).getLogical() == LOGICAL.TRUE) {
					_e_car_selected.addMember(__cntxt, _e_car);
				} else if (_e_car_set.getDeclaredType() instanceof EArray_type) {
					// arrays keep their positions, so a rejected member stays as unset
					_e_car.unset();
					_e_car_selected.addMember(__cntxt, _e_car);
				}
			}
		} else {
			_e_car_selected.unset();
		}
		_e_c_a_set.set(__cntxt, _e_car_selected);
		

		// The outer loop walks the matching assignments by index, and the inner loop walks each
		// assignment's items. Both bounds are fixed when each loop starts.
		for (Value
				_e_c_a_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set))
				, _e_c_a_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_c_a_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_c_a_set_value, _e_c_a_set_max).getLogical() == LOGICAL.TRUE; _e_c_a_set_value.inc(_e_c_a_set_step)		
		) {
			

			// The bound is the hiIndex of the items of assignment number _e_c_a_set_value. An
			// assignment with no items gives no inner passes.
			for (Value
					_e_items_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_e_c_a_set_value, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __cntxt)))
					, _e_items_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
					, _e_items_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
				; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_items_value, _e_items_max).getLogical() == LOGICAL.TRUE; _e_items_value.inc(_e_items_step)			
			) {
				// Each item is added by a separate union step. Example: assignments with 2 items
				// and 1 item give three union calls into _e_t1_set.
				_e_t1_set.set(__cntxt, Value.alloc().addOrUnionOrConcatenate(__cntxt, _e_t1_set, _e_c_a_set.indexing(_e_c_a_set_value, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __cntxt).indexing(_e_items_value, null)));
			}
		}
		

		// Stops after the first item that has no "source" aspect, so later items are not checked.
		for (Value
				_e_t1_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set))
				, _e_t1_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_t1_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_t1_set_value, _e_t1_set_max).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE; _e_t1_set_value.inc(_e_t1_set_step)		
		) {
			// usedIn with "*.SHAPE_ASPECT.OF_SHAPE" returns a bag of every shape_aspect whose
			// of_shape refers to the current item. bagToSet turns that bag into a set before it is
			// stored.
			_e_t2_set.set(__cntxt, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(__cntxt, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_e_t1_set_value, null), Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
			
			// This only points to the field; nothing is copied, so the filter reads _e_t2_set
			// itself.
			Value _e_t2_set1 = _e_t2_set;  // class set
			Value _e_t2_selected = Value.alloc(_e_t2_set1).create();
			if (_e_t2_set1.getActualJavaType() != 11) {
				for (int _e_t2_set1_index = 1; _e_t2_set1_index <= _e_t2_set1.getMemberCount();++_e_t2_set1_index) {
					Value _e_sa = _e_t2_set1.getByIndex(_e_t2_set1_index);
					// IN tests whether "source" appears in the collection that FWhich_class
					// returns for this shape aspect.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(__cntxt, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "source"), new FWhich_class().run(__cntxt, _e_sa)).getLogical() == LOGICAL.TRUE) {
						_e_t2_selected.addMember(__cntxt, _e_sa);
					} else if (_e_t2_set1.getDeclaredType() instanceof EArray_type) {
						_e_sa.unset();
						_e_t2_selected.addMember(__cntxt, _e_sa);
					}
				}
			} else {
				_e_t2_selected.unset();
			}
			
			// Fewer than one selected aspect means a violation. Example: an item with three
			// aspects, none marked "source", gives size 0, which is less than 1, so the flag
			// becomes TRUE and the loop ends.
			_e_violation.set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).less(__cntxt, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)));
		}
	}

	public int rWr1(SdaiContext __cntxt) throws SdaiException {
		init(__cntxt);
		
		// Only the negation of the cached flag is returned; the domain is not scanned again.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext __cntxt, A_string __domain_rule_trace) throws SdaiException {
		int __r = rWr1(__cntxt);
		// record the rule when it evaluates to FALSE (1)
		if (__r == LOGICAL.FALSE) { __domain_rule_trace.addUnordered("wr1"); }
		return __r;
	}
	
	/**
	 * Static cache, loaded by name on the first init of any instance.
	 */
	static Class appliedClassificationClass;
}
