/*
 * Checks two rules about how representation items are positioned relative to a parent coordinate
 * system, over every instance in the context's domain. `init` builds all shared state once, step
 * by step. It starts from the classification assignments whose assigned class has a given name and
 * gathers their items as property definitions. From those it follows property definition
 * representations, then their representations, then the representation maps, and finally the
 * mapped items. Two violation flags record the outcome, `rWr1` and `rWr2` read them, and `run`
 * merges both results and records the name of each failed rule.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_item_for_transformation_to_parent
{
    /**
     * Guards `init` so the domain queries run once per object; each later `rWr1`/`rWr2` call
     * reuses the stored fields.
     */
    boolean _already_initialized = false;
    /**
     * The fields below hold intermediate aggregates that later steps in `init` index into, plus
     * the two outcome flags. They stay unset until `init` has run.
     */
    Value _e_t3_set;
    Value _e_t4_set;
    Value _e_t1_set;
    Value _e_t5_set;
    Value _e_c_a_set;
    Value _e_arg_list;
    Value _e_violation1;
    Value _e_violation2;
    Value _e_t2_set;

    /**
     * Each step reads the aggregate filled by the step before it, so the steps must stay in this
     * order. The violation flags only stop the loops early; they never reset earlier results.
     */
    public void init(SdaiContext _context) throws SdaiException
    {
        if ( _already_initialized )
            return ;
        _already_initialized = true;
        Value _temporary_0;
        Value _temporary_1;
        Value _temporary_2;

        _e_t3_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation);
        _e_t3_set.create();
        //  Representation

        _e_t4_set = Value.alloc(SShip_structures_schema._st_generalset_0_representation_map);
        _e_t4_set.create();
        //  Representation map

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
        _e_t1_set.create();
        //  property definition

        _e_t5_set = Value.alloc(SShip_structures_schema._st_generalset_0_mapped_item);
        _e_t5_set.create();
        //  Mapped Item

        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        //  Applied classification assignment

        _temporary_0 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        // The order matters: the last loop in `init` picks these names by position 1 to 3 through
        // `_e_arg_list`.
        _temporary_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local coordinate system position in global coordinate system"));
        _temporary_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local coordinate system position in parent local coordinate system"));
        _temporary_0.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local coordinate system position in parent local coordinate system with position reference"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(_context, _temporary_0);

        _e_violation1 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_1 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        // Both flags start as FALSE, meaning no violation. A boolean FALSE is converted into the
        // LOGICAL field.
        _e_violation1.set(_context, _temporary_1.setLB(_context, LOGICAL.FALSE));
        //  LOGICAL VIOLATION

        _e_violation2 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_2 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        _e_violation2.set(_context, _temporary_2.setLB(_context, LOGICAL.FALSE));
        //  LOGICAL VIOLATION

        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        //  property diffinition representation

        //  classification assignments whose assigned class names the local coordinate system
        Value _instances_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context, _context.domain.getInstances(CApplied_classification_assignment.class));
        // Builds a filtered copy of the instance set, keeping only the members whose test is TRUE.
        // If the source is of type code 11, the result is left unset instead.
        Value _query_0 = Value.alloc(_instances_0).create();
        if ( _instances_0.getActualJavaType() != 11 )
        {
            for ( int i = 1; i <= _instances_0.getMemberCount(); i++ )
            {
                Value _member = _instances_0.getByIndex(i);
                // The class name is compared literally, spelling included, so an assignment with a
                // differently spelled name is dropped here.
                if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _member.getAttribute("assigned_class", _context).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local co ordinate system")).getLogical() == LOGICAL.TRUE )
                {
                    _query_0.addMember(_context, _member);
                }
                else if ( _instances_0.getDeclaredType() instanceof EArray_type )
                {
                    // For array-typed sources, a non-matching member is unset but still added, so
                    // the positions of the matching members stay the same.
                    _member.unset();
                    _query_0.addMember(_context, _member);
                }
            }
        }
        else
            _query_0.unset();
        _e_c_a_set.set(_context, _query_0);

        //  collect the items of every classification assignment
        Value _end_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value _step_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _index_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // The outer loop walks the filtered assignments and the inner loop walks each one's items,
        // adding every item to `_e_t1_set`. If no assignment matched, `hiIndex` gives 0 and
        // neither loop runs.
        while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_0, _end_0).getLogical() == LOGICAL.TRUE )
        {
            Value _end_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_index_0, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _context)));
            Value _step_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _index_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_1, _end_1).getLogical() == LOGICAL.TRUE )
            {
                _e_t1_set.set(_context, Value.alloc().addOrUnionOrConcatenate(_context, _e_t1_set, _e_c_a_set.indexing(_index_0, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _context).indexing(_index_1, null)));
                _index_1.inc(_step_1);
            }
            _index_0.inc(_step_0);
        }

        //  each property definition needs exactly one 'local axis representation'
        Value _end_2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _step_2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _index_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // The loop stops at the first violation, so `_e_t2_set` and `_e_t3_set` hold only what was
        // gathered up to that point.
        while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_2, _end_2).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation1).getLogical() == LOGICAL.TRUE )
        {
            // Finds every property definition representation whose definition attribute refers to
            // the current property definition. Converting the bag to a set drops duplicate
            // references.
            _e_t2_set.set(_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_index_2, null), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
            Value _query_2 = Value.alloc(_e_t2_set).create();
            if ( _e_t2_set.getActualJavaType() != 11 )
            {
                for ( int i = 1; i <= _e_t2_set.getMemberCount(); i++ )
                {
                    Value _member = _e_t2_set.getByIndex(i);
                    if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _member.getAttribute("used_representation", _context).getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "local axis representation")).getLogical() == LOGICAL.TRUE )
                    {
                        _query_2.addMember(_context, _member);
                    }
                    else if ( _e_t2_set.getDeclaredType() instanceof EArray_type )
                    {
                        _member.unset();
                        _query_2.addMember(_context, _member);
                    }
                }
            }
            else
                _query_2.unset();
            // The flag is set when the number of matching representations named 'local axis
            // representation' is not exactly 1. For example, 0 matches or 2 matches both set it
            // TRUE, and that ends this loop and the next two.
            _e_violation1.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_query_2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
            // Adds the used representation of the `_index_2`-th element of `_e_t2_set` to the
            // `_e_t3_set` collection that the next loop reads.
            _e_t3_set.set(_context, Value.alloc().addOrUnionOrConcatenate(_context, _e_t3_set, _e_t2_set.indexing(_index_2, null).getAttribute(CProperty_definition_representation.attributeUsed_representation(null), _context)));
            _index_2.inc(_step_2);
        }

        //  representation maps of the collected representations
        Value _end_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _step_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _index_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // This loop and the next are skipped entirely once `_e_violation1` is TRUE.
        while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_3, _end_3).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation1).getLogical() == LOGICAL.TRUE )
        {
            // `_e_t4_set` is replaced on each pass, not merged, so after the loop it holds only
            // the maps found for the last index visited.
            _e_t4_set.set(_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t3_set.indexing(_index_3, null), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.REPRESENTATION_MAP.MAPPED_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA"))));
            _index_3.inc(_step_3);
        }

        //  mapped items must carry each name of the argument list exactly once
        Value _end_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _step_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _index_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_4, _end_4).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation1).getLogical() == LOGICAL.TRUE )
        {
            // Collects the mapped items whose mapping source is the `_index_4`-th element of
            // `_e_t4_set`. The result is replaced on each outer pass.
            _e_t5_set.set(_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t4_set.indexing(_index_4, null), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.MAPPED_ITEM.MAPPING_SOURCE", "SHIP_STRUCTURES_SCHEMA"))));
            Value _end_5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 3));
            Value _step_5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _index_5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            // Tries each of the three names in `_e_arg_list` in turn. `_e_violation2` is never
            // cleared, so once it is TRUE this inner loop does no further work on any later outer
            // pass.
            while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_5, _end_5).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation2).getLogical() == LOGICAL.TRUE )
            {
                Value _query_5 = Value.alloc(_e_t5_set).create();
                if ( _e_t5_set.getActualJavaType() != 11 )
                {
                    for ( int i = 1; i <= _e_t5_set.getMemberCount(); i++ )
                    {
                        Value _member = _e_t5_set.getByIndex(i);
                        if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _member.getAttribute("name", _context), _e_arg_list.indexing(_index_5, null)).getLogical() == LOGICAL.TRUE )
                        {
                            _query_5.addMember(_context, _member);
                        }
                        else if ( _e_t5_set.getDeclaredType() instanceof EArray_type )
                        {
                            _member.unset();
                            _query_5.addMember(_context, _member);
                        }
                    }
                }
                else
                    _query_5.unset();
                // Example: if two mapped items are both named 'local coordinate system position in
                // global coordinate system', the count is 2, not 1, so `_e_violation2` becomes
                // TRUE.
                _e_violation2.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_query_5), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1))));
                _index_5.inc(_step_5);
            }
            _index_4.inc(_step_4);
        }
    }

    /**
     * Returns the negation of `_e_violation1` as a LOGICAL code, running `init` first if it has
     * not run yet.
     */
    public int rWr1(SdaiContext _context) throws SdaiException
    {
        init(_context);
        Value _return;
        Value _temporary_54;
        _return = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_54 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _return.set(_context, _temporary_54.NOT(_e_violation1));
        return _return.getLogical();
    }

    /**
     * Same as `rWr1`, but reads `_e_violation2`.
     */
    public int rWr2(SdaiContext _context) throws SdaiException
    {
        init(_context);
        Value _return;
        Value _temporary_56;
        _return = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_56 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _return.set(_context, _temporary_56.NOT(_e_violation2));
        return _return.getLogical();
    }

    public int run(SdaiContext _context, A_string _labels) throws SdaiException
    {
        // `wr2` is evaluated before `wr1`. A FALSE from either adds that rule's label, and a FALSE
        // from `wr1` overrides the result. Otherwise the result is UNKNOWN unless both are TRUE or
        // `wr2` was FALSE. Example: `wr2` TRUE and `wr1` UNKNOWN gives UNKNOWN; `wr2` FALSE and
        // `wr1` TRUE stays FALSE.
        int _rule_result_ = rWr2(_context);
        if ( _rule_result_ == LOGICAL.FALSE )
            _labels.addUnordered("wr2");
        int _rp_ = rWr1(_context);
        if ( _rp_ == LOGICAL.FALSE )
        {
            _labels.addUnordered("wr1");
            _rule_result_ = _rp_;
        }
        else if ( !(_rule_result_ == LOGICAL.TRUE && _rp_ == LOGICAL.TRUE) && !(_rule_result_ == LOGICAL.FALSE) )
            _rule_result_ = LOGICAL.UNKNOWN;
        return _rule_result_;
    }

}
