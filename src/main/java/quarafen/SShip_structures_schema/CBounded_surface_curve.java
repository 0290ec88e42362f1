/*
 * Models a bounded surface curve entity on top of the surface curve class and binds it to its
 * dictionary definition when the class loads. The derived attributes dim and basis_surface are
 * computed on each request by running FDimension_of or FGet_basis_surface on a Value wrapping this
 * instance. setAll and getAll move the inherited fields to and from a complex entity value, and
 * rBounded_surface_curveWr1 checks a WHERE rule on curve_3d.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CBounded_surface_curve extends CSurface_curve implements EBounded_surface_curve
{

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

	/**
	 * A derived attribute has no stored value to test, so this throws an SdaiException with code
	 * 500 instead of returning.
	 */
	public boolean testDim(EGeometric_representation_item type) throws SdaiException
	{
		throw new SdaiException(500);
	}	

	public Value getDim(EGeometric_representation_item type, SdaiContext context)	
		throws SdaiException
	{
		return new FDimension_of().run(context, Value.alloc(definition).set(context, this)); 	
	}	

	/**
	 * Looks up the SdaiContext through this instance's model, repository and session, so the
	 * instance must already belong to a model. It then runs the context overload and reads the
	 * result as an int.
	 */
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

	public static int usedinCurve_3d(ESurface_curve type, ECurve owner,
		ASdaiModel modelof, AEntity result)	throws SdaiException
	{
		return ((CEntity)owner).makeUsedin(definition, a1$, modelof, result);
	}	

	public static int usedinAssociated_geometry(ESurface_curve type, EEntity owner,
		ASdaiModel modelof, AEntity result)	throws SdaiException
	{
		return ((CEntity)owner).makeUsedin(definition, a2$, modelof, result);
	}	

	public boolean testBasis_surface(ESurface_curve type) throws SdaiException
	{
		throw new SdaiException(500);
	}	

	/**
	 * Gets the context the same way as getDim, evaluates the derived value, then takes it as an
	 * instance aggregate tied to this instance.
	 */
	public ASurface getBasis_surface(ESurface_curve type) throws SdaiException
	{
		return (ASurface)getBasis_surface(null,
findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstanceAggregate(
		this);
	}	

	public Value getBasis_surface(ESurface_curve type, SdaiContext context)
		throws SdaiException
	{
		return new FGet_basis_surface().run(context, Value.alloc(definition).set(context, this)); 	
	}	

	public static EAttribute attributeBasis_surface(ESurface_curve type) 
		throws SdaiException
	{
		return d1$;
	}	

	public static final CEntity_definition definition;

	static Class entityClass;

	/**
	 * entityClass is null on first load, so the class resolves itself by name. A missing class
	 * becomes a NoClassDefFoundError.
	 */
	static
	{
		Class temp = entityClass;

		if (temp == null)
		{
			try
			{
				temp = Class.forName("quarafen.SShip_structures_schema." +
					                               "CBounded_surface_curve");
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
	 * For a null value: a1 goes through unset_instance, a2's members are unset before it is
	 * dropped, and a3 goes back to 0. Otherwise the string comes from partial value 4, and the
	 * instance, aggregate and enumeration come from positions 0, 1 and 2 of partial value 5.
	 */
	protected void setAll(ComplexEntityValue entityValue) throws SdaiException
	{
		if (entityValue == null)
		{
			a0 = null;
			a1 = unset_instance(a1);
			if (a2 instanceof CAggregate)
				a2.unsetAll();
			a2 = null;
			a3 = 0;
		}
		else
		{  
			a0 =
			entityValue.entityValues[4].getString(0);
			a1 =
		entityValue.entityValues[5].getInstance(
			0, this, a1$);
			a2 =
		(APcurve_or_surface)entityValue.entityValues[5].getInstanceAggregate(
		1, a2$, this);
			a3 =
			entityValue.entityValues[5].getEnumeration(2, a3$);
		}

	}

	/**
	 * Writes the same slots that setAll reads, so the two index layouts must change together.
	 */
	protected void getAll(ComplexEntityValue entityValue) throws SdaiException
	{
		entityValue.entityValues[4].setString(0, a0);
		entityValue.entityValues[5].setInstance(0, a1);
		entityValue.entityValues[5].setInstanceAggregate(1, a2);
		entityValue.entityValues[5].setEnumeration(2, a3, a3$);
	}

	// WHERE rule: the type of curve_3d must include BOUNDED_CURVE
	public int rBounded_surface_curveWr1(SdaiContext secondaryDomain)
		throws SdaiException
	{
		// Views this instance as its CSurface_curve part, reads curve_3d and takes its type names.
		// IN tests whether the qualified BOUNDED_CURVE name is among them, and getLogical returns
		// the outcome as an int.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(secondaryDomain,
					Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(secondaryDomain,
					Value.alloc(ExpressTypes.STRING_TYPE).set(secondaryDomain, "*.BOUNDED_CURVE",
							"SHIP_STRUCTURES_SCHEMA"), Value.alloc(definition).set(secondaryDomain,
					this).groupReference(secondaryDomain, CSurface_curve.class).
					getAttribute(
	CSurface_curve.attributeCurve_3d(null),	secondaryDomain).typeOfV(secondaryDomain))).getLogical();
	}

}
