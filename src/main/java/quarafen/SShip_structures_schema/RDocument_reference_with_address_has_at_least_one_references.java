/*
 * Checks a population rule: every document classified as "document reference with address" must be
 * referenced by at least one applied external identification assignment. init collects those
 * documents into _e_t1_set and scans them until one has no such assignment, which sets _e_violate.
 * rWr1 returns the negated flag, and run adds "wr1" to the caller's reasons on FALSE. The work
 * runs once per instance, and later calls reuse the first result.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RDocument_reference_with_address_has_at_least_one_references  {
    /**
     * Guards init so the selection and scan happen only on the first call; later calls, even with
     * another context, see the cached _e_violate.
     */
    boolean _already_initialized = false;
    Value _e_violate;
    Value _e_t1_set;
    Value _e_t2_set;

    public void init(SdaiContext context) throws SdaiException    {
        if(_already_initialized)  {
            return;
        }
        _already_initialized = true;

        _e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
        // Starts FALSE so the scan loop can enter; the loop exits as soon as it becomes TRUE.
        _e_violate.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));

        _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_document);
        _e_t1_set.create();

        _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_external_identification_assignment);
        _e_t2_set.create();

        // documents classified as "document reference with address"
        Value documents = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CDocument.class));
        Value selected = Value.alloc(documents).create();
        // The classification filter runs only when getActualJavaType() is not 11; otherwise the
        // selection is left unset.
        if(documents.getActualJavaType() != 11)    {
          for(int i = 1; i <= documents.getMemberCount(); i++)    {
            Value document = documents.getByIndex(i);
            // value_in tests whether the class name is in the result of FWhich_class; only TRUE
            // selects the document, so UNKNOWN rejects it just as FALSE does.
            if(Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in(context, new FWhich_class().run(context, document), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "document reference with address")).getLogical() == LOGICAL.TRUE)  {
              selected.addMember(context, document);
            } else if(documents.getDeclaredType() instanceof EArray_type)    {
              // arrays keep their positions, so a rejected member stays as an unset entry
              document.unset();
              selected.addMember(context, document);
            }
          }
        } else    {
          selected.unset();
        }
        _e_t1_set.set(context, selected);

        // every selected document needs at least one external identification assignment
        Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
        Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
        while(Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, upper).getLogical() == LOGICAL.TRUE
                && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate).getLogical() == LOGICAL.TRUE)  {
          // usedIn finds the assignments whose items include the current document, and bagToSet
          // drops repeated entries before they are counted.
          _e_t2_set.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(index, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_EXTERNAL_IDENTIFICATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
          // Example: for documents A, B and C where B has no assignment, the size at index 2 is 0,
          // _e_violate becomes TRUE, and the loop ends before C.
          _e_violate.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).less(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(_e_t2_set), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)));
          index.inc(step);
        }
  }

    public int rWr1(SdaiContext context) throws SdaiException   {
        init(context);
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violate)).getLogical();
    }

    public int run(SdaiContext context, A_string reasons_opt) throws SdaiException   {
        // A FALSE result adds the rule label "wr1" to reasons_opt; any other result adds nothing.
        int result = rWr1(context);
        if(result == LOGICAL.FALSE)  {     // FALSE
          reasons_opt.addUnordered("wr1");
        }
        return result;
    }
}
