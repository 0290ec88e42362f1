/*
 * Checks one rule over the model domain of the given context: each shape reached through a 'plate
 * design definition' classification assignment may have at most one shape aspect whose classes
 * include 'moulded surface'. init does all the work once per object. It fills caSet with the
 * matching assignments and t1Set with their items, then for each shape fills t2Set with the
 * entities that use it as of_shape, and stores the outcome in violation. rWr1 calls init and
 * returns the negated violation as a logical code. run calls rWr1 and records 'wr1' in the
 * caller's label list when that code is 1.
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
 * Keeps the intermediate sets and the verdict in fields so they survive the single init pass;
 * judging a changed domain needs a new object.
 */
public class RPlate_design_definition_has_at_most_one_class_references
{

    /**
     * Set by the first init call; every later call returns at once, so the sets and the verdict
     * are computed once per object.
     */
    boolean _already_initialized = false;
    /**
     * Starts FALSE; the shape loop overwrites it for each shape and stops as soon as NOT violation
     * is no longer TRUE.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;

    public void init(SdaiContext searchContext) throws SdaiException
    {
        if (_already_initialized) return;
        _already_initialized =  true;
        
        violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        violation.set(searchContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(searchContext, LOGICAL.FALSE)); //violation = false
        
        t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        t1Set.create();
        
        caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        caSet.create();
        
        t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        t2Set.create();

        Value instances;
        Value category;
        // select the classification assignments whose class is 'plate design definition'
        {
            Value tmpSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = searchContext.domain;

            // The Class object is loaded by name once and cached in the static field for all
            // instances; a missing class is rethrown as NoClassDefFoundError.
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

            // category is allocated with the same type as the instances aggregate, so the filtered
            // result keeps that aggregate type.
            instances = tmpSet.setInstancesAggregate(searchContext, domain.getInstances(cls));
            category = Value.alloc(instances).create();

            // Filtering runs only when the actual Java type of instances is not 11; otherwise
            // category is left unset rather than empty.
            if (instances.getActualJavaType() != 11)
            {
                Value instance;
                for (int i1 = 1; i1 <= instances.getMemberCount(); i1++)
                {
                    instance = instances.getByIndex(i1);
                    // An assignment is kept only when equal gives TRUE for its assigned class
                    // name; FALSE or UNKNOWN drops it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(searchContext, instance.getAttribute("assigned_class", searchContext).getAttribute("name", searchContext), Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "plate design definition")).getLogical() == LOGICAL.TRUE)
                    {
                        category.addMember(searchContext, instance);
                    }
                    else if (instances.getDeclaredType() instanceof EArray_type)
                    {
                        // For array-typed input, non-matching members are unset and still added,
                        // so category keeps one slot per input position.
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
            // qrs is the upper index of the current assignment's items, recomputed for each
            // assignment; one with three items runs the inner loop three times.
            qrs = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext)));
            qr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
            Value j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
            
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, j, qrs).getLogical() == LOGICAL.TRUE)
            {
                // t1Set is replaced by itself plus the j-th item, so it accumulates the items of
                // all selected assignments.
                this.t1Set.set(searchContext, Value.alloc().addOrUnionOrConcatenate(searchContext, this.t1Set, this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext).indexing(j, null)));
                j.inc(qr);
            }
            i.inc(sl);
        }
       
        // violation if a shape has more than one 'moulded surface' shape aspect
        Value qrs1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value qr1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
        Value q = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
        // The loop ends after the last shape or as soon as one shape sets violation, so the
        // remaining shapes are not examined.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, q, qrs1).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation).getLogical() == LOGICAL.TRUE)
        {

            
            // Gathers every entity that refers to the q-th shape through SHAPE_ASPECT.OF_SHAPE;
            // bagToSet turns the usedIn bag into a set before it replaces t2Set.
            this.t2Set.set(searchContext, Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet(searchContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
                    .usedIn(this.t1Set.indexing(q, null), Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));

            Value newSet = t2Set;
            Value categories1 = Value.alloc(newSet).create();
            Value member;
            {
                if (newSet.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= newSet.getMemberCount(); i1++)
                    {
                        member = newSet.getByIndex(i1);
                        // A member counts only when 'moulded surface' is IN the value FWhich_class
                        // returns for it.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(searchContext, Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "moulded surface"), new FWhich_class().run(searchContext, member)).getLogical() == LOGICAL.TRUE)
                        {
                            categories1.addMember(searchContext, member);
                        }
                        else if (newSet.getDeclaredType() instanceof EArray_type)
                        {
                            member.unset();
                            categories1.addMember(searchContext, member);
                        }
                    }
                }
                else
                {
                    categories1.unset();
                }
            }
            // Example: a shape with two counted aspects gives size 2 > 1, so violation becomes
            // TRUE and the loop ends; zero or one gives FALSE and the next shape is checked.
            this.violation.set(searchContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(searchContext, (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(categories1)), (Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1))));
            q.inc(qr1);
        }
        return;
    }

    public int rWr1(SdaiContext searchContext) throws SdaiException
    {
        init(searchContext);
        // Because init returns early after the first call, every later call reports the same
        // cached verdict.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(searchContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical(); //reversed
    }

    public int run(SdaiContext searchContext, A_string violatedRuleLabels) throws SdaiException
    {
        int result;

        result = rWr1(searchContext);
        
        // 1 is the FALSE logical value
        if (result == 1)
        {
            // Only a result of 1 adds the label; any other code leaves violatedRuleLabels
            // unchanged.
            violatedRuleLabels.addUnordered("wr1");
        }

        return result;
    }
    /**
     * Shared by all instances and filled lazily by the first init that finds it null.
     */
    static Class appliedClassificationAssignmentClass;
}
