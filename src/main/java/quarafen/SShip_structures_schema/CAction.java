/*
 * Holds an action's two stored attributes, a description string in a0 and a chosen_method
 * reference in a1, behind test, get, set and unset accessors. setAll and getAll copy both values
 * between the fields and slots 0 and 1 of the first entity part of a ComplexEntityValue.
 * changeReferences redirects a1 when the instance it points to is replaced.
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

/** An action, carried out by its chosen method. */
public class CAction extends CEntity implements EAction {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected String a0;
	protected static final CExplicit_attribute a1$;
	/**
	 * Typed Object rather than EAction_method because changeReferences may store any InverseEntity
	 * in it; getChosen_method casts on the way out.
	 */
	protected Object a1;

	static {
		// definition must be assigned first, because both attribute lookups below read it.
		definition = initEntityDefinition(CAction.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// Only a1 can refer to another instance; a0 is a string and needs no redirect.
		if (a1 == from) {
			a1 = to;
		}
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EAction type) throws SdaiException {
		return test_string(a0);
	}

	public String getDescription(EAction type) throws SdaiException {
		return get_string(a0);
	}

	public void setDescription(EAction type, String value) throws SdaiException {
		a0 = set_string(value);
	}

	public void unsetDescription(EAction type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeDescription(EAction type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "chosen_method" */

	public boolean testChosen_method(EAction type) throws SdaiException {
		return test_instance(a1);
	}

	public EAction_method getChosen_method(EAction type) throws SdaiException {
		return (EAction_method) get_instance(a1);
	}

	public void setChosen_method(EAction type, EAction_method value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetChosen_method(EAction type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeChosen_method(EAction type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value clears the instance: the string is dropped directly, while the reference
		// goes through unset_instance with its old value.
		if (complex == null) {
			a0 = null;
			a1 = unset_instance(a1);
			return;
		}
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
