/*
 * Stores a local time's minute as an int and its second as a double, and moves both through the
 * first entity value of a ComplexEntityValue.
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

/** A local time, as far as FValid_time reads it: the minute (a0) and the second (a1). */
public class CLocal_time extends CEntity implements ELocal_time {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected int a0;
	protected static final CExplicit_attribute a1$;
	/**
	 * The second is a double, so fractional seconds such as 12.5 are kept.
	 */
	protected double a1;

	static {
		definition = initEntityDefinition(CLocal_time.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	/* Explicit attribute "minute_component" */

	public boolean testMinute_component(ELocal_time type) throws SdaiException {
		return test_integer(a0);
	}

	public int getMinute_component(ELocal_time type) throws SdaiException {
		return get_integer(a0);
	}

	public void setMinute_component(ELocal_time type, int value) throws SdaiException {
		// The result of set_integer is stored rather than value itself, so any conversion that
		// helper applies takes effect.
		a0 = set_integer(value);
	}

	public void unsetMinute_component(ELocal_time type) throws SdaiException {
		a0 = unset_integer();
	}

	public static EAttribute attributeMinute_component(ELocal_time type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "second_component" */

	public boolean testSecond_component(ELocal_time type) throws SdaiException {
		return test_double(a1);
	}

	public double getSecond_component(ELocal_time type) throws SdaiException {
		// get_double decides what an unset second yields; this method adds no check of its own.
		return get_double(a1);
	}

	public void setSecond_component(ELocal_time type, double value) throws SdaiException {
		a1 = set_double(value);
	}

	public void unsetSecond_component(ELocal_time type) throws SdaiException {
		a1 = unset_double();
	}

	public static EAttribute attributeSecond_component(ELocal_time type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// A null value writes Integer.MIN_VALUE to the minute and NaN to the second. Code that
			// tests for the cleared second must use Double.isNaN, because NaN == NaN is false.
			a0 = Integer.MIN_VALUE;
			a1 = Double.NaN;
			return;
		}
		// Minute and second are read from positions 0 and 1, matching what getAll writes.
		a0 = complex.entityValues[0].getInteger(0);
		a1 = complex.entityValues[0].getDouble(1);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInteger(0, a0);
		complex.entityValues[0].setDouble(1, a1);
	}
}
