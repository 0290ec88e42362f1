/*
 * Evaluates one rule over the domain's representations. `init` first selects the representations
 * referenced as the used representation by a property definition representation with a particular
 * name. It then scans their items, counting the items whose name matches each entry of a one-name
 * argument list. The `_e_found` flag set by that scan is negated by `rWr1`, and `run` records the
 * label "wr1" when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_item_to_structural_system_adjacency_relationship
{
    /**
     * Makes `init` compute `_e_reps` and `_e_found` only once; `rWr1` calls `init` every time but
     * reuses the stored values.
     */
    boolean _already_initialized = false;
    Value _e_found;
    Value _e_arg_list;
    Value _e_reps;

    /**
     * `_e_reps` must be fully built before the nested loop, because that loop indexes it by
     * position.
     */
    public void init(SdaiContext _context) throws SdaiException
    {
        if ( _already_initialized )
            return ;
        _already_initialized = true;
        Value _temporary_0;
        Value _temporary_1;
        //  (1)   each adjacency relationship will have a representation associated with it

        //  (2)  the representation must contain at least one  property_definition_representation

        //  component with a definition attribute of type property definition that

        //  contains an item attribute that has a name attribute of

        //  'structural system adjacency relationship design parameters'

        //   FOR EACH REPRESENTATION

        //     FOR EACH PROPERTY_DEFINITION_REPRESENTATION

        //              FOR EACH PRPERTY_DEFINITION

        //                      IF ITS ITEM CONTAINS AN ENTITY WITH A NAME CALLED 'STRUCTURAL SYSTEM ADJACENCY RELATIONSHIP DESIGN PARAMETERS'

        //                      THEN 'FOUND TRUE'

        _e_found = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_0 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
        // Starts FALSE, so if no representation qualifies, `rWr1` reports TRUE.
        _e_found.set(_context, _temporary_0.setLB(_context, LOGICAL.FALSE));
        //  LOGICAL

        _temporary_1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        _temporary_1.addMember(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "displacement"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        // A single-entry list, so the inner loop in `init` runs at most once per representation.
        _e_arg_list.set(_context, _temporary_1);
        //  ARG_LIST

        _e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        //  Bag of Representations

        Value _instances_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(_context, _context.domain.getInstances(CRepresentation.class));
        // Filtered copy of all representations in the domain; if the instance set is of type code
        // 11, it stays unset instead.
        Value _query_0 = Value.alloc(_instances_0).create();
        if ( _instances_0.getActualJavaType() != 11 )
        {
            for ( int i = 1; i <= _instances_0.getMemberCount(); i++ )
            {
                Value _member = _instances_0.getByIndex(i);
                //  property definition representations using this representation
                Value _usages = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_member, Value.alloc().addOrUnionOrConcatenate(_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "USED_REPRESENTATION"))));
                // The role string is built by concatenating two parts, giving
                // '*.PROPERTY_DEFINITION_REPRESENTATION.USED_REPRESENTATION'. The `usedIn` call
                // therefore finds the property definition representations that use this
                // representation.
                Value _query_1 = Value.alloc(_usages).create();
                if ( _usages.getActualJavaType() != 11 )
                {
                    for ( int j = 1; j <= _usages.getMemberCount(); j++ )
                    {
                        Value _usage = _usages.getByIndex(j);
                        // This tests the name of the property definition representation itself.
                        // For array-typed sources, non-matching entries are unset but still added
                        // so positions are kept.
                        if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _usage.getAttribute("name", _context), Value.alloc(ExpressTypes.STRING_TYPE).set(_context, "structural system adjacency relationship design parameters")).getLogical() == LOGICAL.TRUE )
                        {
                            _query_1.addMember(_context, _usage);
                        }
                        else if ( _usages.getDeclaredType() instanceof EArray_type )
                        {
                            _usage.unset();
                            _query_1.addMember(_context, _usage);
                        }
                    }
                }
                else
                    _query_1.unset();
                // A representation is kept if at least one of its users has the required name.
                if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_query_1), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 0)).getLogical() == LOGICAL.TRUE )
                {
                    _query_0.addMember(_context, _member);
                }
                else if ( _instances_0.getDeclaredType() instanceof EArray_type )
                {
                    _member.unset();
                    _query_0.addMember(_context, _member);
                }
            }
        }
        else
            _query_0.unset();
        // Stores the filtered representations; if none qualified, `hiIndex` gives 0 and the loop
        // below does not run.
        _e_reps.set(_context, _query_0);

        Value _end_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
        Value _step_0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
        Value _index_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
        // Both loops stop as soon as `_e_found` turns TRUE, so later representations are not
        // examined.
        while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_0, _end_0).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE )
        {
            Value _end_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
            Value _step_1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1));
            Value _index_1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1);
            while ( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context, _index_1, _end_1).getLogical() == LOGICAL.TRUE
                    && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_found).getLogical() == LOGICAL.TRUE )
            {
                // The item list is read again on every inner pass for the current representation.
                Value _items = _e_reps.indexing(_index_0, null).getAttribute(CRepresentation.attributeItems(null), _context);
                Value _query_2 = Value.alloc(_items).create();
                if ( _items.getActualJavaType() != 11 )
                {
                    for ( int i = 1; i <= _items.getMemberCount(); i++ )
                    {
                        Value _item = _items.getByIndex(i);
                        // Compares each item's name with the current argument-list entry.
                        if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context, _item.getAttribute("name", _context), _e_arg_list.indexing(_index_1, null)).getLogical() == LOGICAL.TRUE )
                        {
                            _query_2.addMember(_context, _item);
                        }
                        else if ( _items.getDeclaredType() instanceof EArray_type )
                        {
                            _item.unset();
                            _query_2.addMember(_context, _item);
                        }
                    }
                }
                else
                    _query_2.unset();
                // `_e_found` becomes TRUE only when more than one item matches. For example, two
                // items named 'displacement' give 2 > 1, so it is TRUE; a single match gives FALSE
                // and the scan goes on.
                _e_found.set(_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_query_2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context, 1)));
                _index_1.inc(_step_1);
            }
            _index_0.inc(_step_0);
        }
    }

    /**
     * Returns the negation of `_e_found`, so any representation with more than one matching item
     * makes this return FALSE.
     */
    public int rWr1(SdaiContext _context) throws SdaiException
    {
        init(_context);
        Value _return;
        Value _temporary_16;
        _return = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _temporary_16 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _return.set(_context, _temporary_16.NOT(_e_found));
        return _return.getLogical();
    }

    /**
     * Adds "wr1" to the labels only on FALSE; UNKNOWN is returned without a label.
     */
    public int run(SdaiContext _context, A_string _labels) throws SdaiException
    {
        int _rule_result_ = rWr1(_context);
        if ( _rule_result_ == LOGICAL.FALSE )
            _labels.addUnordered("wr1");
        return _rule_result_;
    }

}
