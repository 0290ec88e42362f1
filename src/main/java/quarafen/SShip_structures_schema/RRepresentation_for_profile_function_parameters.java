/*
 * Checks rule wr1 over every representation instance in the context's domain. init keeps those
 * representations that some PROPERTY_DEFINITION_REPRESENTATION user, whose name is "profile
 * function parameters", reaches through USED_REPRESENTATION. For each kept representation, it
 * counts the items named like each entry of a one-entry argument list, "function". It records a
 * violation at the first count other than 1. init does this work once per object, and later rWr1
 * and run calls read the cached _e_violation flag.
 */
package quarafen.SShip_structures_schema;

import static quarafen.lang.Value.alloc;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Because results are cached, an instance evaluates the domain only once; use a new instance to
 * check it again.
 */
public class RRepresentation_for_profile_function_parameters
{
    /**
     * Calls init first so the fields exist, then returns the LOGICAL negation of the violation
     * flag: TRUE when every count was 1, FALSE otherwise.
     */
    public int rWr1(SdaiContext jSC)
        throws SdaiException
    {
        init(jSC);
        return alloc(ExpressTypes.LOGICAL_TYPE).set(jSC, alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }


    /**
    * @param jmsg rule messages are returned here
    * @return the logical value of rule wr1
    */
    public int run(SdaiContext jSC, A_string jmsg)
        throws SdaiException
    {
        int result = rWr1(jSC);
        // Only FALSE adds "wr1", so an UNKNOWN result returns without a message.
        if (result == LOGICAL.FALSE)
            jmsg.addUnordered("wr1");

        return result;
    }


    public void init(SdaiContext jSC)
        throws SdaiException
    {
        // Later calls skip all work and keep the first computed flag.
        if (_already_initialized)
            return;
        _already_initialized = true;

        _e_violation = alloc(ExpressTypes.LOGICAL_TYPE);
        // The flag changes only inside the inner loop, so if the loops never run the rule holds.
        _e_violation.set(jSC, alloc(ExpressTypes.BOOLEAN_TYPE).setLB(jSC, LOGICAL.FALSE));


        // Holds the parameter names that each selected representation must carry; with one entry,
        // the inner loop runs once per representation.
        Value v_0 = alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE);
        v_0 = v_0.create();
        v_0.addMember(jSC, alloc(ExpressTypes.STRING_TYPE).set(jSC, "function"));
        _e_arg_list = alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(jSC, v_0);


        // Created empty here, then replaced by the filtered aggregate that selectRepresentations
        // builds.
        _e_reps = alloc(SShip_structures_schema._st_generalbag_0_representation);
        _e_reps.create();
        selectRepresentations(jSC);

        // The outer bound is the highest index of the selected representations, and v_1 is its
        // step of 1.
        v_0 = alloc(ExpressTypes.NUMBER_TYPE).set(alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));

