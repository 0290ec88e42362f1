/*
 * Checks one rule against the instances in the context's domain. It selects applied classification
 * assignments whose assigned class is named 'corrugated part design definition' and merges all
 * their items into one set. Each item must be the OF_SHAPE of exactly one SHAPE_ASPECT for which
 * FWhich_class returns a value containing 'corrugation'. init evaluates this once into violation.
 * rWr1 runs init and returns the negation, and run adds 'wr1' to track when the result is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProduct_definition_shape_for_corrugation {

	/**
	 * Raised on the first init call and never lowered, so every later call reuses the first
	 * verdict regardless of context or data changes.
	 */
	boolean _already_initialized = false;
	
	/**
	 * LOGICAL outcome: starts FALSE, and turns TRUE when a shape has a count of corrugation
	 * aspects other than one. rWr1 negates it.
	 */
	Value violation;
	/**
	 * Filled in this order by init: assignments, then the shapes merged from their items, then
	 * shape_aspects, which is refilled for each shape.
	 */
	Value product_definition_shapes;
	Value classification_assignments;
	Value shape_aspects;

	/**
	 * Class object of the assignment entity, found by name once and then shared by all objects of
	 * this rule class.
	 */
	static Class applied_classification_assignment_class;

	public void init(SdaiContext context) throws SdaiException {
		
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;

    // attribute initialization
    
    violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
    // FALSE at start keeps the rule true when no shape is gathered.
    violation.set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE));
    product_definition_shapes = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
    product_definition_shapes.create();
    classification_assignments = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
    classification_assignments.create();
    shape_aspects = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
    shape_aspects.create();

		// Let ca be the set of applied_classification_assignment
		// instances whose assigned_class is named
		// 'corrugated part design definition'

    {
      Value ca__0;
      if (true) { // ca__0
        Value tmpaggr = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
        ASdaiModel mod = context.domain;
        Class cls;
        cls = applied_classification_assignment_class;
        if (cls == null) {
          try {
            cls = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
          } catch (ClassNotFoundException exc) {
            // A missing class surfaces as the unchecked NoClassDefFoundError, so init does not
            // declare it.
            throw new NoClassDefFoundError(exc.getMessage());
          }
          applied_classification_assignment_class = cls;
        }
        // The domain's instances of that class fill tmpaggr.
        tmpaggr = tmpaggr.setInstancesAggregate(context, mod.getInstances(cls));
        ca__0 = Value.alloc(tmpaggr).create();
        // An aggregate with actual Java type code 11 is not filtered, and the result is unset.
        if (tmpaggr.getActualJavaType() != 11) {
          for (int i=1; i<=tmpaggr.getMemberCount(); i++) {
            Value tmpvar = tmpaggr.getByIndex(i);
            // Members are kept only on a TRUE comparison. Others are dropped, or added back unset
            // when the declared type is an array.
            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, tmpvar.getAttribute("assigned_class", context).getAttribute("name", context), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "corrugated part design definition")).getLogical() == LOGICAL.TRUE) {
              ca__0.addMember(context, tmpvar);
            } else if (tmpaggr.getDeclaredType() instanceof EArray_type) {
              tmpvar.unset();
              ca__0.addMember(context, tmpvar);
            }
          }
        } else {
          ca__0.unset();
        }
      } // ca__0
      classification_assignments.set(context, ca__0);

    }

		// Let t1 be the set of product_definition_shape collected
		// from the items of every member of ca

    {
      Value ca__HB2, ca__step;
      if (true) { // ca__HB2
        // If this bound is below 1, the loops never run and the rule holds with no shapes.
        ca__HB2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classification_assignments));
      } // ca__HB2
      if (true) { // ca__step
        ca__step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
      } // ca__step

      //quantifier expression

      for (Value ca = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, ca, ca__HB2).getLogical() == LOGICAL.TRUE; ca.inc(ca__step)) {
  
    {
      Value ca__HB4, ca__step5;
      if (true) { // ca__HB4
        ca__HB4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(classification_assignments.indexing(ca, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context)));
      } // ca__HB4
      if (true) { // ca__step5
        ca__step5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
      } // ca__step5

      //quantifier expression

      for (Value ca__1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, ca__1, ca__HB4).getLogical() == LOGICAL.TRUE; ca__1.inc(ca__step5)) {
  
      // Set semantics remove duplicates: items [s1, s2] and [s2] leave {s1, s2}.
      product_definition_shapes.set(context, Value.alloc().addOrUnionOrConcatenate(context, product_definition_shapes, classification_assignments.indexing(ca, null).getAttribute(CApplied_classification_assignment.attributeItems(null), context).indexing(ca__1, null)));

      }

    }

      }

    }

		// Let t2 be the set of shape_aspect used by ith member of
		// t1 where
		// t2 := t1[i].OF_SHAPE<- SHAPE_ASPECT

    {
      Value t1__HB2, t1__step;
      if (true) { // t1__HB2
        // Bound of the checking loop, which also ends once violation stops being FALSE, so only
        // the first failing shape is reached.
        t1__HB2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(product_definition_shapes));
      } // t1__HB2
      if (true) { // t1__step
        t1__step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
      } // t1__step

      //quantifier expression

      for (Value t1 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1); Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, t1, t1__HB2).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE; t1.inc(t1__step)) {
  
    // usedIn returns the aspects whose OF_SHAPE refers to the current shape, with duplicates
    // removed; each shape replaces the previous set.
    shape_aspects.set(context, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(product_definition_shapes.indexing(t1, null), Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA"))));

      {
        Value t2__0;
        if (true) { // t2__0
          Value tmpaggr = shape_aspects;
          t2__0 = Value.alloc(tmpaggr).create();
          if (tmpaggr.getActualJavaType() != 11) {
            for (int i=1; i<=tmpaggr.getMemberCount(); i++) {
              Value tmpvar = tmpaggr.getByIndex(i);
              // An aspect counts when the string 'corrugation' is IN the value FWhich_class
              // returns for it; only a TRUE membership test keeps it.
              if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "corrugation"), new FWhich_class().run(context, tmpvar)).getLogical() == LOGICAL.TRUE) {
                t2__0.addMember(context, tmpvar);
              } else if (tmpaggr.getDeclaredType() instanceof EArray_type) {
                tmpvar.unset();
                t2__0.addMember(context, tmpvar);
              }
            }
          } else {
            t2__0.unset();
          }
        } // t2__0
        // Example: a shape with no corrugation aspect gives size 0, so violation becomes TRUE and
        // the loop stops. Exactly one keeps violation FALSE.
        violation.set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(t2__0), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))));

      }

      }

    }

  }

  /**
   * init runs the whole evaluation on first use. The return value is the LOGICAL code of NOT
   * violation.
   */
  public int rWr1 ( SdaiContext context ) throws SdaiException
  {
    init (context);
{
    return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation)).getLogical();
}

  }

  public int run ( SdaiContext context, A_string track ) throws SdaiException
  {

		// Evaluate the WHERE rule, rWr1.
		// Let result be the value returned for rWr1.
    
	  
	 	int result = rWr1( context);
		// Only a FALSE result adds 'wr1'; TRUE or UNKNOWN leave track unchanged.
		if ( result == LOGICAL.FALSE )
		{ 
			// If rWr1 has evaluated to FALSE then add the label 
		    // 'wr1' to track.
		    track.addUnordered ( "wr1" );
		}
		// Return the result of the rule.
		return result;    
}

}
