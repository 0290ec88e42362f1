/*
 * Checks that every applied group assignment has role name "approvals", at least one item, and
 * only approvals among its items. For each assignment, rWr1 first builds the sub-aggregate of
 * items that are not approvals. It then adds the assignment to the violating set unless all three
 * conditions hold, and returns TRUE only if that set is empty. run records "wr1" when the result
 * is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RApplied_group_assignment_has_at_least_one_elements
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
			rc,rc.domain.getInstances(CApplied_group_assignment.class));
		Value selected = Value.alloc(instances).create();
		// collects the assignments that violate the rule
		if(instances.getActualJavaType() != 11)
		{
			for(int i = 1; i <= instances.getMemberCount(); i++)
			{
				Value member = instances.getByIndex(i);
				// The items are read once here for the non-approval scan; the size test below
				// reads them again.
				Value items = member.getAttribute("items",rc);
				// items that are not approvals
				Value nonApprovals = Value.alloc(items).create();
				if(items.getActualJavaType() != 11)
				{
					for(int j = 1; j <= items.getMemberCount(); j++)
					{
						Value item = items.getByIndex(j);
						// An item counts as a non-approval unless the schema-qualified APPROVAL
						// type name is among the type names typeOfV returns for it.
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(rc,Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "*.APPROVAL", "SHIP_STRUCTURES_SCHEMA"),item.typeOfV(rc))).getLogical()==LOGICAL.TRUE)
							nonApprovals.addMember(rc, item);
						else if(items.getDeclaredType() instanceof EArray_type)
						{
							item.unset();
							nonApprovals.addMember(rc, item);
						}
					}
				}
				else
					nonApprovals.unset();
				// For example, role "approvals" with items {an approval, a non-approval} gives
				// nonApprovals size 1, so the member is added as a violation.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(rc,Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(rc,Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc, member.getAttribute("role",rc).getAttribute("name",rc), Value.alloc(ExpressTypes.STRING_TYPE).set(rc, "approvals")),Value.alloc(ExpressTypes.LOGICAL_TYPE).gequal(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(member.getAttribute("items",rc)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 1))),Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(nonApprovals), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 0)))).getLogical()==LOGICAL.TRUE)
					selected.addMember(rc, member);
				else if(instances.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					selected.addMember(rc, member);
				}
			}
		}
		else
			selected.unset();
		// TRUE only when no group assignment was collected.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(rc, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(rc,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selected), Value.alloc(ExpressTypes.INTEGER_TYPE).set(rc, 0))).getLogical();
	}

	public int run(SdaiContext rc, A_string fail) throws SdaiException
	{
		// Reports "wr1" only on FALSE.
		int _result = rWr1(rc);
		if(_result==LOGICAL.FALSE)
			fail.addUnordered("wr1");
		return _result;
	}

}
