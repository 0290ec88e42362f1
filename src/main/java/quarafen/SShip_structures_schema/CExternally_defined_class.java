/*
 * Extends a group, with its two inherited strings a0 and a1, by a source reference a2 typed
 * EExternal_source. The reference has test, get, set and unset accessors over the CEntity instance
 * helpers. changeReferences updates a2 after the supertype handles its own fields. setAll and
 * getAll put the strings in part 1 and the reference in part 0 of a ComplexEntityValue.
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

/** A class, as a group, defined in an external source. */
public class CExternally_defined_class extends CGroup implements EExternally_defined_class {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a2$;
	protected Object a2;

	static {
		definition = initEntityDefinition(CExternally_defined_class.class, SShip_structures_schema.ss);
		// The descriptor sits at index 2 of the definition, while the value travels in slot 0 of
		// part 0.
		a2$ = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		super.changeReferences(from, to);
		// Runs after the supertype call, which deals with the inherited fields.
		if (a2 == from) {
			a2 = to;
		}
	}

	/* Explicit attribute "source" */

	public boolean testSource(EExternally_defined_class type) throws SdaiException {
		return test_instance(a2);
	}

	public EExternal_source getSource(EExternally_defined_class type) throws SdaiException {
		return (EExternal_source) get_instance(a2);
	}

	public void setSource(EExternally_defined_class type, EExternal_source value) throws SdaiException {
		a2 = set_instance(a2, value);
	}

	public void unsetSource(EExternally_defined_class type) throws SdaiException {
		a2 = unset_instance(a2);
	}

	public static EAttribute attributeSource(EExternally_defined_class type) throws SdaiException {
		return a2$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			// Null clears both inherited strings and unsets the reference.
			a0 = null;
			a1 = null;
			a2 = unset_instance(a2);
			return;
		}
		// Part 1 holds the two strings at slots 0 and 1; getAll writes them back in the same
		// order.
		a0 = complex.entityValues[1].getString(0);
		a1 = complex.entityValues[1].getString(1);
		a2 = complex.entityValues[0].getInstance(0, this, a2$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[1].setString(0, a0);
		complex.entityValues[1].setString(1, a1);
		complex.entityValues[0].setInstance(0, a2);
	}
}
