/*
 * Checks a where rule over the whole population. init runs once and picks out each
 * applied_classification_assignment whose assigned class is named "assembly relationship", then
 * merges their items into one aggregate. Both aggregates are cached in fields. rWr1 filters that
 * aggregate twice: once for members whose relating product definition has no classes according to
 * FWhich_class, and once for members whose related product definition has none. It returns TRUE
 * when the two counts are equal. run reports "wr1" in failed_rules when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
* Evaluates where rule wr1.
*
*/

public class RAssembly_relationship_has_product_definition {
    /**
     * Set on the first init and never cleared, so later calls on the same object reuse the sets
     * built from the first context's domain.
     */
    boolean _already_initialized = false;

    /**
     * Holds the classification assignments that passed the name filter; _e_clfied_inst below
     * accumulates their items.
     */
    Value _e_cl_ass;
    Value _e_clfied_inst;

    public void
    init(SdaiContext i_scx
        ) throws SdaiException {

        if (_already_initialized) {
            return;
        }
        _already_initialized = true;

        _e_cl_ass = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_cl_ass.create();
        _e_clfied_inst = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_relationship);
        _e_clfied_inst.create();
        Value set_0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        Value agg_0 ;
        // Takes every CApplied_classification_assignment in the context's domain as the aggregate
        // to filter.
        agg_0 = set_0.setInstancesAggregate(i_scx, i_scx.domain.getInstances(CApplied_classification_assignment.class));
        Value a_inst_0=Value.alloc(agg_0).create();
        // When the aggregate's actual Java type code is 11 no filtering happens and the filtered
        // result is left unset.
        if (agg_0.getActualJavaType()!=11) 
            for (int i = 1; i <= agg_0.getMemberCount(); i++) {
                Value inst_0 = agg_0.getByIndex(i);
                // A member is kept only on TRUE; a FALSE or UNKNOWN comparison, such as one on an
                // unset name, drops it.
                if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(i_scx, inst_0.getAttribute("assigned_class", i_scx).getAttribute("name", i_scx), Value.alloc(ExpressTypes.STRING_TYPE).set(i_scx, "assembly relationship")))
                    .getLogical()==LOGICAL.TRUE)
                    a_inst_0.addMember(i_scx, inst_0);
                else {
                    // Only for array aggregates is a rejected position kept, holding an unset
                    // value, so the result keeps the source's positions.
                    if (agg_0.getDeclaredType() instanceof EArray_type) {
                        inst_0.unset();
                        a_inst_0.addMember(i_scx, inst_0);
                    }
                }
            }
        else a_inst_0.unset();
        _e_cl_ass.set(i_scx, a_inst_0);
        // Walks indices 1 to hiIndex step 1; with three kept assignments the body runs for 1, 2
        // and 3.
        Value for_end_2=Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_cl_ass));
        Value for_delta_2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 1));
        Value for_index_2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 1);
        while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(i_scx, for_index_2,for_end_2)).getLogical()==LOGICAL.TRUE)  {
            // Each pass merges one assignment's items into _e_clfied_inst with
            // addOrUnionOrConcatenate, so the field grows across passes.
            _e_clfied_inst.set(i_scx,Value.alloc().addOrUnionOrConcatenate(i_scx, _e_clfied_inst,_e_cl_ass.indexing(for_index_2,null).getAttribute(CApplied_classification_assignment.attributeItems(null), i_scx)));
            for_index_2.inc(for_delta_2);
        }
    }

    public int
    rWr1(SdaiContext i_scx
        ) throws SdaiException {

        // Must come first because both filters below read _e_clfied_inst, which init fills.
        init(i_scx);

        int    result;
        Value agg_1 ;
        agg_1 = _e_clfied_inst;

        Value a_inst_1=Value.alloc(agg_1).create();
        if (agg_1.getActualJavaType()!=11) 
            for (int i = 1; i <= agg_1.getMemberCount(); i++) {
                Value inst_1 = agg_1.getByIndex(i);
                // Keeps a relationship when the classes found for its relating product definition
                // do not number more than zero.
                if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(i_scx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(new FWhich_class().run(i_scx, inst_1.getAttribute("relating_product_definition", i_scx))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 0))))
                    .getLogical()==LOGICAL.TRUE)
                    a_inst_1.addMember(i_scx, inst_1);
                else {
                    if (agg_1.getDeclaredType() instanceof EArray_type) {
                        inst_1.unset();
                        a_inst_1.addMember(i_scx, inst_1);
                    }
                }
            }
        else a_inst_1.unset();
        Value agg_2 ;
        agg_2 = _e_clfied_inst;

        Value a_inst_2=Value.alloc(agg_2).create();
        if (agg_2.getActualJavaType()!=11) 
            for (int i = 1; i <= agg_2.getMemberCount(); i++) {
                Value inst_2 = agg_2.getByIndex(i);
                // Same filter as above, applied to the related product definition side.
                if ((Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(i_scx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(new FWhich_class().run(i_scx, inst_2.getAttribute("related_product_definition", i_scx))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 0))))
                    .getLogical()==LOGICAL.TRUE)
                    a_inst_2.addMember(i_scx, inst_2);
                else {
                    if (agg_2.getDeclaredType() instanceof EArray_type) {
                        inst_2.unset();
                        a_inst_2.addMember(i_scx, inst_2);
                    }
                }
            }
        else a_inst_2.unset();
        // Subtracts the two counts and compares with zero: 4 and 4 gives 0, so TRUE; 3 and 4 gives
        // -1, so FALSE.
        result=(Value.alloc(ExpressTypes.LOGICAL_TYPE).set(i_scx, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(i_scx, Value.alloc().substractOrDifference(i_scx, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(a_inst_1), Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(a_inst_2)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(i_scx, 0)))).getLogical();

        return result;
    }

    public int
    run(SdaiContext scx, A_string failed_rules)
    throws SdaiException {
	    int result = rWr1(scx);

        // 1 is the logical value FALSE
        if (result == LOGICAL.FALSE) {
            // Only a FALSE result is reported; TRUE or UNKNOWN adds nothing, and the raw result is
            // returned in every case.
            failed_rules.addUnordered("wr1");
        }
        return result;
    }
}
