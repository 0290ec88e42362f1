/*
 * Holds an instance reference (a0) and a source string (a1) in entry 0 of a ComplexEntityValue at
 * positions 0 and 1, plus a derived role computed on demand. The role is never stored: getRole
 * wraps this instance in a Value and runs FGet_role on it. The one-argument getRole finds a
 * context through the instance's model, repository and session, and testRole always throws
 * SdaiException(500). changeReferences redirects only a0.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/** A reference to a document; its role is derived by FGet_role. */
public class CDocument_reference extends CEntity implements EDocument_reference {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Typed Object so it can hold the InverseEntity swapped in by changeReferences as well as what
	 * set_instance returns; getAssigned_document casts it to EDocument.
	 */
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected String a1;
	protected static final CDerived_attribute d0$;

	static {
		definition = initEntityDefinition(CDocument_reference.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
		// The derived descriptor comes from initDerivedAttribute rather than
		// initExplicitAttribute, and attributeRole returns it.
		d0$ = CEntity.initDerivedAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (a0 == from) {
			a0 = to;
		}
	}

	/* Explicit attribute "assigned_document" */

	public boolean testAssigned_document(EDocument_reference type) throws SdaiException {
		return test_instance(a0);
	}

	public EDocument getAssigned_document(EDocument_reference type) throws SdaiException {
		return (EDocument) get_instance(a0);
	}

	public void setAssigned_document(EDocument_reference type, EDocument value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetAssigned_document(EDocument_reference type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeAssigned_document(EDocument_reference type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "source" */

	public boolean testSource(EDocument_reference type) throws SdaiException {
		return test_string(a1);
	}

	public String getSource(EDocument_reference type) throws SdaiException {
		return get_string(a1);
	}

	public void setSource(EDocument_reference type, String value) throws SdaiException {
		a1 = set_string(value);
	}

	public void unsetSource(EDocument_reference type) throws SdaiException {
		a1 = unset_string();
	}

	public static EAttribute attributeSource(EDocument_reference type) throws SdaiException {
		return a1$;
	}

	/* Derived attribute "role" */

	public boolean testRole(EDocument_reference type) throws SdaiException {
		// derived: no stored value to test
		throw new SdaiException(500);
	}

	public Value getRole(EDocument_reference type, SdaiContext context) throws SdaiException {
		// FGet_role receives the context and a Value allocated for this entity's definition and
		// set to this instance; its result is returned unchanged.
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}

	public EObject_role getRole(EDocument_reference type) throws SdaiException {
		// The context comes from this instance's model, repository and session; null is passed as
		// the type because the other overload never reads it, and the returned Value's instance is
		// cast to EObject_role.
		return (EObject_role) getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}

	public static EAttribute attributeRole(EDocument_reference type) throws SdaiException {
		return d0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// On null the reference goes through unset_instance and the source string is simply
		// dropped.
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = null;
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getString(1);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setString(1, a1);
	}
}
