/*
 * Checks one rule over the whole model: each shape listed as an item of a classification
 * assignment whose class is named "groove weld" must be the definition of exactly one property
 * definition representation named "groove weld design parameters". The first init call builds the
 * set of matching assignments, then the union of their items, then counts named representations
 * shape by shape, stopping at the first failure. The outcome stays in _e_violation. rWr1 returns
 * its negation, and run adds "wr1" to the message list when that is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_groove_weld_design
{
    /**
     * Raised on the first init call and never cleared, so later calls skip the whole query.
     */
    boolean _already_initialized;
    /**
     * Rule outcome as a LOGICAL: FALSE while all checked shapes pass, TRUE or UNKNOWN after the
     * first that does not.
     */
    Value _e_violation;
    /**
     * Union of the items of the selected groove weld assignments; these are the shapes to check.
     */
    Value _e_t1_set;
    Value _e_c_a_set;
    /**
     * Representations of the current shape only; reassigned on every pass of the checking loop.
     */
    Value _e_t2_set;

    public RProduct_definition_shape_for_groove_weld_design()
    {
        _already_initialized = false;
    }

    public void init(SdaiContext context) throws SdaiException
    {
        if(_already_initialized)
        {
            return;
        }
        // Raising the flag before the work means the outcome is fixed after the first call, even
        // if the model changes later.
        _already_initialized = true;
        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
// Starts FALSE, so when no shape matches, the checking loop is skipped and the rule passes.
_e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE)
.setLB(context, LOGICAL.FALSE));
_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
_e_t1_set.create();
_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
_e_c_a_set.create();
_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
_e_t2_set.create();
{
Value _rt_1 = Value.alloc( ExpressTypes.SET_GENERIC_TYPE);
// The query source is every applied_classification_assignment instance in the context's domain.
Value _all_assignments = _rt_1.setInstancesAggregate(context, context.domain.getInstances(CApplied_classification_assignment.class));
Value _selected = Value.alloc(_all_assignments).create();
// an unset source aggregate gives an unset query result
if(_all_assignments.getActualJavaType() != 11)
{
    for(int i = 1; i <= _all_assignments.getMemberCount(); i++)
    {
        Value _member = _all_assignments.getByIndex(i);
        // Only a TRUE comparison selects a member; FALSE or UNKNOWN, as from an unset class name,
        // drops it.
        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _member.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "groove weld")).getLogical()==LOGICAL.TRUE)
        {
            _selected.addMember(context, _member);
        }
        else if(_all_assignments.getDeclaredType() instanceof EArray_type)
        {
            // arrays keep their positions with unset members
            _member.unset();
            _selected.addMember(context, _member);
        }
    }
}
else
{
    _selected.unset();
}
_e_c_a_set.set(context, _selected);
}
// hiIndex yields the set's upper index, so each selected assignment is visited once from index 1.
for(Value _vi_3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _vi_3, Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set))).getLogical()==LOGICAL.TRUE;_vi_3.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))))
    {
        for(Value _vi_4 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _vi_4, Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(_vi_3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)))).getLogical()==LOGICAL.TRUE;_vi_4.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))))
        {
            // Adds each item to _e_t1_set; three assignments with 2 items each give 6 inner
            // passes.
            _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(_vi_3, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(_vi_4, null)));
        }
    }
// Ends at the last shape or as soon as NOT(_e_violation) stops being TRUE, whichever comes first.
for(Value _vi_5 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, _vi_5, Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set))).getLogical()==LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical()==LOGICAL.TRUE;_vi_5.inc(Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))))
    {
// Finds the property_definition_representation instances whose definition attribute refers to the
// current shape; bagToSet merges duplicate references.
_e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(_vi_5, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
Value _named_reps = Value.alloc(_e_t2_set).create();
if(_e_t2_set.getActualJavaType() != 11)
{
    for(int i = 1; i <= _e_t2_set.getMemberCount(); i++)
    {
        Value _member = _e_t2_set.getByIndex(i);
        // Keeps only representations whose name compares TRUE with the expected text.
        if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, _member.getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "groove weld design parameters")).getLogical()==LOGICAL.TRUE)
        {
            _named_reps.addMember(context, _member);
        }
        else if(_e_t2_set.getDeclaredType() instanceof EArray_type)
        {
            _member.unset();
            _named_reps.addMember(context, _member);
        }
    }
}
else
{
    _named_reps.unset();
}
// Size 1 gives NOT(TRUE) = FALSE and the next shape is checked; size 0 or 2 gives TRUE and stops
// the loop.
_e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_named_reps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
    }
    }
    public int rWr1(SdaiContext context) throws SdaiException
    {
        init(context);
        // Negates the stored outcome: FALSE becomes TRUE, TRUE becomes FALSE, and UNKNOWN stays
        // UNKNOWN.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation))).getLogical();
    }

    public int run(SdaiContext _context, A_string _messages) throws SdaiException
    {
        int _result = rWr1(_context);
        // Only FALSE adds the label; TRUE and UNKNOWN leave the message list unchanged.
        if(_result==LOGICAL.FALSE)
        {
            _messages.addUnordered("wr1");
        }
        return _result;
    }
}
