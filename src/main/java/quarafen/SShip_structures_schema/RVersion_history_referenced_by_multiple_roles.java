/*
 * Checks that groups whose FWhich_class result contains "version history" are assigned only in the
 * roles "versions", "current version" or "relationships". init first gathers those groups into
 * _e_t1_set. Then it walks them by index, and for each one it collects the applied group
 * assignments that point at the group with a role name outside that list, storing them in
 * _e_a_set. _e_violate becomes TRUE as soon as such a set is non-empty, and the walk stops there.
 * rWr1 returns NOT(_e_violate), and run records "wr1" on FALSE. The one-shot flag makes every
 * later call reuse the first result.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RVersion_history_referenced_by_multiple_roles {
    /**
     * This stays FALSE only while every version history visited so far has no assignment in an
     * unlisted role.
     */
    Value _e_violate;
              Value _e_t1_set;
       Value _e_a_set;

 boolean _already_initialized = false;

 public  void init(SdaiContext sdaiContext)
	 throws SdaiException
{
    if (_already_initialized) return;	 _already_initialized = true;

		_e_violate= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(sdaiContext,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
			
    _e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_group); _e_t1_set.create(); 
       

    	_e_a_set= Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment); _e_a_set.create(); 
       

  
    	{
    		// collect every group classified as "version history"
    		Value allGroups= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    		Value groups=
allGroups.setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CGroup.class))

      ;
    		Value versionHistories= Value.alloc(groups).create();

    		// Filtering happens only when the actual Java type of groups is not 11; otherwise
    		// versionHistories is unset before it is stored.
    		if (groups.getActualJavaType() != 11) {
    		for (int i= 1; i <= groups.getMemberCount(); i++) {
          Value group= groups.getByIndex(i);
          Value isVersionHistory= Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext,
            new
FWhich_class(

       )
    		   .run(sdaiContext,
			group),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"version history"));
          // getLogical() yields 2 for TRUE
          boolean matches= isVersionHistory.getLogical() == LOGICAL.TRUE;

          // An UNKNOWN membership result is treated like FALSE, so the group is left out.
          if (matches) {

           versionHistories.addMember(sdaiContext,group)
;
          } else {

          
          // Array-typed sources keep position: a non-matching member is unset and added anyway,
          // while other aggregates just skip it.
          if (groups.getDeclaredType() instanceof EArray_type) {
            group.unset();
             versionHistories.addMember(sdaiContext,group)
;}
          }
        }
      } else {
        versionHistories.unset();}

      _e_t1_set.set(sdaiContext,versionHistories);}

    	Value upperBound= Value.alloc(ExpressTypes.NUMBER_TYPE).set(
Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set))
        ;
    	Value step= Value.alloc(ExpressTypes.NUMBER_TYPE).set(
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1))
        ;
    	// This is the last test before the loop body. The index runs up to the high index of
    	// _e_t1_set, and any value of NOT(_e_violate) other than TRUE ends the loop, so the first
    	// offending history fixes the result.
    	for(Value index=Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,1);
    	  (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext,index,upperBound).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE);
    	  index.inc(step)
    	){
    		// roles a version history may be assigned in
    		Value permittedRoles= Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();

    			permittedRoles.addMember(sdaiContext,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"versions"));
			    permittedRoles.addMember(sdaiContext,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"current version"));
			    permittedRoles.addMember(sdaiContext,Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"relationships"));


    		{
    			Value allAssignments= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    			Value assignments=
allAssignments.setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CApplied_group_assignment.class))

      ;
    			Value otherRoleAssignments= Value.alloc(assignments).create();

    			if (assignments.getActualJavaType() != 11) {
    			for (int i= 1; i <= assignments.getMemberCount(); i++) {
            Value assignment= assignments.getByIndex(i);
            // An assignment is collected only when it targets the current history AND its role
            // name is not in permittedRoles. Example: a history with roles "versions" and "owner"
            // yields one collected assignment, for "owner".
            Value condition= Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext,assignment.getAttribute("assigned_group",sdaiContext),
_e_t1_set.indexing(index,null)
),Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext,assignment.getAttribute("role",sdaiContext).getAttribute("name",sdaiContext),permittedRoles
)));
            boolean matches= condition.getLogical() == LOGICAL.TRUE;

            if (matches) {

             otherRoleAssignments.addMember(sdaiContext,assignment)
;
            } else {

            
            if (assignments.getDeclaredType() instanceof EArray_type) {
              assignment.unset();
               otherRoleAssignments.addMember(sdaiContext,assignment)
;}
            }
          }
        } else {
          otherRoleAssignments.unset();}

        _e_a_set.set(sdaiContext,otherRoleAssignments);}

      // In the example above, size 1 > 0 gives TRUE, which ends the loop and makes rWr1 return
      // FALSE.
      _e_violate.set(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set),
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,0)
));}
  }

     public  int rWr1(SdaiContext sdaiContext)
    	 throws SdaiException
    {
        init(sdaiContext);
        	Value result= Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate));
        return result.getLogical();
      }

	public 	int run(SdaiContext sdaiContext,A_string path)
		throws SdaiException
	{
		// path receives "wr1" only when the result is FALSE.
		int result=rWr1(sdaiContext);
		// record the rule name when it evaluates to FALSE (1)
		if(result==LOGICAL.FALSE)path.addUnordered("wr1");
		return result;
	}
}
