/*
 * Walks every applied identification assignment by index. It fails the rule when an assignment is
 * referenced as the relating or related side of an identification_assignment_relationship but the
 * FWhich_class result for it lacks "versionable object". For each index, _e_violate1 covers the
 * relating side, _e_violate2 covers the related side, and _e_violate is their OR. The walk stops
 * on the first violation. rWr1 negates _e_violate, and run records "wr1" when the result is FALSE.
 * The once-only init makes repeated calls return the first result.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RVersion_relationship_associates_with_versionable_object {
    /**
     * _e_violate1 and _e_violate2 are recomputed on every pass; _e_violate is the one the loop and
     * rWr1 read.
     */
    Value _e_violate,_e_violate1,_e_violate2;

 boolean _already_initialized = false;

 public  void init(SdaiContext sdaiContext)
	 throws SdaiException
{
    // This flag never resets, so the instance population is scanned at most once per object.
    if (_already_initialized) return;	 _already_initialized = true;

		_e_violate= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(sdaiContext,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
			
		_e_violate1= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate1.set(sdaiContext,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
			
		_e_violate2= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate2.set(sdaiContext,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
			
  
    	// an identification assignment related on either side of an
    	// identification_assignment_relationship must be a versionable object
    	Value upperBound=
Value.alloc(ExpressTypes.NUMBER_TYPE).set(
Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_identification_assignment.class))))
        ;
    	// The upper bound is the high index of all applied identification assignments. The loop
    	// advances by 1 only while NOT(_e_violate) is TRUE, so any other value stops it.
    	for(Value index=Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1);
    	  (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,index,upperBound).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE);
    	  index.inc(
Value.alloc(ExpressTypes.NUMBER_TYPE).set(
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1)))
        ) {
    		// The role string is built by concatenating
    		// "*.IDENTIFICATION_ASSIGNMENT_RELATIONSHIP." with
    		// "RELATING_IDENTIFICATION_ASSIGNMENT". usedIn counts the relationships that hold this
    		// assignment in that attribute, and a count above 0 AND a missing "versionable object"
    		// class gives TRUE.
    		_e_violate1.set(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_identification_assignment.class)).indexing(index,null)
,Value.alloc().addOrUnionOrConcatenate(sdaiContext,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"*.IDENTIFICATION_ASSIGNMENT_RELATIONSHIP.", "SHIP_STRUCTURES_SCHEMA") ,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"RELATING_IDENTIFICATION_ASSIGNMENT")))),
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,0)),Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext,
new
FWhich_class(

       )
    		   .run(sdaiContext,
Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_identification_assignment.class)).indexing(index,null)
),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"versionable object")))))
;

    		// This is the same test with "RELATED_IDENTIFICATION_ASSIGNMENT", so an assignment is
    		// checked whichever side of a relationship it sits on.
    		_e_violate2.set(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext,Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_identification_assignment.class)).indexing(index,null)
,Value.alloc().addOrUnionOrConcatenate(sdaiContext,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"*.IDENTIFICATION_ASSIGNMENT_RELATIONSHIP.", "SHIP_STRUCTURES_SCHEMA") ,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"RELATED_IDENTIFICATION_ASSIGNMENT")))),
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,0)),Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext,
new
FWhich_class(

       )
    		   .run(sdaiContext,
Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_identification_assignment.class)).indexing(index,null)
),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"versionable object")))))
;

    		// Example: an assignment used only as the related side and not classed as "versionable
    		// object" makes _e_violate2 TRUE. The OR then gives TRUE, the loop stops, and run adds
    		// "wr1".
    		_e_violate.set(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(sdaiContext,_e_violate1,_e_violate2))
;}
  }

     public  int rWr1(SdaiContext sdaiContext)
    	 throws SdaiException
    {
        init(sdaiContext);
        	// A violation of TRUE becomes FALSE here, and a violation of FALSE becomes TRUE.
        	Value result= Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate));
        return result.getLogical();
      }

	public 	int run(SdaiContext sdaiContext,A_string path)
		throws SdaiException
	{
		// Results other than FALSE are returned without touching path.
		int result=rWr1(sdaiContext);
		// record the rule name when it evaluates to FALSE (1)
		if(result==LOGICAL.FALSE)path.addUnordered("wr1");
		return result;
	}
}
