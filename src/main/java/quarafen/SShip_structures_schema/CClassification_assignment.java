/*
 * Holds a classification assignment's two references: the assigned group in a0 and its role in a1.
 * Both are plain Object fields, read and written through the inherited instance helpers. The
 * static block binds a0$ and a1$ to explicit attributes 0 and 1 of the shared definition. setAll
 * and getAll move both references through positions 0 and 1 of the first partial value.
 * changeReferences redirects either field when it holds a replaced instance.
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

/** Assigns a class (a group) in a classification role. */
public class CClassification_assignment extends CEntity implements EClassification_assignment {
	/**
	 * Created once in the static block and returned by getInstanceType for every instance of this
	 * class.
	 */
	public static final CEntity_definition definition;
	protected static final CExplicit_attribute a0$;
	protected Object a0;
	protected static final CExplicit_attribute a1$;
	protected Object a1;

	static {
		definition = initEntityDefinition(CClassification_assignment.class, SShip_structures_schema.ss);
		a0$ = CEntity.initExplicitAttribute(definition, 0);
		a1$ = CEntity.initExplicitAttribute(definition, 1);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	/**
	 * Each field is compared by identity and checked separately, so every field that holds exactly
	 * the from object is rewritten to to.
	 */
	protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
		if (a0 == from) {
			a0 = to;
		}
		if (a1 == from) {
			a1 = to;
		}
	}

	/* Explicit attribute "assigned_class" */

	public boolean testAssigned_class(EClassification_assignment type) throws SdaiException {
		return test_instance(a0);
	}

	public EGroup getAssigned_class(EClassification_assignment type) throws SdaiException {
		return (EGroup) get_instance(a0);
	}

	public void setAssigned_class(EClassification_assignment type, EGroup value) throws SdaiException {
		a0 = set_instance(a0, value);
	}

	public void unsetAssigned_class(EClassification_assignment type) throws SdaiException {
		a0 = unset_instance(a0);
	}

	public static EAttribute attributeAssigned_class(EClassification_assignment type) throws SdaiException {
		return a0$;
	}

	/* Explicit attribute "role" */

	public boolean testRole(EClassification_assignment type) throws SdaiException {
		return test_instance(a1);
	}

	public EClassification_role getRole(EClassification_assignment type) throws SdaiException {
		return (EClassification_role) get_instance(a1);
	}

	public void setRole(EClassification_assignment type, EClassification_role value) throws SdaiException {
		a1 = set_instance(a1, value);
	}

	public void unsetRole(EClassification_assignment type) throws SdaiException {
		a1 = unset_instance(a1);
	}

	public static EAttribute attributeRole(EClassification_assignment type) throws SdaiException {
		return a1$;
	}

	/**
	 * A null complex clears both references through unset_instance instead of reading. Otherwise
	 * the indices must match those getAll writes: 0 for the group and 1 for the role.
	 */
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if (complex == null) {
			a0 = unset_instance(a0);
			a1 = unset_instance(a1);
			return;
		}
		a0 = complex.entityValues[0].getInstance(0, this, a0$);
		a1 = complex.entityValues[0].getInstance(1, this, a1$);
	}

	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		complex.entityValues[0].setInstance(0, a0);
		complex.entityValues[0].setInstance(1, a1);
	}
}
