/*
 * Binds the Object_role entity to its dictionary definition and stores its name as a string in a0
 * through the CEntity string helpers. setAll and getAll move that string through position 0 of
 * slot 0 of a ComplexEntityValue.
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

/** A role that a role association gives to an object. */
public class CObject_role extends CEntity implements EObject_role {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * a0 is the only attribute and holds no entity reference.
	 */
	protected String a0;

	static {
		definition = initEntityDefinition(CObject_role.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Nothing can be repointed here, because the single field is a String and not a reference.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "name" */

	public boolean testName(EObject_role type) throws SdaiException {
		return test_string(a0);
	}

	public String getName(EObject_role type) throws SdaiException {
		return get_string(a0);
	}

	public void setName(EObject_role type, String value) throws SdaiException {
		a0 = set_string(value);
	}

	public void unsetName(EObject_role type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeName(EObject_role type) throws SdaiException {
		return a0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// Null input clears the name by assigning null directly, not through unset_string.
			a0 = null;
			return;
		}
		// Reads the same slot and position that getAll writes, so a round trip keeps the name
		// unchanged.
		a0 = complex.entityValues[0].getString(0);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
	}
}
