/*
 * Entity class that adds an items aggregate to the inherited identifier and role attributes,
 * linked to its definition when the class is loaded. getItems throws error 430 while items is
 * null; createItems fills the field and unsetItems clears it again. setAll loads all three
 * attributes from a ComplexEntityValue, or clears them when given null, and getAll writes them
 * back: items goes to slot 0, and identifier and role go to positions 0 and 1 of slot 1. Each
 * usedin method forwards to makeUsedin with the definition and one attribute descriptor.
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

public class CApplied_identification_assignment extends CIdentification_assignment implements EApplied_identification_assignment {
	protected static final CExplicit_attribute itemsAttribute;

	protected AIdentification_item items = null;
	public static final CEntity_definition definition;
	static {
	// definition must exist before initExplicitAttribute is called, because it is passed in.
	definition = initEntityDefinition(CApplied_identification_assignment.class, SShip_structures_schema.ss);
	itemsAttribute = CEntity.initExplicitAttribute(definition, 2);
	}

	public EEntity_definition getInstanceType() {
	return definition;
	}

	protected void changeReferences(InverseEntity orig, InverseEntity dest) throws SdaiException {
	super.changeReferences(orig, dest);
	// The superclass handles the inherited references; the items aggregate declared here is swept
	// afterwards.
	changeReferencesAggregate(items, orig, dest);
	}

	public static int usedinRole(EIdentification_assignment name_by_which_casted, EIdentification_role role_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)role_instance).makeUsedin(definition, roleAttribute, origin, owning_attribute);
	}

	public static int usedinItems(EApplied_identification_assignment name_by_which_casted, EEntity item_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
	return ((CEntity)item_instance).makeUsedin(definition, itemsAttribute, origin, owning_attribute);
	}

	public boolean testItems(EApplied_identification_assignment type_instance) throws SdaiException { 
	return test_aggregate(items);
	}

	public AIdentification_item getItems(EApplied_identification_assignment type_instance) throws SdaiException {
	// 430: value not set
	if (items != null);
	else throw new SdaiException(430);
	return items;
	}

	public AIdentification_item createItems(EApplied_identification_assignment type_instance) throws SdaiException {
	// The current field value is passed in and the returned aggregate overwrites it, so getItems
	// no longer throws 430 afterwards.
	items = (AIdentification_item)create_aggregate_class(items, itemsAttribute, AIdentification_item.class, 0);
	return items;
	}

	public void unsetItems(EApplied_identification_assignment type_instance) throws SdaiException {
	// Unsetting comes before nulling so that unset_aggregate still receives the aggregate.
	unset_aggregate(items);
	items = null;
	}

	public static EAttribute attributeItems(EApplied_identification_assignment type_instance) throws SdaiException {
	return itemsAttribute;
	}

	protected void setAll(ComplexEntityValue mm) throws SdaiException
	{if (mm != null) {
	// These slot positions must stay in step with getAll, or attributes would be read into the
	// wrong fields.
	items = (AIdentification_item)mm.entityValues[0].getInstanceAggregate(0, itemsAttribute, this);
	identifier = mm.entityValues[1].getString(0);
	role = (EIdentification_role)mm.entityValues[1].getInstance(1, this, roleAttribute);
	}
	else {
	// no value given: clear all attributes
	if (items instanceof CAggregate) ((CAggregate)items).unsetAll();
	items = null;
	identifier = null;
	// Assigns the return value of unset_instance instead of nulling role directly.
	role = (EIdentification_role)unset_instance(role);
	}

	}

	protected void getAll(ComplexEntityValue mm) throws SdaiException
	{mm.entityValues[0].setInstanceAggregate(0, items);
	mm.entityValues[1].setString(0, identifier);
	mm.entityValues[1].setInstance(1, role);
	}
}
