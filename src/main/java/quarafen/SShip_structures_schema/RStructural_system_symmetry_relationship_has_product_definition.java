/*
 * Checks that the product definition relationships classified as a structural system symmetry
 * relationship have as many unclassified relating product definitions as unclassified related
 * ones. The first call to init picks the applied classification assignments whose class is named
 * that way and stores the union of their items. rWr1 then makes two filtered copies of the stored
 * set: one keeps the members whose relating product definition gives an empty FWhich_class result,
 * the other those whose related one does. It returns whether their sizes are equal, and run adds
 * "wr1" to the messages on FALSE.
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

public class RStructural_system_symmetry_relationship_has_product_definition {

	/**
	 * Set on the first init, so the stored assignments and relationships are reused on every later
	 * call, whatever context is passed.
	 */
	boolean _already_initialized = false;
	Value _e_cl_ass;
	Value _e_clfied_inst;
	/**
	 * Static and shared by all instances, so Class.forName runs only until the first successful
	 * lookup.
	 */
	static Class classCache;

	public RStructural_system_symmetry_relationship_has_product_definition() {
	}

	// Logical values: 1 = FALSE, 2 = TRUE; actual java type 11 = unset
	public void init ( SdaiContext ctx ) throws SdaiException {
		if( _already_initialized == true ) 
			return;

		_already_initialized = true;

		_e_cl_ass = Value.alloc (SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_cl_ass.create(); 
		_e_clfied_inst = Value.alloc (SShip_structures_schema._st_generalset_0_product_definition_relationship);
		_e_clfied_inst.create(); 

		Value allAssignments = Value.alloc ( ExpressTypes.SET_GENERIC_TYPE );
		ASdaiModel domain = ctx.domain;
		Class Class_quarafen_SShip_structures_schema_CApplied_classification_assignment = classCache;
		if ( Class_quarafen_SShip_structures_schema_CApplied_classification_assignment == null ) {
			try { Class_quarafen_SShip_structures_schema_CApplied_classification_assignment = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment"); 
			} catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
			classCache = Class_quarafen_SShip_structures_schema_CApplied_classification_assignment;
		}
		// Gathers every applied classification assignment in ctx.domain as the input to the name
		// filter.
		allAssignments = allAssignments.setInstancesAggregate ( ctx, domain.getInstances(Class_quarafen_SShip_structures_schema_CApplied_classification_assignment ) ); 
		Value selected = Value.alloc ( allAssignments ).create();
		if( allAssignments.getActualJavaType() == 11 )
			selected.unset();
		else
			for ( int rep_6 = 1; rep_6 <= allAssignments.getMemberCount(); rep_6++ ) {
				Value assignment = allAssignments.getByIndex ( rep_6 ); 
				// Keeps an assignment only when its class name equals the string with a TRUE
				// result; UNKNOWN or FALSE drops it, unless the source is an array, in which case
				// an unset entry holds its place.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, assignment.getAttribute ( "assigned_class", ctx ).getAttribute ( "name", ctx ), Value.alloc ( ExpressTypes.STRING_TYPE ).set ( ctx, "structural system symmetry relationship" )  ).getLogical() == LOGICAL.TRUE )			selected.addMember(ctx, assignment); 
				else  
				if( allAssignments.getDeclaredType() instanceof EArray_type ) {
					assignment.unset();
					selected.addMember(ctx, assignment);
				}
			}
		_e_cl_ass.set ( ctx, selected ); 

		Value R3HiNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_cl_ass ) );  
		Value R3SNu = Value.alloc ( ExpressTypes.NUMBER_TYPE ).set ( Value.alloc(ExpressTypes.INTEGER_TYPE).set ( ctx, 1 )  );  
		Value R3Nu = Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 1 );   
		// The 1-based index runs up to the high index of the selected set, and the loop leaves as
		// soon as the comparison is not TRUE.
		while ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).lequal ( ctx, R3Nu, R3HiNu ).getLogical() == LOGICAL.TRUE )		{   
			// Adds the items of each selected assignment to the accumulated set of relationships.
			_e_clfied_inst.set ( ctx, Value.alloc().addOrUnionOrConcatenate(ctx,_e_clfied_inst,_e_cl_ass.indexing ( R3Nu, null ).getAttribute ( CApplied_classification_assignment.attributeItems(null), ctx )  ) );  
			R3Nu.inc ( R3SNu ); 
		}
	 
	}

	public int rWr1 ( SdaiContext ctx )
	  throws SdaiException {
		// The selection runs only once per instance; the counts below are recomputed on every
		// call.
		init(ctx);

		Value lcl = _e_clfied_inst;
		Value q1_6 = Value.alloc ( lcl ).create();
		if( lcl.getActualJavaType() == 11 )
			q1_6.unset();
		else	
			for ( int rep_7 = 1; rep_7 <= lcl.getMemberCount(); rep_7++ ) {
				Value FPart_structural_symmetry_relationship_rulea_1arg = lcl.getByIndex ( rep_7 );
				// Keeps a relationship when FWhich_class gives no members for its relating product
				// definition, that is when the size is not above 0.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).greater ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( new FWhich_class().run ( ctx, FPart_structural_symmetry_relationship_rulea_1arg.getAttribute ( "relating_product_definition", ctx ) ) ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical() == LOGICAL.TRUE )	q1_6.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg); 
				else   
				if( lcl.getDeclaredType() instanceof EArray_type ) {
					FPart_structural_symmetry_relationship_rulea_1arg.unset();
					q1_6.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg);
				}
			}

		// The second pass reads the same stored set but tests the related product definition
		// instead.
		lcl = _e_clfied_inst;
		Value q2_6 = Value.alloc ( lcl ).create();
		if( lcl.getActualJavaType() == 11 )
			q2_6.unset();
		else	
			for ( int rep_8 = 1; rep_8 <= lcl.getMemberCount(); rep_8++ ) {
				Value FPart_structural_symmetry_relationship_rulea_1arg = lcl.getByIndex ( rep_8 );
				// The related side is counted when its FWhich_class result has size 0 or less.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).greater ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( new FWhich_class().run ( ctx, FPart_structural_symmetry_relationship_rulea_1arg.getAttribute ( "related_product_definition", ctx ) ) ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical() == LOGICAL.TRUE )	q2_6.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg); 
				else   
				if( lcl.getDeclaredType() instanceof EArray_type ) {
					FPart_structural_symmetry_relationship_rulea_1arg.unset();
					q2_6.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg);
				}
			}
		// Subtracts the two counts and compares the difference with 0: counts 0 and 0 give TRUE
		// (2), while counts 1 and 0 give FALSE (1).
		return Value.alloc ( ExpressTypes.LOGICAL_TYPE ).set ( ctx, Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, Value.alloc (   ).substractOrDifference ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( q1_6 ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( q2_6 )  ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical();}

	public int run ( SdaiContext ctx, A_string msgs )
	  throws SdaiException {

		int wr;
		wr = rWr1 (ctx); 
		// "wr1" is added only for FALSE (1), and the code itself is passed back to the caller.
		if ( wr == 1 )			msgs.addUnordered( "wr1" );

		return wr;
	}
}
