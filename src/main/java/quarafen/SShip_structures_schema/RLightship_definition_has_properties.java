/*
 * Checks that the product definitions classified as "lightship_definition" are the same as those
 * reached from property_definition_representation instances named "lightship_definition". init
 * builds _e_t1_set from the items of applied_classification_assignment instances whose
 * assigned_class name is "lightship_definition". It builds the other side as a chain. _e_t2_set
 * holds the matching representations, _e_t3_set holds the property definitions they point to
 * through definition, and _e_t4_set holds the definitions of those property definitions.
 * _e_violation records whether _e_t1_set and _e_t4_set differ. rWr1 returns the negation of that
 * flag, and run adds "wr1" to the trace when the result is FALSE. All of this is computed once per
 * instance.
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
 * Original name: <code>lightship_definition_has_properties</code>.
 * The class represents domain rule defined in SHIP_STRUCTURES_SCHEMA schema.
 */
public class RLightship_definition_has_properties {
	
	/**
	 * Stops init from running twice, so every rWr1 call reports the comparison made against the
	 * domain at the first call.
	 */
	boolean _already_initialized = false;
	
	/**
	 * Property definitions collected from the definition attribute of each representation in
	 * _e_t2_set.
	 */
	Value _e_t3_set;
	/**
	 * Given FALSE first, then overwritten at the end of init by the set comparison whenever init
	 * finishes normally.
	 */
	Value _e_violation;
	/**
	 * The definitions reached through _e_t3_set; this is the right side of the final comparison.
	 */
	Value _e_t4_set;
	/**
	 * The items of the matching classification assignments; this is the left side of the final
	 * comparison.
	 */
	Value _e_t1_set;
	Value _e_c_a_set;
	/**
	 * The representations whose own name matched; this is the first link of the chain that fills
	 * _e_t4_set.
	 */
	Value _e_t2_set;
	
	public RLightship_definition_has_properties() {}
	
	public void init(SdaiContext __cntxt) throws SdaiException {
		if (_already_initialized) { return; }
		_already_initialized = true;

		{		
			_e_t3_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
			_e_t3_set.create();
		}
		
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(__cntxt, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__cntxt, LOGICAL.FALSE));
		{		
			_e_t4_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
			_e_t4_set.create();
		}
		
		{		
			_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
			_e_t1_set.create();
		}
		
		{
			_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			_e_c_a_set.create();
		}
		
		{		
			_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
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
						, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "lightship_definition")).getLogical() == LOGICAL.TRUE) {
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
		

		// The outer loop walks the matching assignments and the inner loop walks each one's items.
		// Each bound is read once, when its loop starts.
		for (Value
				_e_c_a_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set))
				, _e_c_a_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_c_a_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_c_a_set_value, _e_c_a_set_max).getLogical() == LOGICAL.TRUE; _e_c_a_set_value.inc(_e_c_a_set_step)		
		) {
			

			for (Value
					_e_items_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_e_c_a_set_value, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __cntxt)))
					, _e_items_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
					, _e_items_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
				; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_items_value, _e_items_max).getLogical() == LOGICAL.TRUE; _e_items_value.inc(_e_items_step)			
			) {
				// Each classified item is added to _e_t1_set by a separate union step.
				_e_t1_set.set(__cntxt, Value.alloc().addOrUnionOrConcatenate(__cntxt, _e_t1_set, _e_c_a_set.indexing(_e_c_a_set_value, null).getAttribute(CApplied_classification_assignment.attributeItems(null), __cntxt).indexing(_e_items_value, null)));
			}
		}
		
		Value _e_l_pdr_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);  // class set
		domain = __cntxt.domain;
		if (propertyDefinitionRepresentationClass == null) {
			try {
				propertyDefinitionRepresentationClass = Class.forName("quarafen.SShip_structures_schema.CProperty_definition_representation");
			} catch (ClassNotFoundException __ex) {
				throw new NoClassDefFoundError(__ex.getMessage());
			}
		}
		// A second domain query, independent of the classification side. Its results feed only
		// _e_t2_set.
		Value _e_pdr_set = _e_l_pdr_set.setInstancesAggregate(__cntxt, domain.getInstances(propertyDefinitionRepresentationClass));
		Value _e_pdr_selected = Value.alloc(_e_pdr_set).create();
		
		if (_e_pdr_set.getActualJavaType() != 11) {
			for (int _e_pdr_set_index = 1; _e_pdr_set_index <= _e_pdr_set.getMemberCount();++_e_pdr_set_index) {
				Value _e_pdr = _e_pdr_set.getByIndex(_e_pdr_set_index);
				// This tests the representation's own name attribute, not a class name as on the
				// classification side.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__cntxt
						, _e_pdr.getAttribute("name", __cntxt)
						, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "lightship_definition")).getLogical() == LOGICAL.TRUE) {
					_e_pdr_selected.addMember(__cntxt, _e_pdr);
				} else if (_e_pdr_set.getDeclaredType() instanceof EArray_type) {
					_e_pdr.unset();
					_e_pdr_selected.addMember(__cntxt, _e_pdr);
				}
			}
		} else {
			_e_pdr_selected.unset();
		}
		_e_t2_set.set(__cntxt, _e_pdr_selected);
		

		// Walks the matching representations in order to follow each one's definition.
		for (Value
				_e_t2_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t2_set))
				, _e_t2_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_t2_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_t2_set_value, _e_t2_set_max).getLogical() == LOGICAL.TRUE; _e_t2_set_value.inc(_e_t2_set_step)		
		) {
			// Example: two representations that point to the same property definition give two
			// union calls into _e_t3_set.
			_e_t3_set.set(__cntxt, Value.alloc().addOrUnionOrConcatenate(__cntxt, _e_t3_set, _e_t2_set.indexing(_e_t2_set_value, null).getAttribute(CProperty_definition_representation.attributeDefinition(null), __cntxt)));
		}
		

		for (Value
				_e_t3_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t3_set))
				, _e_t3_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_t3_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_t3_set_value, _e_t3_set_max).getLogical() == LOGICAL.TRUE; _e_t3_set_value.inc(_e_t3_set_step)		
		) {
			// Follows the second link of the chain, from each property definition to its
			// definition, and adds it to _e_t4_set.
			_e_t4_set.set(__cntxt, Value.alloc().addOrUnionOrConcatenate(__cntxt, _e_t4_set, _e_t3_set.indexing(_e_t3_set_value, null).getAttribute(CProperty_definition.attributeDefinition(null), __cntxt)));
		}
		
		// Example: _e_t1_set {d1, d2} against _e_t4_set {d1} differ, so the flag becomes TRUE and
		// rWr1 returns FALSE. When both sets are empty, they are equal and the rule passes.
		_e_violation.set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(__cntxt, _e_t1_set, _e_t4_set));
	}

	public int rWr1(SdaiContext __cntxt) throws SdaiException {
		init(__cntxt);
		
		// Returns the negation of the cached flag, with no new scan.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	public int run(SdaiContext __cntxt, A_string __domain_rule_trace) throws SdaiException {
		int __r = rWr1(__cntxt);
		// record the rule when it evaluates to FALSE (1)
		if (__r == LOGICAL.FALSE) { __domain_rule_trace.addUnordered("wr1"); }
		return __r;
	}
	
	/**
	 * Static caches, filled by Class.forName during the first init of any instance.
	 */
	static Class appliedClassificationClass;
	static Class propertyDefinitionRepresentationClass;
}
