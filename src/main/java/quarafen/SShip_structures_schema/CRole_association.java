/*
 * Links an object role to an arbitrary entity through two reference attributes: role in a0 and
 * item_with_role in a1. Both are stored untyped and cast on read, to EObject_role and EEntity
 * respectively. Each has test, get, set and unset accessors plus a static lookup of its
 * descriptor. The static block resolves descriptors 0 and 1 from the definition it has just
 * registered. setAll and getAll move the pair through positions 0 and 1 of the first partial
 * value.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** Gives an object role to an item; FGet_role finds the role of an assignment through it. */
public class CRole_association extends CEntity implements ERole_association {
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected Object a1;

	static {
		definition = initEntityDefinition(CRole_association.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		// The two checks run independently, so an instance holding the same object in both role
		// and item_with_role has both redirected.
		if (a0 == from) {
			a0 = to;
		}
		if (a1 == from) {
			a1 = to;
		}
	}

	/* Explicit attribute "role" */

	public boolean testRole(ERole_association type) throws SdaiException {
		return test_instance(a0);
	}

	public EObject_role getRole(ERole_association type) throws SdaiException {
		return (EObject_role) get_instance(a0);
	}

	public void setRole(ERole_association type, EObject_role value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetRole(ERole_association type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeRole(ERole_association type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "item_with_role" */

	public boolean testItem_with_role(ERole_association type) throws SdaiException {
		return test_instance(a1);
	}

	public EEntity getItem_with_role(ERole_association type) throws SdaiException {
		// The item may be any entity; this cast enforces no role-specific type.
		return (EEntity) get_instance(a1);
	}

	public void setItem_with_role(ERole_association type, EEntity value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetItem_with_role(ERole_association type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeItem_with_role(ERole_association type) throws SdaiException {
		return a1$;
	}

	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = unset_instance(a1);
			return;
		}
		// Each read passes this instance and the matching descriptor, pairing position 0 with a0$
		// and position 1 with a1$.
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
