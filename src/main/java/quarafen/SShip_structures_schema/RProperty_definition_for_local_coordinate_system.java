/*
 * Checks one where-rule against the model domain held by the context. It keeps the
 * applied_classification_assignment instances whose assigned class is named "local coordinate
 * system" and merges the items of all of them into one set. For each item in turn it finds the
 * property_definition_representation instances that use the item as their definition, and it
 * requires exactly one of them to carry the name "local coordinate system". init computes
 * everything a single time into the fields, rWr1 reports NOT violation, and run appends "wr1" to
 * the supplied list when that report is FALSE.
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

public class RProperty_definition_for_local_coordinate_system {
	/**
	 * Set on the first init call, so the verdict is fixed for the life of this instance. A later
	 * call with a changed model or another context returns the stored result.
	 */
	boolean _already_initialized= false;

	/**
	 * Holds the verdict for the last item checked. It is FALSE until an item fails, so with no
	 * items to check the rule holds.
	 */
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_t2_set;

	/**
	 * Static, so all instances share the class object once it has been cached.
	 */
	static Class cachedClass;

	public void init(SdaiContext _sc)  throws SdaiException
	{
		if (_already_initialized)
			return;
		_already_initialized= true;
		_e_violation= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(_sc,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sc,LOGICAL.FALSE));
		_e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();
		_e_c_a_set= Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set= Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();
		{
			Value _op0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel _models = _sc.domain;
			// Builds a set from every applied_classification_assignment instance found in the
			// context's domain.
			Value _ti0 = _op0.setInstancesAggregate(_sc,_models.getInstances(
				(cachedClass!=null)?cachedClass:
				(cachedClass=CApplied_classification_assignment.class)));
			Value _tm0 = Value.alloc(_ti0).create();
			if (_ti0.getActualJavaType() != 11) {
				for (int _i0 = 1; _i0 <= _ti0.getMemberCount(); _i0++) {
					Value _iv0 = _ti0.getByIndex(_i0);
					// Matches on the name of the assigned class, not of the assignment. Only a
					// TRUE result selects the instance.
					if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc,_iv0.getAttribute("assigned_class",_sc).getAttribute("name",_sc),Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,"local coordinate system")).getLogical() == LOGICAL.TRUE)) {
						_tm0.addMember(_sc,_iv0);
					}
					else {
						// For an array-typed source, a non-matching member is unset yet still
						// added, so the member count is unchanged.
						if ((_ti0.getDeclaredType() instanceof EArray_type)) {
							_iv0.unset();
							_tm0.addMember(_sc,_iv0);
						}
					}
				}
			}
			else {
				_tm0.unset();
			}
			// _e_c_a_set now holds only the selected assignments, and the next block reads their
			// items.
			_e_c_a_set.set(_sc,_tm0);
		}
		{
			Value _op1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
			Value _op2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1));
			Value _n3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1);
			while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc,_n3,_op1).getLogical() == LOGICAL.TRUE))
			{
				// The upper bound for the inner loop is the hiIndex of the current assignment's
				// items, recomputed for each assignment.
				Value _op4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex((_e_c_a_set.indexing(_n3,null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sc)));
				Value _op5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1));
				Value _n6 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1);
				while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc,_n6,_op4).getLogical() == LOGICAL.TRUE))
				{
					// Each item is joined into _e_t1_set. The whole aggregate is replaced each
					// time rather than grown in place.
					_e_t1_set.set(_sc,((Value.alloc()).addOrUnionOrConcatenate(_sc,_e_t1_set,((_e_c_a_set.indexing(_n3,null)).getAttribute(CApplied_classification_assignment.attributeItems(null),_sc)).indexing(_n6,null))));
					_n6.inc(_op5);
				}
				_n3.inc(_op2);
			}
		}
		{
			Value _op7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
			Value _op8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1));
			Value _n9 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1);
			// The loop runs while items remain and no violation has been found, so it stops right
			// after the first failing item.
			while (((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sc,_n9,_op7).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)))
			{
				// The role passed to usedIn is joined from several strings into the DEFINITION
				// attribute of property_definition_representation, qualified by the schema name.
				// bagToSet then turns the bag that usedIn returns into a set.
				_e_t2_set.set(_sc,(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_sc,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_n9,null),(Value.alloc()).addOrUnionOrConcatenate(_sc,(Value.alloc()).addOrUnionOrConcatenate(_sc,(Value.alloc()).addOrUnionOrConcatenate(_sc,Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,"*.","SHIP_STRUCTURES_SCHEMA"),Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,"PROPERTY_DEFINITION_REPRESENTATION")),Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,".")),Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,"DEFINITION"))))));
				{
					Value _op10 = _e_t2_set;
					Value _tm1 = Value.alloc(_op10).create();
					if (_op10.getActualJavaType() != 11) {
						for (int _i1 = 1; _i1 <= _op10.getMemberCount(); _i1++) {
							Value _iv1 = _op10.getByIndex(_i1);
							// Here the representation's own name is compared, with the same text
							// as the class-name test above.
							if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc,_iv1.getAttribute("name",_sc),Value.alloc(ExpressTypes.STRING_TYPE).set(_sc,"local coordinate system")).getLogical() == LOGICAL.TRUE)) {
								_tm1.addMember(_sc,_iv1);
							}
							else {
								if ((_op10.getDeclaredType() instanceof EArray_type)) {
									_iv1.unset();
									_tm1.addMember(_sc,_iv1);
								}
							}
						}
					}
					else {
						_tm1.unset();
					}
					// TRUE unless exactly one representation matched. For example, sizes 0 or 2
					// give violation TRUE, while size 1 gives FALSE and the loop moves on.
					_e_violation.set(_sc,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sc,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_tm1),Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sc,1)))));
				}
				_n9.inc(_op8);
			}
		}
	}

	public int rWr1( SdaiContext _sc)  throws SdaiException
	{
		// Makes sure the sets and the verdict exist before they are read.
		init(_sc);
		{
			// Negates the stored violation, so a passing rule returns the TRUE code.
			return ((Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sc,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical()));
		}
	}

	public int run( SdaiContext _sc, A_string _re)  throws SdaiException
	{
		// The caller owns _re, and only "wr1" is ever added to it.
		int result = rWr1( _sc);
		// 1 is the logical FALSE value: the rule is violated
		if ( result == LOGICAL.FALSE )
			_re.addUnordered("wr1");
		return result;
	}
}
