/*
 * Stores the assigned_action_request reference in a0 and computes the derived role on demand
 * instead of storing it. getRole wraps this instance in a Value typed by definition and hands it
 * to FGet_role. The one-argument form finds a context by walking from the instance's model to its
 * repository and session, then casts the result to EObject_role. Only a0 takes part in setAll,
 * getAll and changeReferences.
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

/** Assigns an action request; its role is derived by FGet_role. */
public class CAction_request_assignment extends CEntity implements EAction_request_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected Object a0;
	/**
	 * Derived attribute 0 of this definition; it has no field because its value is computed on
	 * each call.
	 */
	protected static final CDerived_attribute d0$;

	static {
		definition = initEntityDefinition(CAction_request_assignment.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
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

	/* Explicit attribute "assigned_action_request" */

	public boolean testAssigned_action_request(EAction_request_assignment type) throws SdaiException {
		return test_instance(a0);
	}

	public EVersioned_action_request getAssigned_action_request(EAction_request_assignment type) throws SdaiException {
		return (EVersioned_action_request) get_instance(a0);
	}

	public void setAssigned_action_request(EAction_request_assignment type, EVersioned_action_request value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetAssigned_action_request(EAction_request_assignment type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeAssigned_action_request(EAction_request_assignment type) throws SdaiException {
		return a0$;
	}

	/* Derived attribute "role" */

	public boolean testRole(EAction_request_assignment type) throws SdaiException {
		// derived: no stored value to test
		throw new SdaiException(500);
	}

	/**
	 * Nothing is cached here, so every call runs FGet_role again.
	 */
	public Value getRole(EAction_request_assignment type, SdaiContext context) throws SdaiException {
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}

	/**
	 * Passes null as the type, which the two-argument form does not read, and unwraps the returned
	 * Value with getInstance before the cast.
	 */
	public EObject_role getRole(EAction_request_assignment type) throws SdaiException {
		return (EObject_role) getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}

	public static EAttribute attributeRole(EAction_request_assignment type) throws SdaiException {
		return d0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// The role is derived, so clearing and copying touch only a0, at slot 0 of the first part.
		if (complex == null) {
			a0 = unset_instance(a0);
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
	}
}
