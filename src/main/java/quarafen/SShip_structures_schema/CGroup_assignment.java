/*
 * Keeps the group that an assignment refers to and derives its role by running FGet_role over the
 * instance. The group reference is typed as EGroup, so each value coming back from the instance
 * helpers is cast to EGroup before it is stored. setAll and getAll move that reference through
 * position 0 of the first entity value. changeReferences swaps it when the referenced group is
 * replaced.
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

/** Assigns a group; its role is derived by FGet_role. */
public class CGroup_assignment extends CEntity implements EGroup_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute assignedGroupAttribute;
	protected EGroup assignedGroup;
	protected static final CDerived_attribute roleAttribute;

	static {
		definition = initEntityDefinition(CGroup_assignment.class, SShip_structures_schema.ss);
		assignedGroupAttribute = CEntity.initExplicitAttribute(definition, 0);
		roleAttribute = CEntity.initDerivedAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (assignedGroup == from) {
			// The cast requires to to be an EGroup; any other replacement for the assigned group
			// throws ClassCastException.
			assignedGroup = (EGroup) to;
		}
	}

	/* Explicit attribute "assigned_group" */

	public boolean testAssigned_group(EGroup_assignment type) throws SdaiException {
		return test_instance(assignedGroup);
	}

	public EGroup getAssigned_group(EGroup_assignment type) throws SdaiException {
		return (EGroup) get_instance(assignedGroup);
	}

	public void setAssigned_group(EGroup_assignment type, EGroup value) throws SdaiException {
		assignedGroup = (EGroup) set_instance(assignedGroup, value);
	}

	public void unsetAssigned_group(EGroup_assignment type) throws SdaiException {
		assignedGroup = (EGroup) unset_instance(assignedGroup);
	}

	public static EAttribute attributeAssigned_group(EGroup_assignment type) throws SdaiException {
		return assignedGroupAttribute;
	}

	/* Derived attribute "role" */

	public boolean testRole(EGroup_assignment type) throws SdaiException {
		// derived: no stored value to test
		throw new SdaiException(500);
	}

	public Value getRole(EGroup_assignment type, SdaiContext context) throws SdaiException {
		// Builds a Value of this entity's type that holds this instance and returns whatever
		// FGet_role computes from it; nothing is cached, so each call reruns the function.
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}

	public EObject_role getRole(EGroup_assignment type) throws SdaiException {
		// Looks up the session context through the instance's model and repository, then casts the
		// Value's instance to EObject_role; a result of another type fails the cast.
		return (EObject_role) getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}

	public static EAttribute attributeRole(EGroup_assignment type) throws SdaiException {
		return roleAttribute;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value only resets the group reference, since that is the one stored attribute.
		if (complex == null) {
			assignedGroup = (EGroup) unset_instance(assignedGroup);
			return;
		}
		assignedGroup = (EGroup) complex.entityValues[0].getInstance(0, this, assignedGroupAttribute);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, assignedGroup);
	}
}
