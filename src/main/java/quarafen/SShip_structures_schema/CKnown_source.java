/*
 * Adds a name string to an external source and maps it, together with the inherited a0, to and
 * from a ComplexEntityValue.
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

/** An external source known by its name. */
public class CKnown_source extends CExternal_source implements EKnown_source {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a1$;
	protected String a1;

	static {
		definition = initEntityDefinition(CKnown_source.class, SShip_structures_schema.ss);
		// Only the name descriptor is created here, at explicit attribute position 1; the a0 field
		// is inherited from CExternal_source.
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// name is a string, so only references held by the superclass can need redirecting.
		super.changeReferences(from, to);
	}

	/* Explicit attribute "name" */

	public boolean testName(EKnown_source type) throws SdaiException {
		return test_string(a1);
	}

	public String getName(EKnown_source type) throws SdaiException {
		return get_string(a1);
	}

	public void setName(EKnown_source type, String value) throws SdaiException {
		a1 = set_string(value);
	}

	public void unsetName(EKnown_source type) throws SdaiException {
		a1 = unset_string();
	}

	public static EAttribute attributeName(EKnown_source type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = null;
			a1 = null;
			return;
		}
		// a0 sits in entity value 0 and name in entity value 1, each at position 0; getAll uses
		// the same layout.
		a0 = complex.entityValues[0].getString(0);
		a1 = complex.entityValues[1].getString(0);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setString(0, a0);
		complex.entityValues[1].setString(0, a1);
	}
}
