/*
 * Checks that the product definitions classified as 'principal characteristics' are exactly those
 * reached from property definition representations named 'principal characteristics'. init runs
 * once per object and builds t1Set from the items of the matching classification assignments. It
 * then builds t2Set from the matching representations, t3Set from their definition attributes and
 * t4Set from each property definition's own definition attribute. violation is set when t1Set and
 * t4Set are not equal. rWr1 calls init and returns the negated violation as a logical code, and
 * run calls rWr1 and adds 'wr1' to the caller's labels when that code is 1.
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

/**
 * All intermediate sets and the verdict are fields filled by a single init pass, so one object
 * evaluates the domain once.
 */
public class RPrincipal_characteristics_has_properties
{

    /**
     * Makes init idempotent: only the first call computes, so later rWr1 calls reuse the stored
     * violation.
     */
    boolean _already_initialized = false;
    /**
     * Holds the property definitions that the selected representations point to through their
     * definition attribute.
     */
    Value t3Set;
    Value violation;
    /**
     * Holds the product definitions reached from t3Set; it is compared with t1Set for the verdict.
     */
    Value t4Set;
    /**
     * Holds the items of the 'principal characteristics' classification assignments; they are the
     * expected side of the comparison.
     */
    Value t1Set;
    Value caSet;
    Value t2Set;

