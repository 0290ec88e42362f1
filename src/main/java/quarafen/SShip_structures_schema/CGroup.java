/*
 * Stores a group's name and description as plain strings and copies both to and from the first
 * entity value of a ComplexEntityValue.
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

/** A group of items; classification assignments name the class of an item by a group's name. */
public class CGroup extends CEntity implements EGroup {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected String a0;
	protected static final CExplicit_attribute a1$;
	protected String a1;

	static {
		// The definition is created before the two attribute descriptors, which are built from it
		// at positions 0 and 1.
		definition = initEntityDefinition(CGroup.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Both attributes are strings, so there is no instance reference to redirect and the body is
	 * empty.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "name" */

	public boolean testName(EGroup type) throws SdaiException {
		return test_string(a0);
	}

	public String getName(EGroup type) throws SdaiException {
		return get_string(a0);
	}

	public void setName(EGroup type, String value) throws SdaiException {
		a0 = set_string(value);
	}

	public void unsetName(EGroup type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeName(EGroup type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EGroup type) throws SdaiException {
		return test_string(a1);
	}

	public String getDescription(EGroup type) throws SdaiException {
		return get_string(a1);
	}

	public void setDescription(EGroup type, String value) throws SdaiException {
		a1 = set_string(value);
	}

	public void unsetDescription(EGroup type) throws SdaiException {
		a1 = unset_string();
	}

	public static EAttribute attributeDescription(EGroup type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value clears both strings. Otherwise name and description come from positions 0
		// and 1 of entity value 0, the same positions getAll writes.
		if (complex == null) {
			a0 = null;
			a1 = null;
			return;
		}
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[0].getString(1);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[0].setString(1, a1);
	}
}
