/*
 * Extends the action request assignment with an items aggregate in a1, kept in a second entity
 * part next to the inherited a0. changeReferences first lets the superclass redirect a0, then
 * redirects matching members of the aggregate. The role methods repeat the superclass logic so
 * that FGet_role receives this instance typed by this class's own definition field, which hides
 * the inherited one.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/** Assigns an action request to items. */
public class CApplied_action_request_assignment extends CAction_request_assignment implements EApplied_action_request_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a1$;
	protected AAction_request_item a1;

	static {
		definition = initEntityDefinition(CApplied_action_request_assignment.class, SShip_structures_schema.ss);
		// a1$ is attribute 1 of this definition, yet setAll and getAll keep its value at slot 0 of
		// entityValues[1]; the attribute number and the slot number differ.
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		super.changeReferences(from, to);
		changeReferencesAggregate(a1, from, to);
	}

	/* Explicit attribute "items" */

	public boolean testItems(EApplied_action_request_assignment type) throws SdaiException {
		return test_aggregate(a1);
	}

	public AAction_request_item getItems(EApplied_action_request_assignment type) throws SdaiException {
		return (AAction_request_item) get_aggregate(a1);
	}

	public AAction_request_item createItems(EApplied_action_request_assignment type) throws SdaiException {
		// Replaces a1 with whatever create_aggregate_class returns for the current field, and
		// returns that same aggregate so the caller can fill it, as Example does with
		// addUnordered.
		a1 = (AAction_request_item) create_aggregate_class(a1, a1$, AAction_request_item.class, 0);
		return a1;
	}

	public void unsetItems(EApplied_action_request_assignment type) throws SdaiException {
		// The aggregate is unset before the field is dropped; swapping the two steps would pass
		// null to unset_aggregate.
		unset_aggregate(a1);
		a1 = null;
	}

	public static EAttribute attributeItems(EApplied_action_request_assignment type) throws SdaiException {
		return a1$;
	}

	/* Derived attribute "role" */

	public boolean testRole(EAction_request_assignment type) throws SdaiException {
		// derived: no stored value to test
		throw new SdaiException(500);
	}

	public Value getRole(EAction_request_assignment type, SdaiContext context) throws SdaiException {
		// definition here resolves to this class's static field, not the superclass's.
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}

	public EObject_role getRole(EAction_request_assignment type) throws SdaiException {
		return (EObject_role) getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}

	public static EAttribute attributeRole(EAction_request_assignment type) throws SdaiException {
		return d0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = unset_instance(a0);
			// unsetAll is reached through a CAggregate cast, so an aggregate of any other class is
			// simply dropped with the field.
			if (a1 instanceof CAggregate) {
				((CAggregate) a1).unsetAll();
			}
			a1 = null;
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = (AAction_request_item) complex.entityValues[1].getInstanceAggregate(0, a1$, this);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[1].setInstanceAggregate(0, a1);
	}
}
