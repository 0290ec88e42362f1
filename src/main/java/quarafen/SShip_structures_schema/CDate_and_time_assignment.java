/*
 * Links a date-and-time instance in a0 with its role in a1. Both are kept as Object references and
 * typed as EDate_and_time and EDate_time_role only at the accessors. Each attribute has test, get,
 * set and unset methods and a static accessor, with a0$ and a1$ bound to explicit attributes 0 and
 * 1 in the static block. setAll and getAll use positions 0 and 1 of the first partial value.
 * changeReferences rewrites any field that is identical to a replaced instance.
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

/** Assigns a date and time in a role. */
public class CDate_and_time_assignment extends CEntity implements EDate_and_time_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected Object a1;

	static {
		definition = initEntityDefinition(CDate_and_time_assignment.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Each field is checked separately, so the replacement reaches whichever of them referred to
	 * the old instance.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (a0 == from) {
			a0 = to;
		}
		if (a1 == from) {
			a1 = to;
		}
	}

	/* Explicit attribute "assigned_date_and_time" */

	public boolean testAssigned_date_and_time(EDate_and_time_assignment type) throws SdaiException {
		return test_instance(a0);
	}

	public EDate_and_time getAssigned_date_and_time(EDate_and_time_assignment type) throws SdaiException {
		return (EDate_and_time) get_instance(a0);
	}

	/**
	 * Passes the old a0 as well as the new value, and stores the helper's result rather than value
	 * itself.
	 */
	public void setAssigned_date_and_time(EDate_and_time_assignment type, EDate_and_time value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetAssigned_date_and_time(EDate_and_time_assignment type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeAssigned_date_and_time(EDate_and_time_assignment type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "role" */

	public boolean testRole(EDate_and_time_assignment type) throws SdaiException {
		return test_instance(a1);
	}

	public EDate_time_role getRole(EDate_and_time_assignment type) throws SdaiException {
		return (EDate_time_role) get_instance(a1);
	}

	public void setRole(EDate_and_time_assignment type, EDate_time_role value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetRole(EDate_and_time_assignment type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeRole(EDate_and_time_assignment type) throws SdaiException {
		return a1$;
	}

	/**
	 * With null input, both references are cleared through unset_instance. Otherwise index 0
	 * yields the date and time and index 1 the role, matching getAll.
	 */
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = unset_instance(a1);
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
