/*
 * Checks that every classification item reached through an applied classification assignment whose
 * assigned class is named "DEFINITION" has an id matching the pattern "*.*". init gathers those
 * items once into clfiedInst. rWr1 filters them again on each call and returns TRUE when none
 * fail. run passes that result on and adds "wr1" to the reason list when it is FALSE.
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

public class RProduct_definition_shape_with_definition_matches_pattern {
	/**
	 * Makes init run its collection once; later calls reuse clfiedInst as it was first built.
	 */
	boolean _already_initialized = false;
	/**
	 * Union of the items of all assignments whose assigned class is named "DEFINITION".
	 */
	Value clfiedInst;
	/**
	 * Entity class cache shared by every lookup in this class, including the repeated ones inside
	 * the loop.
	 */
	static Class appliedClassificationAssignmentClass;

	public void init( SdaiContext __context ) throws SdaiException
	{
		if( _already_initialized )
		{
			return;
		}
		_already_initialized = true;
		clfiedInst = Value.alloc( SShip_structures_schema._st_generalset_0_classification_item);
		clfiedInst.create();
		Value highNumber = Value.alloc( ExpressTypes.NUMBER_TYPE);
		Value highInteger = Value.alloc( ExpressTypes.INTEGER_TYPE);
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
				throw new java.lang.NoClassDefFoundError( exc.getMessage());
			}
			appliedClassificationAssignmentClass = assignmentClass;
		}
		// The loop bound is HIINDEX over all assignment instances, which is 0 when the domain has
		// none, so the loop is skipped.
		Value high = highNumber.set( highInteger.hiIndex( allAssignments.setInstancesAggregate( __context, domain.getInstances( assignmentClass))));
		Value step = Value.alloc( ExpressTypes.NUMBER_TYPE).set( Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1));
		Value index = Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 1);
		// collect the items of every assignment whose assigned class is named "DEFINITION"
		while( Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( __context, index, high).getLogical() == LOGICAL.TRUE)
		{
			Value comparison = Value.alloc( ExpressTypes.LOGICAL_TYPE);
			Value assignmentsForName = Value.alloc( ExpressTypes.SET_GENERIC_TYPE);
			ASdaiModel nameDomain = __context.domain;
			Class nameClass = appliedClassificationAssignmentClass;
			if( nameClass == null )
			{
				try
				{
					nameClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
				}
				catch( ClassNotFoundException exc )
				{
					throw new java.lang.NoClassDefFoundError( exc.getMessage());
				}
				appliedClassificationAssignmentClass = nameClass;
			}
			// The name test and the items read each fetch the instances again and take the member
			// at the same index, so they depend on getInstances returning the same order on every
			// call.
			if( comparison.equal( __context, assignmentsForName.setInstancesAggregate( __context, nameDomain.getInstances( nameClass)).indexing( index, null).getAttribute( "assigned_class", __context).getAttribute( "name", __context), Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "DEFINITION")).getLogical() == LOGICAL.TRUE)
			{
				// target and current both refer to clfiedInst, so the set is replaced by its union
				// with this assignment's items, and repeated items collapse.
				Value target = clfiedInst;
				Value union = Value.alloc();
				Value current = clfiedInst;
				Value assignmentsForItems = Value.alloc( ExpressTypes.SET_GENERIC_TYPE);
				ASdaiModel itemsDomain = __context.domain;
				Class itemsClass = appliedClassificationAssignmentClass;
				if( itemsClass == null )
				{
					try
					{
						itemsClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
					}
					catch( ClassNotFoundException exc )
					{
						throw new java.lang.NoClassDefFoundError( exc.getMessage());
					}
					appliedClassificationAssignmentClass = itemsClass;
				}
				target.set( __context, union.addOrUnionOrConcatenate( __context, current, assignmentsForItems.setInstancesAggregate( __context, itemsDomain.getInstances( itemsClass)).indexing( index, null).getAttribute( "items", __context)));
			}
			index.inc( step);
		}
	}
	public int rWr1( SdaiContext __context ) throws SdaiException
	{
		init( __context);
		Value items = clfiedInst;
		// keep the items whose id does not match "*.*"
		Value mismatched = Value.alloc( items).create();
		if( items.getActualJavaType() != 11)
		{
			for( int i = 1; i <= items.getMemberCount(); i++)
			{
				Value clfied = items.getByIndex( i);
				// LIKE with "*.*" needs a dot somewhere in the id: "hull.plate" matches and is
				// dropped, while "hullplate" is kept as a mismatch; an UNKNOWN comparison is not
				// TRUE and is not kept.
				if( Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( Value.alloc( ExpressTypes.LOGICAL_TYPE).LIKE( __context, clfied.getAttribute( "id", __context), Value.alloc( ExpressTypes.STRING_TYPE).set( __context, "*.*"))).getLogical() == LOGICAL.TRUE)
				{
					mismatched.addMember( __context, clfied);
				}
				else if( items.getDeclaredType() instanceof EArray_type)
				{
					clfied.unset();
					mismatched.addMember( __context, clfied);
				}
			}
		}
		else
		{
			mismatched.unset();
		}
		// TRUE only when no item failed; with no classified items the set is empty and the rule
		// passes.
		return Value.alloc( ExpressTypes.LOGICAL_TYPE).set( __context, Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( __context, Value.alloc( ExpressTypes.INTEGER_TYPE).sizeOf( mismatched), Value.alloc( ExpressTypes.INTEGER_TYPE).set( __context, 0))).getLogical();
	}
	public int run( SdaiContext __context, A_string reason ) throws SdaiException
	{
		// Only FALSE adds "wr1" to the reason list; TRUE and UNKNOWN are returned unchanged.
		int result = rWr1( __context);
		// 1 is the FALSE logical value: the rule is violated
		if( result == LOGICAL.FALSE)
		{
			reason.addUnordered( "wr1");
		}
		return result;
	}
}
