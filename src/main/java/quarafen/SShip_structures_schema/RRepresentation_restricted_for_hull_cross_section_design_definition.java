/*
 * Enforces that each representation referenced as "hull cross section design definition
 * parameters" holds exactly one item named "mirrored symmetry". init does all the work once per
 * instance. It finds the representation instances in _context.domain and keeps those with a
 * matching referrer through USED_REPRESENTATION. It then counts the matching items of each kept
 * representation and stores any mismatch in the violation flag. rWr1 reads the negated flag, and
 * run reports a FALSE result under the label "wr1".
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

public class RRepresentation_restricted_for_hull_cross_section_design_definition {
    /**
     * Marked TRUE at the start of init, before any computation, so a second call returns
     * immediately.
     */
    boolean _already_initialized = false;
    Value _e_violation;
    Value _e_arg_list;
    /**
     * Bag of the selected representations; init fills it and the check loop indexes into it.
     */
    Value _e_reps;
    static Class representationClass;

    public void init(SdaiContext _context) throws SdaiException {
        if(_already_initialized) return;
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		Value _t_ca3 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_t_ca3 = _t_ca3.create();
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "mirrored symmetry"));
		// The list holds a single name, so the inner loop runs at most once per representation.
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
		// Set of the representation instances reported by the domain models; the selection loop
		// filters it.
		Value _t_ca0 = _t_ca1.setInstancesAggregate(_context, _tc0.getInstances(representationClass));
		Value _t_ca4 = Value.alloc(_t_ca0).create();
		int _noi = (_t_ca0.getActualJavaType() == 11 ? 0 : _t_ca0.getMemberCount());
		for(int _i = 1; _i <= _noi; ++_i) {
			Value _t_ca2 = _t_ca0.getByIndex(_i);
			Value _t_ca7 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Value _t_ca6 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
			// Looks up the entities using this representation through the role
			// "USED_REPRESENTATION"; the set conversion that follows keeps each referrer once.
			Value _t_ca5 = _t_ca6.usedIn(_t_ca2, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION")));
			Value _t_ca8 = _t_ca7.bagToSet(_context, _t_ca5);
			Value _t_ca9 = Value.alloc(_t_ca8).create();
			int _noi1 = (_t_ca8.getActualJavaType() == 11 ? 0 : _t_ca8.getMemberCount());
			for(int _i1 = 1; _i1 <= _noi1; ++_i1) {
				Value _t_ca10 = _t_ca8.getByIndex(_i1);
				// Compares the referrer's name attribute with "hull cross section design
				// definition parameters"; only an exact match counts toward selection.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _t_ca10.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "hull cross section design definition parameters")).getLogical() == LOGICAL.TRUE) {
					_t_ca9.addMember(_context, _t_ca10);
				}
				else {
					if(_t_ca8.getDeclaredType() instanceof EArray_type) {
						_t_ca10.unset();
						_t_ca9.addMember(_context, _t_ca10);
					}
				}
			}
			if(_t_ca8.getActualJavaType() == 11) {
				_t_ca9.unset();
			}
			// A representation enters the selection when at least one referrer matched, so the
			// size test is > 0.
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
		// With actual Java type code 11 on the source, the selection is unset rather than left
		// empty.
		if(_t_ca0.getActualJavaType() == 11) {
			_t_ca4.unset();
		}
		_e_reps.set(_context, _t_ca4);
		Value _t_ca13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _t_ca14 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value _t_ca15 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		// Stops at the first violation because the flag is tested in the loop condition as well as
		// the index bound.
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
					// Counts the items of the current representation whose name equals "mirrored
					// symmetry".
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
				// No such item gives size 0 and two give size 2; both set the flag TRUE, while
				// exactly one keeps it FALSE.
				_e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_t_ca21), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
				_t_ca20.inc(_t_ca19);
			}
			_t_ca15.inc(_t_ca14);
		}
    }

    public int rWr1(SdaiContext _context) throws SdaiException {
    	init(_context);
    	// Returns NOT of the stored flag, computed by init on this instance's first call.
    	return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext _context, A_string _rule_labels) throws SdaiException {
        int _result = rWr1(_context);
        // Only a FALSE result adds "wr1" to the caller's label list.
        if(_result == LOGICAL.FALSE) { //STF false
            _rule_labels.addUnordered("wr1");
        }
        return _result;
    }

}
