/*
 * Checks, once per instance, that each group passing a class test has exactly one applied group
 * assignment whose role name is "context of revision". The class test is a membership test between
 * FWhich_class's result for the group and the string "revision with context". init first filters
 * all CGroup instances into _e_t1_set. It then walks that set and, for each group, rebuilds
 * _e_a_set from all CApplied_group_assignment instances, raising _e_violate when the count is not
 * 1. rWr1 runs init and negates the flag, and run turns a FALSE answer into the reason "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRevision_with_context_referenced_for_context_of_revision
{
    /**
     * Set before any work is done, so later calls to init return at once and reuse the state of
     * the first evaluation, even when given a different context.
     */
    boolean _already_initialized = false;
    /**
     * Starts as FALSE and only turns TRUE when a group is found with other than one matching
     * assignment; rWr1 returns its negation.
     */
    Value _e_violate;
    /**
     * Groups that passed the class test; their positions fix the order in which the second block
     * checks them.
     */
    Value _e_t1_set;
    /**
     * Matching assignments for the group being checked; overwritten on every pass of the second
     * loop, so after init it holds only the last checked group's matches.
     */
    Value _e_a_set;

    public void init(SdaiContext _sdai_context)
        throws SdaiException
    {
        if (_already_initialized)
        {
            return;
        }
        _already_initialized = true;

        _e_violate         = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violate.set(_sdai_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(_sdai_context, LOGICAL.FALSE));
        _e_t1_set          = Value.alloc(SShip_structures_schema._st_generalset_0_group);
        _e_t1_set.create();
        _e_a_set         = Value.alloc
        (SShip_structures_schema._st_generalset_0_applied_group_assignment);
        _e_a_set.create();


        {
		// BLOCK INIT LOCALS BEGIN

		Value _e_unnamed_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		Value _e_t_set;
		Value _e_member;

		// BLOCK INIT LOCALS END

            _e_unnamed_set = _e_unnamed_set.setInstancesAggregate(_sdai_context, _sdai_context.domain.getInstances(CGroup.class));

            // The result aggregate is created from the source's own type before any member is
            // filtered into it.
            _e_t_set         = Value.alloc(_e_unnamed_set).create();
            if (_e_unnamed_set.getActualJavaType() != 11)
            {
                for (int _i = 1; _i <= _e_unnamed_set.getMemberCount(); _i++)
                {
                    _e_member = _e_unnamed_set.getByIndex(_i);
                    // A group is kept only when the membership test gives TRUE; FALSE and UNKNOWN
                    // both drop it.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(_sdai_context, new FWhich_class().run(_sdai_context,
                                                                                                              _e_member),
                                                                        Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context,
                                                                                                                  "revision with context")).getLogical() == LOGICAL.TRUE)
                    {
                        _e_t_set.addMember(_sdai_context, _e_member);

                    }
                    else if(_e_unnamed_set.getDeclaredType() instanceof EArray_type)
                    {
                        // When the source is declared as an array, a non-matching member is still
                        // added, in unset form, so the result has one entry per source position.
                        _e_member.unset();
                        _e_t_set.addMember(_sdai_context, _e_member);

                    }
                }
            }
            else
            {
                _e_t_set.unset();
            }

            // The second block indexes this field by counter position, so it must be filled before
            // that loop starts.
            _e_t1_set.set(_sdai_context, _e_t_set);

        }

        {
            // BLOCK INIT LOCALS BEGIN

		Value ITERATION_END = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
						   Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value ITERATION_STEP = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
							    Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1));
		// Counts from 1 up to the high index of _e_t1_set in steps of 1. The loop also stops at
		// the first violation, so groups after it are not examined. With no groups the body never
		// runs, the flag keeps its FALSE start and the rule holds.
		Value ITERATION_COUNTER = Value.alloc(ExpressTypes.INTEGER_TYPE).set(_sdai_context, 1);

		// BLOCK INIT LOCALS END

            while ((Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(_sdai_context, ITERATION_COUNTER, ITERATION_END).getLogical() == LOGICAL.TRUE) &&
                   (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE))
            {

                {
                    // BLOCK INIT LOCALS BEGIN

			Value _e_unnamed_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			Value _e_t_set;
			Value _e_member;

			// BLOCK INIT LOCALS END

                    _e_unnamed_set = _e_unnamed_set.setInstancesAggregate(_sdai_context, _sdai_context.domain.getInstances(CApplied_group_assignment.class));

                    _e_t_set         = Value.alloc(_e_unnamed_set).create();
                    if (_e_unnamed_set.getActualJavaType() != 11)
                    {
                        for (int _i = 1; _i <= _e_unnamed_set.getMemberCount(); _i++)
                        {
                            _e_member = _e_unnamed_set.getByIndex(_i);
                            // An assignment matches when its assigned_group equals the group at
                            // the current position and its role's name equals "context of
                            // revision"; AND must yield TRUE for it to be kept.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(_sdai_context,
                                                                           Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, _e_member.getAttribute("assigned_group", _sdai_context),
                                                                                                                        _e_t1_set.indexing(ITERATION_COUNTER, null)),
                                                                           Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(_sdai_context, _e_member.getAttribute("role", _sdai_context).getAttribute("name", _sdai_context),
                                                                                                                        Value.alloc(ExpressTypes.STRING_TYPE).set(_sdai_context,
                                                                                                                                                                  "context of revision"))).getLogical() == LOGICAL.TRUE)
                            {
                                _e_t_set.addMember(_sdai_context, _e_member);

                            }
                            else if(_e_unnamed_set.getDeclaredType() instanceof EArray_type)
                            {
                                _e_member.unset();
                                _e_t_set.addMember(_sdai_context, _e_member);

                            }
                        }
                    }
                    else
                    {
                        _e_t_set.unset();
                    }

                    // Replaces, rather than extends, the matches found for the previous group.
                    _e_a_set.set(_sdai_context, _e_t_set);

                }

                // Example: a group with two matching assignments gives a size of 2, 2 ≠ 1 sets the
                // flag TRUE, the loop ends and rWr1 returns FALSE; exactly one match leaves the
                // flag FALSE and moves on to the next group.
                _e_violate.set(_sdai_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).nequal(_sdai_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_a_set)
                                                                                             ,
                                                                                             Value.alloc(ExpressTypes.INTEGER_TYPE).set(
                                                                                                                                        _sdai_context, 1)));
                ITERATION_COUNTER.inc(ITERATION_STEP);
            }
        }
    }

    /**
     * Calls init, which does the work only on its first call, then returns the negated violation
     * flag as a LOGICAL int code.
     */
    public int rWr1(SdaiContext _sdai_context)
        throws SdaiException
    {
        init(_sdai_context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(_sdai_context,
                                                          Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
    }

    /**
     * Evaluates the rule and adds "wr1" to _reasons only when the code equals LOGICAL.FALSE; any
     * other code adds nothing. Returns the same code rWr1 gave.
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
