/*
 * Checks one rule over the model domain of the given context: each shape reached through a 'plate
 * manufacturing definition' classification assignment must have at least one shape aspect whose
 * classes include 'outer contour'. init runs once per object. It gathers the matching assignments
 * into caSet and their items into t1Set, then for each shape collects the referring aspects into
 * t2Set and records the outcome in violation. rWr1 triggers init and returns the negated violation
 * as a logical code. run calls rWr1 and adds 'wr1' to the caller's labels when that code is 1.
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
 * The sets and the verdict live in fields because init fills them only once; re-evaluating after
 * the domain changes needs a fresh object.
 */
public class RPlate_manufacturing_definition_has_class_references
{

    /**
     * Guards init so the whole computation happens on the first call only; later calls return
     * immediately.
     */
    boolean _already_initialized = false;
    /**
     * Initialised to FALSE and rewritten for each shape checked; the shape loop continues only
     * while NOT violation is TRUE.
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
        // select the classification assignments whose class is 'plate manufacturing definition'
        {
            Value tmpSet = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = searchContext.domain;

            // The class is resolved by name on first need and stored in the static cache;
            // ClassNotFoundException is rethrown as NoClassDefFoundError.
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

            // Every applied classification assignment in the context's domain is fetched, and
            // category is created with the same aggregate type.
            instances = tmpSet.setInstancesAggregate(searchContext, domain.getInstances(cls));
            category = Value.alloc(instances).create();

            // Members are filtered only when the actual Java type of instances differs from 11;
            // otherwise category becomes unset, not empty.
            if (instances.getActualJavaType() != 11)
            {
                Value instance;
                for (int i1 = 1; i1 <= instances.getMemberCount(); i1++)
                {
                    instance = instances.getByIndex(i1);
                    // Only a TRUE result from equal on assigned_class.name keeps the assignment;
                    // FALSE and UNKNOWN both exclude it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(searchContext, instance.getAttribute("assigned_class", searchContext).getAttribute("name", searchContext), Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "plate manufacturing definition")).getLogical() == LOGICAL.TRUE)
                    {
                        category.addMember(searchContext, instance);
                    }
                    else if (instances.getDeclaredType() instanceof EArray_type)
                    {
                        // With array-typed input a non-matching member is unset but still added,
                        // so positions stay aligned with the input.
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
            // qrs bounds the inner loop by the current assignment's items; for example, two items
            // mean j takes the values 1 and 2.
            qrs = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext)));
            qr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
            Value j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
            
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, j, qrs).getLogical() == LOGICAL.TRUE)
            {
                // Each pass replaces t1Set with itself plus one item, building the union of items
                // over all selected assignments.
                this.t1Set.set(searchContext, Value.alloc().addOrUnionOrConcatenate(searchContext, this.t1Set, this.caSet.indexing(i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), searchContext).indexing(j, null)));
                j.inc(qr);
            }
            
            i.inc(sl);
        }
        // violation if a shape has no 'outer contour' shape aspect
        Value qrs1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
        Value qr1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1));
        Value q = Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1);
        // The loop stops at the end of t1Set or at the first shape that sets violation, leaving
        // later shapes unchecked.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(searchContext, q, qrs1).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this.violation).getLogical() == LOGICAL.TRUE)
        {

            
            // usedIn finds the entities referring to the q-th shape via SHAPE_ASPECT.OF_SHAPE;
            // bagToSet converts that bag to a set before it becomes t2Set.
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
                        // A member is kept when 'outer contour' is IN the result of FWhich_class
                        // for that member.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(searchContext, Value.alloc(ExpressTypes.STRING_TYPE).set(searchContext, "outer contour"), new FWhich_class().run(searchContext, member)).getLogical() == LOGICAL.TRUE)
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
            // Example: a shape whose aspects carry no 'outer contour' class gives size 0 < 1, so
            // violation becomes TRUE and the loop stops; one or more gives FALSE and checking
            // moves on.
            this.violation.set(searchContext, (Value.alloc(ExpressTypes.LOGICAL_TYPE).less(searchContext,
                    (Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(categories1)),
                    (Value.alloc(ExpressTypes.INTEGER_TYPE).set(searchContext, 1)))));
            q.inc(qr1);
        }


        return;
    }

    public int rWr1(SdaiContext searchContext) throws SdaiException
    {
        init(searchContext);
        // Since init runs only once, repeated calls return the verdict computed on the first call.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(searchContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical(); //reversed
    }

    public int run(SdaiContext searchContext, A_string violatedRuleLabels) throws SdaiException
    {
        int result;

        result = rWr1(searchContext);
        
        // 1 is the FALSE logical value
        if (result == 1)
        {
            // The label is added only for a result of 1; other codes leave the list untouched.
            violatedRuleLabels.addUnordered("wr1");
        }

        return result;
    }
    /**
     * Static and lazily filled, so the first init that finds it null resolves the class for every
     * instance.
     */
    static Class appliedClassificationAssignmentClass;
}
