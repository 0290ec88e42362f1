/*
 * Stores one reference, the dated approval, in a0 and offers test, get, set and unset on it.
 * setAll and getAll move it through slot 0 of the first entity part, and changeReferences
 * redirects it when the referenced instance is replaced.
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

/** Dates an approval. */
public class CApproval_date_time extends CEntity implements EApproval_date_time {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Object so a replacing InverseEntity from changeReferences fits; the getter casts it to
	 * EApproval.
	 */
	protected Object a0;

	static {
		definition = initEntityDefinition(CApproval_date_time.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// Compares by identity, so only the exact instance passed as from is replaced.
		if (a0 == from) {
			a0 = to;
		}
	}

	/* Explicit attribute "dated_approval" */

	public boolean testDated_approval(EApproval_date_time type) throws SdaiException {
		return test_instance(a0);
	}

	public EApproval getDated_approval(EApproval_date_time type) throws SdaiException {
		return (EApproval) get_instance(a0);
	}

	public void setDated_approval(EApproval_date_time type, EApproval value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetDated_approval(EApproval_date_time type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeDated_approval(EApproval_date_time type) throws SdaiException {
		return a0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null value unsets the reference through unset_instance instead of just nulling the
		// field.
		if (complex == null) {
			a0 = unset_instance(a0);
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
	}
}
