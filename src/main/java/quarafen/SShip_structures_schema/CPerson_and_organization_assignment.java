/*
 * Links a person-and-organization instance to a role instance through two typed reference fields.
 * Each accessor passes its field through the base-class instance helpers and casts the result back
 * to the field's type, so a helper result of any other type would fail with ClassCastException.
 * setAll and getAll map the two fields to positions 0 and 1 of record 0 of a ComplexEntityValue.
 * changeReferences redirects either field when it holds the replaced instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** Assigns a person and organization in a role. */
public class CPerson_and_organization_assignment extends CEntity implements EPerson_and_organization_assignment {
	public static final CEntity_definition definition;
	/**
	 * Descriptor passed to getInstance when the field is loaded, and returned by
	 * attributeAssigned_person_and_organization.
	 */
	protected static final CExplicit_attribute assignedPersonAndOrganizationAttribute;
	protected EPerson_and_organization assignedPersonAndOrganization;
	protected static final CExplicit_attribute roleAttribute;
	protected EPerson_and_organization_role role;

	static {
		// definition is needed by both initExplicitAttribute calls, so it is assigned first.
		definition = initEntityDefinition(CPerson_and_organization_assignment.class, SShip_structures_schema.ss);
		assignedPersonAndOrganizationAttribute = CEntity.initExplicitAttribute(definition, 0);
		roleAttribute = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// The two fields are checked separately, so an instance held in both is redirected in
		// both. to must implement the field's interface, or the cast throws ClassCastException.
		if (assignedPersonAndOrganization == from) {
			assignedPersonAndOrganization = (EPerson_and_organization) to;
		}
		if (role == from) {
			role = (EPerson_and_organization_role) to;
		}
	}

	/* Explicit attribute "assigned_person_and_organization" */

	public boolean testAssigned_person_and_organization(EPerson_and_organization_assignment type) throws SdaiException {
		return test_instance(assignedPersonAndOrganization);
	}

	public EPerson_and_organization getAssigned_person_and_organization(EPerson_and_organization_assignment type) throws SdaiException {
		return (EPerson_and_organization) get_instance(assignedPersonAndOrganization);
	}

	public void setAssigned_person_and_organization(EPerson_and_organization_assignment type, EPerson_and_organization value) throws SdaiException {
		// set_instance gets the current value and returns the one to keep, which is cast and
		// stored.
		assignedPersonAndOrganization = (EPerson_and_organization) set_instance(assignedPersonAndOrganization, value);
	}

	public void unsetAssigned_person_and_organization(EPerson_and_organization_assignment type) throws SdaiException {
		assignedPersonAndOrganization = (EPerson_and_organization) unset_instance(assignedPersonAndOrganization);
	}

	public static EAttribute attributeAssigned_person_and_organization(EPerson_and_organization_assignment type) throws SdaiException {
		return assignedPersonAndOrganizationAttribute;
	}

	/* Explicit attribute "role" */

	public boolean testRole(EPerson_and_organization_assignment type) throws SdaiException {
		return test_instance(role);
	}

	public EPerson_and_organization_role getRole(EPerson_and_organization_assignment type) throws SdaiException {
		return (EPerson_and_organization_role) get_instance(role);
	}

	public void setRole(EPerson_and_organization_assignment type, EPerson_and_organization_role value) throws SdaiException {
		// Same pattern as the other setter: the helper's result, not value itself, is stored.
		role = (EPerson_and_organization_role) set_instance(role, value);
	}

	public void unsetRole(EPerson_and_organization_assignment type) throws SdaiException {
		role = (EPerson_and_organization_role) unset_instance(role);
	}

	public static EAttribute attributeRole(EPerson_and_organization_assignment type) throws SdaiException {
		return roleAttribute;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null complex value puts both references into their unset form.
		if (complex == null) {
			assignedPersonAndOrganization = (EPerson_and_organization) unset_instance(assignedPersonAndOrganization);
			role = (EPerson_and_organization_role) unset_instance(role);
			return;
		}
		// Both references come from record 0, at positions 0 and 1, each loaded with its own
		// descriptor and this as owner.
		assignedPersonAndOrganization = (EPerson_and_organization) complex.entityValues[0].getInstance(0, this, assignedPersonAndOrganizationAttribute);
		role = (EPerson_and_organization_role) complex.entityValues[0].getInstance(1, this, roleAttribute);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		// Writes the same positions setAll reads.
		complex.entityValues[0].setInstance(0, assignedPersonAndOrganization);
		complex.entityValues[0].setInstance(1, role);
	}
}
