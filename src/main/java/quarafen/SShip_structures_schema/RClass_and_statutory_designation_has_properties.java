/*
 * Checks that the items classified as 'class and statutory designation' match exactly the products
 * reached through property representations of that same name. init builds c_a_set from the applied
 * classification assignments whose assigned class has that name, and t1_set from all their items.
 * It also builds t2_set from the matching property definition representations, t3_set from their
 * property definitions and t4_set from those definitions' product definitions. violation is TRUE
 * when t1_set differs from t4_set. rWr1 runs init once and returns NOT violation, and run records
 * "wr1" when the result is FALSE.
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

public class RClass_and_statutory_designation_has_properties
{


    /**
     * Every set below is computed once per instance, so repeated rWr1 calls return the first
     * result.
     */
    boolean _already_initialized = false;
    Value _e_t3_set;
    Value _e_violation;
    Value _e_t4_set;
    Value _e_t1_set;
    Value _e_c_a_set;
    Value _e_t2_set;

    /**
     * Both static caches are filled lazily on first use and then shared by all instances.
     */
    static Class appliedClassificationAssignmentClass;
    static Class propertyRepresentationClass;


    public void init(SdaiContext _stack_context) throws SdaiException
    {
        if( _already_initialized )
        {
            return;
        }

        _already_initialized = true;

        // rule variable def
        _e_t3_set     = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
        _e_t3_set.create();
        _e_violation     = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_stack_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_stack_context,LOGICAL.FALSE));
        _e_t4_set     = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
        _e_t4_set.create();
        _e_t1_set     = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
        _e_t1_set.create();
        _e_c_a_set     = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set     = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();


        // 1: FILTER classification assignments of class 'class and statutory designation'
        Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel domain = _stack_context.domain;
        Class assignmentClass = appliedClassificationAssignmentClass;
        if (assignmentClass == null)
        {
            try
            {
                assignmentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            }
            catch (ClassNotFoundException exc)
            {
                throw new NoClassDefFoundError(exc.getMessage());
            }
            appliedClassificationAssignmentClass = assignmentClass;
        }
        Value assignmentExtent = allAssignments.setInstancesAggregate(_stack_context, domain.getInstances(assignmentClass));
        Value designationAssignments = Value.alloc(assignmentExtent).create();

        // java type 11: the source aggregate is unset
        if( assignmentExtent.getActualJavaType() != 11 )
        {
            for(int i=1; i<=assignmentExtent.getMemberCount(); i++)
            {
                Value member = assignmentExtent.getByIndex(i);
                // The assignment is kept only when its assigned class's name equals the phrase
                // exactly; an UNKNOWN comparison, such as an unset name, also drops it.
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_stack_context, member.getAttribute("assigned_class", _stack_context).getAttribute("name", _stack_context), Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context,"class and statutory designation")).getLogical() == LOGICAL.TRUE )
                {
                    designationAssignments.addMember(_stack_context, member);
                }
                else
                {
                    // For array sources, a failing member is stored unset so positions still line
                    // up.
                    if( assignmentExtent.getDeclaredType() instanceof EArray_type )
                    {
                        member.unset();
                        designationAssignments.addMember(_stack_context, member);
                    }
                }
            }
        }
        else
        {
            designationAssignments.unset();
        }

        _e_c_a_set.set(_stack_context, designationAssignments);


        // FOR i := 1 TO HIINDEX(c_a_set): collect all classified items into t1_set
        Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1);

        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_stack_context, assignmentIndex, assignmentUpper).getLogical() == LOGICAL.TRUE )
        {
            // The inner bound is recomputed for each assignment because each has its own items
            // aggregate; an assignment with no items gives HIINDEX 0 and adds nothing.
            Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _stack_context)));
            Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1));
            Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1);

            // FOR j := 1 TO HIINDEX(c_a_set[i].items)
            while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_stack_context, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE )
            {
                // Adds one item at a time into the SET t1_set, so an item named by two assignments
                // appears once: assignments with items {P1,P2} and {P2} give t1_set {P1,P2}.
                _e_t1_set.set(_stack_context, Value.alloc().addOrUnionOrConcatenate(_stack_context, _e_t1_set, _e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _stack_context).indexing(itemIndex, null)));

                itemIndex.inc(itemStep);
            }
            // END_FOR

            assignmentIndex.inc(assignmentStep);
        }
        // END_FOR


        // 2: FILTER property definition representations named 'class and statutory designation'
        Value allRepresentations = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        // The same context domain supplies the second extent, so both sides of the comparison draw
        // from the same population.
        ASdaiModel domain1 = _stack_context.domain;
        Class representationClass = propertyRepresentationClass;
        if (representationClass == null)
        {
            try
            {
                representationClass = Class.forName("quarafen.SShip_structures_schema.CProperty_definition_representation");
            }
            catch (ClassNotFoundException exc)
            {
                throw new NoClassDefFoundError(exc.getMessage());
            }
            propertyRepresentationClass = representationClass;
        }
        Value representationExtent = allRepresentations.setInstancesAggregate(_stack_context, domain1.getInstances(representationClass));
        Value designationRepresentations = Value.alloc(representationExtent).create();

        if( representationExtent.getActualJavaType() != 11 )
        {
            for(int i=1; i<=representationExtent.getMemberCount(); i++)
            {
                Value member = representationExtent.getByIndex(i);
                // Here the representation's own name is compared, not a class name, using the same
                // phrase as the classification filter.
                if( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_stack_context, member.getAttribute("name", _stack_context), Value.alloc(ExpressTypes.STRING_TYPE).set(_stack_context,"class and statutory designation")).getLogical() == LOGICAL.TRUE )
                {
                    designationRepresentations.addMember(_stack_context, member);
                }
                else
                {
                    if( representationExtent.getDeclaredType() instanceof EArray_type )
                    {
                        member.unset();
                        designationRepresentations.addMember(_stack_context, member);
                    }
                }
            }
        }
        else
        {
            designationRepresentations.unset();
        }

        _e_t2_set.set(_stack_context, designationRepresentations);


        // FOR i := 1 TO HIINDEX(t2_set): collect the represented property definitions into t3_set
        Value representationUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t2_set));
        Value representationStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1));
        Value representationIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1);

        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_stack_context, representationIndex, representationUpper).getLogical() == LOGICAL.TRUE )
        {
            // Collects the property definition each representation points to; set semantics merge
            // representations that share a definition.
            _e_t3_set.set(_stack_context, Value.alloc().addOrUnionOrConcatenate(_stack_context, _e_t3_set, _e_t2_set.indexing(representationIndex, null).getAttribute(CProperty_definition_representation.attributeDefinition(null), _stack_context)));

            representationIndex.inc(representationStep);
        }
        // END_FOR


        // FOR i := 1 TO HIINDEX(t3_set): collect the defined products into t4_set
        Value propertyUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t3_set));
        Value propertyStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1));
        Value propertyIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_stack_context, 1);

        while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_stack_context, propertyIndex, propertyUpper).getLogical() == LOGICAL.TRUE )
        {
            // Steps from each property definition to the product definition it describes, giving
            // the set compared with t1_set.
            _e_t4_set.set(_stack_context, Value.alloc().addOrUnionOrConcatenate(_stack_context, _e_t4_set, _e_t3_set.indexing(propertyIndex, null).getAttribute(CProperty_definition.attributeDefinition(null), _stack_context)));

            propertyIndex.inc(propertyStep);
        }
        // END_FOR


        _e_violation.set(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_stack_context, _e_t1_set, _e_t4_set));


    }

    public int rWr1(SdaiContext _stack_context) throws SdaiException
    {

        init(_stack_context);

        // Only a violation of FALSE yields TRUE; an UNKNOWN comparison stays UNKNOWN after NOT,
        // which run does not record.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_stack_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();

    }

    public int run
        ( SdaiContext _stack_context
        , A_string _violations
        ) throws SdaiException
    {
        int _result;
        _result = rWr1(_stack_context);
        // 1 is the LOGICAL value FALSE: the rule is violated
        if( _result == 1 )
        {
            // The name recorded for any failure of the single check in this rule.
            _violations.addUnordered("wr1"); 
        }
        return _result;
    }
}
