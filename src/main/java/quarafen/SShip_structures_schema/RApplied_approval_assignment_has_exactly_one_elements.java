/*
 * Checks that every applied approval assignment has role name "subject" and exactly one item. rWr1
 * collects the assignments that fail this test and returns TRUE only when there are none, and run
 * adds "wr1" to the failure list when the result is FALSE. The empty init keeps the same call
 * pattern as the other rules.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RApplied_approval_assignment_has_exactly_one_elements
{
	boolean _already_initialized = false;

	public void init(SdaiContext rc) throws SdaiException
	{
		if(_already_initialized)
			return;

		_already_initialized = true;

	}

	public int rWr1(SdaiContext rc) throws SdaiException
	{
		init(rc);

		Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(
			rc,rc.domain.getInstances(CApplied_approval_assignment.class));
		// Starts from an empty aggregate of the same type as the instance set.
		Value selected = Value.alloc(instances).create();
		// collects the assignments that violate the rule
		if(instances.getActualJavaType() != 11)
		{
			for(int i = 1; i <= instances.getMemberCount(); i++)
			{
				Value member = instances.getByIndex(i);
				// A member goes into selected unless both tests hold, role name equal to "subject"
				// and items size equal to 1.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(rc,Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc, member.getAttribute("role",rc).getAttribute("name",rc), Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "subject")),Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(member.getAttribute("items",rc)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1)))).getLogical()==LOGICAL.TRUE)
					selected.addMember(rc, member);
				else if(instances.getDeclaredType() instanceof EArray_type)
				{
					// When the aggregate is declared as an array, a passing member is unset and
					// still added.
					member.unset();
					selected.addMember(rc, member);
				}
			}
		}
		else
			selected.unset();
		// For example, two assignments, one with role "subject" and two items, leave one member in
		// selected, so the result is FALSE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 0))).getLogical();
	}

	public int run(SdaiContext rc, A_string fail) throws SdaiException
	{
		int _result = rWr1(rc);
		if(_result==LOGICAL.FALSE)
			fail.addUnordered("wr1");
		return _result;
	}

}