        Value v_1 = alloc(ExpressTypes.NUMBER_TYPE).set(alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 1));

        Value v_2 = alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 1);
        // Both loops continue only while NOT of the flag is exactly TRUE, so the first failing
        // count stops all further checks.
        while (alloc(ExpressTypes.LOGICAL_TYPE).lequal(jSC, v_2, v_0).getLogical() == LOGICAL.TRUE && (alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
        {

            Value v_3 = alloc(ExpressTypes.NUMBER_TYPE).set(alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));

            Value v_4 = alloc(ExpressTypes.NUMBER_TYPE).set(alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 1));

            Value v_5 = alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 1);
            // Example: if a representation has no item named "function", sizeOf gives 0. nequal(0,
            // 1) is TRUE, so the loops end and rWr1 returns FALSE.
            while (alloc(ExpressTypes.LOGICAL_TYPE).lequal(jSC, v_5, v_3).getLogical() == LOGICAL.TRUE && (alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
            {
                // each listed parameter must occur exactly once among the items
                _e_violation.set(jSC, alloc(ExpressTypes.LOGICAL_TYPE).nequal(jSC, alloc(ExpressTypes.INTEGER_TYPE).sizeOf(selectItemsNamed(jSC, v_2, v_5)), alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 1)));
                v_5.inc(v_4);
            }
            v_2.inc(v_1);
        }
    }

    /**
     * The result of the check, which starts FALSE.
     */
    Value _e_violation;
    /**
     * The names checked by the inner loop, read by addIfItemNamed through index v_5.
     */
    Value _e_arg_list;
    /**
     * The representations that pass the filter, indexed by v_2 in selectItemsNamed.
     */
    Value _e_reps;
    boolean _already_initialized = false;

    // Collects the representations used by a property_definition_representation with the parameter name
    void selectRepresentations(SdaiContext jSC)
        throws SdaiException
    {
        // The query source holds every CRepresentation instance in the domain.
        Value v_0 = alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(jSC, jSC.domain.getInstances(CRepresentation.class));

        Value v_1 = alloc(v_0).create();
        // A source of actual Java type 11 yields an unset result instead of being filtered.
        if (v_0.getActualJavaType() != 11)
        {

            for (int i = 1; i <= v_0.getMemberCount(); i++)
            {
                Value i_v = v_0.getByIndex(i);
                addIfUsedAsParameters(jSC, v_0, v_1, i_v);
            }
        }
        else
        {
            v_1.unset();
        }
        // Publishes the filtered aggregate, or the unset value, for the loops in init.
        _e_reps.set(jSC, v_1);
    }

    void addIfUsedAsParameters(SdaiContext jSC, Value v_0, Value v_1, Value i_v)
        throws SdaiException
    {
        // Joins the two strings into the USED_REPRESENTATION reference and collects the instances
        // that use i_v that way. The bag is turned into a set so each user is tested once.
        Value v_3 = alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(jSC, alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(i_v, alloc().addOrUnionOrConcatenate(jSC, alloc(ExpressTypes.STRING_TYPE).set(jSC, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), alloc(ExpressTypes.STRING_TYPE).set(jSC, "USED_REPRESENTATION"))));

        Value v_2 = alloc(v_3).create();
        if (v_3.getActualJavaType() != 11)
        {

            for (int j = 1; j <= v_3.getMemberCount(); j++)
            {
                Value j_v = v_3.getByIndex(j);
                addIfNamedParameters(jSC, v_3, v_2, j_v);
            }
        }
        else
        {
            v_2.unset();
        }
        // i_v is kept when at least one user has the required name; otherwise it is dropped, but
        // an array source still gets an unset member added.
        if (alloc(ExpressTypes.LOGICAL_TYPE).greater(jSC, alloc(ExpressTypes.INTEGER_TYPE).sizeOf(v_2), alloc(ExpressTypes.INTEGER_TYPE).set(jSC, 0)).getLogical() == LOGICAL.TRUE)
            v_1.addMember(jSC, i_v);
        else if (v_0.getDeclaredType() instanceof EArray_type)
        {
            i_v.unset();
            v_1.addMember(jSC, i_v);
        }
    }

    void addIfNamedParameters(SdaiContext jSC, Value v_3, Value v_2, Value j_v)
        throws SdaiException
    {
        // A user matches only when its name attribute equals this exact string.
        if (alloc(ExpressTypes.LOGICAL_TYPE).equal(jSC, j_v.getAttribute("name", jSC), alloc(ExpressTypes.STRING_TYPE).set(jSC, "profile function parameters")).getLogical() == LOGICAL.TRUE)
            v_2.addMember(jSC, j_v);
        else if (v_3.getDeclaredType() instanceof EArray_type)
        {
            // For an array source, a non-matching member is still added after being unset.
            j_v.unset();
            v_2.addMember(jSC, j_v);
        }
    }

    // Items of the representation at index v_2 whose name equals the argument at index v_5
    Value selectItemsNamed(SdaiContext jSC, Value v_2, Value v_5)
        throws SdaiException
    {
        // v_2 comes from the outer loop, which keeps it between 1 and the highest index of
        // _e_reps.
        Value v_0 = _e_reps.indexing(v_2, null).getAttribute(CRepresentation.attributeItems(null), jSC);

        Value v_1 = alloc(v_0).create();
        if (v_0.getActualJavaType() != 11)
        {

            for (int i = 1; i <= v_0.getMemberCount(); i++)
            {
                Value i_v = v_0.getByIndex(i);
                addIfItemNamed(jSC, v_0, v_1, i_v, v_5);
            }
        }
        else
        {
            v_1.unset();
        }
        // init only measures this result with sizeOf against 1.
        return v_1;
    }

    void addIfItemNamed(SdaiContext jSC, Value v_0, Value v_1, Value i_v, Value v_5)
        throws SdaiException
    {
        // Compares each item's name with the argument-list entry at v_5.
        if (alloc(ExpressTypes.LOGICAL_TYPE).equal(jSC, i_v.getAttribute("name", jSC), _e_arg_list.indexing(v_5, null)).getLogical() == LOGICAL.TRUE)
            v_1.addMember(jSC, i_v);
        else if (v_0.getDeclaredType() instanceof EArray_type)
        {
            i_v.unset();
            v_1.addMember(jSC, i_v);
        }
    }

}
