/*
 * Holds one string attribute, description, for an external source. It provides test, get, set and
 * unset accessors over the CEntity string helpers and a static accessor for the descriptor. setAll
 * and getAll copy the string through slot 0 of part 0 of a ComplexEntityValue.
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

/** A source outside the data. */
public class CExternal_source extends CEntity implements EExternal_source {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Raw stored string, read through get_string by getDescription.
	 */
	protected String a0;

	static {
		definition = initEntityDefinition(CExternal_source.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Left empty because the only attribute is a string, so there is no instance reference to
	 * redirect.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EExternal_source type) throws SdaiException {
		return test_string(a0);
	}

	public String getDescription(EExternal_source type) throws SdaiException {
		return get_string(a0);
	}

	public void setDescription(EExternal_source type, String value) throws SdaiException {
		// Unlike the instance helpers, set_string takes only the new value, not the old field.
		a0 = set_string(value);
	}

	public void unsetDescription(EExternal_source type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeDescription(EExternal_source type) throws SdaiException {
		return a0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = null;
			return;
		}
		// Reads slot 0 of part 0, the same place getAll writes.
		a0 = complex.entityValues[0].getString(0);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
	}
}
