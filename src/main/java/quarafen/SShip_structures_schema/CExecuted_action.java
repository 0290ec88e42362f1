/*
 * Adds no attributes to the action it extends. It registers its own entity definition and copies
 * the inherited string a0 and reference a1 to and from part 0 of a ComplexEntityValue.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** An action that has been carried out. */
public class CExecuted_action extends CAction implements EExecuted_action {
	public static final CEntity_definition definition;

	static {
		definition = initEntityDefinition(CExecuted_action.class, SShip_structures_schema.ss);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		super.changeReferences(from, to);
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// Null clears the string directly and the reference through the unset helper.
			a0 = null;
			a1 = unset_instance(a1);
			return;
		}
		// Both values share part 0: the string at slot 0 and the reference at slot 1, mirrored by
		// getAll.
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
