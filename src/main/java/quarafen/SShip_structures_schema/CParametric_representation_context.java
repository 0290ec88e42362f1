/*
 * Implements the parametric representation context entity, which adds no fields of its own to its
 * supertype; it only registers its entity definition and maps two inherited fields to and from a
 * ComplexEntityValue.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

public class CParametric_representation_context extends CRepresentation_context implements EParametric_representation_context {

	public static final CEntity_definition definition;

	static {Class cls;
	try {cls = Class.forName("quarafen.SShip_structures_schema.CParametric_representation_context");
	} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	parametricRepresentationContextClass = cls; 
		definition = initEntityDefinition(cls, SShip_structures_schema.ss);
	}

	static Class parametricRepresentationContextClass;
	public EEntity_definition getInstanceType() {
		return definition;
	}
	protected void changeReferences(InverseEntity member, InverseEntity replacing) throws SdaiException {
		super.changeReferences(member, replacing);
	}

	/**
	 * Both fields sit in entityValues slot 1, at positions 0 and 1, and getAll must write them
	 * back to the same positions; a null value clears both.
	 */
	protected void setAll(ComplexEntityValue v) throws SdaiException {
		if(v == null) {
			a0 = null;
			a1 = null;
		} else {
			a0 = v.entityValues[1].getString(0);
			a1 = v.entityValues[1].getString(1);
		}
	}
	protected void getAll(ComplexEntityValue v)	throws SdaiException {
		v.entityValues[1].setString(0, a0);
		v.entityValues[1].setString(1, a1);
	}

} /* end of entity implementation CParametric_representation_context */
