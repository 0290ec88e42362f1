/*
 * Implements the parabola entity on top of the inherited conic fields, adding one double, a2,
 * which the focal-distance accessors read and write. The static initializer registers the entity
 * definition and the a2$ descriptor once. The dimension is not stored; each getDim call computes
 * it through FDimension_of. setAll and getAll move the fields to and from a ComplexEntityValue,
 * and rParabolaWr1 checks the where rule against a2.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CParabola extends CConic implements EParabola {

	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a2$;

	static {Class cls;
	// A failed lookup becomes NoClassDefFoundError and fails class initialization; definition must
	// be set before a2$, because a2$ is looked up as explicit attribute 2 of that definition.
	try {cls = Class.forName("quarafen.SShip_structures_schema.CParabola");
	} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	parabolaClass = cls; 
		definition = initEntityDefinition(cls, SShip_structures_schema.ss);
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}

	protected double a2;

	static Class parabolaClass;
	public EEntity_definition getInstanceType() {
		return definition;
	}
	/**
	 * Only delegates: a2 is a primitive double, so this class has no reference of its own to
	 * redirect.
	 */
	protected void changeReferences(InverseEntity member, InverseEntity replacing) throws SdaiException {
		super.changeReferences(member, replacing);
	}

	public boolean testDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		throw new SdaiException(500);
	}
	public Value getDim(EGeometric_representation_item complex, SdaiContext sdaiContext) throws SdaiException {
		FDimension_of _dim = new FDimension_of();
		return _dim.run(sdaiContext, (Value.alloc(definition).set(sdaiContext, this)));
	}
	public int getDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		// Finds the SdaiContext through this instance's model, repository and session; the Value
		// overload never reads its first argument, so null is passed.
		SdaiContext sdaiContext = findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext();
		return getDim(null, sdaiContext).getInteger();
	}
	public static EAttribute attributeDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		return d0$;
	}
	public static int usedinPosition(EConic conic, EEntity type, ASdaiModel domain,
			AEntity result) throws SdaiException {
		return 	((CEntity)type).makeUsedin(definition, a1$, domain, result);
	}

	public boolean testFocal_dist(EParabola parabola)	throws SdaiException	{return test_double(a2);}
	public double getFocal_dist(EParabola parabola)		throws SdaiException	{return get_double(a2);}
	public void setFocal_dist(EParabola parabola, double astFocal_dist)	throws SdaiException	{a2 = set_double(astFocal_dist);}
	public void unsetFocal_dist(EParabola parabola)		throws SdaiException	{a2 = unset_double();}
	public static EAttribute attributeFocal_dist(EParabola parabola) throws SdaiException				{return a2$;}

	/**
	 * setAll and getAll must agree on slots (0 for a1, 3 for a2, 4 for a0) so that a round trip
	 * keeps each field; a null value unsets a1, sets a2 to NaN and clears a0.
	 */
	protected void setAll(ComplexEntityValue v) throws SdaiException {
		if(v == null) {
			a1 = unset_instance(a1);
			a2 = Double.NaN;
			a0 = null;
		} else {
			a1 = v.entityValues[0].getInstance(0, this, a1$);
			a2 = v.entityValues[3].getDouble(0);
			a0 = v.entityValues[4].getString(0);
		}
	}
	protected void getAll(ComplexEntityValue v)	throws SdaiException {
		v.entityValues[0].setInstance(0, a1);
		v.entityValues[3].setDouble(0, a2);
		v.entityValues[4].setString(0, a0);
	}
	// Where rule: the focal distance must not be zero
	public int rParabolaWr1(SdaiContext context) throws SdaiException {
		Value 	result;
		// Wraps a2 as a length measure and compares it with integer 0 using nequal: 2.5 gives TRUE
		// and 0.0 gives FALSE, and the LOGICAL is returned as its int code.
		result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(context,
								Value.alloc(SShip_structures_schema._st_length_measure).set(context, 
										get(a2$)),
										Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)));
		return result.getLogical();
	}

} /* end of entity implementation CParabola */
