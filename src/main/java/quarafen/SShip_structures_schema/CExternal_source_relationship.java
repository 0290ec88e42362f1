/*
 * Relates two external sources through two reference attributes, relating_source in a0 and
 * related_source in a1. Each has test, get, set and unset accessors over the CEntity instance
 * helpers and a static descriptor accessor. Both descriptors are resolved from the entity
 * definition when the class loads. setAll and getAll carry the pair in slots 0 and 1 of part 0 of
 * a ComplexEntityValue, and changeReferences checks each field against the replaced instance.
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

/** Relates two external sources. */
public class CExternal_source_relationship extends CEntity implements EExternal_source_relationship {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	/**
	 * Both fields are Object and are cast to EExternal_source only on get.
	 */
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected Object a1;

	static {
		definition = initEntityDefinition(CExternal_source_relationship.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// There is no supertype call: the class extends CEntity directly and keeps its references
		// only in a0 and a1, so only these two are checked.
		if (a0 == from) {
			a0 = to;
		}
		// Not an else branch: if both sides point to the same source, both are redirected.
		if (a1 == from) {
			a1 = to;
		}
	}

	/* Explicit attribute "relating_source" */

	public boolean testRelating_source(EExternal_source_relationship type) throws SdaiException {
		return test_instance(a0);
	}

	public EExternal_source getRelating_source(EExternal_source_relationship type) throws SdaiException {
		return (EExternal_source) get_instance(a0);
	}

	public void setRelating_source(EExternal_source_relationship type, EExternal_source value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetRelating_source(EExternal_source_relationship type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeRelating_source(EExternal_source_relationship type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "related_source" */

	public boolean testRelated_source(EExternal_source_relationship type) throws SdaiException {
		return test_instance(a1);
	}

	public EExternal_source getRelated_source(EExternal_source_relationship type) throws SdaiException {
		return (EExternal_source) get_instance(a1);
	}

	public void setRelated_source(EExternal_source_relationship type, EExternal_source value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetRelated_source(EExternal_source_relationship type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeRelated_source(EExternal_source_relationship type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// Null clears both references through the unset helper and reads nothing.
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = unset_instance(a1);
			return;
		}
		// Slot 0 holds the relating source and slot 1 the related source; swapping these indices
		// here or in getAll would reverse the relationship on reload.
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
