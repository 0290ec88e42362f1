/*
 * Classifies a curve instance by running a fixed series of EXPRESS type tests and returns a
 * BOOLEAN. run stores the argument in the representationItem field, then walks ordered blocks
 * inside the labeled block fined. The first block whose condition holds assigns the result and
 * breaks out. Type membership is tested by intersecting or probing the instance's type-name set
 * from typeOfV with schema-qualified names. Replicas, offset curves, pcurves and surface curves
 * are judged by recursive calls on a fresh FNmsf_curve_check for the curves they reference, and by
 * FNmsf_surface_check for the surfaces they reference. An item that reaches no accepting branch
 * gets the FALSE assignment after the blocks.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * This function determines whether the given curve is well defined from the mathematical point of view.
 */
public class FNmsf_curve_check {
	
	/**
	 * Holds the argument of the current run call. Because run overwrites it, every nested check
	 * uses its own instance so that the caller's item is not replaced.
	 */
	Value representationItem;

	/**
	 * Takes any Value as an_item and returns a BOOLEAN Value. The returned value is the one
	 * assigned just before a break out of fined, or the FALSE default at the end of that block.
	 */
	public Value run( SdaiContext sdaiContext
					,Value  an_item
	) throws SdaiException {
		// Allocated unset. Every path to the return assigns it, and the curve replica branch sets
		// this same object through set before reassigning it.
		Value curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
		// All later type tests and attribute reads go through this field rather than through
		// an_item directly.
		this . representationItem = Value.alloc(CRepresentation_item.definition).set(an_item);
		// getLogical() and setLB() use 1 = FALSE, 2 = TRUE, 3 = UNKNOWN
		fined: { // Block FNmsf_curve_check
			{ // Block TERMINATOR
				{
					// Collects the five curve type names used to detect an instance that belongs
					// to more than one of them.
					Value allCurveType = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
					
					allCurveType.addMember( sdaiContext
										  , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.BOUNDED_CURVE", "SHIP_STRUCTURES_SCHEMA"));
					allCurveType.addMember( sdaiContext
										  , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.CONIC", "SHIP_STRUCTURES_SCHEMA"));
					allCurveType.addMember( sdaiContext
										  , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.CURVE_REPLICA", "SHIP_STRUCTURES_SCHEMA"));
					allCurveType.addMember( sdaiContext
										  , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.LINE", "SHIP_STRUCTURES_SCHEMA"));
					allCurveType.addMember( sdaiContext
										  , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.OFFSET_CURVE_3D", "SHIP_STRUCTURES_SCHEMA"));

					// Intersects the five names with the instance's type set and counts the
					// result. For example, an instance typed both LINE and BOUNDED_CURVE gives 2,
					// which is greater than 1, so it is rejected before any other test. A count of
					// 0 or 1 falls through.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext
																	 , Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(sdaiContext, allCurveType, this.representationItem.typeOfV(sdaiContext)))
																	 , Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)).getLogical() == LOGICAL.TRUE) {
						curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;
					}
				}

				{
					Value orCondition = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					// TRUE only when the item is a B_SPLINE_CURVE and its self_intersect attribute
					// equals FALSE. Under three-valued AND, an undetermined comparison can yield
					// UNKNOWN instead of FALSE.
					Value bSplineIsSelfIntersecting = Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext
						, Value.alloc(ExpressTypes.LOGICAL_TYPE).IN( sdaiContext
																   , Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA")
																   , this.representationItem.typeOfV(sdaiContext))
						, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext
																	 , this.representationItem.groupReference(sdaiContext, CB_spline_curve.class).getAttribute(CB_spline_curve.attributeSelf_intersect(null), sdaiContext)
																	 , Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)));
					// Reads self_intersect through the B_SPLINE_CURVE view and compares it with an
					// UNKNOWN logical.
					Value curveIsSelfIntersecting = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext
						, this.representationItem.groupReference(sdaiContext, CB_spline_curve.class).getAttribute(CB_spline_curve.attributeSelf_intersect(null), sdaiContext)
						, Value.alloc(ExpressTypes.LOGICAL_TYPE).setLB(sdaiContext, 3));
					
					// Only a definite TRUE from the OR accepts the curve. UNKNOWN or FALSE moves
					// on to the conic and line test.
					if (orCondition.OR(sdaiContext, bSplineIsSelfIntersecting, curveIsSelfIntersecting).getLogical() == LOGICAL.TRUE) {
						curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.TRUE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;						 
					}
				}

