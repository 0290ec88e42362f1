/*
 * Entity class that adds an items aggregate to the inherited assignedPersonAndOrganization and
 * role references, and registers its definition and items descriptor when the class loads. The
 * items accessors follow a fixed cycle: getItems throws error 430 until createItems or setAll sets
 * the field, and unsetItems returns it to null. setAll reads all three attributes from a
 * ComplexEntityValue, or clears them when given null, and getAll writes them back to the same
 * places: items in slot 0, and the person-and-organization reference and role at positions 0 and 1
 * of slot 1. Static usedin methods forward to makeUsedin with the definition and the relevant
 * descriptor.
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
import quarafen.lang.SdaiException;

public class CApplied_person_and_organization_assignment extends CPerson_and_organization_assignment implements EApplied_person_and_organization_assignment {
	protected static final CExplicit_attribute itemsAttribute;

	protected APerson_and_organization_item items = null;
	public static final CEntity_definition definition;
	static {
	// definition is assigned before itemsAttribute because initExplicitAttribute takes it as its
	// first argument; each static final is assigned exactly once here.
	definition = initEntityDefinition(CApplied_person_and_organization_assignment.class, SShip_structures_schema.ss);
	itemsAttribute = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
	return definition;
	}

	protected void changeReferences(InverseEntity orig, InverseEntity dest) throws SdaiException {
	super.changeReferences(orig, dest);
	// Inherited references are handled by the superclass; the items aggregate, declared only in
	// this class, is handled here.
	changeReferencesAggregate(items, orig, dest);
	}

	public static int usedinAssigned_person_and_organization(EPerson_and_organization_assignment name_by_which_casted, EPerson_and_organization person_and_organization_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	// Uses the assignedPersonAndOrganizationAttribute descriptor declared on the supertype, while
	// usedinItems uses this class's own itemsAttribute.
	return ((CEntity)person_and_organization_instance).makeUsedin(definition, assignedPersonAndOrganizationAttribute, origin, owning_attribute);
	}

	public static int usedinRole(EPerson_and_organization_assignment name_by_which_casted, EPerson_and_organization_role role_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)role_instance).makeUsedin(definition, roleAttribute, origin, owning_attribute);
	}

	public static int usedinItems(EApplied_person_and_organization_assignment name_by_which_casted, EEntity item_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)item_instance).makeUsedin(definition, itemsAttribute, origin, owning_attribute);
	}

	public boolean testItems(EApplied_person_and_organization_assignment type_instance) throws SdaiException { 
	return test_aggregate(items);
	}

	public APerson_and_organization_item getItems(EApplied_person_and_organization_assignment type_instance) throws SdaiException {
	// 430: value not set
	if (items != null);
	else throw new SdaiException(430);
	return items;
	}

	public APerson_and_organization_item createItems(EApplied_person_and_organization_assignment type_instance) throws SdaiException {
	// The current field value goes in and the result overwrites it, so getItems succeeds
	// afterwards.
	items = (APerson_and_organization_item)create_aggregate_class(items, itemsAttribute, APerson_and_organization_item.class, 0);
	return items;
	}

	public void unsetItems(EApplied_person_and_organization_assignment type_instance) throws SdaiException {
	// unset_aggregate must see the aggregate before the field is set to null.
	unset_aggregate(items);
	items = null;
	}

	public static EAttribute attributeItems(EApplied_person_and_organization_assignment type_instance) throws SdaiException {
	return itemsAttribute;
	}

	protected void setAll(ComplexEntityValue mm) throws SdaiException
	{if (mm != null) {
	// Slot and position indexes must stay in step with getAll, or values would be loaded into the
	// wrong fields.
	items = (APerson_and_organization_item)mm.entityValues[0].getInstanceAggregate(0, itemsAttribute, this);
	assignedPersonAndOrganization = (EPerson_and_organization)mm.entityValues[1].getInstance(0, this, assignedPersonAndOrganizationAttribute);
	role = (EPerson_and_organization_role)mm.entityValues[1].getInstance(1, this, roleAttribute);
	}
	else {
	// no value given: clear all attributes
	if (items instanceof CAggregate) ((CAggregate)items).unsetAll();
	items = null;
	// Both references take whatever unset_instance returns instead of a plain null.
	assignedPersonAndOrganization = (EPerson_and_organization)unset_instance(assignedPersonAndOrganization);
	role = (EPerson_and_organization_role)unset_instance(role);
	}

	}

	protected void getAll(ComplexEntityValue mm) throws SdaiException
	{mm.entityValues[0].setInstanceAggregate(0, items);
	mm.entityValues[1].setInstance(0, assignedPersonAndOrganization);
	mm.entityValues[1].setInstance(1, role);
	}
}
