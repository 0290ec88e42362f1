/*
 * Checks one EXPRESS-style where rule against the domain of the given context. It first keeps the
 * classification assignments whose assigned class is named 'weld manufacturing definition' and
 * merges all their items into one set. Each merged item must then be the OF_SHAPE of exactly one
 * shape aspect for which the result of FWhich_class contains 'torch vector'. init performs the
 * whole evaluation once and stores the verdict in _e_violation; rWr1 converts it to a LOGICAL, and
 * run records "wr1" among the caller's reasons on FALSE. The set fields hold the intermediate
 * results passed from one phase of init to the next.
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

public class RProduct_definition_shape_for_class_torch_vector
    {
//        Constants, variables, aggregates

        boolean _already_initialized = false;
        /**
         * Becomes TRUE at the first item that does not have exactly one qualifying shape aspect;
         * until then it holds FALSE, and that value also keeps the checking loop going.
         */
        Value _e_violation;
        /**
         * Merged items of all kept assignments; set semantics collapse an item shared by several
         * assignments into one member.
         */
        Value _e_t1_set;
        /**
         * Output of the first query, whose hiIndex fixes how many assignments the outer loop
         * visits.
         */
        Value _e_c_a_set;
        /**
         * Replaced for every merged item with the distinct instances referring to it through
         * OF_SHAPE.
         */
        Value _e_t2_set;
        /**
         * One cached class per JVM for this rule class; once the lookup has succeeded, later
         * objects skip Class.forName.
         */
        static Class cachedClass;

//        Methods

    public void init(SdaiContext context) throws SdaiException {

        // Evaluation happens once per object: a second init returns at once, so rWr1 keeps
        // reporting the first verdict even if the model has changed since.
        if (_already_initialized) return;
        _already_initialized = true;

        //_e_violation : BOOLEAN := FALSE;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

        //_e_t1_set : SET OF product_definition_shape;
        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
        _e_t1_set.create();

        //_e_c_a_set : SET OF applied_classification_assignment;
        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();

        //_e_t2_set : SET OF shape_aspect;
        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t2_set.create();

        // wr1 begin
        // 1.
        // _e_c_a_set := QUERY(ca <* applied_classification_assignment | ca.assigned_class.name = 'weld manufacturing definition');

        Value _qi_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _model = context.domain;
        Class _query_class = null;

        if (RProduct_definition_shape_for_class_torch_vector.cachedClass != null)
            _query_class = RProduct_definition_shape_for_class_torch_vector.cachedClass;
        else
        {
            try
            {
                _query_class = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            }
            catch (ClassNotFoundException e)
            {
                // The ClassNotFoundException is rethrown as an Error, which escapes the declared
                // SdaiException.
                throw(new NoClassDefFoundError(e.getMessage()));
            }
            RProduct_definition_shape_for_class_torch_vector.cachedClass = _query_class;
        }

        // The query ranges over all instances of the assignment class in the domain models.
        _qi_set = _qi_set.setInstancesAggregate(context, _model.getInstances(_query_class));

        Value _ci_set = Value.alloc(_qi_set).create();
        Value _inst = null;

        // 11: the instance set is unset
        if (_qi_set.getActualJavaType() != 11)
        {
            // Members are read with 1-based indexes, from 1 up to and including the member count.
            for (int i = 1; i <= _qi_set.getMemberCount(); i++)
            {                   
                _inst = _qi_set.getByIndex(i);

                //           {ca <* applied_classification_assignment | ca.assigned_class.name = 'weld manufacturing definition'};

                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _inst.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "weld manufacturing definition")).getLogical() == LOGICAL.TRUE)
                    _ci_set.addMember(context, _inst);
                else
                    if (_qi_set.getDeclaredType() instanceof EArray_type)
                    {
                        // Only for an ARRAY source: the failing member is appended unset, which
                        // keeps each result position matching its source position; for a SET it is
                        // left out.
                        _inst.unset();
                        _ci_set.addMember(context, _inst);
                    }
            }
        }
        else
        {
            // WR1: IS_UNDEFINED
            _ci_set.unset();
        }

        _e_c_a_set.set(context, _ci_set);

        // 2. item_sets :=[];
        // a. across i =1 toSIZEOF(c_a_set )
        // i. item_sets := item_sets + (c_a_set [i].items);

        Value _hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        // A stride of 1 paired with the inclusive comparison below visits indexes 1..hiIndex; an
        // empty assignment set yields 0 and skips the loop entirely.
        Value _step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value _across_i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _across_i, _hi).getLogical() == LOGICAL.TRUE)
        {
            // i. item_sets := item_sets + (c_a_set [i].items);
            Value _hi_t = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_across_i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
            Value _step_t = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value _across_j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

            // Inner walk over one assignment's items; with 2 kept assignments holding 2 and 2
            // items there are 4 unions, and t1_set ends with 4 members, or 3 if one item is
            // shared.
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _across_j, _hi_t).getLogical() == LOGICAL.TRUE)
            {
                _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(_across_i, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(_across_j, null)));

                _across_j.inc(_step_t);
            }

            _across_i.inc(_step);
        }                               

        // a. across j = 1 to SIZEOF(item_sets)
        // i.SIZEOF(t2_set) = 1;

        _hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        _step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value _across_j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);

        // Besides the bound, iteration requires NOT of the flag to be TRUE, so evaluation halts at
        // the first item that fails and later items are not examined.
        while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _across_j, _hi).getLogical() == LOGICAL.TRUE) &&
               (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)) 
        {
            // 1. t2_set := QUERY(u <* bag_to_set(USEDIN(g, '*.SHAPE_ASPECT.OF_SHAPE')) | 'torch vector' IN which_class(u));
            _e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_across_j, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));

            _qi_set = Value.alloc(_e_t2_set).create();

            // An unset USEDIN result leaves the filtered set unset, and the size test below is
            // then made on that unset set.
            if (_e_t2_set.getActualJavaType() != 11)
            {
                for (int i = 1; i <= _e_t2_set.getMemberCount(); i++)
                {
                    _inst = _e_t2_set.getByIndex(i);

                    // The membership test runs FWhich_class afresh for every candidate and asks
                    // whether 'torch vector' is among the values it returns.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "torch vector"), (new FWhich_class().run(context, _inst))).getLogical() == LOGICAL.TRUE)
                        _qi_set.addMember(context, _inst);
                    else
                        if (_e_t2_set.getDeclaredType() instanceof EArray_type)
                        {
                            _inst.unset();
                            _qi_set.addMember(context, _inst);
                        }
                }
            }
            else
            {
               // WR1: IS_UNDEFINED
                _qi_set.unset();
            }                   

            // WR1: SIZEOF( t2_set ) = 1
            _e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_qi_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
            
            // The flag was just derived from the filtered size, so zero or two qualifying shape
            // aspects for an item set it TRUE; three candidates of which only one qualifies give
            // size 1 and keep it FALSE.
            _across_j.inc(_step);
        }
        // wr1 end
    }

    /**
     * Returns the negated flag as a LOGICAL; when no assignment matches, no item is checked and
     * the answer stays TRUE.
     */
    public int rWr1(SdaiContext context) throws SdaiException
    {
        init(context);

        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }                   

    /**
     * The caller's reasons aggregate is only added to, so one list may gather failures from many
     * rules.
     */
    public int run(SdaiContext context, A_string reasons) throws SdaiException {

        int result = rWr1(context);

        // 1: FALSE
        if (result == LOGICAL.FALSE)
            reasons.addUnordered("wr1");

        // Results other than FALSE leave reasons untouched; the code itself is returned as is.
        return result;
    }
 }
