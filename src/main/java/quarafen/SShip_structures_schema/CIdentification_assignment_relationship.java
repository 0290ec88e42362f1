/*
 * Links a relating and a related identification assignment and carries a description string. Both
 * links are stored as untyped Objects and get their type only on read, where the result of
 * get_instance is cast to EIdentification_assignment. setAll and getAll place description,
 * relating and related at positions 0, 1 and 2 of the first entity value of a ComplexEntityValue.
 * changeReferences checks each link on its own, so a replacement reaches every link that points at
 * the old instance.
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

/** Relates two identification assignments. */
public class CIdentification_assignment_relationship extends CEntity implements EIdentification_assignment_relationship {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected String a0;
	protected static final CExplicit_attribute a1$;
	protected Object a1;
	protected static final CExplicit_attribute a2$;
	protected Object a2;

	static {
		// The definition is built before the three descriptors that take it, which are numbered 0
		// to 2 in the same order as the fields.
		definition = initEntityDefinition(CIdentification_assignment_relationship.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// The two checks are independent, not else-if. If a1 and a2 both point at from, as in a
		// relationship between an assignment and itself, both become to.
		if (a1 == from) {
			a1 = to;
		}
		if (a2 == from) {
			a2 = to;
		}
	}

	/* Explicit attribute "description" */

	public boolean testDescription(EIdentification_assignment_relationship type) throws SdaiException {
		return test_string(a0);
	}

	public String getDescription(EIdentification_assignment_relationship type) throws SdaiException {
		return get_string(a0);
	}

	public void setDescription(EIdentification_assignment_relationship type, String value) throws SdaiException {
		a0 = set_string(value);
	}

	public void unsetDescription(EIdentification_assignment_relationship type) throws SdaiException {
		a0 = unset_string();
	}

	public static EAttribute attributeDescription(EIdentification_assignment_relationship type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "relating_identification_assignment" */

	public boolean testRelating_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		return test_instance(a1);
	}

	public EIdentification_assignment getRelating_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		// Because of this cast, a stored link of any other type fails with ClassCastException when
		// it is read.
		return (EIdentification_assignment) get_instance(a1);
	}

	public void setRelating_identification_assignment(EIdentification_assignment_relationship type, EIdentification_assignment value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetRelating_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeRelating_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		return a1$;
	}

	/* Explicit attribute "related_identification_assignment" */

	public boolean testRelated_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		return test_instance(a2);
	}

	public EIdentification_assignment getRelated_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		return (EIdentification_assignment) get_instance(a2);
	}

	public void setRelated_identification_assignment(EIdentification_assignment_relationship type, EIdentification_assignment value) throws SdaiException {
		a2 = set_instance(a2, value);
	}

	public void unsetRelated_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		a2 = unset_instance(a2);
	}

	public static EAttribute attributeRelated_identification_assignment(EIdentification_assignment_relationship type) throws SdaiException {
		return a2$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// Null clears the description to null and resets both links through unset_instance, with
		// each link's current value passed in.
		if (complex == null) {
			a0 = null;
			a1 = unset_instance(a1);
			a2 = unset_instance(a2);
			return;
		}
		// The read positions 0, 1 and 2 match the positions getAll writes, so the two methods must
		// change together.
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
		a2 = complex.entityValues[0].getInstance(2, this, a2$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[0].setInstance(1, a1);
		complex.entityValues[0].setInstance(2, a2);
	}
}
