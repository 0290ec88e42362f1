/*
 * Checks one rule over the whole domain of an SdaiContext. Every item listed by a classification
 * assignment whose class is named "shipyard designation" must be referenced, through the items of
 * applied organization assignments, by exactly one assignment whose role is named "shipyard". init
 * does the work once per instance in three passes (filter the assignments, gather their items,
 * count matches per item) and leaves the outcome in _e_violation. rWr1 negates that flag into a
 * LOGICAL code, and run adds "wr1" to the caller's error list when that code is FALSE.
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

public class RProduct_definition_for_shipyard
    {
    /**
     * Makes init one-shot: after the first call, later calls on this instance, including every
     * rWr1, reuse the stored result even if the domain has changed since.
     */
    boolean _already_initialized = false;

    /**
     * Starts FALSE. The last loop overwrites it with NOT(count = 1) for each item it examines, so
     * it holds the outcome for the last item checked.
     */
    Value _e_violation;

    /**
     * Items gathered from all selected assignments. They are filled by the nested loops and then
     * walked by index in the final loop.
     */
    Value _e_t1_set;

    Value _e_c_a_set;

    /**
     * Scratch set that is replaced for each item with the organization assignments referring to
     * it.
     */
    Value _e_t2_set;

    /**
     * Static, so it is shared by every instance. The first init loads it by name, and later calls
     * skip the reflective lookup.
     */
    static Class applied_classification_assignment_class;

    public RProduct_definition_for_shipyard() 
        {
        }

    /**
     * Must run before _e_violation is read, which is why rWr1 calls it first.
     */
    public void init(SdaiContext _context) 
        throws SdaiException
        {
        if (_already_initialized)
            {
            return;
            }
        else
            {
            _already_initialized = true;
            }
        
        // Because the flag starts FALSE, an empty item set counts as a pass. For example, with no
        // "shipyard designation" assignment the last loop never runs and rWr1 returns TRUE.
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_context,Value.alloc(
        ExpressTypes.BOOLEAN_TYPE).setLB(_context,LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);

        _e_t1_set.create();

        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);

        _e_c_a_set.create();

        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_organization_assignment);

        _e_t2_set.create();

        // Select the classification assignments whose class is "shipyard designation"
        Value _g_all = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel _domain = _context.domain;
        Class _c = applied_classification_assignment_class;
        if (_c == null)
            {
            try
                {
                // A missing class turns the checked exception into NoClassDefFoundError, an Error
                // that callers catching SdaiException will not catch.
                _c = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                }
            catch (ClassNotFoundException e)
                {
                throw new NoClassDefFoundError(e.getMessage());
                }
            applied_classification_assignment_class = _c;
            }
        // Takes every applied classification assignment in the domain aggregate, not just those of
        // one model.
        Value _g_01 = _g_all.setInstancesAggregate(_context, _domain.getInstances(_c));
        Value _g_selected = Value.alloc(_g_01).create();
        if (_g_01.getActualJavaType() != 11)
            {
            for (int _i = 1; _i <= _g_01.getMemberCount(); _i++)
                {
                Value _e_c_a = _g_01.getByIndex(_i);
                // A member is selected only when the name comparison yields TRUE. FALSE or any
                // other logical result drops it.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,_e_c_a.getAttribute("assigned_class",_context).getAttribute("name",_context),Value.alloc(
                ExpressTypes.STRING_TYPE).set(_context,"shipyard designation")).getLogical() == LOGICAL.TRUE)
                    {
                    _g_selected.addMember(_context, _e_c_a);
                    }
                else if (_g_01.getDeclaredType() instanceof EArray_type)
                    {
                    // For an array source, a non-matching member is kept as an unset entry so the
                    // result keeps the source's positions.
                    _e_c_a.unset();
                    _g_selected.addMember(_context, _e_c_a);
                    }
                }
            }
        else
            {
            // For actual type code 11 the result is left unset rather than empty.
            _g_selected.unset();
            }

        _e_c_a_set.set(_context, _g_selected);

        // Collect all items of the selected assignments
        Value _e_c_a_hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
        ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        // Both loops count up by 1 from index 1. Each outer bound is taken once before its loop,
        // so three selected assignments give i = 1, 2, 3.
        Value _e_c_a_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
        ExpressTypes.INTEGER_TYPE).set(_context,1));
        Value _e_i = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,_e_i,_e_c_a_hi).getLogical() == LOGICAL.TRUE)
            {
            // The inner bound is re-read for each i as the hiIndex of that assignment's items.
            Value _e_items_hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
            ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_e_i,null).getAttribute(CApplied_classification_assignment.attributeItems(null),_context)));
            Value _e_items_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
            ExpressTypes.INTEGER_TYPE).set(_context,1));
            Value _e_j = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,_e_j,_e_items_hi).getLogical() == LOGICAL.TRUE)
                {
                // Adds item j of assignment i to _e_t1_set, which keeps growing across every
                // assignment.
                _e_t1_set.set(_context,Value.alloc().addOrUnionOrConcatenate(_context,_e_t1_set,
                _e_c_a_set.indexing(_e_i,null).getAttribute(CApplied_classification_assignment.attributeItems(null),_context).indexing(_e_j,null)));

                _e_j.inc(_e_items_step);
                }

            _e_i.inc(_e_c_a_step);
            }

        // Each item must have exactly one organization assignment with role "shipyard"
        Value _e_t1_hi = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
        ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value _e_t1_step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(
        ExpressTypes.INTEGER_TYPE).set(_context,1));
        Value _e_k = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_context,1);
        // The walk continues only while NOT(_e_violation) is TRUE, so it stops at the first
        // failing item and leaves the rest unchecked.
        while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_context,_e_k,_e_t1_hi).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
            {
            // usedIn returns, as a bag, every entity that refers to item k through
            // APPLIED_ORGANIZATION_ASSIGNMENT.ITEMS. bagToSet removes repeats before counting.
            _e_t2_set.set(_context,Value.alloc(
            ExpressTypes.SET_GENERIC_TYPE).bagToSet(_context,Value.alloc(
            ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_e_k,null),Value.alloc(
            ExpressTypes.STRING_TYPE).set(_context,"*.APPLIED_ORGANIZATION_ASSIGNMENT.ITEMS","SHIP_STRUCTURES_SCHEMA"))));

            Value _g_05 = _e_t2_set;
            Value _g_matching = Value.alloc(_g_05).create();
            if (_g_05.getActualJavaType() != 11)
                {
                for (int _i = 1; _i <= _g_05.getMemberCount(); _i++)
                    {
                    Value _e_aoa = _g_05.getByIndex(_i);
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_context,_e_aoa.getAttribute("role",_context).getAttribute("name",_context),Value.alloc(
                    ExpressTypes.STRING_TYPE).set(_context,"shipyard")).getLogical() == LOGICAL.TRUE)
                        {
                        _g_matching.addMember(_context, _e_aoa);
                        }
                    else if (_g_05.getDeclaredType() instanceof EArray_type)
                        {
                        _e_aoa.unset();
                        _g_matching.addMember(_context, _e_aoa);
                        }
                    }
                }
            else
                {
                _g_matching.unset();
                }

            // If an item is referenced by two "shipyard" assignments, the size is 2, the equality
            // is FALSE and the flag becomes TRUE, which ends the loop. Exactly one assignment
            // keeps the flag FALSE.
            _e_violation.set(_context,Value.alloc(
            ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(
            ExpressTypes.LOGICAL_TYPE).equal(_context,Value.alloc(
            ExpressTypes.INTEGER_TYPE).sizeOf(_g_matching),Value.alloc(
            ExpressTypes.INTEGER_TYPE).set(_context,1))));

            _e_k.inc(_e_t1_step);
            } 

        }

    /**
     * The first call evaluates the rule through init, and later calls only negate the stored flag.
     */
    public int rWr1(SdaiContext _context) 
        throws SdaiException
        {
        init(_context);
        return Value.alloc(
        ExpressTypes.LOGICAL_TYPE).set(_context,Value.alloc(
        ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
        }

    /**
     * Appends "wr1" only for FALSE. Any other code is returned with no entry added.
     */
    public int run(SdaiContext _context,A_string errors) 
        throws SdaiException
        {
        int _result = rWr1(_context);
        if (_result == LOGICAL.FALSE)
            {
            errors.addUnordered("wr1");
            }
        
        return _result;
        }
}
