/*
 * Checks a rule over the domain models of an SDAI context: every group whose class list, as
 * returned by FWhich_class, contains "versions" must be the assigned_group of at least one
 * applied_group_assignment whose role name is "version history". init evaluates this and keeps the
 * outcome in _e_violate, using _e_t1_set for the selected groups and _e_a_set for each group's
 * matching assignments. rWr1 turns that flag into a logical code, and run records "wr1" when the
 * rule fails.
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

public class RVersions_is_referenced_by_at_least_one_version_history { 
	/**
	 * Set at the start of init, so each instance evaluates the rule at most once and later calls,
	 * even with another context, reuse the stored values.
	 */
	boolean _already_initialized = false;
	Value _e_t1_set;
	Value _e_a_set;
	Value _e_violate;

	/**
	 * Loaded by name on first use and shared by all instances of this class.
	 */
	static Class groupClass; static Class assignmentClass; 

	public void init(SdaiContext _context) throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;

		// Starts FALSE and becomes TRUE only in a loop pass that finds no matching assignment; the
		// loop condition reads it, so the first failing group ends the check.
		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(_context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));

		// ************ local variable declarations ************

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		_e_t1_set.create();


		_e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
		_e_a_set.create();


		Value _modelInputVal_0 = quarafen.lang.Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _allObj_0 = _context.domain;
		Class _allCls_0 = null;
		Value _qual_1 = null;

		// Qualified select - is of CGroup 
		try 
		{
			if (groupClass == null) 
				groupClass = Class.forName("quarafen.SShip_structures_schema.CGroup");
		}
		catch (ClassNotFoundException ex) 
		{
			// A missing entity class surfaces as an error rather than a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}

		_allCls_0 = groupClass;

		// Gathers every CGroup instance in the context's domain into one aggregate.
		_qual_1 = _modelInputVal_0.setInstancesAggregate(_context,_allObj_0.getInstances(_allCls_0));

		Value _resultVal_1 = quarafen.lang.Value.alloc(_qual_1).create();
		// 11: the aggregate holds no value
		if (_qual_1.getActualJavaType() != 11)
			for (int _i_0_1 = 1; _i_0_1<=_qual_1.getMemberCount(); ++_i_0_1)
			{
				quarafen.lang.Value _tagVal_2 = _qual_1.getByIndex(_i_0_1);
				FWhich_class _jrout_1 = new FWhich_class();
				Value _resultVal_3 = _jrout_1.run(_context,_tagVal_2);

				Value _actualParam_0 = quarafen.lang.Value.alloc(ExpressTypes.STRING_TYPE).set(_context,"versions");
// Keeps the group only when the class list returned for it contains "versions".
if (quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(_context,_resultVal_3,_actualParam_0).getLogical() == LOGICAL.TRUE)
				{
					_resultVal_1.addMember(_context,_tagVal_2);
				}
				// Case for missing objects 
				else if (_qual_1.getDeclaredType() instanceof EArray_type)
				{
					// Every member is added either way, so the result has as many entries as the
					// source, with non-matching ones unset.
					_tagVal_2.unset();
					_resultVal_1.addMember(_context,_tagVal_2);
				}
			}
		else
		{
			_resultVal_1.unset();
		}
		_e_t1_set.set(_context,_resultVal_1);

		// The bound is read once before the loop; with three selected groups and none matching at
		// index 2, passes 1 and 2 run and index 3 is never checked.
		Value _upperItem_2 = quarafen.lang.Value.alloc(ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _incrementItem_2 = quarafen.lang.Value.alloc(ExpressTypes.NUMBER_TYPE).set(quarafen.lang.Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1));
		Value _intervalItem_2 = quarafen.lang.Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);
		// 2: TRUE
		for(
		; 
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,_intervalItem_2,_upperItem_2).getLogical() == LOGICAL.TRUE && 
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE; 
_intervalItem_2.inc(_incrementItem_2)
)
		{
			// Each pass reads all CApplied_group_assignment instances again and filters them
			// against the current group.
			Value _modelInputVal_3 = quarafen.lang.Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel _allObj_3 = _context.domain;
			Class _allCls_3 = null;
			Value _qual_4 = null;

			// Qualified select - is of CApplied_group_assignment 
			try 
			{
				if (assignmentClass == null) 
					assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment");
			}
			catch (ClassNotFoundException ex) 
			{
				throw new NoClassDefFoundError(ex.getMessage());
			}

			_allCls_3 = assignmentClass;

			_qual_4 = _modelInputVal_3.setInstancesAggregate(_context,_allObj_3.getInstances(_allCls_3));

			Value _resultVal_5 = quarafen.lang.Value.alloc(_qual_4).create();
			if (_qual_4.getActualJavaType() != 11)
				for (int _i_3_2 = 1; _i_3_2<=_qual_4.getMemberCount(); ++_i_3_2)
				{
					quarafen.lang.Value _tagVal_5 = _qual_4.getByIndex(_i_3_2);
					// An assignment matches when it points at the group at the current index and
					// its role's name is "version history".
					if (quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_context,
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,_tagVal_5.getAttribute("assigned_group",_context), _e_t1_set.indexing(_intervalItem_2,null))
,
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,_tagVal_5.getAttribute("role",_context).getAttribute("name",_context), 
								// STRING literal 
								quarafen.lang.Value.alloc(ExpressTypes.STRING_TYPE).set(_context,"version history"))
).getLogical() == LOGICAL.TRUE)
					{
						_resultVal_5.addMember(_context,_tagVal_5);
					}
					// Case for missing objects 
					else if (_qual_4.getDeclaredType() instanceof EArray_type)
					{
						_tagVal_5.unset();
						_resultVal_5.addMember(_context,_tagVal_5);
					}
				}
			else
			{
				_resultVal_5.unset();
			}
			_e_a_set.set(_context,_resultVal_5);

			// A size below one means the current group has no matching assignment, which marks the
			// rule as violated.
			_e_violate.set(_context,
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).less(_context,quarafen.lang.Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set),
quarafen.lang.Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1))
);
		}
	}

	public int rWr1(SdaiContext _context) throws SdaiException {


		// Evaluates only on the first call; afterwards the cached flag is used.
		init(_context);
		return quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_context, 
quarafen.lang.Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
	}

	public int run(SdaiContext _context, A_string _stack) throws SdaiException {
		int result;
		// 1: FALSE, the rule is violated
		if ((result=rWr1(_context)) == 1) {
			// The label is added only on failure, while the code is returned in every case.
			_stack.addUnordered("wr1");
		}
		return result;
	}
}
