/*
 * Binds the Organization_assignment entity to its dictionary definition and holds its two
 * references in fields typed EOrganization and EOrganization_role, not plain Object. Every helper
 * call therefore casts the returned Object back to the field type. setAll and getAll move both
 * references through positions 0 and 1 of slot 0, and changeReferences checks each field against
 * the replaced object.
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

/** Assigns an organization in a role. */
public class COrganization_assignment extends CEntity implements EOrganization_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute assignedOrganizationAttribute;
	/**
	 * The fields are typed, so any value stored by the instance helpers or by changeReferences
	 * must pass the cast to that type.
	 */
	protected EOrganization assignedOrganization;
	protected static final CExplicit_attribute roleAttribute;
	protected EOrganization_role role;

	static {
		definition = initEntityDefinition(COrganization_assignment.class, SShip_structures_schema.ss);
		// Index 0 is assigned_organization and index 1 is role; the same numbers are used as
		// positions in slot 0 by setAll and getAll.
		assignedOrganizationAttribute = CEntity.initExplicitAttribute(definition, 0);
		roleAttribute = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (assignedOrganization == from) {
			// The cast means the replacement object must also implement EOrganization, otherwise a
			// ClassCastException is thrown.
			assignedOrganization = (EOrganization) to;
		}
		if (role == from) {
			// Both fields are checked separately, so a single object held in both would be
			// repointed in both.
			role = (EOrganization_role) to;
		}
	}

	/* Explicit attribute "assigned_organization" */

	public boolean testAssigned_organization(EOrganization_assignment type) throws SdaiException {
		return test_instance(assignedOrganization);
	}

	public EOrganization getAssigned_organization(EOrganization_assignment type) throws SdaiException {
		return (EOrganization) get_instance(assignedOrganization);
	}

	public void setAssigned_organization(EOrganization_assignment type, EOrganization value) throws SdaiException {
		// set_instance receives the current value as well as the new one, and its result is cast
		// back to the field type.
		assignedOrganization = (EOrganization) set_instance(assignedOrganization, value);
	}

	public void unsetAssigned_organization(EOrganization_assignment type) throws SdaiException {
		assignedOrganization = (EOrganization) unset_instance(assignedOrganization);
	}

	public static EAttribute attributeAssigned_organization(EOrganization_assignment type) throws SdaiException {
		return assignedOrganizationAttribute;
	}

	/* Explicit attribute "role" */

	public boolean testRole(EOrganization_assignment type) throws SdaiException {
		return test_instance(role);
	}

	public EOrganization_role getRole(EOrganization_assignment type) throws SdaiException {
		return (EOrganization_role) get_instance(role);
	}

	public void setRole(EOrganization_assignment type, EOrganization_role value) throws SdaiException {
		role = (EOrganization_role) set_instance(role, value);
	}

	public void unsetRole(EOrganization_assignment type) throws SdaiException {
		role = (EOrganization_role) unset_instance(role);
	}

	public static EAttribute attributeRole(EOrganization_assignment type) throws SdaiException {
		return roleAttribute;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// A null complex value clears both references through unset_instance, with the results
			// cast back to the field types.
			assignedOrganization = (EOrganization) unset_instance(assignedOrganization);
			role = (EOrganization_role) unset_instance(role);
			return;
		}
		// getInstance receives the matching dictionary attribute and this instance, and each
		// result is cast to its field type.
		assignedOrganization = (EOrganization) complex.entityValues[0].getInstance(0, this, assignedOrganizationAttribute);
		role = (EOrganization_role) complex.entityValues[0].getInstance(1, this, roleAttribute);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, assignedOrganization);
		complex.entityValues[0].setInstance(1, role);
	}
}
