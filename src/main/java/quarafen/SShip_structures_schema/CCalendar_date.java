/*
 * Models a calendar date entity that adds day and month integers to the date class. The inherited
 * a0 fills the third date part. Typed get, set, test and unset methods work on the two int fields.
 * setAll and getAll map all three integers to fixed slots of a complex entity value, and
 * rCalendar_dateWr1 passes the instance to FValid_calendar_date to check its WHERE rule.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CCalendar_date extends CDate implements ECalendar_date
{

	public static final CEntity_definition definition;
	static Class entityClass;

	static
	{
		Class temp = entityClass;

		if (temp == null)
		{
			try
			{
				temp = Class.forName("quarafen.SShip_structures_schema." +
					                               "CCalendar_date");
				entityClass = temp;
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		definition = initEntityDefinition(temp, SShip_structures_schema.ss);
	}  

	protected void changeReferences(InverseEntity from, InverseEntity to)
		throws SdaiException
	{
			super.changeReferences(from, to);
	} //end changeReferences

	@Override
	public EEntity_definition getInstanceType()
	{
		return definition;
	}

	public boolean testDay_component(ECalendar_date type) throws SdaiException
	{
  	return (test_integer(a1));
	}	

	public int getDay_component(ECalendar_date type) throws SdaiException
	{
		return (get_integer(a1));
	}	

	public void setDay_component(ECalendar_date type, int value) throws SdaiException
	{
		a1 = set_integer(value);
	}

	public void unsetDay_component(ECalendar_date type) throws SdaiException
	{
		a1 = unset_integer();
	}

	public static EAttribute attributeDay_component(ECalendar_date type) 
		throws SdaiException
	{
		return a1$;
	}

	public boolean testMonth_component(ECalendar_date type) throws SdaiException
	{
  	return (test_integer(a2));
	}	

	public int getMonth_component(ECalendar_date type) throws SdaiException
	{
		return (get_integer(a2));
	}	

	public void setMonth_component(ECalendar_date type, int value) throws SdaiException
	{
		a2 = set_integer(value);
	}

	public void unsetMonth_component(ECalendar_date type) throws SdaiException
	{
		a2 = unset_integer();
	}

	public static EAttribute attributeMonth_component(ECalendar_date type) 
		throws SdaiException
	{
		return a2$;
	}	

	public CCalendar_date()
	{
	}

	/**
	 * For a null value, all three integers are reset to Integer.MIN_VALUE. Otherwise day and month
	 * come from positions 0 and 1 of partial value 0, and a0 comes from partial value 1, the same
	 * layout getAll writes.
	 */
	protected void setAll(ComplexEntityValue entityValue) throws SdaiException
	{
		if (entityValue == null)
		{
			a1 =
			Integer.MIN_VALUE;
			a2 =
			Integer.MIN_VALUE;
			a0 =
			Integer.MIN_VALUE;
		}
		else
		{  
			a1 =
			entityValue.entityValues[0].getInteger(0);
			a2 =
			entityValue.entityValues[0].getInteger(1);
			a0 =
			entityValue.entityValues[1].getInteger(0);
		}

	}

	protected void getAll(ComplexEntityValue entityValue) throws SdaiException
	{
		entityValue.entityValues[0].setInteger(0, a1);
		entityValue.entityValues[0].setInteger(1, a2);
		entityValue.entityValues[1].setInteger(0, a0);
	}

	/**
	 * This static block follows the one that sets definition. Java runs static initializers in
	 * textual order, so initExplicitAttribute sees a non-null definition here.
	 */
	protected static final CExplicit_attribute a1$;  
	protected static final CExplicit_attribute a2$;  
	static
	{
		a1$ = CEntity.initExplicitAttribute(definition, 1);
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}

	/**
	 * Day component, read and written through the Day_component methods and slot 0, position 0.
	 */
	protected int a1;

	/**
	 * Month component, read and written through the Month_component methods and slot 0, position
	 * 1.
	 */
	protected int a2;

	/**
	 * The whole instance is passed to FValid_calendar_date. Its result is converted to a LOGICAL
	 * value and returned as an int.
	 */
	public int rCalendar_dateWr1(SdaiContext secondaryDomain)
		throws SdaiException
	{
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(secondaryDomain,
					new FValid_calendar_date().run(
					secondaryDomain, Value.alloc(definition).set(secondaryDomain,	
					this))).getLogical();
	}

}
