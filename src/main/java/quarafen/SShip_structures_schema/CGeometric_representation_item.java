/*
 * Implements the Geometric_representation_item entity, which holds one inherited string field (a0)
 * and a derived Dim attribute. The CGeometric_set and CGeometric_curve_set classes build on it. A
 * static block builds the entity definition and the derived-attribute handle d0$, which those
 * subclasses return from their own attributeDim. getDim computes the value through FDimension_of
 * on every call. The where rule takes the representations that FUsing_representations returns for
 * this item. It holds only if every one of them has a context of items typed as a geometric
 * representation context.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CDerived_attribute;
import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EArray_type;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/** 
* Implementation class for ENTITY Geometric_representation_item.
*/
public class CGeometric_representation_item extends CRepresentation_item implements EGeometric_representation_item {

    /** this entity's definition as entity data type */
    public static final CEntity_definition definition;
    /** this entity's implementation class */
    static Class thisClass;

    /** initialize entity data type */
    static {
        Class localClass;
        if ((localClass = thisClass) == null) {
            try {
	            localClass = Class.forName("quarafen.SShip_structures_schema.CGeometric_representation_item"); 
            } catch (ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage()); 
            }
            thisClass = localClass; 
        }
        definition = initEntityDefinition(localClass,SShip_structures_schema.ss); 
        // d0$ is taken from the definition, so it must be created after the definition line.
        d0$ = CEntity.initDerivedAttribute(definition, 0); 
    }

    /** This method returns the data type defining this entity data type. */
    public EEntity_definition getInstanceType() {
        return definition; 
    }
    
    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException {
        super.changeReferences( from, to );
    }
    

    //Implementation for attributes.
    //-> Attribute Dim (derived)

    /** This can be used to get or test the attribute data. */
    protected static final CDerived_attribute d0$;

    /** Not available for the derived attribute; always throws. */
    public boolean testDim(EGeometric_representation_item entity) throws SdaiException {
        throw new SdaiException(500);
    }

    /** Gets the value of the attribute. */
    public Value getDim(EGeometric_representation_item entity, SdaiContext sc) throws SdaiException {
        FDimension_of func = new FDimension_of();
        // A new FDimension_of is created for each call, with this instance wrapped as a Value of
        // this entity type.
        Value resultValue = func.run(sc, Value.alloc(definition).set(sc, this));
        return resultValue;
    }
    
    /** Gets the value of the attribute. */
    public int getDim(EGeometric_representation_item entity) throws SdaiException {
        // The entity argument is ignored and passed as null. The instance must sit in a model,
        // because the context is reached through its model, repository and session.
        return getDim(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getInteger();
    }

    /** Gets the attribute definition. */
    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException {
        return d0$;
    }

    protected void setAll(ComplexEntityValue entityValues) throws SdaiException {
        if (entityValues==null)
        {
            a0=null;
            return;
        }
        
        // Only slot 1 carries data for this entity, and getAll writes back to that same slot.
        a0=entityValues.entityValues[1].getString(0);
    }
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException {
        entityValues.entityValues[1].setString( 0,a0);
    }
    
    /** Where rule WR1: every representation using this item has a geometric representation context. */
    public int rGeometric_representation_itemWr1(SdaiContext sc) throws SdaiException {
        Value thisValue = Value.alloc(definition).set(sc, this);
        // representations holds the representations that use this item, as computed by
        // FUsing_representations.
        Value representations = new FUsing_representations().run(sc, thisValue);
        // result starts as an empty aggregate of the same kind and collects the failing
        // representations.
        Value result = Value.alloc(representations).create();	
        // Members 1 through the member count are scanned unless getActualJavaType reports 11, in
        // which case result is unset.
        if (representations.getActualJavaType() != 11) {
            int lowerBound = 1;
            int upperBound = representations.getMemberCount();
            int index = lowerBound;
            int limit = upperBound;
            while (index <= limit) {
                Value member = representations.getByIndex(index);
                Value contextType = Value.alloc(ExpressTypes.STRING_TYPE).set(sc, "*.GEOMETRIC_REPRESENTATION_CONTEXT",  "SHIP_STRUCTURES_SCHEMA");
                Value contextOfItems = member.getAttribute("context_of_items", sc);
                // This is true when "*.GEOMETRIC_REPRESENTATION_CONTEXT" is absent from the type
                // names of the member's context_of_items, which marks the representation as
                // failing.
                Value notGeometric = Value.alloc(ExpressTypes.LOGICAL_TYPE)
                	.NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sc,
                			contextType, contextOfItems.typeOfV(sc)));
                Value test = notGeometric;
                if ((test.getLogical() == LOGICAL.TRUE)) {
                    result.addMember(sc, member);
                } else {
                    // For array-typed input, a passing member is unset and still added, so
                    // positions are kept.
                    if (representations.getDeclaredType() instanceof EArray_type) {
                        member.unset();
                    	result.addMember(sc, member);
                    }
                }
                index += 1;
            }
        } else {
        	result.unset();
        }
        // Example: an item used by two representations, one with a geometric context and one
        // without, leaves one member in result, so the size-zero test is false and the rule fails.
        Value sizeIsZero = Value.alloc(ExpressTypes.LOGICAL_TYPE)
        	.set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(
        			sc, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(result),
        			Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc, 0)));
        int condition = sizeIsZero.getLogical();
        return condition;
    }
}
