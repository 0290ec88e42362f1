/*
 * Stores a date's year as a primitive int in a0, using the inherited integer helpers behind test,
 * get, set and unset methods and a static accessor bound to explicit attribute 0. The entity holds
 * no references, so changeReferences is empty. setAll and getAll pass the year through position 0
 * of the first partial value.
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

/** A date; a0 holds the year. */
public class CDate extends CEntity implements EDate {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected int a0;

	static {
		definition = initEntityDefinition(CDate.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "year_component" */

	public boolean testYear_component(EDate type) throws SdaiException {
		return test_integer(a0);
	}

	public int getYear_component(EDate type) throws SdaiException {
		return get_integer(a0);
	}

	public void setYear_component(EDate type, int value) throws SdaiException {
		a0 = set_integer(value);
	}

	public void unsetYear_component(EDate type) throws SdaiException {
		a0 = unset_integer();
	}

	public static EAttribute attributeYear_component(EDate type) throws SdaiException {
		return a0$;
	}

	/**
	 * a0 is a primitive int and cannot be null, so a null complex stores Integer.MIN_VALUE as the
	 * cleared value instead.
	 */
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = Integer.MIN_VALUE;
			return;
		}
		a0 = complex.entityValues[0].getInteger(0);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInteger(0, a0);
	}
}
