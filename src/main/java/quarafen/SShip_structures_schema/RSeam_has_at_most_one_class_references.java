/*
 * Checks, once per instance, that no shape aspect classified as "seam" is the relating shape
 * aspect of more than one qualifying relationship. A relationship qualifies when the string "seam
 * curve relationship" is a member of FWhich_class's result for it. init runs three steps in order:
 * it keeps the CApplied_classification_assignment instances whose assigned class is named "seam",
 * unions all their items into _e_t1_set, then counts the qualifying relationships for each
 * collected shape aspect. A count above 1 sets _e_violation. rWr1 negates that flag after init,
 * and run records "wr1" when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RSeam_has_at_most_one_class_references
{
    /**
     * Guards init so the three steps run only on the first call; the fields then keep that result
     * for every later call, whatever context is passed.
     */
    boolean _already_initialized = false;
    /**
     * FALSE until some shape aspect is found with more than one qualifying relationship.
     */
    Value _e_violation;
    /**
     * Items gathered from every seam assignment, typed as a set of shape aspects; the third step
     * walks it by position.
     */
    Value _e_t1_set;
    /**
     * Assignments whose assigned class has the name "seam"; the second step reads their items.
     */
    Value _e_c_a_set;
    /**
     * Relationships that reference the current shape aspect as relating shape aspect; rebuilt for
     * each shape aspect in the third step.
     */
    Value _e_t2_set;

    public void init(SdaiContext _sdai_context)
        throws SdaiException
    {
        if (_already_initialized)
        {
            return;
        }
        _already_initialized = true;

        _e_violation         = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(_sdai_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sdai_context, LOGICAL.FALSE));
        _e_t1_set          = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
        _e_t1_set.create();
        _e_c_a_set         = Value.alloc
        (SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set          = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect_relationship);
        _e_t2_set.create();


        {
            // BLOCK INIT LOCALS BEGIN

		Value _e_curr_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		Value _e_act_set;
		Value _e_member;

		// BLOCK INIT LOCALS END

            _e_curr_set = _e_curr_set.setInstancesAggregate(_sdai_context, _sdai_context.domain.getInstances(CApplied_classification_assignment.class));

            // The result aggregate takes the source's type before filtering starts.
            _e_act_set       = Value.alloc(_e_curr_set).create();
            if (_e_curr_set.getActualJavaType() != 11)
            {
                for (int _i = 1; _i <= _e_curr_set.getMemberCount(); _i++)
                {
                    _e_member = _e_curr_set.getByIndex(_i);
                    // Compares the name of the member's assigned class with "seam"; only a TRUE
                    // result keeps the assignment.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, _e_member.getAttribute("assigned_class", _sdai_context).getAttribute("name", _sdai_context),
                                                                     Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context,
                                                                                                               "seam")).getLogical() == LOGICAL.TRUE)
                    {
                        _e_act_set.addMember(_sdai_context, _e_member);

                    }
                    else if(_e_curr_set.getDeclaredType() instanceof EArray_type)
                    {
                        // For a source declared as an array, a non-matching member is still added
                        // in unset form, so each source position keeps an entry.
                        _e_member.unset();
                        _e_act_set.addMember(_sdai_context, _e_member);

                    }
                }
            }
            else
            {
                _e_act_set.unset();
            }

            // Must be filled before the second step, which takes its outer loop bound from this
            // set's high index.
            _e_c_a_set.set(_sdai_context, _e_act_set);

        }

        {
            // BLOCK INIT LOCALS BEGIN

		Value ITERATION_END = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
						   Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value ITERATION_STEP = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// The outer loop visits each seam assignment by position, from 1 to the high index of
		// _e_c_a_set. When no assignment matched, neither loop body runs and _e_t1_set stays
		// empty.
		Value ITERATION_COUNTER = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);

		// BLOCK INIT LOCALS END

            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, ITERATION_COUNTER, ITERATION_END).getLogical() ==
                   LOGICAL.TRUE)
            {

                {
                    // BLOCK INIT LOCALS BEGIN

			Value ITEMS_END = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							   Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(ITERATION_COUNTER, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _sdai_context)));
			Value ITEMS_STEP = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
								    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
			// The inner bound is the high index of the current assignment's items attribute; each
			// item is read again through indexing with both counters.
			Value ITEMS_COUNTER = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);

			// BLOCK INIT LOCALS END

			// collect the items of every matching classification assignment
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, ITEMS_COUNTER, ITEMS_END).getLogical() ==
			       LOGICAL.TRUE)
			{

			    // Example: two seam assignments with items {A, B} and {C} leave _e_t1_set holding
			    // A, B and C after both loops.
			    _e_t1_set.set(_sdai_context, Value.alloc().addOrUnionOrConcatenate(_sdai_context, _e_t1_set,
											       _e_c_a_set.indexing(ITERATION_COUNTER, null).getAttribute(CApplied_classification_assignment.attributeItems(null), _sdai_context).indexing(
																																	       ITEMS_COUNTER,
																																	       null)));
			    ITEMS_COUNTER.inc(ITEMS_STEP);
			}
                }

                ITERATION_COUNTER.inc(ITERATION_STEP);
            }
        }

        {
            // BLOCK INIT LOCALS BEGIN

		Value ITERATION_END = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
						   Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value ITERATION_STEP = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// The third loop stops at the first shape aspect that breaks the rule, so later ones are
		// not checked. With no collected items the body never runs and the rule holds.
		Value ITERATION_COUNTER = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);

		// BLOCK INIT LOCALS END

            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, ITERATION_COUNTER, ITERATION_END).getLogical() == LOGICAL.TRUE) &&
                   (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE))
            {

                {
                    // BLOCK INIT LOCALS BEGIN

			_e_t2_set.set(_sdai_context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(_sdai_context,
			                                                                                 Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(ITERATION_COUNTER, null),
			                                                                                                                                   Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "*.SHAPE_ASPECT_RELATIONSHIP.RELATING_SHAPE_ASPECT", "SHIP_STRUCTURES_SCHEMA"))));

			// The filter reads from _e_t2_set, which the statement above fills. usedIn gathers
			// every instance that references the current shape aspect through
			// SHAPE_ASPECT_RELATIONSHIP.RELATING_SHAPE_ASPECT in SHIP_STRUCTURES_SCHEMA, and
			// bagToSet turns that bag into a set.
			Value _e_curr_set = _e_t2_set;
			Value _e_act_set = Value.alloc(_e_curr_set).create();
			Value _e_member;

			// BLOCK INIT LOCALS END

                    if (_e_curr_set.getActualJavaType() != 11)
                    {
                        for (int _i = 1; _i <= _e_curr_set.getMemberCount(); _i++)
                        {
                            _e_member = _e_curr_set.getByIndex(_i);
                            // A relationship is kept only when the test of "seam curve
                            // relationship" against FWhich_class's result for it yields TRUE.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(_sdai_context, Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context, "seam curve relationship"),
                                                                          new FWhich_class().run(
                                                                                                 _sdai_context, _e_member)).getLogical() == LOGICAL.TRUE)
                            {
                                _e_act_set.addMember(_sdai_context, _e_member);

                            }
                            else if(_e_curr_set.getDeclaredType() instanceof EArray_type)
                            {
                                _e_member.unset();
                                _e_act_set.addMember(_sdai_context, _e_member);

                            }
                        }
                    }
                    else
                    {
                        _e_act_set.unset();
                    }

                    // Example: a shape aspect referenced by two qualifying relationships gives a
                    // size of 2, 2 > 1 turns the flag TRUE and the loop ends. Zero or one such
                    // relationship keeps it FALSE.
                    _e_violation.set(_sdai_context,
                                     Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(_sdai_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_act_set)
                                                                                    ,
                                                                                    Value.alloc(ExpressTypes.INTEGER_TYPE).set(
                                                                                                                               _sdai_context, 1)));
                }

                ITERATION_COUNTER.inc(ITERATION_STEP);
            }
        }
    }

    /**
     * Calls init, which computes only once per instance, then returns the negated violation flag
     * as a LOGICAL int code.
     */
    public int rWr1(SdaiContext _sdai_context)
        throws SdaiException
    {
        init(_sdai_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sdai_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    /**
     * Returns rWr1's code unchanged. It adds "wr1" to _reasons only when that code equals
     * LOGICAL.FALSE.
     */
    public int run(SdaiContext _sdai_context, A_string _reasons)
        throws SdaiException
    {
        int ret = rWr1(_sdai_context);
        // 1 is the LOGICAL false value: report the violated rule
        if (ret == LOGICAL.FALSE)
        {
            _reasons.addUnordered("wr1");
        }
        return ret;
    }

}
