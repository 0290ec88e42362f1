/*
 * Checks representations that a property definition representation named "profile renewal
 * definition attributes" refers to: each one must hold exactly one item for each of three fixed
 * names. init does the whole check once and stores the outcome in _e_violation. rWr1 returns that
 * flag negated, and run records the label "wr1" when the rule is FALSE. Because of the
 * _already_initialized guard, any later call reuses the first result and does not read the domain
 * again.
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

public class RRepresentation_restricts_profile_renewal_definition_attributes {    
    /**
     * Set on the first init call; after that, init returns at once and the three fields keep their
     * values.
     */
    boolean _already_initialized = false;
    /**
     * LOGICAL flag that starts FALSE; both nested loops keep going only while its negation is
     * TRUE.
     */
    Value _e_violation;
    /**
     * The three item names that every selected representation must contain, kept in a fixed order.
     */
    Value _e_arg_list;
    /**
     * Bag of the representations the rule inspects; init fills it before the nested loops.
     */
    Value _e_reps;

    public void init(SdaiContext sdaiContext) throws SdaiException {
        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
        // The names are gathered in a generic aggregate first and then assigned into the value
        // typed as a list of strings.
        Value argNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        argNames.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "renewal modulus"));
        argNames.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "rule inertia"));
        argNames.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "rule section modulus"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(sdaiContext, argNames);
        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        Value representationSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = sdaiContext.domain;
        Class entityClass = CRepresentation.class;
        // The starting population is every representation instance in the context's domain.
        Value allRepresentations = representationSet.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass));
        Value selectedReps = Value.alloc(allRepresentations).create();
        // When the aggregate's actual Java type is 11, it is not iterated and the result is unset
        // instead.
        if (allRepresentations.getActualJavaType() != 11) {
            
            for (int i = 1; i <= allRepresentations.getMemberCount(); i++) {
                Value a_representation = allRepresentations.getByIndex(i);
                // usedIn finds the property_definition_representation instances that reference
                // this representation through used_representation. The role string is the entity
                // qualifier joined to the attribute name, and bagToSet drops repeated referrers.
                Value propertyDefReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(a_representation, Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "USED_REPRESENTATION"))));
                Value renewalDefReps = Value.alloc(propertyDefReps).create();
                if (propertyDefReps.getActualJavaType() != 11) {
                    
                    for (int j = 1; j <= propertyDefReps.getMemberCount(); j++) {
                        Value a_property_definition_representation = propertyDefReps.getByIndex(j);
                        // A referrer qualifies only when its name equals the text exactly; a
                        // comparison that is not TRUE counts as no match.
                        boolean condition_1 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, a_property_definition_representation.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "profile renewal definition attributes")).getLogical() == LOGICAL.TRUE;
                        if (condition_1) {
                            renewalDefReps.addMember(sdaiContext, a_property_definition_representation);
                        } else {
                            // If the source is declared as an array, a non-match is unset and
                            // still added, so positions stay aligned; for other aggregates it is
                            // skipped.
                            if (propertyDefReps.getDeclaredType() instanceof EArray_type) {
                                a_property_definition_representation.unset();
                                renewalDefReps.addMember(sdaiContext, a_property_definition_representation);
                            }
                        }
                    }
                } else {
                    renewalDefReps.unset();
                }
                // The representation is selected when at least one referrer qualifies. For
                // example, one referrer named "other" and one named "profile renewal definition
                // attributes" give size 1, and 1 > 0.
                boolean condition_2 = Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(renewalDefReps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)).getLogical() == LOGICAL.TRUE;
                if (condition_2) {
                    selectedReps.addMember(sdaiContext, a_representation);
                } else {
                    if (allRepresentations.getDeclaredType() instanceof EArray_type) {
                        a_representation.unset();
                        selectedReps.addMember(sdaiContext, a_representation);
                    }
                }
            }
        } else {
            selectedReps.unset();
        }
        _e_reps.set(sdaiContext, selectedReps);
        // hiIndex of the bag is its member count. With no selected representations it is 0, the
        // outer loop never runs, and the flag stays FALSE.
        Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value repsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
        Value repIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
        // Both loops also test the flag, so the first failing name ends the scan and its result is
        // the one left stored.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, repIndex, repsHigh).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
            
            Value argsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value argsStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value argIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, argIndex, argsHigh).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE) {
                
                // The current representation's items are read again for each name in the list.
                Value repItems = _e_reps.indexing(repIndex, null).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
                Value matchingItems = Value.alloc(repItems).create();
                if (repItems.getActualJavaType() != 11) {
                    
                    for (int i = 1; i <= repItems.getMemberCount(); i++) {
                        Value a_simple_generic_expression = repItems.getByIndex(i);
                        // An item counts when its name equals the current list entry. For example,
                        // items named "rule inertia", "rule inertia" and "renewal modulus" give a
                        // count of 2 for "rule inertia".
                        boolean condition_4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, a_simple_generic_expression.getAttribute("name", sdaiContext), _e_arg_list.indexing(argIndex, null)).getLogical() == LOGICAL.TRUE;
                        if (condition_4) {
                            matchingItems.addMember(sdaiContext, a_simple_generic_expression);
                        } else {
                            if (repItems.getDeclaredType() instanceof EArray_type) {
                                a_simple_generic_expression.unset();
                                matchingItems.addMember(sdaiContext, a_simple_generic_expression);
                            }
                        }
                    }
                } else {
                    matchingItems.unset();
                }
                // each listed name must occur exactly once among the items
                _e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matchingItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)));
                argIndex.inc(argsStep);
            }
            repIndex.inc(repsStep);
        }
    }

    public int rWr1(SdaiContext sdaiContext) throws SdaiException {
        init(sdaiContext);
        // Negates the stored flag, so a violation of FALSE yields TRUE and the rule holds.
        Value notViolation = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation));
        int result = notViolation.getLogical();
        return result;
    }

    public int run(SdaiContext sdaiContext, A_string ruleLabels) throws SdaiException {
        int rSNResult = rWr1(sdaiContext);
        // Only an explicit FALSE adds the label; any other result is returned without adding it.
        if (rSNResult == LOGICAL.FALSE) {
            ruleLabels.addUnordered("wr1");
        }
        return rSNResult;
    }

}
