/*
 * Checks one rule over the model in the given context. Every product definition shape that is an
 * item of a classification assignment whose assigned class is named "profile design definition"
 * must be the of_shape of exactly one shape aspect for which FWhich_class yields an aggregate
 * containing "profile cross section". init computes this once into the instance fields in three
 * passes: it selects the assignments, unions their items into a shape set, and scans the shapes
 * until the first failure. rWr1 runs init and returns the negated violation flag as a logical
 * code, and run records "wr1" in msgs when that code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_profile_cross_section {

	/**
	 * Makes init a one-time scan per instance; later calls reuse the stored flag even if the model
	 * has changed since.
	 */
	boolean _already_initialized = false;
    /**
     * Turns TRUE at the first shape whose aspect count is wrong; it starts FALSE, so having no
     * shapes passes.
     */
    Value _e_violation;
    Value _e_t1_set;
    Value _e_c_a_set;
    Value _e_t2_set;
    /**
     * Class object shared across instances, resolved once by name and then reused.
     */
    static Class cApplClass;

    /**
     * Fills the instance fields and must precede any read of _e_violation, which rWr1 ensures.
     */
    public void init(SdaiContext context) throws SdaiException {
       if (_already_initialized) {
           return;
       }
       _already_initialized = true;
      Value n0;
      Value n1;
      Value n7;
      Value n3;
      Value n3_0;
      Value n5;
      Value n2;
      Value n6;
      Value n4;
       _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
       _e_violation.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
       _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
       _e_t1_set.create();
       _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
       _e_c_a_set.create();
       _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
       _e_t2_set.create();
       n0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
       Class currentClass;
       currentClass = cApplClass;
       if (currentClass == null) {
             try {
                 currentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
             } catch (ClassNotFoundException e) {
                 // A missing entity class is raised as an Error rather than as an SdaiException.
                 throw new NoClassDefFoundError( e.getMessage());
             }
             cApplClass = currentClass;
        }
       // n7 receives every instance of that class held by the context's domain, as a generic set.
       n7 = n0.setInstancesAggregate(context,context.domain.getInstances(currentClass));
       n1 = Value.alloc(n7).create();
       // keep the classification assignments whose class is "profile design definition"
       if (n7.getActualJavaType() != 11) {
             for (int i0 = 1, to0=n7.getMemberCount(); i0 <= to0; i0++) {
                   n3 = n7.getByIndex(i0);
                   if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,n3.getAttribute("assigned_class", context).getAttribute("name", context),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"profile design definition")).getLogical() == LOGICAL.TRUE) {
                         n1.addMember(context,n3);
                   } else if (n7.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
                         n3.unset();
                         n1.addMember(context,n3);
                   } 
             }
       } else {
             n1.unset();
       }
       _e_c_a_set.set(context,n1);
       // n5 is the upper bound over the chosen assignments and n2 the step of 1. Counting starts
       // at 1 and stops once lequal is not TRUE, so an empty or unknown bound skips the loop.
       n5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
       n2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
       // collect all items of the selected assignments
while (true) {
n6 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n3,n5);
       if (n6.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       // For example, assignments with 4 and 1 items make the inner body run 5 times, each time
       // unioning one item into _e_t1_set.
       n4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(n3,null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
       // n1 is reused as the inner step of 1; its filtered contents already live in _e_c_a_set.
       n1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n3_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
while (true) {
n6 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n3_0,n4);
       if (n6.getLogical() != LOGICAL.TRUE) {
             break;
       } 
	       _e_t1_set.set(context,Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set,_e_c_a_set.indexing(n3,null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(n3_0,null)));
       n3_0.inc(n1);
} 
       n3.inc(n2);
} 
       n5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
       n2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
       // each collected shape needs exactly one "profile cross section" shape aspect
while (true) {
n6 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n3,n5);
// Read before the body, so the scan ends at the first failing shape and _e_violation keeps that
// TRUE.
n7 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
       if (n6.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       if (n7.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       // Collects the instances that refer to this shape through the OF_SHAPE attribute of a shape
       // aspect; bagToSet removes repeats, so an aspect referring twice counts once.
       _e_t2_set.set(context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(n3,null),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));
       n1 = _e_t2_set;
       n0 = Value.alloc(n1).create();
       if (n1.getActualJavaType() != 11) {
             for (int i1 = 1, to1=n1.getMemberCount(); i1 <= to1; i1++) {
                   n4 = n1.getByIndex(i1);
                   // An aspect is kept only when "profile cross section" is IN the aggregate that
                   // FWhich_class returns for it.
                   if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,Value.alloc(ExpressTypes.STRING_TYPE).set(context,"profile cross section"),new FWhich_class().run(context,n4)).getLogical() == LOGICAL.TRUE) {
                         n0.addMember(context,n4);
                   } else if (n1.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
                         n4.unset();
                         n0.addMember(context,n4);
                   } 
             }
       } else {
             n0.unset();
       }
       // The violation is NOT(SIZEOF = 1): no qualifying aspect, or two of them, gives TRUE, and
       // exactly one gives FALSE. A comparison that is neither TRUE nor FALSE also stops the loop,
       // and run then adds no message, since it reports only FALSE.
       _e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(n0),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1))));
       n3.inc(n2);
} 
}

   public int rWr1(SdaiContext context) throws SdaiException {
	     init(context);
	     // Converts NOT(_e_violation) to a logical code, so a stored FALSE becomes TRUE and a
	     // stored TRUE becomes FALSE.
	     return Value.alloc(ExpressTypes.LOGICAL_TYPE).set( 
            context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)
        ).getLogical();
   }

   /**
    * Gives back the rule's logical code and adds the rule label to msgs only on FALSE.
    */
   public int run(SdaiContext context, A_string msgs) throws SdaiException {
       int res = rWr1(context);
       // 1 is logical FALSE: report the violated rule
       if (res == LOGICAL.FALSE) {
          msgs.addUnordered("wr1");
       } 
       return res;
   }

}
