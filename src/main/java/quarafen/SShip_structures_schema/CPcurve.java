/*
 * Implements the pcurve entity: a1 holds the basis surface and a2 holds the definitional
 * representation that supplies the curve, both kept as Object fields behind typed accessors. The
 * dimension is not stored; FDimension_of computes it on demand. Each of the three where rules
 * starts from a2, views it as a representation and inspects its items attribute, and the rules
 * share two class caches loaded by name on first use. setAll and getAll exchange a1, a2 and the
 * inherited a0 with a ComplexEntityValue.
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
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CPcurve extends CCurve implements EPcurve {

	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a1$;
	protected static final CExplicit_attribute a2$;

	static {Class cls;
	try {cls = Class.forName("quarafen.SShip_structures_schema.CPcurve");
	} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	pcurveClass = cls; 
		definition = initEntityDefinition(cls, SShip_structures_schema.ss);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}

	/**
	 * Declared as Object so the fields can hold whatever set_instance and unset_instance return;
	 * the getters cast the result of get_instance to the expected interface.
	 */
	protected Object a1;
	protected Object a2;

	static Class pcurveClass;
	/**
	 * All three where rules share these caches, which findClass fills on first use; null means the
	 * class has not been loaded yet.
	 */
	static Class representationClass;
	static Class geometricItemClass;

	// Loads a class by name, failing the same way a missing class literal would
	private static Class findClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}
	protected void changeReferences(InverseEntity member, InverseEntity replacing) throws SdaiException {
		super.changeReferences(member, replacing);
		// References are compared by identity, so only the exact object being replaced is swapped,
		// and each of the two fields is checked on its own.
		if(a1 == member) { a1 = replacing; }
		if(a2 == member) { a2 = replacing; }
	}

	public boolean testDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		throw new SdaiException(500);
	}
	public Value getDim(EGeometric_representation_item complex, SdaiContext sdaiContext) throws SdaiException {
		FDimension_of _dim = new FDimension_of();
		return _dim.run(sdaiContext, (Value.alloc(definition).set(sdaiContext, this)));
	}
	/**
	 * Reaches the session's SdaiContext through this instance's model and repository, then asks
	 * the Value overload, which never reads its first argument.
	 */
	public int getDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		SdaiContext sdaiContext = findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext();
		return getDim(null, sdaiContext).getInteger();
	}
	public static EAttribute attributeDim(EGeometric_representation_item geometricRepresentationItem) throws SdaiException {
		return d0$;
	}
	/**
	 * makeUsedin runs on the surface passed as type, with this entity's definition and the a1$
	 * descriptor, collects the referencing instances into result and returns makeUsedin's int
	 * result.
	 */
	public static int usedinBasis_surface(EPcurve pcurve, ESurface type, ASdaiModel domain,
			AEntity result) throws SdaiException {
		return 	((CEntity)type).makeUsedin(definition, a1$, domain, result);
	}

	public boolean testBasis_surface(EPcurve pcurve)											throws SdaiException	{return test_instance(a1);}
	public ESurface getBasis_surface(EPcurve pcurve)											throws SdaiException	{return (ESurface)get_instance(a1);}
	public void setBasis_surface(EPcurve pcurve, ESurface astBasis_surface)	throws SdaiException	{a1 = set_instance(a1, astBasis_surface);}
	public void unsetBasis_surface(EPcurve pcurve)													throws SdaiException	{a1 = unset_instance(a1);}
	public static EAttribute attributeBasis_surface(EPcurve pcurve) throws SdaiException									{return a1$;}

	public static int usedinReference_to_curve(EPcurve pcurve, EDefinitional_representation type, ASdaiModel domain,
			AEntity result) throws SdaiException {
		return 	((CEntity)type).makeUsedin(definition, a2$, domain, result);
	}

	public boolean testReference_to_curve(EPcurve pcurve)											throws SdaiException	{return test_instance(a2);}
	public EDefinitional_representation getReference_to_curve(EPcurve pcurve)											throws SdaiException	{return (EDefinitional_representation)get_instance(a2);}
	public void setReference_to_curve(EPcurve pcurve, EDefinitional_representation astReference_to_curve)	throws SdaiException	{a2 = set_instance(a2, astReference_to_curve);}
	public void unsetReference_to_curve(EPcurve pcurve)													throws SdaiException	{a2 = unset_instance(a2);}
	public static EAttribute attributeReference_to_curve(EPcurve pcurve) throws SdaiException									{return a2$;}

	/**
	 * setAll and getAll keep a1 and a2 at positions 0 and 1 of slot 2 and a0 in slot 3; a null
	 * value unsets both references and clears a0.
	 */
	protected void setAll(ComplexEntityValue v) throws SdaiException {
		if(v == null) {
			a1 = unset_instance(a1);
			a2 = unset_instance(a2);
			a0 = null;
		} else {
			a1 = v.entityValues[2].getInstance(0, this, a1$);
			a2 = v.entityValues[2].getInstance(1, this, a2$);
			a0 = v.entityValues[3].getString(0);
		}
	}
	protected void getAll(ComplexEntityValue v)	throws SdaiException {
		v.entityValues[2].setInstance(0, a1);
		v.entityValues[2].setInstance(1, a2);
		v.entityValues[3].setString(0, a0);
	}
	// Where rule: the first item of the reference curve must be two-dimensional
	public int rPcurveWr3(SdaiContext context) throws SdaiException {
		// The chain takes a2 as a definitional representation, group-references it as a
		// representation, reads its items, takes element 1 (EXPRESS indexing starts at 1),
		// group-references that element as a geometric representation item and compares its dim
		// with 2. For example, one curve item of dim 2 gives TRUE, and dim 3 gives FALSE.
		Value 	result;
		result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
								Value.alloc(CDefinitional_representation.definition).set(context, get(a2$)).groupReference(context, (representationClass != null ? representationClass : (representationClass = findClass("quarafen.SShip_structures_schema.CRepresentation")))).getAttribute(CRepresentation.attributeItems(null), context).indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null).groupReference(context, (geometricItemClass != null ? geometricItemClass : (geometricItemClass = findClass("quarafen.SShip_structures_schema.CGeometric_representation_item")))).getAttribute(CGeometric_representation_item.attributeDim(null), context),
								Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 2)));
		return result.getLogical();
	}
	// Where rule: the reference curve must have exactly one item
	public int rPcurveWr1(SdaiContext context) throws SdaiException {
		// sizeOf counts the items aggregate, reached the same way as in rPcurveWr3, and compares
		// the count with 1: one item gives TRUE and two give FALSE.
		Value 	result;
		result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
							Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc(CDefinitional_representation.definition).set(context, get(a2$))
																				.groupReference(context, (representationClass != null ? representationClass : (representationClass = findClass("quarafen.SShip_structures_schema.CRepresentation"))))
																				.getAttribute(CRepresentation.attributeItems(null), context)),
								Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
		return result.getLogical();
	}
	// Where rule: the first item of the reference curve must be a curve
	public int rPcurveWr2(SdaiContext context) throws SdaiException {
		// The string "*.CURVE", qualified with SHIP_STRUCTURES_SCHEMA, is tested with IN against
		// the TYPEOF set of items[1], so the rule holds only when that set contains the name.
		Value 	result;
		result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context,
						Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
							Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CURVE", "SHIP_STRUCTURES_SCHEMA"),
									Value.alloc(CDefinitional_representation.definition).set(context, get(a2$))
																				.groupReference(context, (representationClass != null ? representationClass : (representationClass = findClass("quarafen.SShip_structures_schema.CRepresentation")))).getAttribute(CRepresentation.attributeItems(null), context)
																				.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
																				.typeOfV(context)));
		return result.getLogical();
	}

} /* end of entity implementation CPcurve */
