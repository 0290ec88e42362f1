/*
 * Models a solid boundary representation that adds a voids aggregate of oriented closed shells to
 * the manifold solid brep class. The static block sets up the definition and then the voids
 * attribute handle. Accessors create, read, test and unset the aggregate. setAll and getAll copy
 * voids, the inherited outer shell and a string between the fields and fixed slots of a complex
 * entity value.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CBrep_with_voids extends CManifold_solid_brep implements EBrep_with_voids
{

	public static final CEntity_definition definition;
	/**
	 * Assigned after definition in the static block, because initExplicitAttribute reads it from
	 * definition.
	 */
	protected static final CExplicit_attribute a2$;  
	static Class entityClass;
	
	static 
	{
		Class temp = entityClass;

		if (temp == null)
		{
			try
			{
				temp =
					Class.forName("quarafen.SShip_structures_schema.CBrep_with_voids");
				entityClass = temp;
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		definition = initEntityDefinition(temp, SShip_structures_schema.ss);
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}  

  protected AOriented_closed_shell a2;

	/**
	 * After the inherited fields, the voids aggregate is also scanned so that references to from
	 * are redirected to to.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to)
		throws SdaiException
	{
			super.changeReferences(from, to);
			changeReferencesAggregate(a2, from, to);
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

	/**
	 * Finds the instances of this entity that use owner through the inherited outer attribute a1$,
	 * adds them to result and returns makeUsedin's count.
	 */
	public static int usedinOuter(EManifold_solid_brep type, EClosed_shell owner,
		ASdaiModel modelof, AEntity result)	throws SdaiException
	{
		return ((CEntity)owner).makeUsedin(definition, a1$, modelof, result);
	}	

	public static int usedinVoids(EBrep_with_voids type, EOriented_closed_shell owner,
		ASdaiModel modelof, AEntity result)	throws SdaiException
	{
		return ((CEntity)owner).makeUsedin(definition, a2$, modelof, result);
	}	

	public boolean testVoids(EBrep_with_voids type) throws SdaiException
	{
		return test_aggregate(a2);
	}	

	public AOriented_closed_shell getVoids(EBrep_with_voids type) throws SdaiException
	{
		return (AOriented_closed_shell)get_aggregate(a2);
	}	

	/**
	 * Builds the aggregate from the current a2 and the attribute handle, then stores it in a2,
	 * where later getVoids and testVoids find it.
	 */
	public AOriented_closed_shell createVoids(EBrep_with_voids type) throws SdaiException
	{
		a2 =
			(AOriented_closed_shell)create_aggregate_class(
		a2, a2$, AOriented_closed_shell.class, 0);
		return a2;
	}

	/**
	 * The aggregate is unset before the field is cleared, so its members are released while they
	 * can still be reached.
	 */
	public void unsetVoids(EBrep_with_voids type) throws SdaiException
	{
		unset_aggregate(a2);
		a2 = null;
	}

	public static EAttribute attributeVoids(EBrep_with_voids type) 
		throws SdaiException
	{
		return a2$;
	}	

	public CBrep_with_voids()
	{
	}

	/**
	 * For a null value: the voids aggregate is cleared (members are unset only when it is a
	 * CAggregate), along with the outer shell and the string. Otherwise voids come from partial
	 * value 0, the outer shell from partial value 2 and the string from partial value 3.
	 */
	protected void setAll(ComplexEntityValue entityValue) throws SdaiException
	{
		if (entityValue == null)
		{
			if (a2 instanceof CAggregate)
				a2.unsetAll();
			a2 = null;
			a1 = unset_instance(a1);
			a0 = null;
		}
		else
		{  
			a2 =
		(AOriented_closed_shell)entityValue.entityValues[0].getInstanceAggregate(
		0, a2$, this);
			a1 =
		entityValue.entityValues[2].getInstance(
			0, this, a1$);
			a0 =
			entityValue.entityValues[3].getString(0);
		}

	}

	/**
	 * Uses the same slot layout as setAll.
	 */
	protected void getAll(ComplexEntityValue entityValue) throws SdaiException
	{
		entityValue.entityValues[0].setInstanceAggregate(0, a2);
		entityValue.entityValues[2].setInstance(0, a1);
		entityValue.entityValues[3].setString(0, a0);
	}
}
