/*
 * Entity class that adds an items aggregate to the inherited assignedOrganization and role
 * references, bound to its schema definition in a static initializer. getItems throws error 430
 * while items is null; createItems sets the field, and unsetItems unsets the aggregate and then
 * clears it. setAll and getAll exchange the three attributes with a ComplexEntityValue: items in
 * slot 0, and assignedOrganization and role at positions 0 and 1 of slot 1. Three static usedin
 * methods pass this type's definition and the matching descriptor to makeUsedin on the given
 * instance.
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

public class CApplied_organization_assignment extends COrganization_assignment implements EApplied_organization_assignment {
	protected static final CExplicit_attribute itemsAttribute;

	protected AOrganization_item items = null;
	public static final CEntity_definition definition;
	static {
	// Order matters: definition is passed to initExplicitAttribute, so it has to be assigned
	// first.
	definition = initEntityDefinition(CApplied_organization_assignment.class, SShip_structures_schema.ss);
	itemsAttribute = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
	return definition;
	}

	protected void changeReferences(InverseEntity orig, InverseEntity dest) throws SdaiException {
	super.changeReferences(orig, dest);
	// The superclass covers the inherited references, and the items aggregate declared here is
	// handled next.
	changeReferencesAggregate(items, orig, dest);
	}

	public static int usedinAssigned_organization(EOrganization_assignment name_by_which_casted, EOrganization organization_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	// The given instance is cast to CEntity, so it has to be a CEntity at run time or the cast
	// throws ClassCastException.
	return ((CEntity)organization_instance).makeUsedin(definition, assignedOrganizationAttribute, origin, owning_attribute);
	}

	public static int usedinRole(EOrganization_assignment name_by_which_casted, EOrganization_role role_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)role_instance).makeUsedin(definition, roleAttribute, origin, owning_attribute);
	}

	public static int usedinItems(EApplied_organization_assignment name_by_which_casted, EEntity item_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)item_instance).makeUsedin(definition, itemsAttribute, origin, owning_attribute);
	}

	public boolean testItems(EApplied_organization_assignment type_instance) throws SdaiException { 
	return test_aggregate(items);
	}

	public AOrganization_item getItems(EApplied_organization_assignment type_instance) throws SdaiException {
	// 430: value not set
	if (items != null);
	else throw new SdaiException(430);
	return items;
	}

	public AOrganization_item createItems(EApplied_organization_assignment type_instance) throws SdaiException {
	// The returned aggregate replaces the field, so later getItems calls return it instead of
	// throwing 430.
	items = (AOrganization_item)create_aggregate_class(items, itemsAttribute, AOrganization_item.class, 0);
	return items;
	}

	public void unsetItems(EApplied_organization_assignment type_instance) throws SdaiException {
	// The aggregate is still referenced when unset_aggregate runs; the field is cleared only
	// afterwards.
	unset_aggregate(items);
	items = null;
	}

	public static EAttribute attributeItems(EApplied_organization_assignment type_instance) throws SdaiException {
	return itemsAttribute;
	}

	protected void setAll(ComplexEntityValue mm) throws SdaiException
	{if (mm != null) {
	// These reads must match getAll's slots: items in slot 0, and assignedOrganization and role at
	// positions 0 and 1 of slot 1.
	items = (AOrganization_item)mm.entityValues[0].getInstanceAggregate(0, itemsAttribute, this);
	assignedOrganization = (EOrganization)mm.entityValues[1].getInstance(0, this, assignedOrganizationAttribute);
	role = (EOrganization_role)mm.entityValues[1].getInstance(1, this, roleAttribute);
	}
	else {
	// no value given: clear all attributes
	if (items instanceof CAggregate) ((CAggregate)items).unsetAll();
	items = null;
	// Both references take the value returned by unset_instance rather than a plain null.
	assignedOrganization = (EOrganization)unset_instance(assignedOrganization);
	role = (EOrganization_role)unset_instance(role);
	}

	}

	protected void getAll(ComplexEntityValue mm) throws SdaiException
	{mm.entityValues[0].setInstanceAggregate(0, items);
	mm.entityValues[1].setInstance(0, assignedOrganization);
	mm.entityValues[1].setInstance(1, role);
	}
}