    public void init(SdaiContext searchContext) throws SdaiException
    {
        if (_already_initialized) return;
        _already_initialized =  true;
        
        t3Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
        t3Set.create();
        
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(searchContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(searchContext, LOGICAL.FALSE)); //violation = false
        
        t4Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
        t4Set.create();
        
        
        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
        t1Set.create();
        
        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();
        
        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        t2Set.create();

        Value instances;
        Value category;
        // select the classification assignments whose class is 'principal characteristics'
        {
            Value tmpSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = searchContext.domain;

            // The assignment class is resolved by name once and cached statically; a failed lookup
            // becomes NoClassDefFoundError.
            Class cls = appliedClassificationAssignmentClass;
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
                appliedClassificationAssignmentClass = cls;
            }

            instances = tmpSet.setInstancesAggregate(searchContext, domain.getInstances(cls));
            category = Value.alloc(instances).create();

            // Filtering happens only when the actual Java type of instances is not 11; otherwise
            // category is unset rather than empty.
            if (instances.getActualJavaType() != 11)
            {
                Value instance;
                for (int i1 = 1; i1 <= instances.getMemberCount(); i1++)
                {
                    instance = instances.getByIndex(i1);
                    // The assignment's assigned_class.name must compare TRUE; FALSE or UNKNOWN
                    // leaves the assignment out.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(searchContext, instance.getAttribute("assigned_class", searchContext).getAttribute("name", searchContext), Value.alloc(ExpressTypes.STRING_TYPE)
                            .set(searchContext, "principal characteristics")).getLogical() == LOGICAL.TRUE)
                    {
                        category.addMember(searchContext, instance);

                    }
                    else if (instances.getDeclaredType() instanceof EArray_type)
                    {
                        // For array-typed input, non-matching members are added unset, keeping one
                        // slot per input position.
                        instance.unset();
                        category.addMember(searchContext, instance);
                    }
                }
            }
            else
            {
                category.unset();
            }
        }
        caSet.set(searchContext, category);
        // collect the items of every selected assignment into t1Set
        Value qrd = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.caSet));
        Value sl = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
        Value i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, i, qrd).getLogical() == LOGICAL.TRUE)
        {
            Value qrs, qr;
            // The inner bound is the current assignment's items; each j appends one item, so t1Set
            // becomes the union of all items.
            qrs = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext)));
            qr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
            Value j1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, j1, qrs).getLogical() == LOGICAL.TRUE)
            {
                this.t1Set.set(searchContext, Value.alloc().addOrUnionOrConcatenate(searchContext, this.t1Set, this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext).indexing(j1, null)));
                j1.inc(qr);
            }
            i.inc(sl);
        }
        
        // select the property definition representations named 'principal characteristics'
        Value reprSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel reprDomain = searchContext.domain;

        // The representation class has its own static cache, resolved the same way as the
        // assignment class.
        Class reprClass = propertyDefinitionRepresentationClass;
        if (reprClass == null)
        {
            try
            {
                reprClass = Class.forName("quarafen.SShip_structures_schema.CProperty_definition_representation");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
            propertyDefinitionRepresentationClass = reprClass;
        }

        // rubbish is allocated with the type of reprInstances and receives the filtered
        // representations.
        Value reprInstances = reprSet.setInstancesAggregate(searchContext, reprDomain.getInstances(reprClass));
        Value rubbish = Value.alloc(reprInstances).create();
        
        // The same actual-type test as above: when it equals 11, rubbish is unset and t2Set
        // receives that unset value.
        if (reprInstances.getActualJavaType() != 11)
        {
            Value instance;
            for (int j = 1; j <= reprInstances.getMemberCount(); j++)
            {
                instance = reprInstances.getByIndex(j);
                // Unlike the assignment filter, this one tests the representation's own name
                // attribute, not a class name.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(searchContext, instance.getAttribute("name", searchContext),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "principal characteristics")).getLogical() == LOGICAL.TRUE)
                {
                    rubbish.addMember(searchContext, instance);
                }
                else if (reprInstances.getDeclaredType() instanceof EArray_type)
                {
                    // Array-typed input keeps non-matching members as unset entries so positions
                    // stay aligned.
                    instance.unset();
                    rubbish.addMember(searchContext, instance);
                }
            }
        }
        else
        {
            rubbish.unset();
        }
        t2Set.set(searchContext, rubbish);
        // collect their property definitions into t3Set
        Value qrs1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t2Set));
        Value qr1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
        Value q = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, q, qrs1).getLogical() == LOGICAL.TRUE)
        {
            this.t3Set.set(searchContext, Value.alloc().addOrUnionOrConcatenate(searchContext, this.t3Set, this.t2Set.indexing(q, null).getAttribute(CProperty_definition_representation.attributeDefinition(null), searchContext)));
            q.inc(qr1);
        }
        // collect the defined product definitions into t4Set
        Value qrs2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t3Set));
        Value qr2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
        Value w = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, w, qrs2).getLogical() == LOGICAL.TRUE)
        {
            // Reads CProperty_definition's definition attribute for each property definition,
            // collecting the product definitions they describe into t4Set.
            this.t4Set.set(searchContext, Value.alloc().addOrUnionOrConcatenate(searchContext, this.t4Set, this.t3Set.indexing(w, null).getAttribute(CProperty_definition.attributeDefinition(null), searchContext)));
            w.inc(qr2);
        }
        // Example: assignments classify product definitions A and B, but the named representations
        // lead only to A, so t4Set is {A}, nequal gives TRUE and violation is TRUE; rWr1 then
        // returns NOT TRUE and run adds 'wr1'.
        this.violation.set(searchContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(searchContext, this.t1Set, this.t4Set));
    }

    public int rWr1(SdaiContext searchContext) throws SdaiException
    {
        init(searchContext);
        // init returns early after the first call, so this always reports the verdict computed on
        // the first call.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(searchContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical(); //reversed
    }

    public int run(SdaiContext searchContext, A_string violatedRuleLabels) throws SdaiException
    {
        int result;

        result = rWr1(searchContext);
        
        // 1 is the FALSE logical value
        if (result == 1)
        {
            // Only a result of 1 records the label; other codes leave violatedRuleLabels
            // unchanged.
            violatedRuleLabels.addUnordered("wr1");
        }

        return result;
    }
    static Class appliedClassificationAssignmentClass;
    /**
     * Static cache for the representation class, filled by the first init that finds it null and
     * shared by all instances.
     */
    static Class propertyDefinitionRepresentationClass;
}
