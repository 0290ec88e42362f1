/*
 * Checks that every representation used for homogeneous ship material property parameters names
 * each of six material values exactly once. init selects the representations from _context.domain
 * whose USED_REPRESENTATION referrers are named "homogeneous ship material property parameters".
 * It then counts, per representation and per required name, the items carrying that name. Any
 * count other than 1 sets the violation flag. rWr1 triggers init and negates the flag, and run
 * adds "wr1" to the caller's labels when the result is FALSE.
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

public class RRepresentation_restricted_for_homogeneous_ship_material_property {
    /**
     * Guards init so the selection and counting run once per instance; the flag read by rWr1 is
     * the one computed on the first call.
     */
    boolean _already_initialized = false;
    Value _e_violation;
    /**
     * Holds the six required item names in list order; its upper bound sets how many names the
     * inner loop tries.
     */
    Value _e_arg_list;
    Value _e_reps;
    /**
     * Static and resolved lazily by reflection; a missing class turns into NoClassDefFoundError
     * instead of a checked exception.
     */
    static Class representationClass;

    public void init(SdaiContext _context) throws SdaiException {
        if(_already_initialized) return;
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context, LOGICAL.FALSE));
		Value _t_ca3 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
		_t_ca3 = _t_ca3.create();
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "density"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "poisson ratio"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "stress of fracture"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "thermal expansion coefficient"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "yield point"));
		_t_ca3.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "youngs module"));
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
		// Builds the starting set from the representation instances that the domain models return.
		Value _t_ca0 = _t_ca1.setInstancesAggregate(_context, _tc0.getInstances(representationClass));
		Value _t_ca4 = Value.alloc(_t_ca0).create();
		// When the actual Java type code is 11, the count is taken as zero, so no member is
		// visited.
		int _noi = (_t_ca0.getActualJavaType() == 11 ? 0 : _t_ca0.getMemberCount());
		for(int _i = 1; _i <= _noi; ++_i) {
			Value _t_ca2 = _t_ca0.getByIndex(_i);
			Value _t_ca7 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Value _t_ca6 = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE);
			// Collects the entities that reference this representation in the role
			// "USED_REPRESENTATION"; duplicates are removed by the following conversion to a set.
			Value _t_ca5 = _t_ca6.usedIn(_t_ca2, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION")));
			Value _t_ca8 = _t_ca7.bagToSet(_context, _t_ca5);
			Value _t_ca9 = Value.alloc(_t_ca8).create();
			int _noi1 = (_t_ca8.getActualJavaType() == 11 ? 0 : _t_ca8.getMemberCount());
			for(int _i1 = 1; _i1 <= _noi1; ++_i1) {
				Value _t_ca10 = _t_ca8.getByIndex(_i1);
				// Keeps a referencing entity only when its name equals "homogeneous ship material
				// property parameters" exactly; no trimming or case folding happens here.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _t_ca10.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "homogeneous ship material property parameters")).getLogical() == LOGICAL.TRUE) {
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
			// One or more matching referrers is enough to select the representation; zero leaves
			// it out unless the source is array-declared.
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
		// The outer loop runs from 1 to the highest index of the selected representations; an
		// empty selection skips the check and the flag stays FALSE.
		Value _t_ca13 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
		Value _t_ca14 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
		Value _t_ca15 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _t_ca15, _t_ca13).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
			Value _t_ca18 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
			Value _t_ca19 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
			Value _t_ca20 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
			while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _t_ca20, _t_ca18).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
				Value _t_ca16 = _e_reps.indexing(_t_ca15, null);
				// Reads the items of the current representation; the same items are rescanned for
				// each of the six names.
				Value _t_ca17 = _t_ca16.getAttribute(CRepresentation.attributeItems(null), _context);
				Value _t_ca21 = Value.alloc(_t_ca17).create();
				int _noi2 = (_t_ca17.getActualJavaType() == 11 ? 0 : _t_ca17.getMemberCount());
				for(int _i2 = 1; _i2 <= _noi2; ++_i2) {
					Value _t_ca22 = _t_ca17.getByIndex(_i2);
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
				// A representation with no "yield point" item gives size 0, and one with two
				// "density" items gives size 2. Either case sets the flag TRUE, which stops both
				// loops.
				_e_violation.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_t_ca21), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
				_t_ca20.inc(_t_ca19);
			}
			_t_ca15.inc(_t_ca14);
		}
    }

    public int rWr1(SdaiContext _context) throws SdaiException {
    	init(_context);
    	// Calls init first, so the caller needs no separate setup; the returned int is the code of
    	// NOT flag.
    	return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext _context, A_string _rule_labels) throws SdaiException {
        int _result = rWr1(_context);
        // A FALSE result records the rule label "wr1"; the result is passed back unchanged either
        // way.
        if(_result == LOGICAL.FALSE) { //STF false
            _rule_labels.addUnordered("wr1");
        }
        return _result;
    }

}
