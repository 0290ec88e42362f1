/*
 * Checks that every item of an applied classification assignment whose class is named "definable
 * object" is referenced by exactly one applied identification assignment. init first puts the
 * matching classification assignments into _e_c_a_set and then adds all their items to _e_t1_set.
 * It then counts identification assignments per item until one count differs from 1, which sets
 * _e_violation. The phases must run in this order because each reads the set the previous one
 * filled. rWr1 returns the negated flag, run adds "wr1" on FALSE, and init computes everything
 * once per instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RExecuted_action_with_identification_assignment  {
    /**
     * Makes init run once; later rWr1 calls return the cached flag.
     */
    boolean _already_initialized = false;
    Value _e_violation;
    Value _e_t1_set;
    /**
     * Holds the classification assignments matched by the last class name tried in the name loop.
     */
    Value _e_c_a_set;
    /**
     * List of class names to match; it is built with a single entry, so the name loop runs once.
     */
    Value _e_arg_list;
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException    {
        if(_already_initialized)  {
            return;
        }
        _already_initialized = true;

        _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        _e_violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_executed_action);
        _e_t1_set.create();

        _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();

        Value classNames = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
        classNames.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "definable object"));
        _e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
        _e_arg_list.set(context, classNames);

        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_executed_action);
        _e_t2_set.create();

        // classification assignments whose assigned class has one of the listed names
        Value nameUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
        Value nameStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value nameIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        // The NOT(_e_violation) guard is TRUE throughout this loop, since nothing here sets the
        // flag; the loop ends on the name count.
        while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, nameIndex, nameUpper).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)  {
          Value assignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CApplied_classification_assignment.class));
          Value matching = Value.alloc(assignments).create();
          if(assignments.getActualJavaType() != 11)    {
            for(int i = 1; i <= assignments.getMemberCount(); i++)    {
              Value assignment = assignments.getByIndex(i);
              // Compares assigned_class.name with the name at nameIndex; only a TRUE match keeps
              // the assignment.
              if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, assignment.getAttribute("assigned_class", context).getAttribute("name", context), _e_arg_list.indexing(nameIndex, null)).getLogical() == LOGICAL.TRUE)  {
                matching.addMember(context, assignment);
              } else if(assignments.getDeclaredType() instanceof EArray_type)    {
                // arrays keep their positions, so a rejected member stays as an unset entry
                assignment.unset();
                matching.addMember(context, assignment);
              }
            }
          } else    {
            matching.unset();
          }
          // Each pass replaces _e_c_a_set rather than adding to it.
          _e_c_a_set.set(context, matching);
          nameIndex.inc(nameStep);
        }

        // collect the items of all those assignments
        Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
        Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, assignmentIndex, assignmentUpper).getLogical() == LOGICAL.TRUE)  {
          // The item bound is recomputed for each assignment because each assignment's items
          // aggregate has its own size.
          Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
          Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
          Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
          while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE)  {
            // addOrUnionOrConcatenate merges one item into _e_t1_set per step; example: two
            // assignments with 2 and 3 items take 5 merge steps.
            _e_t1_set.set(context, Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set, _e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(itemIndex, null)));
            itemIndex.inc(itemStep);
          }
          assignmentIndex.inc(assignmentStep);
        }

        // each collected item needs exactly one identification assignment
        Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, upper).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)  {
          // usedIn collects the identification assignments whose items contain this item, and
          // bagToSet removes repeats before counting.
          _e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(index, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
          // The rule fails on both 0 and 2 or more. Example: an item with two identification
          // assignments gives size 2, NOT(2 = 1) is TRUE, and the scan stops.
          _e_violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));
          index.inc(step);
        }
  }

    public int rWr1(SdaiContext context) throws SdaiException   {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
    }

    public int run(SdaiContext context, A_string reasons_opt) throws SdaiException   {
        int result = rWr1(context);
        // Only FALSE adds "wr1"; the same result is returned either way.
        if(result == LOGICAL.FALSE)  {     // FALSE
          reasons_opt.addUnordered("wr1");
        }
        return result;
    }
}
