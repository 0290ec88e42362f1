/*
 * Checks rule wr1 over the representations in the context's domain that a property definition
 * representation named "inward round corner design parameters" reaches through
 * used_representation. init selects those representations. It then counts, for each selection and
 * each parameter name, the representation items with that name. A count above one sets the shared
 * flag _e_found, which halts both loops. rWr1 returns NOT _e_found, and run records "wr1" when the
 * answer is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_for_inward_round_corner_design {

    /**
     * Set on the first init call; every later call skips the scan and keeps the earlier flag.
     */
    boolean _already_initialized = false;
    /**
     * Result flag shared by init and rWr1: TRUE means some selected representation holds more than
     * one item named after one parameter.
     */
    Value _e_found;
    /**
     * List of parameter names, indexed from 1 by argIndex in the inner loop.
     */
    Value _e_arg_list;
    /**
     * Representations that passed the definition-name filter; input to the counting loops.
     */
    Value _e_reps;

    public void init(SdaiContext context)
        throws SdaiException {

        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starting FALSE matters because both loops run only while NOT(_e_found) is TRUE.
        _e_found.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        Value argNames;
        Value selectedReps;
        Value allReps;
        Value rep;
        Value definitions;
        Value usingDefinitions;
        Value matchingDefinitions;
        Value definition;
        Value nameMatch;

        /**
		 * List of the required parameter names.
		 */
        argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        // The single entry "z depth" makes argHigh equal 1, so each representation is checked
        // against one name.
        argNames.addMember(context, (Value.alloc(ExpressTypes.STRING_TYPE).set(context, "z depth")));
        (_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string)).set(context, argNames);

        /**
		 * Representations used by a property definition representation named
		 * "inward round corner design parameters".
		 */
        (_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation)).create();
        {
            // All representation instances of the domain, the set that the selection below
            // narrows.
            allReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
								setInstancesAggregate(context, (context.domain).
									getInstances(CRepresentation.class));
            selectedReps =  Value.alloc(allReps).create();
            // Actual Java type 11 leaves the selection unset rather than filtered.
            if (allReps.getActualJavaType() == 11) {
                selectedReps.unset ();
            } else {
                for (int icnt = 1;icnt <=  allReps.getMemberCount(); icnt++) {
                    rep = allReps.getByIndex(icnt);
                    // Uses the used_representation role of property definition representation,
                    // built by concatenating the qualified entity name and the attribute name, to
                    // find the definitions that reference rep.
                    usingDefinitions = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).
							usedIn(rep, 
							 Value.alloc().addOrUnionOrConcatenate(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(context, ".USED_REPRESENTATION")));
                    // The set form removes duplicate references from the bag.
                    definitions =  Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
								bagToSet(context, 
									usingDefinitions);
                    matchingDefinitions =  Value.alloc(definitions).create();
                    if (definitions.getActualJavaType() == 11) {
                        matchingDefinitions.unset ();
                    } else {
                        for (int jcnt = 1;jcnt <=  definitions.getMemberCount(); jcnt++) {
                            definition = definitions.getByIndex(jcnt);
                            nameMatch = ((Value.alloc(ExpressTypes.LOGICAL_TYPE).
												equal(context, definition.getAttribute("name", context),
													  ((Value.alloc(ExpressTypes.STRING_TYPE).set(context, "inward round corner design parameters"))))));
                            // Only TRUE keeps a definition; other logical results leave it out.
                            if (nameMatch.getLogical() == LOGICAL.TRUE) {
                                matchingDefinitions.addMember(context, definition);
                            } else {
                                // For an array-declared source, a non-matching member is unset and
                                // appended anyway, preserving positions.
                                if ((Object) definitions.getDeclaredType() instanceof EArray_type) {
                                    definition.unset ();
                                    matchingDefinitions.addMember(context, definition);
                                }
                            }
                        }
                    }
                    // One or more matching definitions keep rep; for example, size 2 > 0 adds it,
                    // size 0 does not.
                    if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).
									greater(context, 
										 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingDefinitions), 
										 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
                        selectedReps.addMember(context, rep);
                    } else {
                        if ((Object) allReps.getDeclaredType() instanceof EArray_type) {
                            rep.unset ();
                            selectedReps.addMember(context, rep);
                        }
                    }
                }
            }
        }
        _e_reps.set(context, selectedReps);

        {
            Value repsHigh =  Value.alloc(ExpressTypes.NUMBER_TYPE).
						set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
            Value repsStep =  Value.alloc(ExpressTypes.NUMBER_TYPE).
						set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Iterates the kept representations from 1 to repsHigh and quits once _e_found is
            // TRUE; an empty bag gives HIINDEX 0 and no iteration.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, repIndex, repsHigh).getLogical() == LOGICAL.TRUE &&
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE)) {
                Value argHigh =  Value.alloc(ExpressTypes.NUMBER_TYPE).
							set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                Value argStep =  Value.alloc(ExpressTypes.NUMBER_TYPE).
							set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                // Walks the parameter names with a bound taken from _e_arg_list, also ending once
                // the flag is set.
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argHigh).getLogical() == LOGICAL.TRUE &&
				(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE)) {
                    Value matchingItems;
                    Value items;
                    Value item;
                    Value itemMatch;

                    /**
					 * Items of the current representation named like the current parameter.
					 */
                    {
                        // The items attribute of the representation at repIndex is filtered by the
                        // parameter name at argIndex.
                        items = _e_reps.indexing(repIndex, null).getAttribute(CRepresentation.attributeItems( null), context);
                        matchingItems =  Value.alloc(items).create();
                        if (items.getActualJavaType() == 11) {
                            matchingItems.unset ();
                        } else {
                            for (int icnt = 1;icnt <=  items.getMemberCount(); icnt++) {
                                item = items.getByIndex(icnt);
                                itemMatch = Value.alloc(ExpressTypes.LOGICAL_TYPE).
												equal(context, item.getAttribute("name", context),
													  _e_arg_list.indexing(argIndex, null));
                                if (itemMatch.getLogical() == LOGICAL.TRUE) {
                                    matchingItems.addMember(context, item);
                                } else {
                                    if ((Object) items.getDeclaredType() instanceof EArray_type) {
                                        item.unset ();
                                        matchingItems.addMember(context, item);
                                    }
                                }
                            }
                        }
                    }
                    // Stores count > 1. Two items named "z depth" give 2 > 1, which is TRUE, so
                    // the loops stop and rWr1 yields FALSE. One item gives FALSE and the next
                    // representation is checked.
                    _e_found.set(context,
                        Value.alloc(ExpressTypes.LOGICAL_TYPE).
							greater(context, 
								 Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems), 
								 Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                    argIndex.inc(argStep);
                }
                repIndex.inc(repsStep);
            }
        }
    }

    public int rWr1(SdaiContext context)
        throws SdaiException {

        // Computes the flag on the first call only, then returns its negation.
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).
							set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found)).getLogical();
    }

    public int run(SdaiContext context, A_string messages)
        throws SdaiException {

        int result = rWr1( context);
        // TRUE and UNKNOWN outcomes add nothing to messages.
        if (result == LOGICAL.FALSE) {
            messages.addUnordered( "wr1");
        }
        return result;
    }

}
