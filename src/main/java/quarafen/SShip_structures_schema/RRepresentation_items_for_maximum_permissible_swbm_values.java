/*
 * Checks rule wr1 over the compound representation items in the context's domain named "maximum
 * permissible swbm values". init collects those items. For each one and each of the names
 * "hogging", "sagging" and "position", it filters the item's item_element members by name. The
 * shared flag _e_violation becomes TRUE when exactly one member carries the current name, and the
 * two outer loops stop once it is TRUE. rWr1 returns the negation, run records "wr1" on FALSE, and
 * the scan runs once per instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_items_for_maximum_permissible_swbm_values {

    /**
     * Once set, init returns at once, so rWr1 keeps the first computed violation flag.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE, and the crep and arg loops keep running only while it is not TRUE.
     */
    Value _e_violation;
    /**
     * Working set refilled on each element pass with the item_element members of the current
     * compound item.
     */
    Value _e_rep_item;
    /**
     * Three parameter names, addressed by the 1-based argIndex.
     */
    Value _e_arg_list;
    /**
     * Compound items whose name attribute matched; the counting loops walk it by index.
     */
    Value _e_creps;

    public void init(SdaiContext context)
        throws SdaiException {

        if (_already_initialized) {
            return;
        }
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
        Value argNames;
        Value namedCreps;
        Value allCreps;
        Value crep;
        Value nameMatch;

        _e_rep_item = Value.alloc(SShip_structures_schema._st_generalset_0_representation_item);
        _e_rep_item.create();

        /**
		 * List of the required parameter names.
		 */
        argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        // Three names make argHigh 3, so each compound item is checked against up to three names.
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "hogging"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "sagging"));
        argNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "position"));
        (_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string)).set(context, argNames);

        /**
		 * Compound representation items with the given name.
		 */
        (_e_creps = Value.alloc(SShip_structures_schema._st_generalbag_0_compound_representation_item)).create();
        {
            // Every compound representation item instance in the domain, before the name filter.
            allCreps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).
								setInstancesAggregate(context, (context.domain).
									getInstances(CCompound_representation_item.class));
            namedCreps =  Value.alloc(allCreps).create();
            // When the aggregate reports actual Java type 11, the result is left unset instead of
            // filtered.
            if (allCreps.getActualJavaType() == 11) {
                namedCreps.unset ();
            } else {
                for (int icnt = 1;icnt <=  allCreps.getMemberCount(); icnt++) {
                    crep = allCreps.getByIndex(icnt);
                    // Keeps crep only on a TRUE comparison with the fixed name.
                    nameMatch = ((Value.alloc(ExpressTypes.LOGICAL_TYPE).
										equal(context, crep.getAttribute("name", context),
											  ((Value.alloc(ExpressTypes.STRING_TYPE).set(context, "maximum permissible swbm values"))))));
                    if (nameMatch.getLogical() == LOGICAL.TRUE) {
                        namedCreps.addMember(context, crep);
                    } else {
                        // Array-declared sources get an unset placeholder for each non-matching
                        // member, so positions are kept.
                        if ((Object) allCreps.getDeclaredType() instanceof EArray_type) {
                            crep.unset ();
                            namedCreps.addMember(context, crep);
                        }
                    }
                }
            }
        }
        _e_creps.set(context, namedCreps);

        {
            Value crepsHigh =  Value.alloc(ExpressTypes.NUMBER_TYPE).
						set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_creps));
            Value crepsStep =  Value.alloc(ExpressTypes.NUMBER_TYPE).
						set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value crepIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            // Runs from 1 to crepsHigh and stops once _e_violation is TRUE; with no matching
            // compound items, HIINDEX is 0 and the flag stays FALSE.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, crepIndex, crepsHigh).getLogical() == LOGICAL.TRUE &&
			(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
                Value argHigh =  Value.alloc(ExpressTypes.NUMBER_TYPE).
							set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
                Value argStep =  Value.alloc(ExpressTypes.NUMBER_TYPE).
							set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                // Loops over the parameter names for the current compound item, also stopped by
                // the flag.
                while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, argIndex, argHigh).getLogical() == LOGICAL.TRUE &&
				(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) {
                    {
                        Value elementHigh =  Value.alloc(ExpressTypes.NUMBER_TYPE).
									set(Value.alloc(ExpressTypes.INTEGER_TYPE).
										 hiIndex(_e_creps.indexing(crepIndex, null).getAttribute(CCompound_representation_item.attributeItem_element( null), context)));
                        Value elementStep =  Value.alloc(ExpressTypes.NUMBER_TYPE).
									set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
                        Value elementIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
                        // This loop does not test _e_violation and runs once per item_element
                        // member. Each pass loads the same whole aggregate regardless of
                        // elementIndex, so every pass computes the same count. When item_element
                        // is empty, elementHigh is 0 and the flag keeps its previous value.
                        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, elementIndex, elementHigh).getLogical() == LOGICAL.TRUE) {
                            Value repItems;
                            Value matchingItems;
                            Value item;
                            Value itemMatch;

                            // Loads the item_element aggregate of the compound item at crepIndex
                            // for the name filter below.
                            _e_rep_item.set(context, _e_creps.indexing(crepIndex,
								null).getAttribute(CCompound_representation_item.attributeItem_element(null),
												  context));
                            /**
							 * Items of the compound item named like the current parameter.
							 */
                            {
                                repItems = _e_rep_item;
                                matchingItems =  Value.alloc(repItems).create();
                                if (repItems.getActualJavaType() == 11) {
                                    matchingItems.unset ();
                                } else {
                                    for (int icnt = 1;icnt <= repItems.getMemberCount(); icnt++) {
                                        item = repItems.getByIndex(icnt);
                                        itemMatch = Value.alloc(ExpressTypes.LOGICAL_TYPE).
												  equal(context, item.getAttribute("name", context),
														_e_arg_list.indexing(argIndex, null));
                                        if (itemMatch.getLogical() == LOGICAL.TRUE) {
                                            matchingItems.addMember(context, item);
                                        } else {
                                            if ((Object) repItems.getDeclaredType() instanceof EArray_type) {
                                                item.unset ();
                                                matchingItems.addMember(context, item);
                                            }
                                        }
                                    }
                                }
                            }
                            // Sets the flag to count = 1. One member named "hogging" gives 1 = 1,
                            // which is TRUE: the outer loops stop and rWr1 returns FALSE. Zero or
                            // two such members give FALSE, so the next name is tried.
                            _e_violation.set(context,
											 Value.alloc(ExpressTypes.LOGICAL_TYPE).
											equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems),
												  Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
                            elementIndex.inc(elementStep);
                        }
                    }
                    argIndex.inc(argStep);
                }
                crepIndex.inc(crepsStep);
            }
        }
    }

    public int rWr1(SdaiContext context)
        throws SdaiException {

        init(context);
        // Runs the scan on first use, then returns NOT _e_violation.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).
							set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext context, A_string messages)
        throws SdaiException {

        int result = rWr1( context);
        // Only a FALSE result adds "wr1"; TRUE or UNKNOWN leaves messages unchanged.
        if (result == LOGICAL.FALSE) {
            messages.addUnordered( "wr1");
        }
        return result;
    }

}
