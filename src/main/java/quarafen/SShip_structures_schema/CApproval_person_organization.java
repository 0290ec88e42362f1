/*
 * Stores the authorized approval as a single reference in a0, with test, get, set and unset
 * accessors. setAll and getAll copy it through slot 0 of the first entity part. changeReferences
 * swaps it when it is identical to the instance being replaced.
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

/** The person and organization that authorized an approval. */
public class CApproval_person_organization extends CEntity implements EApproval_person_organization {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Held as Object so changeReferences can store any InverseEntity; getAuthorized_approval casts
	 * the stored value to EApproval on read.
	 */
	protected Object a0;

	static {
		definition = initEntityDefinition(CApproval_person_organization.class, SShip_structures_schema.ss);
		// Runs after definition is assigned, since the lookup reads it.
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (a0 == from) {
			a0 = to;
		}
	}

	/* Explicit attribute "authorized_approval" */

	public boolean testAuthorized_approval(EApproval_person_organization type) throws SdaiException {
		return test_instance(a0);
	}

	public EApproval getAuthorized_approval(EApproval_person_organization type) throws SdaiException {
		return (EApproval) get_instance(a0);
	}

	public void setAuthorized_approval(EApproval_person_organization type, EApproval value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetAuthorized_approval(EApproval_person_organization type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeAuthorized_approval(EApproval_person_organization type) throws SdaiException {
		return a0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// Passes the old reference to unset_instance and stores whatever it returns.
			a0 = unset_instance(a0);
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
	}
}
