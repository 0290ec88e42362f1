/*
 * Checks that every identification assignment relationship classified as an "alternative version
 * relationship" has a description. init filters the domain's relationship instances into
 * _e_t1_set, then collects those members that lack a description and sets _e_violate when any were
 * found. rWr1 runs init and negates the flag, and run adds "wr1" to the given list when that
 * yields FALSE. init does its work only on its first call, so the answer is fixed per object.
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

public class RAlternative_version_relationship_has_mandatory_description
{
	/**
	 * Guards init so both filters run once; after that, rWr1 only reads _e_violate.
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
		// Starts FALSE and is overwritten unconditionally at the end of init.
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
				// A failed lookup surfaces as an Error rather than as an SdaiException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			class$quarafen$SShip_structures_schema$CIdentification_assignment_relationship= _entity_class;
		}

		// Every relationship instance in the domain, loaded through the entity class resolved
		// above.
		Value _source_val= _inst_val.setInstancesAggregate(context, _domain.getInstances(_entity_class));
		Value _agg_val= Value.alloc(_source_val).create();

		if(_source_val.getActualJavaType() != 11)
		{
			for(int count= 1; count <= _source_val.getMemberCount(); count++)
			{
				Value _exp_val= _source_val.getByIndex(count);
				// Keeps a relationship when "alternative version relationship" is among the values
				// that FWhich_class returns for it.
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
			_agg_val.unset();
		}

		_e_t1_set.set(context, _agg_val);
		// The second filter works on the first filter's result, not on the whole domain.
		Value _aggregate_val= _e_t1_set;
		Value _missing_val= Value.alloc(_aggregate_val).create();

		if(_aggregate_val.getActualJavaType() != 11)
		{
			for(int count= 1; count <= _aggregate_val.getMemberCount(); count++)
			{
				Value _exp_val= _aggregate_val.getByIndex(count);
				// Selects a member when exists reports no value for its description attribute.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(_exp_val.getAttribute("description", context))).getLogical() == LOGICAL.TRUE)
				{
					_missing_val.addMember(context, _exp_val);
				}
				else // If instance of current class in source aggregate does not satisfy the condition
					if((Object) _aggregate_val.getDeclaredType() instanceof EArray_type) { // and source aggregate is an array aggregate.
						_exp_val.unset(); // For array aggregates, you can't just skip
						_missing_val.addMember(context, _exp_val); // some elements. Take this construct as not existing for this instance.
					}
			}
		}
		else
		{
			_missing_val.unset();
		}

		// Any missing description breaks the rule. For example, with three matching relationships
		// of which one lacks a description, SIZEOF is 1, 1 > 0 is TRUE, and rWr1 returns FALSE.
		_e_violate.set(context, 
			Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, 
			Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_missing_val), 
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)));
	}

	public int rWr1(SdaiContext context) throws SdaiException
	{
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
	}

	public int run(SdaiContext context, A_string domain_rule_violations) throws SdaiException
	{
		int result= rWr1(context);
		if(result == LOGICAL.FALSE)
		{
			// Recorded only on an exact FALSE, under the rule's single check name.
			domain_rule_violations.addUnordered("wr1");
		}
		return result;
	}
}
