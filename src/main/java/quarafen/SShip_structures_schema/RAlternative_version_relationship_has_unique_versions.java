/*
 * Checks that in each identification assignment relationship classified as an "alternative version
 * relationship", the relating and related identification assignments have different assigned_id
 * values. init filters the domain's relationship instances into _e_t1_set, then compares the two
 * ids of each member. It stops at the first equal pair and leaves the outcome in _e_violate. rWr1
 * runs init and negates the flag, and run records "wr1" when that is FALSE. The check runs once
 * per object.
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

public class RAlternative_version_relationship_has_unique_versions
{
	/**
	 * Set on the first call, so later calls return the stored verdict without rescanning the
	 * domain.
	 */
	boolean _already_initialized= false;
	Value _e_violate;
	Value _e_t1_set;
	static Class class$quarafen$SShip_structures_schema$CIdentification_assignment_relationship;

	public void init(SdaiContext context) throws SdaiException
	{

		if(_already_initialized)
		{
			return;
		}

		_already_initialized= true;

		_e_violate= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Starts FALSE so the comparison loop can begin.
		_e_violate.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

		_e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_identification_assignment_relationship);
		_e_t1_set.create();

		Value _inst_val= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel _domain= context.domain;
		Class _entity_class= class$quarafen$SShip_structures_schema$CIdentification_assignment_relationship;
		if(_entity_class == null)
		{
			try
			{
				_entity_class= Class.forName("quarafen.SShip_structures_schema.CIdentification_assignment_relationship");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
			class$quarafen$SShip_structures_schema$CIdentification_assignment_relationship= _entity_class;
		}

		// All relationship instances in the domain, loaded through the lazily resolved entity
		// class.
		Value _source_val= _inst_val.setInstancesAggregate(context, _domain.getInstances(_entity_class));
		Value _agg_val= Value.alloc(_source_val).create();

		if(_source_val.getActualJavaType() != 11)
		{
			for(int count= 1; count <= _source_val.getMemberCount(); count++)
			{
				Value _exp_val= _source_val.getByIndex(count);
				// Keeps a relationship only if the values FWhich_class returns for it include
				// "alternative version relationship".
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, 
					new FWhich_class().run(context, 
					_exp_val), 
					Value.alloc(ExpressTypes.STRING_TYPE).set(context, "alternative version relationship")).getLogical() == LOGICAL.TRUE)
				{
					_agg_val.addMember(context, _exp_val);
				}
				else // If instance of current class in source aggregate does not satisfy the condition
					if((Object) _source_val.getDeclaredType() instanceof EArray_type) { // and source aggregate is an array aggregate.
						_exp_val.unset(); // For array aggregates, you can't just skip
						_agg_val.addMember(context, _exp_val); // some elements. Take this construct as not existing for this instance.
					}
			}
		}
		else
		{
			// If the source fails the type check, the filtered result stays unset rather than
			// empty.
			_agg_val.unset();
		}

		_e_t1_set.set(context, _agg_val);
		Value _limit_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value _step_val= Value.alloc(ExpressTypes.NUMBER_TYPE)
			.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
		Value _ax_val= Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
		// Continues only while NOT(_e_violate) is exactly TRUE, so any non-TRUE value ends the
		// scan.
		while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _ax_val, _limit_val).getLogical() == LOGICAL.TRUE) && 
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE))
		{
			// A violation is found when both ends share an id. Relating "A" against related "A"
			// gives TRUE, the loop stops and rWr1 returns FALSE. "A" against "B" gives FALSE and
			// the scan moves on.
			_e_violate.set(context, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
				_e_t1_set.indexing(_ax_val, null)
					.getAttribute(CIdentification_assignment_relationship.attributeRelating_identification_assignment(null), context)
					.getAttribute(CIdentification_assignment.attributeAssigned_id(null), context), 
				_e_t1_set.indexing(_ax_val, null)
					.getAttribute(CIdentification_assignment_relationship.attributeRelated_identification_assignment(null), context)
					.getAttribute(CIdentification_assignment.attributeAssigned_id(null), context)));
			_ax_val.inc(_step_val);
		}
	}

	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		// Returns the negated flag, so TRUE means the rule holds.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
	}

	public int run(SdaiContext context, A_string domain_rule_violations) throws SdaiException
	{
		int result= rWr1(context);
		if(result == LOGICAL.FALSE)
		{
			// Only an exact FALSE adds the check name.
			domain_rule_violations.addUnordered("wr1");
		}
		return result;
	}
}
