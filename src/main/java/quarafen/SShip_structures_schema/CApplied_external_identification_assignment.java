/*
 * Entity class that adds an items aggregate to the inherited source, identifier and role
 * attributes, and binds itself to its schema definition in a static initializer. The items field
 * is handled by get, test, create and unset accessors; get throws error 430 until createItems or
 * setAll has filled it. setAll and getAll move all four attributes between the fields and a
 * ComplexEntityValue, using matching slots: 0 for items, 1 for source, and 2 for identifier and
 * role. Each static usedin method passes the definition and one attribute descriptor to makeUsedin
 * on the given instance.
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

public class CApplied_external_identification_assignment extends CExternal_identification_assignment
		implements EApplied_external_identification_assignment {
	protected static final CExplicit_attribute itemsAttribute;

	protected AExternal_identification_item items = null;
	public static final CEntity_definition definition;
	static {
		// definition is assigned first because initExplicitAttribute takes it as an argument; both
		// are static finals, so this block must assign each exactly once.
		definition = initEntityDefinition(CApplied_external_identification_assignment.class,
				SShip_structures_schema.ss);
		itemsAttribute = CEntity.initExplicitAttribute(definition, 3);
	}

	public EEntity_definition getInstanceType() {
		return definition;
	}

	protected void changeReferences(InverseEntity orig, InverseEntity dest) throws SdaiException {
		// The superclass call covers the inherited attributes; items is declared in this class, so
		// its aggregate has to be swept here as well.
		super.changeReferences(orig, dest);
		changeReferencesAggregate(items, orig, dest);
	}

	public static int usedinRole(EIdentification_assignment name_by_which_casted, EIdentification_role role_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
		return ((CEntity) role_instance).makeUsedin(definition, roleAttribute, origin, owning_attribute);
	}

	public static int usedinSource(EExternal_identification_assignment name_by_which_casted, EExternal_source source_instance,
			ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
		return ((CEntity) source_instance).makeUsedin(definition, sourceAttribute, origin, owning_attribute);
	}

	public static int usedinItems(EApplied_external_identification_assignment name_by_which_casted,
			EEntity item_instance, ASdaiModel origin, AEntity owning_attribute) throws SdaiException {
		return ((CEntity) item_instance).makeUsedin(definition, itemsAttribute, origin, owning_attribute);
	}

	public boolean testItems(EApplied_external_identification_assignment type_instance) throws SdaiException {
		return test_aggregate(items);
	}

	public AExternal_identification_item getItems(EApplied_external_identification_assignment type_instance)
			throws SdaiException {
		// 430: value not set
		if (items != null)
			;
		else
			throw new SdaiException(430);
		// Reaching this line means items is non-null, since the null case has already thrown.
		return items;
	}

	public AExternal_identification_item createItems(EApplied_external_identification_assignment type_instance)
			throws SdaiException {
		// create_aggregate_class receives the current items value and its result replaces the
		// field, so a later getItems no longer throws 430.
		items = (AExternal_identification_item) create_aggregate_class(items, itemsAttribute,
				AExternal_identification_item.class, 0);
		return items;
	}

	public void unsetItems(EApplied_external_identification_assignment type_instance) throws SdaiException {
		// unset_aggregate is handed the aggregate before the field is cleared; swapping the two
		// lines would pass it null instead.
		unset_aggregate(items);
		items = null;
	}

	public static EAttribute attributeItems(EApplied_external_identification_assignment type_instance)
			throws SdaiException {
		return itemsAttribute;
	}

	protected void setAll(ComplexEntityValue mm) throws SdaiException {
		if (mm != null) {
			// These reads must mirror getAll: items comes from slot 0, source from slot 1, and
			// identifier and role from positions 0 and 1 of slot 2.
			items = (AExternal_identification_item) mm.entityValues[0].getInstanceAggregate(0, itemsAttribute, this);
			source = (EExternal_source) mm.entityValues[1].getInstance(0, this, sourceAttribute);
			identifier = mm.entityValues[2].getString(0);
			role = (EIdentification_role) mm.entityValues[2].getInstance(1, this, roleAttribute);
		} else {
			// no value given: clear all attributes
			if (items instanceof CAggregate)
				items.unsetAll();
			// The field is nulled after its elements are unset, so getItems throws 430 again
			// afterwards.
			items = null;
			// The result of unset_instance is stored back, so the field ends up holding whatever
			// that call returns.
			source = (EExternal_source) unset_instance(source);
			identifier = null;
			role = (EIdentification_role) unset_instance(role);
		}

	}

	protected void getAll(ComplexEntityValue mm) throws SdaiException {
		mm.entityValues[0].setInstanceAggregate(0, items);
		mm.entityValues[1].setInstance(0, source);
		mm.entityValues[2].setString(0, identifier);
		mm.entityValues[2].setInstance(1, role);
	}
}
