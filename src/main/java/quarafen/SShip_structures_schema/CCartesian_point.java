/*
 * Models a cartesian point entity whose coordinates are a double aggregate added to the point
 * class. The dimension is derived by FDimension_of on each request, and testing it throws an
 * SdaiException. setAll and getAll copy the coordinates and the inherited string between the
 * fields and slots 0 and 3 of a complex entity value.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.A_double;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CCartesian_point extends CPoint implements ECartesian_point
{

	public CCartesian_point()
	{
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

	public boolean testDim(EGeometric_representation_item type) throws SdaiException
	{
		throw new SdaiException(500);
	}	

	public Value getDim(EGeometric_representation_item type, SdaiContext context)	
		throws SdaiException
	{
		return new FDimension_of().run(context, Value.alloc(definition).set(context, this)); 	
	}	

	public int getDim(EGeometric_representation_item type)	
		throws SdaiException
	{
		return (getDim(null, 
		findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger());
	}	

	public static EAttribute attributeDim(EGeometric_representation_item type) 
		throws SdaiException
	{
		return d0$;
	}	

	public boolean testCoordinates(ECartesian_point type) throws SdaiException
	{
		return test_aggregate(a1);
	}	

	public A_double getCoordinates(ECartesian_point type) throws SdaiException
	{
		return (A_double)get_aggregate(a1);
	}	

	/**
	 * Builds the double aggregate from the current a1 and the attribute handle, then keeps it in
	 * a1 so later coordinate reads see it.
	 */
	public A_double createCoordinates(ECartesian_point type) throws SdaiException
	{
		a1 = create_aggregate_double(a1, a1$, 0);
		return a1;
	}

	public void unsetCoordinates(ECartesian_point type) throws SdaiException
	{
		unset_aggregate(a1);
		a1 = null;
	}

	public static EAttribute attributeCoordinates(ECartesian_point type) 
		throws SdaiException
	{
		return a1$;
	}	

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
					                               "CCartesian_point");
				entityClass = temp;
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		definition = initEntityDefinition(temp, SShip_structures_schema.ss);
	}  

	/**
	 * For a null value, the coordinates aggregate is unset only if one exists, then dropped along
	 * with the string. Otherwise the coordinates come from partial value 0 and the string from
	 * partial value 3.
	 */
	protected void setAll(ComplexEntityValue entityValue) throws SdaiException
	{
		if (entityValue == null)
		{
			a0 = null;
			if (a1 != null)
			{
				unset_aggregate(a1);
			}
			a1 = null;
		}
		else
		{  
			a1 =
			entityValue.entityValues[0].getDoubleAggregate(
		0, a1$, this);
			a0 =
			entityValue.entityValues[3].getString(0);
		}

	}

	protected void getAll(ComplexEntityValue entityValue) throws SdaiException
	{
		entityValue.entityValues[0].setDoubleAggregate(0, a1);
		entityValue.entityValues[3].setString(0, a0);
	}

	/**
	 * Placed after the static block that sets definition, which Java runs first because static
	 * initializers run in textual order.
	 */
	protected static final CExplicit_attribute a1$;  
	static
	{
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	protected A_double a1;

}
