/*
 * Checks one rule over the model in the given context. Each product definition shape that is an
 * item of a classification assignment whose assigned class is named "profile design definition"
 * must be the definition of exactly one property definition representation named "profile design
 * parameters". init computes the outcome once into the instance fields in three passes: it filters
 * the assignments, unions their items into a shape set, and tests each shape until one fails. rWr1
 * triggers init and returns the negated violation flag as a logical code, and run adds "wr1" to
 * the messages when that code is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_profile_design_parameters {

	/**
	 * Limits init to a single scan per instance; later rWr1 calls reuse the stored flag even if
	 * the model has changed since.
	 */
	boolean _already_initialized = false;
    /**
     * Set TRUE by the first shape whose representation count is wrong; it starts FALSE, so an
     * empty shape set passes.
     */
    Value _e_violation;
    Value _e_t1_set;
    Value _e_c_a_set;
    Value _e_t2_set;
    /**
     * Shared by all instances of this rule: looked up once by name and cached here.
     */
    static Class cApplClass;

    /**
     * Stores its outcome in the instance fields and must run before _e_violation is read, which
     * rWr1 guarantees.
     */
    public void init(SdaiContext context) throws SdaiException {
       if (_already_initialized) {
           return;
       }
       _already_initialized = true;
      Value n0;
      Value n5;
      Value n1;
      Value n7;
      Value n7_0;
      Value n2;
      Value n6;
      Value n3;
      Value n4;
       _e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
       _e_violation.set(context,Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context,LOGICAL.FALSE));
       _e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
       _e_t1_set.create();
       _e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
       _e_c_a_set.create();
       _e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
       _e_t2_set.create();
       n0 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
       Class currentClass;
       currentClass = cApplClass;
       if (currentClass == null) {
             try {
                 currentClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
             } catch (ClassNotFoundException e) {
                 // A missing entity class surfaces as an Error instead of an SdaiException.
                 throw new NoClassDefFoundError( e.getMessage());
             }
             cApplClass = currentClass;
        }
       // n5 holds all instances of that class in the context's domain, as a generic set.
       n5 = n0.setInstancesAggregate(context,context.domain.getInstances(currentClass));
       n1 = Value.alloc(n5).create();
       // keep the classification assignments whose class is "profile design definition"
       if (n5.getActualJavaType() != 11) {
             for (int i0 = 1, to0=n5.getMemberCount(); i0 <= to0; i0++) {
                   n7 = n5.getByIndex(i0);
                   if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,n7.getAttribute("assigned_class", context).getAttribute("name", context),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"profile design definition")).getLogical() == LOGICAL.TRUE) {
                         n1.addMember(context,n7);
                   } else if (n5.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
                         n7.unset();
                         n1.addMember(context,n7);
                   } 
             }
       } else {
             n1.unset();
       }
       _e_c_a_set.set(context,n1);
       // n2 is the upper bound over the chosen assignments and n3 the step of 1, with n7 now
       // reused as the 1-based index. The loop ends once lequal is not TRUE, so an empty or
       // unknown bound skips it.
       n2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
       n3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n7 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
       // collect all items of the selected assignments
while (true) {
n4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n7,n2);
       if (n4.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       // For example, assignments holding 2 and 2 items make the inner body run 4 times, unioning
       // each item into _e_t1_set.
       n6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(n7,null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
       // n1 is reused as the inner step of 1; the filtered set it held was already copied into
       // _e_c_a_set.
       n1 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n7_0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
while (true) {
n4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n7_0,n6);
       if (n4.getLogical() != LOGICAL.TRUE) {
             break;
       } 
	       _e_t1_set.set(context,Value.alloc().addOrUnionOrConcatenate(context, _e_t1_set,_e_c_a_set.indexing(n7,null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(n7_0,null)));
       n7_0.inc(n1);
} 
       n7.inc(n3);
} 
       n2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
       n3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1));
       n7 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1);
       // each collected shape needs exactly one "profile design parameters" representation
while (true) {
n4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context,n7,n2);
// Tested before the body, so the scan halts at the first failing shape and _e_violation stays
// TRUE.
n5 = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation);
       if (n4.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       if (n5.getLogical() != LOGICAL.TRUE) {
             break;
       } 
       // Finds the instances that refer to this shape through the DEFINITION attribute of a
       // property definition representation; bagToSet drops duplicates, so one representation
       // found twice counts once.
       _e_t2_set.set(context,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context,Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(_e_t1_set.indexing(n7,null),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
       n1 = _e_t2_set;
       n0 = Value.alloc(n1).create();
       if (n1.getActualJavaType() != 11) {
             for (int i1 = 1, to1=n1.getMemberCount(); i1 <= to1; i1++) {
                   n6 = n1.getByIndex(i1);
                   if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,n6.getAttribute("name", context),Value.alloc(ExpressTypes.STRING_TYPE).set(context,"profile design parameters")).getLogical() == LOGICAL.TRUE) {
                         n0.addMember(context,n6);
                   } else if (n1.getDeclaredType() instanceof quarafen.dictionary.EArray_type) {
                         n6.unset();
                         n0.addMember(context,n6);
                   } 
             }
       } else {
             n0.unset();
       }
       // The violation is NOT(SIZEOF = 1): zero or two matching representations give TRUE, and
       // exactly one gives FALSE. A comparison that is neither TRUE nor FALSE also stops the loop,
       // and run then adds no message, because it reports only FALSE.
       _e_violation.set(context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(n0),Value.alloc(ExpressTypes.INTEGER_TYPE).set(context,1))));
       n7.inc(n3);
} 
}

   public int rWr1(SdaiContext context) throws SdaiException {
	     init(context);
	     // The outer set converts NOT(_e_violation) into a logical code, so a stored FALSE gives
	     // TRUE and a stored TRUE gives FALSE.
	     return Value.alloc(ExpressTypes.LOGICAL_TYPE).set( 
            context,Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)
        ).getLogical();
   }

   /**
    * Returns the rule's logical code and appends the rule label to msgs only when that code is
    * FALSE.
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
