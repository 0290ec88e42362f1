/*
 * Holds an assigned identifier string and the role it is assigned in, a reference typed as
 * EIdentification_role. The accessors route both through the inherited string and instance helpers
 * and cast instance results back to EIdentification_role. setAll and getAll store identifier at
 * position 0 and role at position 1 of the first entity value. changeReferences redirects the role
 * when the role instance is replaced.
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

/** Assigns an identifier in a role. */
public class CIdentification_assignment extends CEntity implements EIdentification_assignment {
	public static final CEntity_definition definition;
	/**
	 * identifierAttribute backs the assigned_id accessors, so the field name and the attribute
	 * name differ.
	 */
	protected static final CExplicit_attribute identifierAttribute;
	protected String identifier;
	protected static final CExplicit_attribute roleAttribute;
	protected EIdentification_role role;

	static {
		definition = initEntityDefinition(CIdentification_assignment.class, SShip_structures_schema.ss);
		identifierAttribute = CEntity.initExplicitAttribute(definition, 0);
		roleAttribute = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// to must be an EIdentification_role when it replaces the role, or the cast throws
		// ClassCastException.
		if (role == from) {
			role = (EIdentification_role) to;
		}
	}

	/* Explicit attribute "assigned_id" */

	public boolean testAssigned_id(EIdentification_assignment type) throws SdaiException {
		return test_string(identifier);
	}

	public String getAssigned_id(EIdentification_assignment type) throws SdaiException {
		return get_string(identifier);
	}

	public void setAssigned_id(EIdentification_assignment type, String value) throws SdaiException {
		identifier = set_string(value);
	}

	public void unsetAssigned_id(EIdentification_assignment type) throws SdaiException {
		identifier = unset_string();
	}

	public static EAttribute attributeAssigned_id(EIdentification_assignment type) throws SdaiException {
		return identifierAttribute;
	}

	/* Explicit attribute "role" */

	public boolean testRole(EIdentification_assignment type) throws SdaiException {
		return test_instance(role);
	}

	public EIdentification_role getRole(EIdentification_assignment type) throws SdaiException {
		return (EIdentification_role) get_instance(role);
	}

	public void setRole(EIdentification_assignment type, EIdentification_role value) throws SdaiException {
		// set_instance receives the old role along with the new value, and its result, cast back
		// to the role type, is what gets stored.
		role = (EIdentification_role) set_instance(role, value);
	}

	public void unsetRole(EIdentification_assignment type) throws SdaiException {
		role = (EIdentification_role) unset_instance(role);
	}

	public static EAttribute attributeRole(EIdentification_assignment type) throws SdaiException {
		return roleAttribute;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value clears the identifier to null and resets the role by storing whatever
		// unset_instance returns for the current reference.
		if (complex == null) {
			identifier = null;
			role = (EIdentification_role) unset_instance(role);
			return;
		}
		identifier = complex.entityValues[0].getString(0);
		role = (EIdentification_role) complex.entityValues[0].getInstance(1, this, roleAttribute);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, identifier);
		complex.entityValues[0].setInstance(1, role);
	}
}
