/*
 * Checks that no externally defined class has a source of type known_source while lacking an
 * applied organization assignment whose role is named "library supplier". rWr1 scans every such
 * class, collects the offenders, and returns TRUE only when there are none. run adds "wr1" to the
 * reasons on FALSE. Nothing is cached: init only sets its flag, so each rWr1 call rescans the
 * current population.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RExternally_defined_class_with_known_source_requirement  {
    boolean _already_initialized = false;

    public void init(SdaiContext context) throws SdaiException    {
        if(_already_initialized)  {
            return;
        }
        _already_initialized = true;
    }

    public int rWr1(SdaiContext context) throws SdaiException   {
        init(context);
        // classes with a known source but no "library supplier" organization assignment
        Value classes = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(context, context.domain.getInstances(CExternally_defined_class.class));
        Value offending = Value.alloc(classes).create();
        if(classes.getActualJavaType() != 11)    {
          for(int i = 1; i <= classes.getMemberCount(); i++)    {
            Value definedClass = classes.getByIndex(i);
            // usedIn gathers the organization assignments that list this class in their items;
            // this bag is rebuilt for every class.
            Value organizationAssignments = Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(definedClass, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.APPLIED_ORGANIZATION_ASSIGNMENT.ITEMS", "SHIP_STRUCTURES_SCHEMA"));
            Value suppliers = Value.alloc(organizationAssignments).create();
            if(organizationAssignments.getActualJavaType() != 11)    {
              for(int j = 1; j <= organizationAssignments.getMemberCount(); j++)    {
                Value assignment = organizationAssignments.getByIndex(j);
                // Compares role.name with the literal; only TRUE keeps the assignment as a
                // supplier.
                if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, assignment.getAttribute("role", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "library supplier")).getLogical() == LOGICAL.TRUE)  {
                  suppliers.addMember(context, assignment);
                } else if(organizationAssignments.getDeclaredType() instanceof EArray_type)    {
                  // arrays keep their positions, so a rejected member stays as an unset entry
                  assignment.unset();
                  suppliers.addMember(context, assignment);
                }
              }
            } else    {
              suppliers.unset();
            }
            // Both conditions must hold: typeOfV lists the type names of the source value and IN
            // checks for KNOWN_SOURCE, and the supplier count must be 0. Example: a known-source
            // class with one library supplier has size 1, so it is not offending.
            if(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.KNOWN_SOURCE", "SHIP_STRUCTURES_SCHEMA"), definedClass.getAttribute("source", context).typeOfV(context)), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(suppliers), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE)  {
              offending.addMember(context, definedClass);
            } else if(classes.getDeclaredType() instanceof EArray_type)    {
              definedClass.unset();
              offending.addMember(context, definedClass);
            }
          }
        } else    {
          offending.unset();
        }
      // Example: 4 classes with 1 offender give size 1, so equal(1, 0) is FALSE and run records
      // "wr1".
      return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(offending), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
  }

    public int run(SdaiContext context, A_string reasons_opt) throws SdaiException   {
        int result = rWr1(context);
        if(result == LOGICAL.FALSE)  {     // FALSE
          reasons_opt.addUnordered("wr1");
        }
        return result;
    }
}
