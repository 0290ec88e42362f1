package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.CExplicit_attribute;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.InverseEntity;
import quarafen.lang.SdaiException;

/** 
* Implementation class for ENTITY Geometric_representation_context.
*/
public class CGeometric_representation_context extends CRepresentation_context implements EGeometric_representation_context {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        // Checked ClassNotFoundException cannot leave a static initializer, so it is rethrown as
        // NoClassDefFoundError.
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
	            localClass = Class.forName("quarafen.SShip_structures_schema.CGeometric_representation_context"); 
            } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage()); 
            }
            thisClass = localClass; 
        }
        definition = initEntityDefinition(localClass,SShip_structures_schema.ss); 
        // Must follow the definition assignment, because the attribute is looked up in that
        // definition; a2$ is final and is set only here.
        a2$ = CEntity.initExplicitAttribute(definition, 2); 
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition; 
    }
    
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences( from, to );
    }
    

    //Implementation for attributes.
    //-> Attribute Coordinate space dimension: INTEGER                      

    protected int a2;
    /** This can be used to get or test the attribute data. */
    protected static final CExplicit_attribute a2$;

    /**
     * Slot 0 holds this class's attribute, and slot 1 holds the two inherited strings at positions
     * 0 and 1; getAll writes the same slots, so the two methods must change together.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues==null)
        {
            // An int field cannot hold null, so the cleared state is marked with
            // Integer.MIN_VALUE.
            a2=Integer.MIN_VALUE;
            a0=null;
            a1=null;
            return;
        }
        
        a2=entityValues.entityValues[0].getInteger(0);
        a0=entityValues.entityValues[1].getString(0);
        a1=entityValues.entityValues[1].getString(1);
    }
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[0].setInteger( 0,a2);
        entityValues.entityValues[1].setString( 0,a0);
        entityValues.entityValues[1].setString( 1,a1);
    }

    /** Tests whether the attribute has a value. */
    public boolean testCoordinate_space_dimension(EGeometric_representation_context type) throws SdaiException {
        return test_integer(a2);
    }

    /** Gets the value of the attribute. */
    public int getCoordinate_space_dimension(EGeometric_representation_context type) throws SdaiException {
        return get_integer(a2);
    }

    /** Sets the value of the attribute to the specified value. */
    public void setCoordinate_space_dimension(EGeometric_representation_context type, int value) throws SdaiException {
        // The stored value is whatever set_integer returns, not necessarily value itself.
        a2=set_integer(value);
    }

    /** Sets the attribute to be unset. */
    public void unsetCoordinate_space_dimension(EGeometric_representation_context type) throws SdaiException {
        a2=unset_integer();
    }

    /** Gets the attribute definition. */
    public static EAttribute attributeCoordinate_space_dimension(EGeometric_representation_context type) throws SdaiException {
        return a2$;
    }
}
