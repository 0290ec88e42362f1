/*
 * Decides whether the domain has any identification role named "external reference" with no
 * description. rWr1 gathers every CIdentification_role instance from the context's domain and
 * keeps those whose name attribute equals "external reference" and whose description attribute
 * does not exist. It returns TRUE only when that selection is empty. run calls rWr1 and adds "wr1"
 * to the trace when the result is FALSE. The class object is loaded once and then shared by all
 * instances through a static field.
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
 * Original name: <code>identification_role_optional_attribute_description_required</code>.
 * The class represents domain rule defined in SHIP_STRUCTURES_SCHEMA schema.
 */
public class RIdentification_role_optional_attribute_description_required {
	
	/**
	 * Set by init. Here init has no other work, so the flag only marks that init has been called.
	 */
	boolean _already_initialized = false;
		
	public RIdentification_role_optional_attribute_description_required() {}
	
	public void init(SdaiContext __cntxt) throws SdaiException {
		if (_already_initialized) { return; }
		_already_initialized = true;
	}


	/**
	 * Unlike rules that cache their verdict in init, this recomputes on every call. Example: three
	 * roles, one named "external reference" with no description, give a selection of size 1, so
	 * equal(1, 0) is FALSE and run records "wr1".
	 */
	public int rWr1(SdaiContext __cntxt) throws SdaiException {
		init(__cntxt);
		
		Value _e_l_ir_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);  // class set
		ASdaiModel domain = __cntxt.domain;
		if (identificationRoleClass == null) {
			try {
				// Loaded by name only on the first call; a missing class is rethrown as
				// NoClassDefFoundError.
				identificationRoleClass = Class.forName("quarafen.SShip_structures_schema.CIdentification_role");
			} catch (ClassNotFoundException __ex) {
				throw new NoClassDefFoundError(__ex.getMessage());
			}
		}
		Value _e_ir_set = _e_l_ir_set.setInstancesAggregate(__cntxt, domain.getInstances(identificationRoleClass));
		Value _e_ir_selected = Value.alloc(_e_ir_set).create();
		
		// When the aggregate's actual Java type is code 11, the loop is skipped and the selection
		// is unset instead of filled.
		if (_e_ir_set.getActualJavaType() != 11) {
			for (int _e_ir_set_index = 1; _e_ir_set_index <= _e_ir_set.getMemberCount();++_e_ir_set_index) {
				Value _e_ir = _e_ir_set.getByIndex(_e_ir_set_index);
				// getLogical() == LOGICAL.TRUE: the condition is TRUE
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(__cntxt
						, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__cntxt
								, _e_ir.getAttribute("name", __cntxt)
								, Value.alloc(ExpressTypes.STRING_TYPE).set(__cntxt, "external reference"))
						, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(_e_ir.getAttribute("description", __cntxt)))).getLogical() == LOGICAL.TRUE) {
					_e_ir_selected.addMember(__cntxt, _e_ir);
				} else if (_e_ir_set.getDeclaredType() instanceof EArray_type) {
					// arrays keep their positions, so a rejected member stays as unset
					_e_ir.unset();
					_e_ir_selected.addMember(__cntxt, _e_ir);
				}
			}
		} else {
			_e_ir_selected.unset();
		}

		// Both conditions must be TRUE for a role to count, so a role with a description, or with
		// any other name, never causes a failure.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(__cntxt, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(__cntxt, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_ir_selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(__cntxt, 0))).getLogical();
	}

	public int run(SdaiContext __cntxt, A_string __domain_rule_trace) throws SdaiException {
		int __r = rWr1(__cntxt);
		// record the rule when it evaluates to FALSE (1)
		if (__r == LOGICAL.FALSE) { __domain_rule_trace.addUnordered("wr1"); }
		return __r;
	}
	
	/**
	 * Static, so once any instance loads it, later instances skip Class.forName.
	 */
	static Class identificationRoleClass;
}
