/*
 * Checks that every action whose FWhich_class result contains "version modification" has a
 * description. init selects those actions into _e_t1_set, then filters them down to the ones where
 * the description attribute does not exist. It sets _e_violate to whether that filtered set is
 * non-empty. rWr1 returns the negation, and run adds "wr1" to path on FALSE. init runs only once
 * per instance, so repeated calls give the cached answer.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RVersion_modification_has_mandatory_attribute_description {
    /**
     * Set once from the size of the set of actions without a description, with no loop or early
     * exit.
     */
    Value _e_violate;
              Value _e_t1_set;

 boolean _already_initialized = false;

 public  void init(SdaiContext sdaiContext)
	 throws SdaiException
{
    if (_already_initialized) return;	 _already_initialized = true;

		_e_violate= Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violate.set(sdaiContext,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext,LOGICAL.FALSE));
			
    // Holds only the actions classified as "version modification"; it is filled in the block that
    // follows.
    _e_t1_set= Value.alloc(SShip_structures_schema._st_generalset_0_action); _e_t1_set.create(); 
       

  
    	{
    		// collect every action classified as "version modification"
    		Value allActions= Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
    		Value actions=
allActions.setInstancesAggregate(sdaiContext,sdaiContext.domain.getInstances(CAction.class))

      ;
    		Value versionModifications= Value.alloc(actions).create();

    		// When the actual Java type of actions is 11, nothing is scanned and the selection is
    		// unset.
    		if (actions.getActualJavaType() != 11) {
    		for (int i= 1; i <= actions.getMemberCount(); i++) {
          Value action= actions.getByIndex(i);
          Value isVersionModification= Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(sdaiContext,
            new
FWhich_class(

       )
    		   .run(sdaiContext,
			action),Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext,"version modification"));
          // getLogical() yields 2 for TRUE
          boolean matches= isVersionModification.getLogical() == LOGICAL.TRUE;

          // Only a TRUE membership result selects the action; UNKNOWN or FALSE leaves it out.
          if (matches) {

           versionModifications.addMember(sdaiContext,action)
;
          } else {

          
          if (actions.getDeclaredType() instanceof EArray_type) {
            action.unset();
             versionModifications.addMember(sdaiContext,action)
;}
          }
        }
      } else {
        versionModifications.unset();}

      _e_t1_set.set(sdaiContext,versionModifications);}

    			{
    			// version modifications lacking a description
    			Value modifications= _e_t1_set;
          Value withoutDescription= Value.alloc(modifications).create();
          if (modifications.getActualJavaType() != 11) {
    			for (int i= 1; i <= modifications.getMemberCount(); i++) {
            Value modification= modifications.getByIndex(i);
            // NOT(exists(...)) is TRUE when the description attribute has no value.
            Value missing= Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
Value.alloc(ExpressTypes.BOOLEAN_TYPE).exists(modification.getAttribute("description",sdaiContext)
))
;
            boolean matches= missing.getLogical() == LOGICAL.TRUE;

            if (matches) {

             withoutDescription.addMember(sdaiContext,modification)
;
            } else {

            
            // For an array-typed source, a non-matching member is added after being unset, so
            // positions line up with the source.
            if (modifications.getDeclaredType() instanceof EArray_type) {
              modification.unset();
               withoutDescription.addMember(sdaiContext,modification)
;}
            }
          }
        } else {
          withoutDescription.unset();}

        // Example: if one of four version modifications lacks a description, the size is 1 > 0,
        // _e_violate is TRUE and rWr1 returns FALSE.
        _e_violate.set(sdaiContext,
Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(withoutDescription
),
Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext,0)
)
)
;}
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
		// Only FALSE writes "wr1" into path.
		int result=rWr1(sdaiContext);
		// record the rule name when it evaluates to FALSE (1)
		if(result==LOGICAL.FALSE)path.addUnordered("wr1");
		return result;
	}
}
