/*
 * Checks a rule over the model domain: every product definition shape that is an item of an
 * applied classification assignment whose assigned class is named "rectangular cutback corner
 * design definition" must be the definition of exactly one property definition representation
 * named "rectangular cutback corner design parameters". init computes this once and records any
 * failure in violation. rWr1 returns the negation of violation, and run appends "wr1" to the
 * reason list when that value is FALSE. The cached state means the domain is read on the first
 * call only.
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

public class RProduct_definition_shape_of_rectangular_cutback_corner_design {
	/**
	 * Guards init: set before the computation, so every later call returns immediately with the
	 * earlier result.
	 */
	boolean _already_initialized = false;
	/**
	 * FALSE while all shapes checked so far pass; once it leaves FALSE the shape loop ends.
	 */
	Value violation;
	/**
	 * t1Set gathers the classified shapes, caSet the assignments with the matching class name, and
	 * t2Set the representations of the current shape.
	 */
	Value t1Set;
	Value caSet;
	Value t2Set;
	/**
	 * Static cache of the assignment entity class, shared across instances and filled on first
	 * lookup.
	 */
	static Class appliedClassificationAssignmentClass;

	public void init( SdaiContext __context ) throws SdaiException
	{
		if( _already_initialized )
		{
			return;
		}
		_already_initialized = true;
		// An initial FALSE lets a domain without matching shapes satisfy the rule.
		violation = Value.alloc( ExpressTypes.LOGICAL_TYPE);
		violation.set( __context, Value.alloc( ExpressTypes.BOOLEAN_TYPE).setLB( __context, LOGICAL.FALSE));
		t1Set = Value.alloc( SShip_structures_schema._st_generalset_0_product_definition_shape);
		t1Set.create();
		caSet = Value.alloc( SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
		t2Set = Value.alloc( SShip_structures_schema._st_generalset_0_property_definition_representation);
		t2Set.create();
		Value allAssignments = Value.alloc( ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = __context.domain;
		Class assignmentClass = appliedClassificationAssignmentClass;
		if( assignmentClass == null )
		{
			try
			{
				assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			}
			catch( ClassNotFoundException exc )
			{
				// A ClassNotFoundException is turned into NoClassDefFoundError because init may
				// throw only SdaiException as a checked exception.
				throw new java.lang.NoClassDefFoundError( exc.getMessage());
			}
			appliedClassificationAssignmentClass = assignmentClass;
		}
		Value assignments = allAssignments.setInstancesAggregate( __context, domain.getInstances( assignmentClass));
		// keep the assignments whose assigned class is named "rectangular cutback corner design definition"
		Value selectedAssignments = Value.alloc( assignments).create();
		// If the actual Java type is 11 the result is left unset; otherwise matching members are
		// kept, and in an array source the others are unset but still added so the array keeps its
		// length.
		if( assignments.getActualJavaType() != 11)
		{
			for( int i = 1; i <= assignments.getMemberCount(); i++)
			{
				Value member = assignments.getByIndex( i);
				if( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( __context, member.getAttribute( "assigned_class", __context).getAttribute( "name", __context), Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "rectangular cutback corner design definition")).getLogical() == LOGICAL.TRUE)
				{
					selectedAssignments.addMember( __context, member);
				}
				else if( assignments.getDeclaredType() instanceof EArray_type)
				{
					member.unset();
					selectedAssignments.addMember( __context, member);
				}
			}
		}
		else
		{
			selectedAssignments.unset();
		}
		caSet.set( __context, selectedAssignments);
		// collect the items of every selected assignment into t1Set
		Value caHigh = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( caSet));
		Value caStep = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1));
		Value caIndex = Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1);
		while( Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( __context, caIndex, caHigh).getLogical() == LOGICAL.TRUE)
		{
			Value itemsHigh = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( caSet.indexing( caIndex, null).getAttribute( CApplied_classification_assignment.attributeItems( null), __context)));
			Value itemsStep = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1));
			Value itemsIndex = Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1);
			while( Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( __context, itemsIndex, itemsHigh).getLogical() == LOGICAL.TRUE)
			{
				// Set union removes duplicates: two assignments listing {P,Q} and {Q,R} leave
				// t1Set as {P,Q,R}.
				t1Set.set( __context, Value.alloc().addOrUnionOrConcatenate( __context, t1Set, caSet.indexing( caIndex, null).getAttribute( CApplied_classification_assignment.attributeItems( null), __context).indexing( itemsIndex, null)));
				itemsIndex.inc( itemsStep);
			}
			caIndex.inc( caStep);
		}
		// every shape needs exactly one representation named "rectangular cutback corner design parameters"
		Value shapeHigh = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( t1Set));
		Value shapeStep = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1));
		Value shapeIndex = Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1);
		// Once violation is no longer FALSE the loop exits, leaving the remaining shapes
		// unchecked.
		while( 
			( Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( __context, shapeIndex, shapeHigh).getLogical() == LOGICAL.TRUE)
			&& ( Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( violation).getLogical() == LOGICAL.TRUE))
		{
			// USEDIN returns every property definition representation whose definition attribute
			// points at this shape; bagToSet collapses repeated entries.
			t2Set.set( __context, Value.alloc( ExpressTypes.SET_GENERIC_TYPE).bagToSet( __context, Value.alloc( ExpressTypes.BAG_GENERIC_TYPE).usedIn( t1Set.indexing( shapeIndex, null), Value.alloc().addOrUnionOrConcatenate( __context, Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")))));
			Value representations = t2Set;
			Value namedRepresentations = Value.alloc( representations).create();
			if( representations.getActualJavaType() != 11)
			{
				for( int i = 1; i <= representations.getMemberCount(); i++)
				{
					Value member = representations.getByIndex( i);
					if( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( __context, member.getAttribute( "name", __context), Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "rectangular cutback corner design parameters")).getLogical() == LOGICAL.TRUE)
					{
						namedRepresentations.addMember( __context, member);
					}
					else if( representations.getDeclaredType() instanceof EArray_type)
					{
						member.unset();
						namedRepresentations.addMember( __context, member);
					}
				}
			}
			else
			{
				namedRepresentations.unset();
			}
			// The count must be exactly 1: no representation named "rectangular cutback corner
			// design parameters", or two of them, makes violation TRUE.
			violation.set( __context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( __context, Value.alloc( ExpressTypes.INTEGER_TYPE).sizeOf( namedRepresentations), Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1))));
			shapeIndex.inc( shapeStep);
		}
	}
	public int rWr1( SdaiContext __context ) throws SdaiException
	{
		init( __context);
		// NOT of violation: TRUE when every examined shape had one matching representation.
		return Value.alloc( ExpressTypes.LOGICAL_TYPE).set( __context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( violation)).getLogical();
	}
	public int run( SdaiContext __context, A_string reason ) throws SdaiException
	{
		// Only a FALSE result records the "wr1" reason; TRUE and UNKNOWN are just returned.
		int result = rWr1( __context);
		// 1 is the FALSE logical value: the rule is violated
		if( result == LOGICAL.FALSE)
		{
			reason.addUnordered( "wr1");
		}
		return result;
	}
}
