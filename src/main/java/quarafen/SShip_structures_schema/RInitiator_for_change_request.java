/*
 * Requires each change request in the domain to have exactly one initiator assignment. init keeps
 * every CVersioned_action_request whose FWhich_class result contains "change request". For each of
 * these it counts the applied_person_and_organization_assignment instances that list the request
 * in items and whose role name is "initiator". The first request whose count is not 1 sets
 * _e_violate and ends the scan. rWr1 returns the negation of that flag, and run adds "wr1" to the
 * trace when the result is FALSE. init does its work only once per instance, so later rWr1 calls
 * return the verdict computed from the domain at the first call.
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
 * Original name: <code>initiator_for_change_request</code>.
 * The class represents domain rule defined in SHIP_STRUCTURES_SCHEMA schema.
 */
public class RInitiator_for_change_request {
	
	/**
	 * Guards init so the domain scan runs only once; later rWr1 calls reuse the stored _e_violate.
	 */
	boolean _already_initialized = false;
	
	/**
	 * Holds the outcome of the scan, and also acts as the loop's stop flag.
	 */
	Value _e_violate;
	Value _e_t1_set;
	/**
	 * Overwritten on each pass of the loop, so it holds the initiator assignments of the current
	 * request only.
	 */
	Value _e_a_set;
	
	public RInitiator_for_change_request() {}
	
	public void init(SdaiContext __cntxt) throws SdaiException {
		if (_already_initialized) { return; }
		_already_initialized = true;

		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starting at FALSE means that an empty set of change requests gives no violation, so rWr1
		// returns TRUE.
		_e_violate.set(__cntxt, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(__cntxt, LOGICAL.FALSE));
		{		
			_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_versioned_action_request);
			_e_t1_set.create();
		}
		
		{
			_e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_person_and_organization_assignment);
			_e_a_set.create();
		}
		
		Value _e_l_car_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);  // class set
		ASdaiModel domain = __cntxt.domain;
		if (versionedActionRequestClass == null) {
			try {
				versionedActionRequestClass = Class.forName("quarafen.SShip_structures_schema.CVersioned_action_request");
			} catch (ClassNotFoundException __ex) {
				throw new NoClassDefFoundError(__ex.getMessage());
			}
		}
		Value _e_car_set = _e_l_car_set.setInstancesAggregate(__cntxt, domain.getInstances(versionedActionRequestClass));
		Value _e_car_selected = Value.alloc(_e_car_set).create();
		
		if (_e_car_set.getActualJavaType() != 11) {
			for (int _e_car_set_index = 1; _e_car_set_index <= _e_car_set.getMemberCount();++_e_car_set_index) {
				Value _e_car = _e_car_set.getByIndex(_e_car_set_index);
				// getLogical() == LOGICAL.TRUE: the condition is TRUE
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(__cntxt
						, new FWhich_class().run(__cntxt, _e_car)
						, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "change request")).getLogical() == LOGICAL.TRUE) {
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
		// Stored in the field so the loop below can reach requests by 1-based index.
		_e_t1_set.set(__cntxt, _e_car_selected);
		
		// The upper bound is read from hiIndex once, before the first pass. The NOT _e_violate
		// test stops the loop right after the first failing request. Example: request A has one
		// initiator and request B has none. B sets the flag, the loop ends, and rWr1 returns
		// FALSE.
		for (Value
				_e_t1_set_max = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set))
				, _e_t1_set_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1))
				, _e_t1_set_value = Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)			
			; Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(__cntxt, _e_t1_set_value, _e_t1_set_max).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE; _e_t1_set_value.inc(_e_t1_set_step)		
		) {
			Value _e_l_a_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);  // class set
			domain = __cntxt.domain;
			if (appliedPersonAssignmentClass == null) {
				try {
					appliedPersonAssignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_person_and_organization_assignment");
				} catch (ClassNotFoundException __ex) {
					throw new NoClassDefFoundError(__ex.getMessage());
				}
			}
			// The full set of assignments is fetched from the domain again for each request, then
			// filtered against that request.
			Value _e_a_all = _e_l_a_set.setInstancesAggregate(__cntxt, domain.getInstances(appliedPersonAssignmentClass));
			Value _e_a_selected = Value.alloc(_e_a_all).create();
			
			if (_e_a_all.getActualJavaType() != 11) {
				for (int _e_a_set_index = 1; _e_a_set_index <= _e_a_all.getMemberCount();++_e_a_set_index) {
					Value _e_a = _e_a_all.getByIndex(_e_a_set_index);
					// An assignment is kept only if the current request is in its items and its
					// role's name is exactly "initiator".
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(__cntxt
							, Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(__cntxt, _e_a.getAttribute("items", __cntxt), _e_t1_set.indexing(_e_t1_set_value, null))
							, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__cntxt
									, _e_a.getAttribute("role", __cntxt).getAttribute("name", __cntxt)
									, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "initiator"))).getLogical() == LOGICAL.TRUE) {
						_e_a_selected.addMember(__cntxt, _e_a);
					} else if (_e_a_all.getDeclaredType() instanceof EArray_type) {
						_e_a.unset();
						_e_a_selected.addMember(__cntxt, _e_a);
					}
				}
			} else {
				_e_a_selected.unset();
			}
			_e_a_set.set(__cntxt, _e_a_selected);
			
			// nequal against 1 treats both zero and two or more initiators as a violation.
			// Example: a size of 2 gives TRUE.
			_e_violate.set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(__cntxt, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 1)));
		}
	}

	public int rWr1(SdaiContext __cntxt) throws SdaiException {
		init(__cntxt);
		
		// Reads the flag that init cached; nothing is scanned again here.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
	}

	public int run(SdaiContext __cntxt, A_string __domain_rule_trace) throws SdaiException {
		int __r = rWr1(__cntxt);
		// record the rule when it evaluates to FALSE (1)
		if (__r == LOGICAL.FALSE) { __domain_rule_trace.addUnordered("wr1"); }
		return __r;
	}
	
	/**
	 * Static caches, filled by Class.forName inside init on first use.
	 */
	static Class versionedActionRequestClass;
	static Class appliedPersonAssignmentClass;
}
