/*
 * Checks that every action whose FWhich_class result contains "check" is listed in the items of
 * exactly one applied person and organization assignment whose role name is "caused by". init
 * fetches the actions from context.domain into actionSet. For each of them it collects the
 * matching assignments into assignmentSet and records the outcome in violated. rWr1 runs init and
 * negates violated. run adds "wr1" to the caller's messages when that result is FALSE. The two
 * Class caches are static, so every instance of this class shares them.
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

public class RCaused_by_for_check
{
	/**
	 * Makes init run its scan once per object, so later calls to rWr1 reuse the stored violated
	 * value.
	 */
	boolean _already_initialized = false;
	Value violated;
	Value actionSet;
	Value assignmentSet;
	static Class actionClassCache;
	static Class assignmentClassCache;
  
	public void init(SdaiContext context)
		throws SdaiException
	{
		if (_already_initialized)
			return;
		_already_initialized = true;
		
		violated = Value.alloc(ExpressTypes.LOGICAL_TYPE);          
		// violated starts as FALSE, so an empty action set satisfies the rule because the loop
		// body never runs.
		violated.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
		actionSet = Value.alloc(SShip_structures_schema._st_generalset_0_action);
		actionSet.create();
		assignmentSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_person_and_organization_assignment);
		assignmentSet.create();
		{
			Value __inst_aggr_1 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel __sdai_model_1 = context.domain;
			// Class.forName runs only while the static cache is still null. A missing class is
			// rethrown as NoClassDefFoundError instead of the checked exception.
			Class __quarafen_impl_class_1 = actionClassCache;
			if (__quarafen_impl_class_1 == null)
			{
				try { 
					__quarafen_impl_class_1 = Class.forName("quarafen.SShip_structures_schema.CAction"); 
				} 
				catch(ClassNotFoundException e) 
				{ 
					throw new NoClassDefFoundError(e.getMessage());
				}
				actionClassCache = __quarafen_impl_class_1;
			}
			__inst_aggr_1 = __inst_aggr_1.setInstancesAggregate(context, __sdai_model_1.getInstances(__quarafen_impl_class_1));
			Value __tmp_set_2 = Value.alloc(__inst_aggr_1).create();
			if (__inst_aggr_1.getActualJavaType() != 11)
			{
				for (int __tmp_index_1 = 1; __tmp_index_1 <= __inst_aggr_1.getMemberCount(); __tmp_index_1++)
				{
					Value __tmp_value_1 = __inst_aggr_1.getByIndex(__tmp_index_1);
					// An action is kept only when value_in returns exactly TRUE for "check" in its
					// FWhich_class result. FALSE and UNKNOWN both reject it.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, new FWhich_class().run(context, __tmp_value_1), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "check")).getLogical() == LOGICAL.TRUE)
						__tmp_set_2.addMember(context, __tmp_value_1);
					else if (__inst_aggr_1.getDeclaredType() instanceof EArray_type)
					{
						__tmp_value_1.unset();
						__tmp_set_2.addMember(context, __tmp_value_1);
					}
				}
			}
			else
				__tmp_set_2.unset();
			actionSet.set(context, __tmp_set_2);
			Value __upper_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(actionSet));
			Value __i_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
			Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
			// Runs until the last action or the first violation. The condition requires
			// NOT(violated) to be exactly TRUE, so an UNKNOWN also ends it. Example: with actions
			// A1 and A2, where A1 has one matching assignment and A2 has none, i=1 gives size 1
			// and violated FALSE. Then i=2 gives size 0, violated becomes TRUE and the loop exits.
			while((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, i, __upper_3).getLogical() == LOGICAL.TRUE) && (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated).getLogical() == LOGICAL.TRUE))
			{
				Value __inst_aggr_4 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				ASdaiModel __sdai_model_4 = context.domain;
				Class __quarafen_impl_class_4 = assignmentClassCache;
				if (__quarafen_impl_class_4 == null)
				{
					try { 
						__quarafen_impl_class_4 = Class.forName("quarafen.SShip_structures_schema.CApplied_person_and_organization_assignment"); 
					} 
					catch(ClassNotFoundException e) 
					{ 
						throw new NoClassDefFoundError(e.getMessage());
					}
					assignmentClassCache = __quarafen_impl_class_4;
				}
				__inst_aggr_4 = __inst_aggr_4.setInstancesAggregate(context, __sdai_model_4.getInstances(__quarafen_impl_class_4));
				Value __tmp_set_5 = Value.alloc(__inst_aggr_4).create();
				if (__inst_aggr_4.getActualJavaType() != 11)
				{
					for (int __tmp_index_4 = 1; __tmp_index_4 <= __inst_aggr_4.getMemberCount(); __tmp_index_4++)
					{
						Value __tmp_value_4 = __inst_aggr_4.getByIndex(__tmp_index_4);
						// An assignment matches when actionSet[i] is among its items and its
						// role's name equals "caused by". The two tests are combined with LOGICAL
						// AND.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, __tmp_value_4.getAttribute("items", context), actionSet.indexing(i, null)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, __tmp_value_4.getAttribute("role", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "caused by"))).getLogical() == LOGICAL.TRUE)
							__tmp_set_5.addMember(context, __tmp_value_4);
						else if (__inst_aggr_4.getDeclaredType() instanceof EArray_type)
						{
							__tmp_value_4.unset();
							__tmp_set_5.addMember(context, __tmp_value_4);
						}
					}
				}
				else
					__tmp_set_5.unset();
				assignmentSet.set(context, __tmp_set_5);
				// Exactly one match is required, so a count of zero or of two or more sets
				// violated.
				violated.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(assignmentSet), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
				i.inc(__i_3);
			}
		}
	}

	public int rWr1(SdaiContext context)
		throws SdaiException
	{
		init(context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violated)).getLogical();
	}

	public int run(SdaiContext context, A_string messages)
		throws SdaiException
	{
		int wr1 = rWr1(context);
		// Only FALSE appends "wr1". UNKNOWN is returned without a message.
		if (wr1 == LOGICAL.FALSE)
			messages.addUnordered("wr1");
		return wr1;
	}
}
