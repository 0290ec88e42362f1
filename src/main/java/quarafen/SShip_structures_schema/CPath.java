/*
 * Implements the path entity, whose own field a1 is an aggregate of oriented edges that the
 * edge-list accessors expose. The aggregate's runtime class is resolved by name only on the first
 * createEdge_list call and is then cached in a static field. setAll and getAll exchange a1 and the
 * inherited a0 with a ComplexEntityValue, and rPathWr1 evaluates the where rule by running
 * FPath_head_to_tail on this instance.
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
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class CPath extends CTopological_representation_item implements EPath {

	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a1$;

	static {Class cls;
	try {cls = Class.forName("quarafen.SShip_structures_schema.CPath");
	} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	pathClass = cls; 
		definition = initEntityDefinition(cls, SShip_structures_schema.ss);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	protected AOriented_edge a1;

	static Class pathClass;
	static Class orientedEdgeAggregateClass;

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
		// Besides the supertype's references, member is also replaced inside the edge aggregate,
		// because the path reaches its edges through a1 rather than through a direct field.
		changeReferencesAggregate(a1, member, replacing);
	}

	public static int usedinEdge_list(EPath path, EOriented_edge type, ASdaiModel domain,
			AEntity result) throws SdaiException {
		return 	((CEntity)type).makeUsedin(definition, a1$, domain, result);
	}

	public boolean testEdge_list(EPath path)						throws SdaiException	{return test_aggregate(a1);}
	public AOriented_edge getEdge_list(EPath path)		throws SdaiException	{return (AOriented_edge)get_aggregate(a1);}
	public AOriented_edge createEdge_list(EPath path)	throws SdaiException	{
		// create_aggregate_class receives the current a1, the a1$ descriptor and the aggregate
		// class, and its result replaces a1, so later getEdge_list calls see the returned
		// aggregate.
		a1 = (AOriented_edge)create_aggregate_class(a1,
				a1$, (orientedEdgeAggregateClass != null ? orientedEdgeAggregateClass : (orientedEdgeAggregateClass = findClass("quarafen.SShip_structures_schema.AOriented_edge"))), 0);
		return a1;
	}
	public void unsetEdge_list(EPath path)							throws SdaiException	{unset_aggregate(a1);a1 = null;}
	public static EAttribute attributeEdge_list(EPath path) throws SdaiException									{return a1$;}

	protected void setAll(ComplexEntityValue v) throws SdaiException {
		// A null value first unsets the old aggregate's contents when it is a CAggregate and then
		// drops the reference; otherwise a1 is rebuilt from slot 0 and a0 is read from slot 1, the
		// same positions getAll writes.
		if(v == null) {
			if(a1 instanceof CAggregate) {
				a1.unsetAll();
			}
			a1 = null;
			a0 = null;
		} else {
			a1 = (AOriented_edge)v.entityValues[0].getInstanceAggregate(0, a1$, this);
			a0 = v.entityValues[1].getString(0);
		}
	}
	protected void getAll(ComplexEntityValue v)	throws SdaiException {
		v.entityValues[0].setInstanceAggregate(0, a1);
		v.entityValues[1].setString(0, a0);
	}
	// Where rule: the edges must connect head to tail
	public int rPathWr1(SdaiContext context) throws SdaiException {
		FPath_head_to_tail 	headToTail;
		Value 	result;
		// This instance is wrapped as a Value of its own definition so the function can take it as
		// its argument; the function's result is converted to LOGICAL and returned as its int
		// code.
		result = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, 
				(headToTail = new FPath_head_to_tail()).run(context, (Value.alloc(definition).set(context, this))));
		return result.getLogical();
	}

} /* end of entity implementation CPath */
