/*
 * Implements the Geometric_set entity, which adds an elements aggregate (a1) to the geometric
 * representation item. The static block resolves this class, builds the definition and then the
 * explicit-attribute handle a1$. The usedin lookup, aggregate creation and the subclass where rule
 * all use that handle. The elements field moves to and from a complex entity value through setAll
 * and getAll, and is also reached through the test, get, create and unset methods.
 * changeReferences passes reference changes into the aggregate after the supertype has handled its
 * own fields.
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
import quarafen.lang.Value;

/** 
* Implementation class for ENTITY Geometric_set.
*/
public class CGeometric_set extends CGeometric_representation_item implements EGeometric_set {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
	            localClass = Class.forName("quarafen.SShip_structures_schema.CGeometric_set"); 
            } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage()); 
            }
            thisClass = localClass; 
        }
        definition = initEntityDefinition(localClass,SShip_structures_schema.ss); 
        // The handle is taken from the definition, so this line must run after the definition is
        // built.
        a1$ = CEntity.initExplicitAttribute(definition, 1); 
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition; 
    }
    
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences( from, to );
        // References held inside the elements aggregate are redirected after the inherited fields
        // are handled.
        changeReferencesAggregate( a1, from, to );
    }
    

    //implementation of Geometric_representation_item with redeclared attribute ones
    public boolean testDim(EGeometric_representation_item entity) throws SdaiException {
        // Dim stays derived here, so testing it is refused with error 500, as in the supertype.
        throw new SdaiException(500);
    }
    public Value getDim(EGeometric_representation_item entity, SdaiContext sc) throws SdaiException {
    	FDimension_of function = new FDimension_of();
        return function.run(sc, Value.alloc(definition).set(sc, this));
    }
    public int getDim(EGeometric_representation_item entity) throws SdaiException {
        // The null argument fills the ignored entity parameter, and the context comes from the
        // model that owns this instance.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }
    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return d0$;
    }
    
    public static int usedinElements(EGeometric_set type,
    		EEntity owningEntity, ASdaiModel resultSelect, AEntity result)
    	throws SdaiException {
    	// owningEntity is cast to CEntity, so any other implementation fails with a
    	// ClassCastException. The return value is whatever makeUsedin returns.
    	return ((CEntity)owningEntity).makeUsedin(
    			definition, a1$, resultSelect, result);
    }

    //Implementation for attributes.
    //-> Attribute Elements       : aggregate of GEOMETRIC_SET_SELECT

    protected AGeometric_set_select a1;
    /**
     * This is a lazily filled cache of the AGeometric_set_select class used by createElements.
     */
    static Class aggregateClass;
    /** This can be used to get or test the attribute data. */
    protected static final CExplicit_attribute a1$;

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues==null)
        {
            // The aggregate's members are unset before the field is cleared, so a reset leaves the
            // old aggregate object empty.
            if(a1 instanceof CAggregate)
                a1.unsetAll();
            a1=null;
            a0=null;
            return;
        }
        
        // Slot 1 holds the aggregate and slot 2 the string, and getAll writes back to the same
        // slots.
        a1=(AGeometric_set_select)entityValues.entityValues[1].getInstanceAggregate(0,a1$,this);
        a0=entityValues.entityValues[2].getString(0);
    }
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setInstanceAggregate( 0,a1);
        entityValues.entityValues[2].setString( 0,a0);
    }

    /** Tests whether the attribute has a value. */
    public boolean testElements(EGeometric_set type) throws SdaiException {
        return test_aggregate(a1);
    }

    /** Gets the value of the attribute. */
    public AGeometric_set_select getElements(EGeometric_set type) throws SdaiException {
        // Unlike testElements, which reports the missing case through test_aggregate, a null
        // aggregate here raises error 430.
        if(a1 == null) throw new SdaiException(430);
        return a1;
    }

    /** Creates an empty aggregate as the value of the attribute. */
    public AGeometric_set_select createElements(EGeometric_set type) throws SdaiException {
        Class localClass;
        if ((localClass = aggregateClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.AGeometric_set_select");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            aggregateClass = localClass;
        }
        // The current a1 is passed to create_aggregate_class, and the result replaces the field
        // and is returned.
        a1= (AGeometric_set_select)create_aggregate_class(a1,a1$,localClass,0); 
        return a1;
    }

    /** Sets the attribute to be unset. */
    public void unsetElements(EGeometric_set type) throws SdaiException {
        // The aggregate is unset before its reference is dropped, matching the null branch of
        // setAll.
        unset_aggregate(a1);
        a1=null;
    }

    /** Gets the attribute definition. */
    public static EAttribute attributeElements(EGeometric_set type) throws SdaiException {
        return a1$;
    }
    
}
