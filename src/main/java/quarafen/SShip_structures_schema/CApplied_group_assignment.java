/*
 * Entity class that adds an items aggregate to an inherited assignedGroup reference and treats
 * role as derived: role is not stored but computed on request by the FGet_role function. The
 * overload of getRole that takes no context looks one up through the instance's model, repository
 * and session, then delegates to the overload that takes a context. setAll and getAll exchange
 * items in slot 0 and assignedGroup in slot 1 of a ComplexEntityValue. The usedin methods forward
 * to makeUsedin with this type's definition and the relevant attribute.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.EEntity;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.SdaiSession;
import quarafen.lang.Value;

public class CApplied_group_assignment extends CGroup_assignment implements EApplied_group_assignment {
	public static final CEntity_definition definition;
	static {
		// This block sits above the itemsAttribute declaration, which Java allows because it only
		// assigns the blank final; definition is set first because it is passed in.
		definition = initEntityDefinition(CApplied_group_assignment.class,
				SShip_structures_schema.ss);
		itemsAttribute = CEntity.initExplicitAttribute(definition, 1);
	}
	protected static final CExplicit_attribute itemsAttribute;

	protected AGroup_item items = null;

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity orig, InverseEntity dest) throws SdaiException {
		super.changeReferences(orig, dest);
		// Inherited attributes go through the superclass; the items aggregate declared here is
		// handled separately.
		changeReferencesAggregate(items, orig, dest);
	}

	public static int usedinAssigned_group(EGroup_assignment name_by_which_casted,
			EGroup group_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
		return ((CEntity) group_instance).makeUsedin(definition, assignedGroupAttribute, origin, owning_attribute);
	}

	// role is derived, so it cannot be tested
	public boolean testRole(EGroup_assignment type_instance) throws SdaiException {
		throw new SdaiException(500);
	}

	public Value getRole(EGroup_assignment type_instance, SdaiContext context) throws SdaiException {
		// Wraps this instance in a Value typed by definition, runs a new FGet_role on it, and
		// returns the function's Value as is.
		return (new FGet_role()).run(context, Value.alloc(definition).set(context, this));
	}
	public EObject_role getRole(EGroup_assignment type_instance) throws SdaiException {
		SdaiSession session;
		// The context is resolved from the model that holds this instance, so this overload relies
		// on the instance belonging to a model; the other overload lets a caller supply the
		// context directly.
		session = findEntityInstanceSdaiModel().getRepository().getSession();
		SdaiContext context = session.getSdaiContext();
		// The other overload does not read its first argument, so null is passed; the entity
		// inside the returned Value is extracted and cast to EObject_role.
		return (EObject_role)getRole(null, context).getInstance();
	}
	public static EAttribute attributeRole(EGroup_assignment type) throws SdaiException {
		// Returns the supertype's role descriptor, since this class declares no role attribute of
		// its own.
		return CGroup_assignment.roleAttribute;
	}

	public static int usedinItems(EApplied_group_assignment name_by_which_casted,
			EEntity item_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
		return ((CEntity) item_instance).makeUsedin(definition, itemsAttribute, origin, owning_attribute);
	}

	public boolean testItems(EApplied_group_assignment type_instance) throws SdaiException {
		return test_aggregate(items);
	}

	public AGroup_item getItems(EApplied_group_assignment type_instance)
			throws SdaiException {
		// 430: value not set
		if (items != null)
			;
		else
			throw new SdaiException(430);
		return items;
	}

	public AGroup_item createItems(EApplied_group_assignment type_instance)
			throws SdaiException {
		// The result replaces the field, so getItems stops throwing 430 once this has run.
		items = (AGroup_item) create_aggregate_class(items, itemsAttribute,
				AGroup_item.class, 0);
		return items;
	}

	public void unsetItems(EApplied_group_assignment type_instance) throws SdaiException {
		// The aggregate is unset while the field still refers to it, and only then is the field
		// cleared.
		unset_aggregate(items);
		items = null;
	}

	public static EAttribute attributeItems(EApplied_group_assignment type_instance)
			throws SdaiException {
		return itemsAttribute;
	}

	protected void setAll(ComplexEntityValue mm) throws SdaiException {
		if (mm != null) {
			// These slots must mirror getAll: items comes from slot 0 and assignedGroup from slot
			// 1.
			items = (AGroup_item) mm.entityValues[0].getInstanceAggregate(0, itemsAttribute, this);
			assignedGroup = (EGroup) mm.entityValues[1].getInstance(0, this, assignedGroupAttribute);
		} else {
			// no value given: clear all attributes
			if (items instanceof CAggregate)
				items.unsetAll();
			items = null;
			// The field takes the return value of unset_instance rather than being set to null
			// directly.
			assignedGroup = (EGroup) unset_instance(assignedGroup);
		}

	}

	protected void getAll(ComplexEntityValue mm) throws SdaiException {
		mm.entityValues[0].setInstanceAggregate(0, items);
		mm.entityValues[1].setInstance(0, assignedGroup);
	}
}
