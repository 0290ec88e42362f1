/*
 * Evaluates the wr1 rule for product definition shapes classified as round corner rectangular
 * cutouts, over every instance in the context's domain. init selects the
 * applied_classification_assignment instances whose assigned class is named "round corner
 * rectangular cutout design definition" and unions all their items into _e_t1_set. For each
 * collected item it looks up the property_definition_representation instances that reference it
 * through their definition attribute, and requires exactly one of them to be named "round corner
 * rectangular cutout design parameters". The result is stored in _e_violation, which rWr1 negates
 * into a LOGICAL code and run reports as "wr1" on FALSE. rWr1 calls init before reading
 * _e_violation, so the order is kept for callers.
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

public class RProduct_definition_shape_for_round_corner_rectangular_cutout {

	/**
	 * Makes init run its scan once per instance; afterwards rWr1 returns the cached outcome even
	 * if the domain has changed.
	 */
	boolean _already_initialized = false;
	/**
	 * LOGICAL outcome: FALSE at start, then the negation of "exactly one matching representation"
	 * for the last item examined.
	 */
	Value _e_violation;
	/**
	 * Union of the items of all matching classification assignments, walked by index in the second
	 * phase.
	 */
	Value _e_t1_set;
	/**
	 * Classification assignments whose assigned class name equals the expected text.
	 */
	Value _e_c_a_set;
	/**
	 * Distinct property_definition_representation instances that reference the current item;
	 * replaced on each pass.
	 */
	Value _e_t2_set;
	/**
	 * Static cache of the class resolved by name, shared by every instance of this checker.
	 */
	static Class cApplied_classification_assignmentClass;

	public void init(SdaiContext sdaiContext) throws SdaiException
	{
		if (_already_initialized)
		{
			return;
		}
		_already_initialized = true;

		// FALSE as the start value makes an empty item set pass: the second loop does not run and
		// rWr1 gives TRUE.
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		_e_t2_set.create();

		Value				set_0_general__3 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);

		// Instances are drawn from the context's whole domain rather than a single model.
		ASdaiModel			set_1_sessionScopeEntities__2 = sdaiContext.domain;

		// Selecting only items 'applied_classification_assignment'
		Class cls = cApplied_classification_assignmentClass;
		// Loaded on first use; a missing class is rethrown as NoClassDefFoundError instead of the
		// checked ClassNotFoundException.
		if (cls == null)
		{
		  try 
		  {
		    cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
		  }
		  catch (ClassNotFoundException e)
		  {
		    throw new NoClassDefFoundError(e.getMessage());
		  }
		  cApplied_classification_assignmentClass = cls;
		}
		// All domain instances of the class, wrapped as a generic set for the filter below.
		Value				aggregate_9_SessionScope_get1__1 = set_0_general__3.setInstancesAggregate(sdaiContext, set_1_sessionScopeEntities__2.getInstances(cls));

		// Keep the assignments whose assigned class carries the expected name
		Value				select_applied_classification_assignment__1 = Value.alloc(aggregate_9_SessionScope_get1__1).create();
		
		if (aggregate_9_SessionScope_get1__1.getActualJavaType() != 11)
		{
		  for (int aggregate_2_select1_index3 = 1; aggregate_2_select1_index3 <= aggregate_9_SessionScope_get1__1.getMemberCount(); aggregate_2_select1_index3++)
		  {
			    Value				aggregate_2_select1_item4 = aggregate_9_SessionScope_get1__1.getByIndex(aggregate_2_select1_index3);

			    // Only an exactly TRUE comparison keeps the assignment; FALSE and UNKNOWN both
			    // drop it.
			    if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
			          .equal(sdaiContext, aggregate_2_select1_item4.getAttribute("assigned_class", sdaiContext).getAttribute("name", sdaiContext)
			              , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "round corner rectangular cutout design definition")
			            ).getLogical() == LOGICAL.TRUE)
			    {
			      // Copy this item to output, it satisfies given criteria
			    	select_applied_classification_assignment__1.addMember(sdaiContext, aggregate_2_select1_item4);
			    }
			    else 
			    if (aggregate_9_SessionScope_get1__1.getDeclaredType() instanceof EArray_type)
			    {
			      // When the aggregate is declared as an array, a rejected item is unset yet still
			      // added, so positions are preserved.
			      aggregate_2_select1_item4.unset();
			      select_applied_classification_assignment__1.addMember(sdaiContext, aggregate_2_select1_item4);
			    }
		  }
		}
		else
		{
		  select_applied_classification_assignment__1.unset();
		}


		_e_c_a_set.set(sdaiContext, select_applied_classification_assignment__1);
		// Loop counters are Values that start at 1, step by 1 and go on while lequal is TRUE; for
		// instance, assignments with 2 and 2 items run the inner body 4 times.
		Value				ca_index_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
		        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value				pc_n_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
		        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
		for (Value ca_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
		    Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, ca_1, ca_index_1).getLogical() == LOGICAL.TRUE;
		    ca_1.inc(pc_n_1))
		{
			// The inner bound is taken per assignment from the hiIndex of its items attribute.
			Value				pc_index_2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
			        .set(Value.alloc(ExpressTypes.INTEGER_TYPE)
			            .hiIndex(_e_c_a_set.indexing(ca_1, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext)));
			Value				pc_n_2 = Value.alloc(ExpressTypes.NUMBER_TYPE)
			        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
			for (Value pc_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
			    Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, pc_2, pc_index_2).getLogical() == LOGICAL.TRUE;
			    pc_2.inc(pc_n_2))
			{
				// Collect every item of the assignment into _e_t1_set
				_e_t1_set.set(sdaiContext, 
					Value.alloc()
				        
				        .addOrUnionOrConcatenate(sdaiContext, 
				            
				            _e_t1_set
				            
				            ,
				            
				            _e_c_a_set.indexing(ca_1, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sdaiContext).indexing
				            
				            ( pc_2	            
				            , null)
				            
				            	)	        
				    );
			}
		}


		// Read after the union is finished, so the second loop covers every collected item.
		Value				pdr_index_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
		        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value				pdr_n_1 = Value.alloc(ExpressTypes.NUMBER_TYPE)
		        .set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
		// Continues only while _e_violation is FALSE, because NOT gives TRUE for FALSE alone; the
		// first failing item stops the loop with its result kept.
		for (Value pdr_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
		    Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, pdr_1, pdr_index_1).getLogical()
		        == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical()
		        == LOGICAL.TRUE;
		    pdr_1.inc(pdr_n_1))
		{
			// usedIn finds every entity referencing the current item through the role string
			// joined from the schema prefix and PROPERTY_DEFINITION_REPRESENTATION.DEFINITION;
			// bagToSet removes repeats.
			_e_t2_set.set(sdaiContext, 
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
				    .bagToSet(sdaiContext, 
				        Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
				            .usedIn( 				                
				            				            
				            _e_t1_set.indexing(pdr_1, null)
				            
				            , Value.alloc()
				                
				                .addOrUnionOrConcatenate(sdaiContext, 
				                    Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*."
				                    
				                    ,"SHIP_STRUCTURES_SCHEMA")
				                    
				                    , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION")	                
				                    ))    ));

			// Keep the representations with the expected name
			Value				select_property_definition_representation__4 = Value.alloc(_e_t2_set).create();
			
			// Same selection pattern as for the assignments, now testing the representation's
			// name.
			if (_e_t2_set.getActualJavaType() != 11)
			{
			  for (int member_index6 = 1; member_index6 <= _e_t2_set.getMemberCount(); member_index6 += 1)
			  {
			    Value member_item7 = _e_t2_set.getByIndex(member_index6);
			    
			    {
			      if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
			            .equal(sdaiContext, member_item7.getAttribute("name", sdaiContext)
			                , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "round corner rectangular cutout design parameters")	            
			            ).getLogical() == LOGICAL.TRUE)
			      {
			        // Copy this item to output, it satisfies given criteria
			    	  select_property_definition_representation__4.addMember(sdaiContext, member_item7);
			      }
			      else 
			      if (_e_t2_set.getDeclaredType() instanceof EArray_type)
			      {
			        member_item7.unset();
			        select_property_definition_representation__4.addMember(sdaiContext, member_item7);
			      }
			    }
			  }
			}
			else
			{
			  select_property_definition_representation__4.unset();
			}

			// Example: three representations named "round corner rectangular cutout design
			// parameters" give sizeOf 3, the equality is FALSE and _e_violation becomes TRUE,
			// ending the loop; only a count of exactly one keeps it FALSE, so zero is a violation
			// too.
			_e_violation.set(sdaiContext, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE)
				    .NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
				        .equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(select_property_definition_representation__4)
				            , Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)	            
				        )));
		}

	}

	/**
	 * Gives the int LOGICAL code of NOT _e_violation; TRUE means each collected item had exactly
	 * one matching representation.
	 */
	public int rWr1(SdaiContext sdaiContext) throws SdaiException
	{
		init(sdaiContext);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
		        .set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation))
		        .getLogical();
	}

	/**
	 * msg receives the labels of rules that failed.
	 */
	public int run(SdaiContext sdaiContext, A_string msg) throws SdaiException
	{
		int				ret = rWr1(sdaiContext);

		// Only FALSE appends "wr1"; UNKNOWN is returned with no message.
		if (ret == LOGICAL.FALSE)
		{
			msg.addUnordered("wr1");
		}

		return ret;
	}
}
