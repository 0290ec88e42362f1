/*
 * Stores one applied document reference entity: the inherited document in a0, a string in a1, and
 * its own aggregate of document reference items in a2. The items accessors create, test, read and
 * unset a2, and setAll and getAll copy all three values to and from a ComplexEntityValue. The role
 * is not stored; it is computed on request by FGet_role.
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
import quarafen.lang.EEntity;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/** SDAI complex entity definition class. */

@SuppressWarnings({"rawtypes", "unchecked"})
public class CApplied_document_reference extends CDocument_reference
			implements EApplied_document_reference {
	public static final CEntity_definition definition;
	// Items aggregate; null means unset.
	protected ADocument_reference_item a2;
	protected static final CExplicit_attribute a2$;
	public EEntity_definition getInstanceType() {
		return definition;
	}

	static {
		try {
			// A missing class becomes NoClassDefFoundError, so the class fails to initialize.
			definition = initEntityDefinition(
				Class.forName("quarafen.SShip_structures_schema.CApplied_document_reference"),SShip_structures_schema.ss);
		} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		// Descriptor bound to explicit attribute position 2 of the definition.
		a2$ = CEntity.initExplicitAttribute(definition,2);
		
	}
	protected void changeReferences(InverseEntity from, InverseEntity to)
			throws SdaiException {
		// Inherited references are redirected first, then the items aggregate.
		super.changeReferences(from, to);
		changeReferencesAggregate(a2, from, to);
	}
	public static int usedinAssigned_document(EDocument_reference type, EDocument owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		// Returns makeUsedin's result for references to owning_entity through the inherited a0$
		// attribute.
		return ((CEntity)owning_entity).makeUsedin(definition, a0$, modelforusedin, usedin);
	}
	public boolean testRole(EDocument_reference type) throws SdaiException {
		// The role is derived, so there is no stored value to test; this always throws code 500.
		throw new SdaiException(500);
	}
	public Value getRole(EDocument_reference type, SdaiContext context)
			throws SdaiException {
		// Wraps this instance in a Value and evaluates FGet_role on it in the given context.
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}
	public EObject_role getRole(EDocument_reference type) throws SdaiException {
		// The context comes from the session of the repository that holds this instance's model,
		// and the result is cast to an object role.
		return (EObject_role)getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}
	public static EAttribute attributeRole(EDocument_reference type) throws SdaiException {
		return d0$;
	}
	public static int usedinItems(EApplied_document_reference type, EEntity owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		return ((CEntity)owning_entity).makeUsedin(definition, a2$, modelforusedin, usedin);
	}
	public boolean testItems(EApplied_document_reference type) throws SdaiException {
		return test_aggregate(a2);
	}
	public ADocument_reference_item getItems(EApplied_document_reference type) throws SdaiException {
		// An unset items attribute throws code 430 instead of returning null.
		if ( a2 == null ) {
			throw new SdaiException(430);
		} else {
			return a2;
		}
	}
	public ADocument_reference_item createItems(EApplied_document_reference type) throws SdaiException {
		// The aggregate class is loaded once and cached statically.
		if (entityClass1 == null) {
			try { entityClass1 = Class.forName("quarafen.SShip_structures_schema.ADocument_reference_item"); }
			catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		}
		a2 = (ADocument_reference_item)create_aggregate_class(a2, a2$, entityClass1, 0);
		return a2;
	}
	public void unsetItems(EApplied_document_reference type) throws SdaiException {
		unset_aggregate(a2);
		a2 = null;
	}
	public static EAttribute attributeItems(EApplied_document_reference type) throws SdaiException {
		return a2$;
	}
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// On null, the string a1 is simply cleared, while the reference a0 goes through
		// unset_instance. Otherwise part 1 slot 1 is read as a string.
		if ( complex == null ) {
			if ( a2 instanceof CAggregate ) {
				((CAggregate)a2).unsetAll();
			}
			a2 = null;
			a0 = unset_instance(a0);
			a1 = null;
			return;
		}
		a2 = (ADocument_reference_item)complex.entityValues[0].getInstanceAggregate(0, a2$, this);
		a0 = complex.entityValues[1].getInstance(0, this, a0$);
		a1 = complex.entityValues[1].getString(1);
	}
	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		// Mirrors setAll's slots, including the string at part 1 slot 1.
		complex.entityValues[0].setInstanceAggregate(0, a2);
		complex.entityValues[1].setInstance(0, a0);
		complex.entityValues[1].setString(1, a1);
	}
	static Class entityClass0;
	static Class entityClass1;
}
