/*
 * Stores one applied date-and-time assignment entity: the inherited date and time in a0 and role
 * in a1, plus its own aggregate of date-and-time items in a2. The items accessors create, test,
 * read and unset a2, and setAll and getAll map all three values to and from a ComplexEntityValue.
 * The static usedin methods locate instances of this definition that refer to a given entity
 * through one attribute.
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

/** SDAI complex entity definition class. */

@SuppressWarnings({"rawtypes", "unchecked"})
public class CApplied_date_and_time_assignment extends CDate_and_time_assignment
			implements EApplied_date_and_time_assignment {
	public static final CEntity_definition definition;
	// Items aggregate; null means unset.
	protected ADate_and_time_item a2;
	protected static final CExplicit_attribute a2$;
	public EEntity_definition getInstanceType() {
		return definition;
	}

	static {
		try {
			// A ClassNotFoundException becomes NoClassDefFoundError and aborts class
			// initialization.
			definition = initEntityDefinition(
				Class.forName("quarafen.SShip_structures_schema.CApplied_date_and_time_assignment"),SShip_structures_schema.ss);
		} catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		// Descriptor bound to explicit attribute position 2; it is used by usedinItems,
		// createItems and setAll.
		a2$ = CEntity.initExplicitAttribute(definition,2);
		
	}
	protected void changeReferences(InverseEntity from, InverseEntity to)
			throws SdaiException {
		// Inherited references are redirected first, then the items aggregate.
		super.changeReferences(from, to);
		changeReferencesAggregate(a2, from, to);
	}
	public static int usedinAssigned_date_and_time(EDate_and_time_assignment type, EDate_and_time owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		return ((CEntity)owning_entity).makeUsedin(definition, a0$, modelforusedin, usedin);
	}
	public static int usedinRole(EDate_and_time_assignment type, EDate_time_role owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		// Returns makeUsedin's result for references to owning_entity through the inherited role
		// attribute a1$.
		return ((CEntity)owning_entity).makeUsedin(definition, a1$, modelforusedin, usedin);
	}
	public static int usedinItems(EApplied_date_and_time_assignment type, EEntity owning_entity, ASdaiModel modelforusedin, AEntity usedin) throws SdaiException {
		return ((CEntity)owning_entity).makeUsedin(definition, a2$, modelforusedin, usedin);
	}
	public boolean testItems(EApplied_date_and_time_assignment type) throws SdaiException {
		return test_aggregate(a2);
	}
	public ADate_and_time_item getItems(EApplied_date_and_time_assignment type) throws SdaiException {
		// An unset items attribute throws code 430 instead of returning null.
		if ( a2 == null ) {
			throw new SdaiException(430);
		} else {
			return a2;
		}
	}
	public ADate_and_time_item createItems(EApplied_date_and_time_assignment type) throws SdaiException {
		// The aggregate class is loaded on first use and cached in the shared static field.
		if (entityClass1 == null) {
			try { entityClass1 = Class.forName("quarafen.SShip_structures_schema.ADate_and_time_item"); }
			catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		}
		a2 = (ADate_and_time_item)create_aggregate_class(a2, a2$, entityClass1, 0);
		return a2;
	}
	public void unsetItems(EApplied_date_and_time_assignment type) throws SdaiException {
		// The aggregate is unset before the field is cleared.
		unset_aggregate(a2);
		a2 = null;
	}
	public static EAttribute attributeItems(EApplied_date_and_time_assignment type) throws SdaiException {
		return a2$;
	}
	protected void setAll(ComplexEntityValue complex) throws SdaiException {
		// A null complex resets items and both inherited references. Otherwise part 0 slot 0 fills
		// items, and part 1 slots 0 and 1 fill a0 and a1.
		if ( complex == null ) {
			if ( a2 instanceof CAggregate ) {
				((CAggregate)a2).unsetAll();
			}
			a2 = null;
			a0 = unset_instance(a0);
			a1 = unset_instance(a1);
			return;
		}
		a2 = (ADate_and_time_item)complex.entityValues[0].getInstanceAggregate(0, a2$, this);
		a0 = complex.entityValues[1].getInstance(0, this, a0$);
		a1 = complex.entityValues[1].getInstance(1, this, a1$);
	}
	protected void getAll(ComplexEntityValue complex) throws SdaiException {
		// Uses exactly the slots that setAll reads; keep the two methods in step.
		complex.entityValues[0].setInstanceAggregate(0, a2);
		complex.entityValues[1].setInstance(0, a0);
		complex.entityValues[1].setInstance(1, a1);
	}
	static Class entityClass0;
	static Class entityClass1;
}
