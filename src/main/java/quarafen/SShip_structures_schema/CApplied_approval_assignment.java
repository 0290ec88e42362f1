/*
 * Stores one applied approval assignment entity for the SDAI runtime: the inherited assigned
 * approval in a0 plus its own aggregate of approval items in a1. Callers create, read, test and
 * unset the items through the accessors, and setAll and getAll move the values between the fields
 * and a ComplexEntityValue using the same slots. The role is not stored; it is computed on demand
 * by FGet_role. rApplied_approval_assignmentWr1 evaluates a schema rule over the other assignments
 * that share this one's approval.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EArray_type;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/** SDAI complex entity definition class. */

@SuppressWarnings({"rawtypes", "unchecked"})
public class CApplied_approval_assignment extends CApproval_assignment
			implements EApplied_approval_assignment {
	// Dictionary descriptor shared by every instance; it is returned by getInstanceType and passed
	// to makeUsedin and Value.alloc.
	public static final CEntity_definition definition;
	// Items aggregate; null means the attribute is unset.
	protected AApproval_item a1;
	protected static final CExplicit_attribute a1$;
	public EEntity_definition getInstanceType() {
		return definition;
	}

	static {
		// The definition is looked up from this class against schema ss, and a
		// ClassNotFoundException becomes NoClassDefFoundError, so class initialization fails
		// instead of leaving definition null.
		try {
			definition = initEntityDefinition(
				Class.forName("quarafen.SShip_structures_schema.CApplied_approval_assignment"),SShip_structures_schema.ss);
		} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		a1$ = CEntity.initExplicitAttribute(definition,1);
		
	}
	protected void changeReferences(InverseEntity from, InverseEntity to)
			throws SdaiException {
		// Inherited attributes are redirected first, then the items aggregate.
		super.changeReferences(from, to);
		changeReferencesAggregate(a1, from, to);
	}
	public static int usedinAssigned_approval(EApproval_assignment type, EApproval owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		// Searches owning_entity for instances of this definition that reference it through the
		// inherited a0$ attribute, and returns makeUsedin's result.
		return ((CEntity)owning_entity).makeUsedin(definition, a0$, modelforusedin, usedin);
	}
	public boolean testRole(EApproval_assignment type) throws SdaiException {
		// The role is derived, so there is nothing stored to test; this always throws code 500.
		throw new SdaiException(500);
	}
	public Value getRole(EApproval_assignment type, SdaiContext context)
			throws SdaiException {
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}
	public EObject_role getRole(EApproval_assignment type) throws SdaiException {
		// Without a context, one is taken from the session of the repository that holds this
		// instance's model, and the computed value is cast to an object role.
		return (EObject_role)getRole(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInstance();
	}
	public static EAttribute attributeRole(EApproval_assignment type) throws SdaiException {
		return d0$;
	}
	public static int usedinItems(EApplied_approval_assignment type, EEntity owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		return ((CEntity)owning_entity).makeUsedin(definition, a1$, modelforusedin, usedin);
	}
	public boolean testItems(EApplied_approval_assignment type) throws SdaiException {
		return test_aggregate(a1);
	}
	public AApproval_item getItems(EApplied_approval_assignment type) throws SdaiException {
		// Reading an unset items attribute throws code 430 instead of returning null.
		if ( a1 == null ) {
			throw new SdaiException(430);
		} else {
			return a1;
		}
	}
	public AApproval_item createItems(EApplied_approval_assignment type) throws SdaiException {
		// The aggregate class is loaded once and cached in the shared static field.
		if (entityClass1 == null) {
			try { entityClass1 = Class.forName("quarafen.SShip_structures_schema.AApproval_item"); }
			catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		}
		a1 = (AApproval_item)create_aggregate_class(a1, a1$, entityClass1, 0);
		return a1;
	}
	public void unsetItems(EApplied_approval_assignment type) throws SdaiException {
		unset_aggregate(a1);
		a1 = null;
	}
	public static EAttribute attributeItems(EApplied_approval_assignment type) throws SdaiException {
		return a1$;
	}
	// A null complex resets all attributes, including inherited a0. Otherwise slot 0 of this
	// entity's part gives items, and slot 0 of the supertype part gives a0.
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		if ( complex == null ) {
			if ( a1 instanceof CAggregate ) {
				((CAggregate)a1).unsetAll();
			}
			a1 = null;
			a0 = unset_instance(a0);
			return;
		}
		a1 = (AApproval_item)complex.entityValues[0].getInstanceAggregate(0, a1$, this);
		a0 = complex.entityValues[1].getInstance(0, this, a0$);
	}
	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		// Writes the same slots that setAll reads, so the two methods must change together.
		complex.entityValues[0].setInstanceAggregate(0, a1);
		complex.entityValues[1].setInstance(0, a0);
	}
	static Class entityClass0;
	static Class entityClass1;
	static Class entityClass2;
	// Returns the LOGICAL of NOT(role.name = 'proposed alternative') OR SIZEOF(subjects) = 1. For
	// example, a 'proposed alternative' with two subject assignments gives false, with exactly one
	// it gives true, and any other role gives true.
	public int rApplied_approval_assignmentWr1(SdaiContext context) throws SdaiException {
		if (entityClass2 == null) {
			try { entityClass2 = Class.forName("quarafen.SShip_structures_schema.CApproval_assignment"); }
			catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		}
		// approval assignments referring to the same assigned approval
		Value users = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(Value.alloc(definition).set(context, this).
			groupReference(context, entityClass2).getAttribute(CApproval_assignment.attributeAssigned_approval(null), context), 
			Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPROVAL_ASSIGNMENT.ASSIGNED_APPROVAL","SHIP_STRUCTURES_SCHEMA"));
		// those of them that are applied assignments with the role 'subject'
		Value subjects = Value.alloc(users).create();
		// Members are scanned only when users does not report actual Java type 11; otherwise
		// subjects is unset.
		if (users.getActualJavaType() != 11) {
			for (int i = 1; i <= users.getMemberCount(); i++) {
				Value member = users.getByIndex(i);
				// A member is kept only if it is typed as an applied approval assignment and its
				// role name equals 'subject', with the AND result being TRUE.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, 
						Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, 
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_APPROVAL_ASSIGNMENT","SHIP_STRUCTURES_SCHEMA"), 
						member.typeOfV(context)), 
						Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
						member.groupReference(context, entityClass2).getAttribute("role", context).getAttribute("name", context), 
						Value.alloc(ExpressTypes.STRING_TYPE).set(context, "subject"))).getLogical() == LOGICAL.TRUE) {
					subjects.addMember(context, member);
				} else if (users.getDeclaredType() instanceof EArray_type) {
					// For an array, a rejected member is unset but still added, so positions stay
					// aligned.
					member.unset();
					subjects.addMember(context, member);
				}
			}
		} else {
			subjects.unset();
		}
		return 
 Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, 
 Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(context, 
 Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT( 
 Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
 Value.alloc(definition).set(context, this).
  groupReference(context, entityClass2).getAttribute(CApproval_assignment.attributeRole(null), context).
 getAttribute("name", context), 
 Value.alloc(ExpressTypes.STRING_TYPE).set(context, "proposed alternative"))), 
 Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, 
 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(subjects), 
 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)))
).getLogical();
	}
}
