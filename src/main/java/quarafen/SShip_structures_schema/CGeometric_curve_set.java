/*
 * Implements the Geometric_curve_set entity as a subclass of the Geometric_set implementation. It
 * reuses the inherited elements aggregate (a1) and string field (a0), but stores them at its own
 * slots of a complex entity value. A static block resolves this class and builds the entity
 * definition once, and the getters, the usedin lookup and the where rule all use that definition.
 * The derived dimension is computed on demand by FDimension_of and is not stored. The where rule
 * reads the elements through the Geometric_set view of the instance and holds only if none of them
 * is typed as a surface.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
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

/** 
* Implementation class for ENTITY Geometric_curve_set.
*/
public class CGeometric_curve_set extends CGeometric_set implements EGeometric_curve_set {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;
    /** implementation class of the supertype Geometric_set, used by the where rule */
    static Class setClass;

    /** initialize entity data type */
    static {
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
	            localClass = Class.forName("quarafen.SShip_structures_schema.CGeometric_curve_set"); 
            } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage()); 
            }
            thisClass = localClass; 
        }
        // The definition is registered against the schema object SShip_structures_schema.ss. No
        // attribute handle is created here because elements uses the supertype's a1$.
        definition = initEntityDefinition(localClass,SShip_structures_schema.ss); 
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition; 
    }
    
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        // The elements aggregate is redirected by the CGeometric_set override reached through this
        // call, so no extra step is needed here.
        super.changeReferences( from, to );
    }
    

    //implementation of Geometric_representation_item with redeclared attribute ones
    public boolean testDim(EGeometric_representation_item entity) throws SdaiException {
        // Dim is derived and has no stored value to test, so the call is refused with error 500.
        throw new SdaiException(500);
    }
    public Value getDim(EGeometric_representation_item entity, SdaiContext sc) throws SdaiException {
    	FDimension_of function = new FDimension_of();
        // This instance is wrapped in a Value typed by this entity's definition, and
        // FDimension_of's Value result is returned unchanged.
        return function.run(sc, Value.alloc(definition).set(sc, this));
    }
    public int getDim(EGeometric_representation_item entity) throws SdaiException {
        // The context is found by walking from the owning model to its repository and session, so
        // the instance must belong to a model.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }
    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return d0$;
    }
    
    public static int usedinElements(EGeometric_set type,
    		EEntity owningEntity, ASdaiModel resultSelect, AEntity result)
    	throws SdaiException {
    	// The work is delegated to owningEntity's makeUsedin with this definition and the
    	// supertype's a1$. owningEntity must be a CEntity or the cast fails.
    	return ((CEntity)owningEntity).makeUsedin(
    			definition, a1$, resultSelect, result);
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues==null)
        {
            // On reset the old aggregate is emptied before its reference is dropped.
            if(a1 instanceof CAggregate)
                a1.unsetAll();
            a1=null;
            a0=null;
            return;
        }
        
        // Elements comes from slot 2 and the string from slot 3, one slot later than in
        // CGeometric_set. getAll writes to the same slots, so the two methods must stay in step.
        a1=(AGeometric_set_select)entityValues.entityValues[2].getInstanceAggregate(0,a1$,this);
        a0=entityValues.entityValues[3].getString(0);
    }
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[2].setInstanceAggregate( 0,a1);
        entityValues.entityValues[3].setString( 0,a0);
    }

    /** Where rule WR1: none of the elements is a surface. */
    public int rGeometric_curve_setWr1(SdaiContext sc) throws SdaiException {
        Value thisValue = Value.alloc(definition).set(sc, this);
        Class localClass;
        // The CGeometric_set class is cached on first use so later checks skip Class.forName.
        if ((localClass = setClass) == null) {
            try {
                localClass = Class.forName("quarafen.SShip_structures_schema.CGeometric_set");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            setClass = localClass;
        }
        // Elements is read through the Geometric_set partial view, which is the entity that
        // declares the attribute.
        Value elementsValue = thisValue.groupReference(sc, localClass).getAttribute(CGeometric_set.attributeElements(null), sc);
        Value result = Value.alloc(elementsValue).create();	
        // Members 1 through the member count are scanned unless getActualJavaType reports 11; in
        // that case result is unset instead.
        if (elementsValue.getActualJavaType() != 11) {
            int lowerBound = 1;
            int upperBound = elementsValue.getMemberCount();
            int index = lowerBound;
            int limit = upperBound;
            while (index <= limit) {
                Value member = elementsValue.getByIndex(index);
                Value surfaceType = Value.alloc(ExpressTypes.STRING_TYPE).set(sc, "*.SURFACE",  "SHIP_STRUCTURES_SCHEMA");
                // This is true when "*.SURFACE" is among the type names that typeOfV reports for
                // the member.
                Value isSurface = Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sc,
                		surfaceType, member.typeOfV(sc));
                Value test = isSurface;
                if ((test.getLogical() == LOGICAL.TRUE))
                	result.addMember(sc, member);
                else {
                    // For array-typed elements, a member that does not match is unset and still
                    // added, so positions stay aligned.
                    if (elementsValue.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                    	result.addMember(sc, member);
                    }
                }
                index += 1;
            }
        } else {
        	result.unset();
        }
        // Example: a non-array aggregate of two curves and one surface leaves one member in
        // result, so the size-zero test fails; three curves leave result empty and the rule holds.
        Value sizeIsZero = Value.alloc(ExpressTypes.LOGICAL_TYPE)
        	.set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
        			sc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(result),
        			Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc, 0)));
        int condition = sizeIsZero.getLogical();
        return condition;
    }
}
