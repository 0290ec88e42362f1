/*
 * Defines a date-and-time entity with no attributes. It registers its definition in the static
 * block and reports it from getInstanceType; its reference and value-transfer methods are empty
 * because there is no field to move or redirect.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** A date and time. */
public class CDate_and_time extends CEntity implements EDate_and_time {
	public static final CEntity_definition definition;

	static {
		definition = initEntityDefinition(CDate_and_time.class, SShip_structures_schema.ss);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
	}
}
