/*
 * Evaluates one well-formedness check over the representations in the context's domain and records
 * whether it fails. init builds the state once. It keeps the representations that are referenced
 * through USED_REPRESENTATION by property definition representations named "groove weld design
 * parameters". It then requires each kept representation to hold exactly one item for each of six
 * fixed names. rWr1 calls init and returns the negated violation flag, and run turns a FALSE
 * outcome into the label "wr1".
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

public class RRepresentation_restricted_for_groove_weld_design {
    /**
     * Set before any work in init, so every later call on this instance reuses the computed state,
     * even with another context.
     */
    boolean _already_initialized = false;
    Value _e_violation;
    Value _e_arg_list;
    /**
     * Filled by init with the selected representations; the check loops walk it by index from 1 to
     * its upper bound.
     */
    Value _e_reps;
    /**
     * Shared by all instances of this class; stays null until the first init resolves it.
     */
    static Class representationClass;

    public void init(SdaiContext _context) throws SdaiException {
        if(_already_initialized) return;
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		Value _t_ca3 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_t_ca3 = _t_ca3.create();
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "sideness"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "weld joint spacer"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "configuration"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "penetration"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "joint_orientation"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "tightness"));
		_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
		_e_arg_list.set(_context, _t_ca3);
		_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_reps.create();
		Value _t_ca1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _tc0 = _context.domain;
		// lazily resolve the representation class once
		if(representationClass == null) {
			try {
				representationClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		// Gathers the instances of the representation class found in the models of _context.domain
		// into a set aggregate.
		Value _t_ca0 = _t_ca1.setInstancesAggregate(_context, _tc0.getInstances(representationClass));
		Value _t_ca4 = Value.alloc(_t_ca0).create();
		// The member count is read only when the aggregate's actual Java type code is not 11; for
		// code 11 the loop runs zero times and the result is unset below.
		int _noi = (_t_ca0.getActualJavaType() == 11 ? 0 : _t_ca0.getMemberCount());
		for(int _i = 1; _i <= _noi; ++_i) {
			Value _t_ca2 = _t_ca0.getByIndex(_i);
			Value _t_ca7 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Value _t_ca6 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
			// Finds the entities that point at this representation through the attribute formed by
			// joining the schema-qualified role prefix with "USED_REPRESENTATION"; bagToSet then
			// drops repeated references.
			Value _t_ca5 = _t_ca6.usedIn(_t_ca2, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION")));
			Value _t_ca8 = _t_ca7.bagToSet(_context, _t_ca5);
			Value _t_ca9 = Value.alloc(_t_ca8).create();
			int _noi1 = (_t_ca8.getActualJavaType() == 11 ? 0 : _t_ca8.getMemberCount());
			for(int _i1 = 1; _i1 <= _noi1; ++_i1) {
				Value _t_ca10 = _t_ca8.getByIndex(_i1);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _t_ca10.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "groove weld design parameters")).getLogical() == LOGICAL.TRUE) {
					_t_ca9.addMember(_context, _t_ca10);
				}
				else {
					// For an array-declared source, a non-matching member is unset and still added
					// so positions line up; for other aggregates it is dropped.
					if(_t_ca8.getDeclaredType() instanceof EArray_type) {
						_t_ca10.unset();
						_t_ca9.addMember(_context, _t_ca10);
					}
				}
			}
			if(_t_ca8.getActualJavaType() == 11) {
				_t_ca9.unset();
			}
			// A representation is kept when at least one referencing entity has the required name;
			// two such references give size 2 > 0, so it is kept.
			if(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_t_ca9), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE) {
				_t_ca4.addMember(_context, _t_ca2);
			}
			else {
				if(_t_ca0.getDeclaredType() instanceof EArray_type) {
					_t_ca2.unset();
					_t_ca4.addMember(_context, _t_ca2);
				}
			}
		}
		if(_t_ca0.getActualJavaType() == 11) {
			_t_ca4.unset();
		}
		_e_reps.set(_context, _t_ca4);
		Value _t_ca13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _t_ca14 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value _t_ca15 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		// Both loops also test the flag, so the first failing name ends the whole check.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _t_ca15, _t_ca13).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
			Value _t_ca18 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _t_ca19 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			Value _t_ca20 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _t_ca20, _t_ca18).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
				Value _t_ca16 = _e_reps.indexing(_t_ca15, null);
				Value _t_ca17 = _t_ca16.getAttribute(CRepresentation.attributeItems(null), _context);
				Value _t_ca21 = Value.alloc(_t_ca17).create();
				int _noi2 = (_t_ca17.getActualJavaType() == 11 ? 0 : _t_ca17.getMemberCount());
				for(int _i2 = 1; _i2 <= _noi2; ++_i2) {
					Value _t_ca22 = _t_ca17.getByIndex(_i2);
					// Counts the items whose name equals the current required name; _t_ca20 walks
					// the six names from 1 to 6.
					if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _t_ca22.getAttribute("name", _context), _e_arg_list.indexing(_t_ca20, null)).getLogical() == LOGICAL.TRUE) {
						_t_ca21.addMember(_context, _t_ca22);
					}
					else {
						if(_t_ca17.getDeclaredType() instanceof EArray_type) {
							_t_ca22.unset();
							_t_ca21.addMember(_context, _t_ca22);
						}
					}
				}
				if(_t_ca17.getActualJavaType() == 11) {
					_t_ca21.unset();
				}
				// The flag becomes TRUE unless exactly one item matched. A representation holding
				// two "penetration" items gives size 2, so the flag turns TRUE, both loops stop
				// and rWr1 returns FALSE.
				_e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_t_ca21), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
				_t_ca20.inc(_t_ca19);
			}
			_t_ca15.inc(_t_ca14);
		}
    }

    /**
     * Returns the LOGICAL negation of the flag as its int code, so a found violation yields FALSE.
     */
    public int rWr1(SdaiContext _context) throws SdaiException {
    	init(_context);
    	return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext _context, A_string _rule_labels) throws SdaiException {
        int _result = rWr1(_context);
        // Only FALSE adds "wr1"; any other result leaves _rule_labels untouched and is returned as
        // is.
        if(_result == LOGICAL.FALSE) { //STF false
            _rule_labels.addUnordered("wr1");
        }
        return _result;
    }

}
