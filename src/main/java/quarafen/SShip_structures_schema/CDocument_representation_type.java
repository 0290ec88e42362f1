/*
 * Holds the single reference attribute represented_document of a document representation type. It
 * exposes the attribute through test, get, set and unset accessors built on the CEntity instance
 * helpers. setAll and getAll move the value to and from a ComplexEntityValue, and changeReferences
 * redirects it when a referenced instance is replaced.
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

/** The representation type of a document. */
public class CDocument_representation_type extends CEntity implements EDocument_representation_type {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Raw stored value of represented_document, kept as Object so it can hold whatever the helpers
	 * return; getRepresented_document casts it to EDocument only on read.
	 */
	protected Object a0;

	static {
		definition = initEntityDefinition(CDocument_representation_type.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// Compared by identity, so only the exact from object is swapped for to.
		if (a0 == from) {
			a0 = to;
		}
	}

	/* Explicit attribute "represented_document" */

	public boolean testRepresented_document(EDocument_representation_type type) throws SdaiException {
		return test_instance(a0);
	}

	public EDocument getRepresented_document(EDocument_representation_type type) throws SdaiException {
		return (EDocument) get_instance(a0);
	}

	public void setRepresented_document(EDocument_representation_type type, EDocument value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetRepresented_document(EDocument_representation_type type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeRepresented_document(EDocument_representation_type type) throws SdaiException {
		return a0$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null complex value means there is nothing to load: the attribute is reset through the
		// unset helper instead of being read.
		if (complex == null) {
			a0 = unset_instance(a0);
			return;
		}
		// Part 0, slot 0 of the complex value holds the reference; getAll writes back to the same
		// part and slot.
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
	}
}
