/*
 * Checks that among the product definition relationships classified as a structural part symmetry
 * relationship, as many have an unclassified relating product definition as have an unclassified
 * related one. The first call to init selects the classification assignments with that class name
 * and stores the union of their items. Every call to rWr1 then counts, on that stored set, the
 * members whose relating side and whose related side get an empty FWhich_class result. It compares
 * the two counts, and run records "wr1" when the result is FALSE.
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

public class RStructural_part_symmetry_relationship_has_product_definition {

	/**
	 * Set by the first init, so later calls to rWr1 work on the stored set of relationships even
	 * if they pass a different context.
	 */
	boolean _already_initialized = false;
	Value _e_cl_ass;
	Value _e_clfied_inst;
	/**
	 * Static, so all instances of this rule share one reflective lookup of the assignment class.
	 */
	static Class classCache;

	public RStructural_part_symmetry_relationship_has_product_definition() {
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
		// Collects all applied classification assignment instances from ctx.domain.
		allAssignments = allAssignments.setInstancesAggregate ( ctx, domain.getInstances(Class_quarafen_SShip_structures_schema_CApplied_classification_assignment ) ); 
		Value selected = Value.alloc ( allAssignments ).create();
		if( allAssignments.getActualJavaType() == 11 )
			selected.unset();
		else
			for ( int rep_3 = 1; rep_3 <= allAssignments.getMemberCount(); rep_3++ ) {
				Value assignment = allAssignments.getByIndex ( rep_3 ); 
				// Only an exact TRUE match on the class name keeps an assignment; with an
				// array-declared source, a failing member is kept as unset so positions stay the
				// same.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, assignment.getAttribute ( "assigned_class", ctx ).getAttribute ( "name", ctx ), Value.alloc ( ExpressTypes.STRING_TYPE ).set ( ctx, "structural part symmetry relationship" )  ).getLogical() == LOGICAL.TRUE )			selected.addMember(ctx, assignment); 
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
		// Goes through the selected assignments by index from 1 to the high index and stops as
		// soon as the comparison is not TRUE.
		while ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).lequal ( ctx, R3Nu, R3HiNu ).getLogical() == LOGICAL.TRUE )		{   
			// Merges the whole items aggregate of each assignment into the accumulated set in one
			// step.
			_e_clfied_inst.set ( ctx, Value.alloc().addOrUnionOrConcatenate(ctx,_e_clfied_inst,_e_cl_ass.indexing ( R3Nu, null ).getAttribute ( CApplied_classification_assignment.attributeItems(null), ctx )  ) );  
			R3Nu.inc ( R3SNu ); 
		}
	 
	}

	public int rWr1 ( SdaiContext ctx )
	  throws SdaiException {
		// Uses the results of the one-time scan; only the two counting passes below run on every
		// call.
		init(ctx);

		Value lcl = _e_clfied_inst;
		Value q1_5 = Value.alloc ( lcl ).create();
		if( lcl.getActualJavaType() == 11 )
			q1_5.unset();
		else
			for ( int rep_4 = 1; rep_4 <= lcl.getMemberCount(); rep_4++ ) {
				Value FPart_structural_symmetry_relationship_rulea_1arg = lcl.getByIndex ( rep_4 );
				// Counts a relationship when the size of the FWhich_class result for its relating
				// product definition is not greater than 0.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).greater ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( new FWhich_class().run ( ctx, FPart_structural_symmetry_relationship_rulea_1arg.getAttribute ( "relating_product_definition", ctx ) ) ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical() == LOGICAL.TRUE )	q1_5.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg); 
				else   
				if( lcl.getDeclaredType() instanceof EArray_type ) {
					FPart_structural_symmetry_relationship_rulea_1arg.unset();
					q1_5.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg);
				}
			}

		// Same filter again, this time on the related product definition.
		lcl = _e_clfied_inst;
		Value q2_5 = Value.alloc ( lcl ).create();
		if( lcl.getActualJavaType() == 11 )
			q2_5.unset();
		else
			for ( int rep_5 = 1; rep_5 <= lcl.getMemberCount(); rep_5++ ) {
				Value FPart_structural_symmetry_relationship_rulea_1arg = lcl.getByIndex ( rep_5 );
				// A relationship counts here when the related side's FWhich_class result is not
				// larger than 0.
				if ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).NOT ( Value.alloc ( ExpressTypes.LOGICAL_TYPE ).greater ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( new FWhich_class().run ( ctx, FPart_structural_symmetry_relationship_rulea_1arg.getAttribute ( "related_product_definition", ctx ) ) ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical() == LOGICAL.TRUE )	q2_5.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg); 
				else   
				if( lcl.getDeclaredType() instanceof EArray_type ) {
					FPart_structural_symmetry_relationship_rulea_1arg.unset();
					q2_5.addMember(ctx, FPart_structural_symmetry_relationship_rulea_1arg);
				}
			}
		// TRUE (2) only when the counts match: with 1 unclassified relating side and 1
		// unclassified related side, 1 - 1 = 0 gives TRUE; with counts 2 and 1 the difference is
		// 1, which gives FALSE (1).
		return Value.alloc ( ExpressTypes.LOGICAL_TYPE ).set ( ctx, Value.alloc ( ExpressTypes.LOGICAL_TYPE ).equal ( ctx, Value.alloc (   ).substractOrDifference ( ctx, Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( q1_5 ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).sizeOf( q2_5 )  ), Value.alloc ( ExpressTypes.INTEGER_TYPE ).set ( ctx, 0 )  )  ).getLogical();}

	public int run ( SdaiContext ctx, A_string msgs )
	  throws SdaiException {

		int wr;
		wr = rWr1 (ctx); 
		// Only FALSE (1) records "wr1"; the logical code is returned unchanged.
		if ( wr == 1 )			msgs.addUnordered( "wr1" );

		return wr;
	}
}
