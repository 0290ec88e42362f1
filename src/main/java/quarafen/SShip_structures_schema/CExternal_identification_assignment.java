/*
 * Adds a source reference, typed EExternal_source, to an identification assignment that already
 * carries the string identifier and the role reference. Accessors delegate to the CEntity instance
 * helpers and cast each result back to EExternal_source. setAll and getAll place identifier and
 * role in part 1 and source in part 0 of a ComplexEntityValue. changeReferences lets the supertype
 * update its fields before checking source.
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

/** An identification assignment whose identifier comes from an external source. */
public class CExternal_identification_assignment extends CIdentification_assignment implements EExternal_identification_assignment {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute sourceAttribute;
	/**
	 * A typed field, unlike the Object fields elsewhere, so every helper result is cast when it is
	 * assigned.
	 */
	protected EExternal_source source;

	static {
		definition = initEntityDefinition(CExternal_identification_assignment.class, SShip_structures_schema.ss);
		// Looked up at index 2 of this entity's definition, while setAll and getAll address the
		// value as slot 0 of part 0.
		sourceAttribute = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		super.changeReferences(from, to);
		if (source == from) {
			// The cast requires the replacement to implement EExternal_source; any other object
			// raises ClassCastException.
			source = (EExternal_source) to;
		}
	}

	/* Explicit attribute "source" */

	public boolean testSource(EExternal_identification_assignment type) throws SdaiException {
		return test_instance(source);
	}

	public EExternal_source getSource(EExternal_identification_assignment type) throws SdaiException {
		return (EExternal_source) get_instance(source);
	}

	public void setSource(EExternal_identification_assignment type, EExternal_source value) throws SdaiException {
		source = (EExternal_source) set_instance(source, value);
	}

	public void unsetSource(EExternal_identification_assignment type) throws SdaiException {
		source = (EExternal_source) unset_instance(source);
	}

	public static EAttribute attributeSource(EExternal_identification_assignment type) throws SdaiException {
		return sourceAttribute;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			identifier = null;
			// Null clears all three attributes: the string is nulled, while both references go
			// through the unset helper.
			role = (EIdentification_role) unset_instance(role);
			source = (EExternal_source) unset_instance(source);
			return;
		}
		// Part 1 holds identifier at slot 0 and role at slot 1; getAll writes them back to the
		// same slots.
		identifier = complex.entityValues[1].getString(0);
		role = (EIdentification_role) complex.entityValues[1].getInstance(1, this, roleAttribute);
		source = (EExternal_source) complex.entityValues[0].getInstance(0, this, sourceAttribute);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[1].setString(0, identifier);
		complex.entityValues[1].setInstance(1, role);
		complex.entityValues[0].setInstance(0, source);
	}
}
