/*
 * Implements the Global_uncertainty_assigned_context entity, a representation context that adds an
 * uncertainty aggregate (a2) beside two inherited string fields. Static initialization builds the
 * definition and then the a2$ handle, which the usedin lookup and aggregate creation rely on.
 * setAll and getAll move the fields to and from a complex entity value, with slot 0 holding the
 * aggregate and slot 1 holding both strings. The aggregate is also reached through the test, get,
 * create and unset methods. changeReferences passes reference changes into the aggregate after the
 * supertype has handled its own.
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
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** 
* Implementation class for ENTITY Global_uncertainty_assigned_context.
*/
public class CGlobal_uncertainty_assigned_context extends CRepresentation_context implements EGlobal_uncertainty_assigned_context {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
	            localClass = Class.forName("quarafen.SShip_structures_schema.CGlobal_uncertainty_assigned_context"); 
            } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage()); 
            }
            thisClass = localClass; 
        }
        definition = initEntityDefinition(localClass,SShip_structures_schema.ss); 
        // The handle is derived from the definition, so it is created only after the definition
        // exists.
        a2$ = CEntity.initExplicitAttribute(definition, 2); 
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition; 
    }
    
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences( from, to );
        // Reference changes reach the members of the uncertainty aggregate as well as the
        // inherited fields.
        changeReferencesAggregate( a2, from, to );
    }
    

    //Implementation for attributes.
    //-> Attribute Uncertainty    : aggregate of UNCERTAINTY_MEASURE_WITH_UNIT     

    protected AUncertainty_measure_with_unit a2;
    /**
     * This cached class is used by createUncertainty and is loaded by name on the first call.
     */
    static Class uncertaintyClass;
    /** This can be used to get or test the attribute data. */
    protected static final CExplicit_attribute a2$;

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues==null)
        {
            // Members are unset before the reference is dropped, so the old aggregate is left
            // empty.
            if(a2 instanceof CAggregate)
                a2.unsetAll();
            a2=null;
            a0=null;
            a1=null;
            return;
        }
        
        // The two strings sit at positions 0 and 1 of slot 1. getAll writes the same positions, so
        // a round trip keeps every field in place.
        a2=(AUncertainty_measure_with_unit)entityValues.entityValues[0].getInstanceAggregate(0,a2$,this);
        a0=entityValues.entityValues[1].getString(0);
        a1=entityValues.entityValues[1].getString(1);
    }
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInstanceAggregate( 0,a2);
        entityValues.entityValues[1].setString( 0,a0);
        entityValues.entityValues[1].setString( 1,a1);
    }

    public static int usedinUncertainty(EGlobal_uncertainty_assigned_context type,
    		EUncertainty_measure_with_unit owningEntity, ASdaiModel resultSelect, AEntity result)
    	throws SdaiException {
    	// owningEntity is cast to CEntity, and both the filled result and the return value come
    	// from makeUsedin with this definition and a2$.
    	return ((CEntity)owningEntity).makeUsedin(
    			definition, a2$, resultSelect, result);
    }

    /** Tests whether the attribute has a value. */
    public boolean testUncertainty(EGlobal_uncertainty_assigned_context type) throws SdaiException {
        return test_aggregate(a2);
    }

    /** Gets the value of the attribute. */
    public AUncertainty_measure_with_unit getUncertainty(EGlobal_uncertainty_assigned_context type) throws SdaiException {
        // An unset aggregate is left to get_aggregate to handle, rather than to an explicit null
        // check as in getElements.
        return (AUncertainty_measure_with_unit)get_aggregate(a2);
    }

    /** Creates an empty aggregate as the value of the attribute. */
    public AUncertainty_measure_with_unit createUncertainty(EGlobal_uncertainty_assigned_context type) throws SdaiException {
        Class localClass;
        if ((localClass = uncertaintyClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.AUncertainty_measure_with_unit");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            uncertaintyClass = localClass;
        }
        // The current a2 is passed to create_aggregate_class, and the returned aggregate replaces
        // the field.
        a2= (AUncertainty_measure_with_unit)create_aggregate_class(a2,a2$,localClass,0); 
        return a2;
    }

    /** Sets the attribute to be unset. */
    public void unsetUncertainty(EGlobal_uncertainty_assigned_context type) throws SdaiException {
        // The aggregate is cleared first and then the reference is dropped, matching the null
        // branch of setAll.
        unset_aggregate(a2);
        a2=null;
    }

    /** Gets the attribute definition. */
    public static EAttribute attributeUncertainty(EGlobal_uncertainty_assigned_context type) throws SdaiException {
        return a2$;
    }
}