				{
					// A conic or a line is accepted without further checks once the instance has
					// exactly one of these two types.
					Value lineTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
					
					lineTypes.addMember( sdaiContext
									   , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
																				  , "*.CONIC"
																				  , "SHIP_STRUCTURES_SCHEMA"));
					lineTypes.addMember( sdaiContext
									   , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
																				  ,"*.LINE"
																				  ,"SHIP_STRUCTURES_SCHEMA"));
					
					// Exactly one match is required. For example, a LINE gives a count of 1 and is
					// accepted, while an item matching neither gives 0 and continues. An item with
					// both types never gets here, because the first block already rejected it with
					// a count of 2.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal( sdaiContext
							        ,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( Value.alloc().mulOrIntersect( sdaiContext
																													, lineTypes
																													, this.representationItem.typeOfV( sdaiContext)))
									, Value.alloc(ExpressTypes.INTEGER_TYPE).set( sdaiContext
																	            , 1)).getLogical()==LOGICAL.TRUE) {
						curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set( sdaiContext
																						  , Value.alloc(ExpressTypes.BOOLEAN_TYPE)
																								 .setLB( sdaiContext
																								 , LOGICAL.TRUE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;		
					}
				}
				{
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							 .IN( sdaiContext
								, Value.alloc(ExpressTypes.STRING_TYPE)
									   .set( sdaiContext
											, "*.CURVE_REPLICA"
											, "SHIP_STRUCTURES_SCHEMA")
									   , this.representationItem.typeOfV( sdaiContext))
					     .getLogical() == LOGICAL.TRUE) {
						
						// A new instance is needed because run overwrites representationItem.
						// Reusing this one would replace the item that this call reads.
						FNmsf_curve_check obj = new FNmsf_curve_check();
						Value parentCurve = this.representationItem.groupReference( sdaiContext
																		    , CCurve_replica.class)
														     .getAttribute( CCurve_replica.attributeParent_curve(null), sdaiContext);
						// The replica is judged by its parent curve alone, so the result is
						// whatever the recursive check returns. Chains of replicas recurse once
						// per link.
						curve_is_well_defined = curve_is_well_defined.set( sdaiContext
																	     , obj.run( sdaiContext
																				  , parentCurve)).check( sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;
					}
				}
				
				{
					Value andCondition = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					Value orCondition = Value.alloc(ExpressTypes.LOGICAL_TYPE);

					// Builds the offset-curve precondition: the item is an OFFSET_CURVE_3D and its
					// self_intersect equals FALSE or UNKNOWN. A curve whose self_intersect is TRUE
					// drops through to the later blocks.
					andCondition = andCondition.AND( sdaiContext
				   						, Value.alloc(ExpressTypes.LOGICAL_TYPE)
				   							   .IN( sdaiContext
				   							   		  ,	Value.alloc(ExpressTypes.STRING_TYPE)
				   							   			     .set( sdaiContext, "*.OFFSET_CURVE_3D", "SHIP_STRUCTURES_SCHEMA")
												   		  , this.representationItem.typeOfV( sdaiContext))
				   					  , orCondition.OR( sdaiContext
								  				   		  , Value.alloc(ExpressTypes.LOGICAL_TYPE)
											   			 		 .equal( sdaiContext
													      	   			   , this.representationItem.groupReference( sdaiContext
																														   , COffset_curve_3d.class).getAttribute(COffset_curve_3d.attributeSelf_intersect(null), sdaiContext)
													      	   	   , Value.alloc(ExpressTypes.BOOLEAN_TYPE)
								   								 		  .setLB(sdaiContext, LOGICAL.FALSE))
						   						, Value.alloc(ExpressTypes.LOGICAL_TYPE)
   													   .equal( sdaiContext
													  			 , this.representationItem.groupReference(sdaiContext, COffset_curve_3d.class).getAttribute(COffset_curve_3d.attributeSelf_intersect(null), sdaiContext)
													  			 , Value.alloc(ExpressTypes.LOGICAL_TYPE)
									  								 	.setLB(sdaiContext, 3))));
					
					// Also requires that basis_curve is not a POLYLINE. An offset of a polyline
					// basis therefore skips the recursive check and continues to the remaining
					// blocks.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND( sdaiContext
								, andCondition
				   				, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE)
				   																   .IN( sdaiContext
				   																		, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA")
				   																		, this.representationItem.groupReference( sdaiContext
				   																							                     , COffset_curve_3d.class)
				   																		                          .getAttribute(COffset_curve_3d.attributeBasis_curve(null), sdaiContext)
				   																		                          .typeOfV(sdaiContext)))).getLogical() == LOGICAL.TRUE) {
						
						Value fn = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
						FNmsf_curve_check obj = new FNmsf_curve_check();
						// The offset curve takes the recursive result for its basis_curve as its
						// own.
						fn.set( sdaiContext
							  , obj.run( sdaiContext
								  	   , this.representationItem.groupReference(sdaiContext
	  													  							  , COffset_curve_3d.class)
	  													  							  .getAttribute(COffset_curve_3d.attributeBasis_curve(null), sdaiContext)));
								
						curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, fn).check( sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;
					}
				}

				{
					// A pcurve needs two things to pass. The first is its curve, taken from the
					// items of the representation referenced by reference_to_curve. The second is
					// its basis_surface.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							 .IN( sdaiContext
							 	, Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext, "*.PCURVE", "SHIP_STRUCTURES_SCHEMA")
							 	, this.representationItem.typeOfV( sdaiContext)).getLogical() == LOGICAL.TRUE) {
						Value fn = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
						Value andCondition = Value.alloc(ExpressTypes.LOGICAL_TYPE);
					
						FNmsf_curve_check obj = new FNmsf_curve_check();
						FNmsf_surface_check surfaceObj = new FNmsf_surface_check();
						
						// Index 1 selects the first element of items. The two results are combined
						// with three-valued AND, so a single FALSE makes the pcurve FALSE.
						andCondition = andCondition.AND( sdaiContext
													   , obj.run(sdaiContext
															   , this.representationItem.groupReference( sdaiContext
																									   , CPcurve.class)
																						.getAttribute(CPcurve.attributeReference_to_curve(null), sdaiContext)
																						.groupReference( sdaiContext
																									   , CRepresentation.class)
																						.getAttribute(CRepresentation.attributeItems(null), sdaiContext)
																						.indexing( Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1), null)
															)
								   					   , surfaceObj.run( sdaiContext
								   							    , this.representationItem.groupReference(sdaiContext, CPcurve.class).getAttribute(CPcurve.attributeBasis_surface(null), sdaiContext))
								   					   );
					
						fn = fn.set(sdaiContext, andCondition);
							
						curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, fn).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
						break fined;
					}
				}

				{
					// A surface curve is checked in two stages: first its curve_3d, then every
					// entry of associated_geometry.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN( sdaiContext
																 , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
																 											, "*.SURFACE_CURVE"
																 											, "SHIP_STRUCTURES_SCHEMA")
																 , representationItem.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {

						Value fn2 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
						FNmsf_curve_check obj = new FNmsf_curve_check();
						
						fn2 = fn2.set(sdaiContext
									, obj.run(sdaiContext
											, this.representationItem.groupReference(sdaiContext
																				   , CSurface_curve.class).getAttribute(CSurface_curve.attributeCurve_3d(null), sdaiContext)));

							
						// If the curve_3d check is not TRUE, nothing is assigned here, and control
						// reaches the FALSE default after the blocks.
						if (fn2.getLogical() == LOGICAL.TRUE) {
								
							Value sizeVal = Value.alloc(ExpressTypes.NUMBER_TYPE);		
							Value index = Value.alloc(ExpressTypes.INTEGER_TYPE);
							
							// index is used only to obtain the size of associated_geometry, and
							// sizeVal becomes the loop's upper bound.
							sizeVal.set( index.sizeOf( this.representationItem.groupReference( sdaiContext
									  		   				 													 , CSurface_curve.class)
									  		   			 													 .getAttribute( CSurface_curve.attributeAssociated_geometry(null), sdaiContext)));
							
							Value incVal = Value.alloc(ExpressTypes.NUMBER_TYPE).set( Value.alloc(ExpressTypes.INTEGER_TYPE).set( sdaiContext
																				    , 1));
							// Loop counter running from 1 up to sizeVal inclusive, advanced by
							// incVal, which is 1, at the end of each pass.
							Value idx = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);

							// With an empty associated_geometry the body never runs, and the
							// surface curve is accepted at the assignment after the loop. With two
							// entries, for example, the loop visits indexes 1 and 2.
							while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal( sdaiContext
							                , idx
							                , sizeVal).getLogical() == LOGICAL.TRUE) {

								// Entries typed SURFACE are validated with the surface check. Any
								// other entry goes to the PCURVE test, and an entry of neither
								// type is passed over.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN( sdaiContext
		   					                                                 , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
		   					                                                 			                                , "*.SURFACE"
		   					                                                 			                                , "SHIP_STRUCTURES_SCHEMA")
													                            , this.representationItem.groupReference(sdaiContext, CSurface_curve.class).getAttribute(CSurface_curve.attributeAssociated_geometry(null),sdaiContext).indexing(idx, null).typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {

									FNmsf_surface_check surfaceObj = new FNmsf_surface_check();

									// Only a definite FALSE from the surface check rejects the
									// curve, since NOT of UNKNOWN is still UNKNOWN and does not
									// equal TRUE.
									if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(surfaceObj.run(sdaiContext, this.representationItem.groupReference(sdaiContext, CSurface_curve.class).getAttribute(CSurface_curve.attributeAssociated_geometry(null), sdaiContext).indexing(idx, null))).getLogical() == LOGICAL.TRUE) {
										curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
											break fined;
									}
								} else {

					     		    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN( sdaiContext
			                                   						                             , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
			                                   						   															    , "*.PCURVE"
			                                   						                             									, "SHIP_STRUCTURES_SCHEMA")
														                                         , this.representationItem.groupReference(sdaiContext, CSurface_curve.class).getAttribute(CSurface_curve.attributeAssociated_geometry(null), sdaiContext).indexing(idx, null).typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
				     				    	
							     				        FNmsf_curve_check curveObj = new FNmsf_curve_check();
							     				        
							     				        // A PCURVE entry is rejected the same way, when a
							     				        // recursive check on that entry returns a definite
							     				        // FALSE.
							     				        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(curveObj.run(sdaiContext, this.representationItem.groupReference(sdaiContext, CSurface_curve.class).getAttribute(CSurface_curve.attributeAssociated_geometry(null), sdaiContext).indexing(idx, null))).getLogical() == LOGICAL.TRUE) {
							     				        	curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
							     				        	break fined;
							     				        }
				     				    }
								}
								// Runs after both type tests on every pass that did not break, so
								// each entry is visited once and the loop reaches its bound.
								idx.inc(incVal);
							}

							// Reached only when no SURFACE or PCURVE entry produced a definite
							// FALSE.
							curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.TRUE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
							break fined;
						}
					}
					else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN( sdaiContext
																	  , Value.alloc(ExpressTypes.STRING_TYPE).set( sdaiContext
																	  											 , "*.POLYLINE"
																	  											 , "SHIP_STRUCTURES_SCHEMA")
																	  	, this.representationItem.typeOfV( sdaiContext)).getLogical() == LOGICAL.TRUE) {
						
						// Tried only when the item is not a SURFACE_CURVE. A polyline needs at
						// least 3 points to be accepted; with 2 points, for example, it falls
						// through to the FALSE default.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).gequal( sdaiContext
									  									 , Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this.representationItem.groupReference( sdaiContext
																			   						             		 							 , CPolyline.class)
									  									 						   .getAttribute(CPolyline.attributePoints(null), sdaiContext))
									  									 , Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 3)).getLogical() == LOGICAL.TRUE) {
							
							curve_is_well_defined = Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.TRUE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
							break fined;
						}
							
					}
				}
			}
			// Default for every item that no earlier branch accepted. This covers types outside
			// all the tested names and branches whose checks did not come out TRUE.
			curve_is_well_defined =  Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE)).check(sdaiContext, ExpressTypes.BOOLEAN_TYPE);
		}
		return curve_is_well_defined;
	}
}
