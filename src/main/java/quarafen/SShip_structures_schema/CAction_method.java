/*
 * Binds the action_method entity type, which stores no attributes in this class, so the class only
 * reports its definition.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** A method by which an action is carried out. */
public class CAction_method extends CEntity implements EAction_method {
	public static final CEntity_definition definition;

	static {
		definition = initEntityDefinition(CAction_method.class, SShip_structures_schema.ss);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Empty, because there are no reference fields to redirect and no values to copy to or from a
	 * ComplexEntityValue.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
	}
}
