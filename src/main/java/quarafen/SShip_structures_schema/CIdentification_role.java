/*
 * Stores a role's name and description as two strings and copies them to and from a
 * ComplexEntityValue.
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

/** The role of an identification assignment. */
public class CIdentification_role extends CEntity implements EIdentification_role {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected String a0;
	protected static final CExplicit_attribute a1$;
	protected String a1;

	static {
		// Descriptors a0$ and a1$ are created from definition at attribute positions 0 and 1, so
		// definition must be assigned first.
		definition = initEntityDefinition(CIdentification_role.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Both attributes are strings, so nothing here can point at a replaced instance and the method
	 * does nothing.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "name" */

	public boolean testName(EIdentification_role type) throws SdaiException {
		return test_string(a0);
	}

	public String getName(EIdentification_role type) throws SdaiException {
		return get_string(a0);
	}

	public void setName(EIdentification_role type, String value) throws SdaiException {
		a0 = set_string(value);
	}

	public void unsetName(EIdentification_role type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeName(EIdentification_role type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EIdentification_role type) throws SdaiException {
		return test_string(a1);
	}

	public String getDescription(EIdentification_role type) throws SdaiException {
		return get_string(a1);
	}

	public void setDescription(EIdentification_role type, String value) throws SdaiException {
		a1 = set_string(value);
	}

	public void unsetDescription(EIdentification_role type) throws SdaiException {
		a1 = unset_string();
	}

	public static EAttribute attributeDescription(EIdentification_role type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value sets both strings to null. Otherwise name and description come from
		// positions 0 and 1 of the first entity value.
		if (complex == null) {
			a0 = null;
			a1 = null;
			return;
		}
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[0].getString(1);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		// Writes to the same positions setAll reads, with name at 0 and description at 1.
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[0].setString(1, a1);
	}
}
