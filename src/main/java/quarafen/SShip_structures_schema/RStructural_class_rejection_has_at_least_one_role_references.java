/*
 * Checks whether every group that is classified as a structural class rejection has at least one
 * document reference in the role "explanations". The first call to init does the work and stores
 * it in fields. It picks the matching classification assignments from the context's domain and
 * gathers their items into one set of groups. It then looks up the document references of each
 * group and stops at the first group that has none. rWr1 turns the stored violation flag into a
 * logical code, and run records "wr1" when that code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RStructural_class_rejection_has_at_least_one_role_references {

	/**
	 * Makes init run its scan only once per instance, so later calls reuse the stored sets and
	 * flag even when they pass a different context.
	 */
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_t2_set; 
	static Class classCache;

	public RStructural_class_rejection_has_at_least_one_role_references() {
	}

	// Logical values: 1 = FALSE, 2 = TRUE; actual java type 11 = unset
	public void init ( SdaiContext ctx ) throws SdaiException {
		if( _already_initialized == true ) 
			return;

		_already_initialized = true;

		_e_violation = Value.alloc ( ExpressTypes.LOGICAL_TYPE ); 
		// Starts as FALSE so that the item loop below can run; only an item with no explanation
		// reference sets it to TRUE.
		_e_violation.set ( ctx, Value.alloc ( ExpressTypes.BOOLEAN_TYPE ).setLB(ctx,LOGICAL.FALSE)  ); 
		_e_t1_set = Value.alloc (SShip_structures_schema._st_generalset_0_group);
		_e_t1_set.create(); 
		_e_c_a_set = Value.alloc (SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create(); 
		_e_t2_set = Value.alloc (SShip_structures_schema._st_generalset_0_applied_document_reference);
		_e_t2_set.create(); 

		Value allAssignments = Value.alloc ( ExpressTypes.SET_GENERIC_TYPE );
		ASdaiModel domain = ctx.domain;
		// The Class object is held in a static field, so every instance of this rule shares it and
		// the reflective lookup runs once.
		Class Class_quarafen_SShip_structures_schema_CApplied_classification_assignment = classCache;
		if ( Class_quarafen_SShip_structures_schema_CApplied_classification_assignment == null ) {
			try { Class_quarafen_SShip_structures_schema_CApplied_classification_assignment = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment"); 
			} catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			classCache = Class_quarafen_SShip_structures_schema_CApplied_classification_assignment;
		}
		// Collects every applied classification assignment instance in ctx.domain into a generic
		// set before filtering.
		allAssignments = allAssignments.setInstancesAggregate ( ctx, domain.getInstances(Class_quarafen_SShip_structures_schema_CApplied_classification_assignment ) ); 
		Value lcla = Value.alloc ( allAssignments ).create();
		// An unset source gives an unset result rather than an empty one.
		if( allAssignments.getActualJavaType() == 11 )
			lcla.unset();
		else
			for ( int rep_1 = 1; rep_1 <= allAssignments.getMemberCount(); rep_1++ ) {
				Value lcl = allAssignments.getByIndex ( rep_1 ); 
				// An assignment is kept only when the comparison is exactly TRUE, so a missing
				// class name (UNKNOWN) drops it; if the source is declared as an array, a failing
				// member is added as unset to keep positions, while for a set it is simply left
				// out.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, lcl.getAttribute ( "assigned_class", ctx ).getAttribute ( "name", ctx ), Value.alloc ( ExpressTypes.STRING_TYPE ).set ( ctx, "structural class rejection" )  ).getLogical() == LOGICAL.TRUE )			lcla.addMember(ctx, lcl); 
				else  
				if( allAssignments.getDeclaredType() instanceof EArray_type ) {
					lcl.unset();
					lcla.addMember(ctx, lcl);
				}
			}
		_e_c_a_set.set ( ctx, lcla ); 

		// Indexes run from 1 up to the high index in steps of 1, and the loop goes on only while
		// the comparison is TRUE, so a non-TRUE comparison also ends it.
		Value R1HiNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set ) );  
		Value R1SNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).set ( ctx, 1 )  );  
		Value R1Nu = Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 1 );   
		while ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).lequal ( ctx, R1Nu, R1HiNu ).getLogical() == LOGICAL.TRUE )		{   
			Value R2HiNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set.indexing ( R1Nu, null ).getAttribute ( CApplied_classification_assignment.attributeItems(null), ctx ) ) );  
			Value R2SNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).set ( ctx, 1 )  );  
			Value R2Nu = Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 1 );   
			while ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).lequal ( ctx, R2Nu, R2HiNu ).getLogical() == LOGICAL.TRUE )			{   
				// Adds each item of the current assignment to the accumulated set of groups, one
				// index at a time.
				_e_t1_set.set ( ctx, Value.alloc().addOrUnionOrConcatenate(ctx,_e_t1_set,_e_c_a_set.indexing ( R1Nu, null ).getAttribute ( CApplied_classification_assignment.attributeItems(null), ctx ).indexing ( R2Nu, null  ) ) );  
				R2Nu.inc ( R2SNu ); 
			}
	 
			R1Nu.inc ( R1SNu ); 
		}
	 
		Value R3HiNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_t1_set ) );  
		Value R3SNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).set ( ctx, 1 )  );  
		Value R3Nu = Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 1 );   
		// Stops at the first violation: for groups g1 and g2, if g1 has one "explanations"
		// reference the size is 1, 1 < 1 is FALSE and the loop goes on; if g2 has none, 0 < 1 is
		// TRUE and the loop ends.
		while ( ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).lequal ( ctx, R3Nu, R3HiNu ).getLogical() == LOGICAL.TRUE ) &&  ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( _e_violation ).getLogical() == LOGICAL.TRUE )  )		{   
			// Finds the document references whose items attribute includes the current group, and
			// turns the resulting bag into a set.
			_e_t2_set.set ( ctx, Value.alloc ( ExpressTypes.SET_GENERIC_TYPE ).bagToSet ( ctx, Value.alloc ( ExpressTypes.BAG_GENERIC_TYPE ).usedIn ( _e_t1_set.indexing ( R3Nu, null  ), Value.alloc ( ExpressTypes.STRING_TYPE ).set ( ctx, "*.APPLIED_DOCUMENT_REFERENCE.ITEMS", "SHIP_STRUCTURES_SCHEMA" ) ) ) );  

			Value lcl = _e_t2_set;
			Value q1_4 = Value.alloc ( lcl ).create();
			if( lcl.getActualJavaType() == 11 )		q1_4.unset();
			else
				for ( int rep_2 = 1; rep_2 <= lcl.getMemberCount(); rep_2++ ) {
					Value FApplied_document_reference_rulea_3arg = lcl.getByIndex ( rep_2 );
					// Keeps only references whose role is named "explanations", using the same
					// TRUE-only test and array handling as the assignment filter.
					if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, FApplied_document_reference_rulea_3arg.getAttribute ( "role", ctx ).getAttribute ( "name", ctx ), Value.alloc ( ExpressTypes.STRING_TYPE ).set ( ctx, "explanations" )  ).getLogical() == LOGICAL.TRUE )				q1_4.addMember(ctx, FApplied_document_reference_rulea_3arg);
					else   
					if( lcl.getDeclaredType() instanceof EArray_type ) {
						FApplied_document_reference_rulea_3arg.unset();
						q1_4.addMember(ctx, FApplied_document_reference_rulea_3arg);
					}
				}
			// Overwrites the flag for each group, so its final value always describes the last
			// group checked.
			_e_violation.set ( ctx, Value.alloc ( ExpressTypes.LOGICAL_TYPE ).less ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( q1_4 ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 1 )  )  );  

			R3Nu.inc ( R3SNu ); 
		}
	 
	}

	public int rWr1 ( SdaiContext ctx )
	  throws SdaiException {
		init(ctx);

		// Returns the negated flag: no violation gives TRUE (2) and a violation gives FALSE (1).
		Value wR1Result = Value.alloc ( ExpressTypes.LOGICAL_TYPE ).set ( ctx, Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( _e_violation )  ); 
		return wR1Result.getLogical();
	}

	public int run ( SdaiContext ctx, A_string msgs )
	  throws SdaiException {

		int wr;
		wr = rWr1 (ctx); 
		// Only FALSE (1) records "wr1"; TRUE or UNKNOWN record nothing, and the raw code is
		// returned either way.
		if ( wr == 1 )			msgs.addUnordered( "wr1" );

		return wr;
	}
}
