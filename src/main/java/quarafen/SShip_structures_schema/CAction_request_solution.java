/*
 * Stores a method reference in a0 and a description string in a1 for an action request solution,
 * with test, get, set and unset accessors for each. setAll and getAll move these values through
 * slots 0 and 1 of the first entity part, the reverse of CAction's order for its description and
 * method. changeReferences redirects only a0.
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

/** A method that solves an action request. */
public class CAction_request_solution extends CEntity implements EAction_request_solution {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Typed Object so changeReferences can store the replacing InverseEntity; getMethod casts it
	 * to EAction_method.
	 */
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected String a1;

	static {
		// definition is set before the attribute lookups that read it.
		definition = initEntityDefinition(CAction_request_solution.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (a0 == from) {
			a0 = to;
		}
	}

	/* Explicit attribute "method" */

	public boolean testMethod(EAction_request_solution type) throws SdaiException {
		return test_instance(a0);
	}

	public EAction_method getMethod(EAction_request_solution type) throws SdaiException {
		return (EAction_method) get_instance(a0);
	}

	public void setMethod(EAction_request_solution type, EAction_method value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetMethod(EAction_request_solution type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeMethod(EAction_request_solution type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EAction_request_solution type) throws SdaiException {
		return test_string(a1);
	}

	public String getDescription(EAction_request_solution type) throws SdaiException {
		return get_string(a1);
	}

	public void setDescription(EAction_request_solution type, String value) throws SdaiException {
		a1 = set_string(value);
	}

	public void unsetDescription(EAction_request_solution type) throws SdaiException {
		a1 = unset_string();
	}

	public static EAttribute attributeDescription(EAction_request_solution type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// Clearing drops both values: the reference through unset_instance with its old value, the
		// string by setting null.
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = null;
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getString(1);
	}

	/**
	 * Must use the same slots as setAll, or values written here would be read back into the wrong
	 * field.
	 */
	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setString(1, a1);
	}
}
