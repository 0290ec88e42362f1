/*
 * Checks one rule over the population in sc.domain: each shape aspect that is an item of an
 * applied classification assignment whose assigned class is named "w shape cross section" must be
 * the definition of exactly one property definition representation named "w shape cross section
 * dimensions". init computes the result once: matching assignments go into caSet, their items into
 * t1Set, and each aspect's referencing representations into t2Set. rWr1 negates the cached
 * violation, and run adds "wr1" to problems when the outcome is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_for_w_shape_cross_section_dimensions {
    /**
     * Set on the first init call and never cleared, so repeated rWr1 or run calls return the first
     * result even after the population changes.
     */
    boolean _already_initialized = false;
    /**
     * FALSE until some aspect has other than exactly one matching representation; an empty t1Set
     * leaves it FALSE.
     */
    Value violation;
    Value t1Set;
    Value caSet;
    Value t2Set;

    static private Class _class_appliedClassificationAssignment=null;

    public void init(SdaiContext sc)
			throws SdaiException {
		Value instances, member;

		if (_already_initialized)
			return;
	
		_already_initialized = true;
		violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		violation.set(sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sc,LOGICAL.FALSE));
		t1Set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		t1Set.create();
		caSet = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		caSet.create();
		t2Set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
		t2Set.create();

		// classification assignments whose assigned class is named "w shape cross section"
		instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		instances = instances.setInstancesAggregate(sc, sc.domain.getInstances(_appliedClassificationAssignment()));
		Value selected = Value.alloc(instances).create();
		// An actual Java type code of 11 skips the filter and leaves selected unset rather than
		// empty.
		if (instances.getActualJavaType() != 11) {
			for (int iterator = 1; iterator <= instances.getMemberCount(); iterator++) {
				member = instances.getByIndex(iterator);
				// The assignment is kept only when the name comparison yields TRUE, not FALSE or
				// any other logical value.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sc, 
                    member.getAttribute("assigned_class", sc).getAttribute("name", sc),
                    Value.alloc(ExpressTypes.STRING_TYPE).set(sc,"w shape cross section")).getLogical() == LOGICAL.TRUE)
					selected.addMember(sc, member);
				else {
					// An array-typed source keeps a non-matching position as an unset member, so
					// positions line up; other aggregates drop it.
					if (instances.getDeclaredType() instanceof EArray_type) {
						member.unset();
						selected.addMember(sc, member);
					}
				}
			}
		} else
			selected.unset();

		caSet.set(sc, selected);

		// collect all items of the selected assignments
		Value idx0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet));
		Value incr0 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1));
		Value index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc, 1);
		// Outer loop over positions 1 to hiIndex(caSet); the inner loop adds each item of the
		// current assignment to t1Set in turn.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sc, index0, idx0).getLogical() == LOGICAL.TRUE) {
			Value itemsUpper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(caSet.indexing(index0, null).getAttribute(CApplied_classification_assignment.attributeItems(null), sc)));
			Value itemsIncr = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1));
			Value itemsIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sc, itemsIndex, itemsUpper).getLogical() == LOGICAL.TRUE) {
				t1Set.set(sc, Value.alloc().addOrUnionOrConcatenate(sc,t1Set,caSet.indexing(index0,null).getAttribute(CApplied_classification_assignment.attributeItems(null),sc).indexing(itemsIndex,null)));

				itemsIndex.inc(itemsIncr);
			}
			index0.inc(incr0);
		}

		// every collected shape aspect needs exactly one matching dimensions representation
		Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(t1Set));
		Value increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1));
		Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1);
		// Stops at the end of t1Set or at the first violation, so at most one failing aspect is
		// found.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sc, index,upper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation).getLogical() == LOGICAL.TRUE) {
			// usedIn collects the property definition representations whose definition refers to
			// this aspect; bagToSet converts the bag to a set, replacing t2Set.
			t2Set.set(sc, Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sc, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(t1Set.indexing(index, null), Value.alloc(ExpressTypes.STRING_TYPE).set(sc, "*.PROPERTY_DEFINITION_REPRESENTATION.DEFINITION", "SHIP_STRUCTURES_SCHEMA"))));
			Value representations = t2Set;
			Value named = Value.alloc(representations).create();
			if (representations.getActualJavaType() != 11) {
				for (int iterator = 1; iterator <= representations.getMemberCount(); iterator++) {
					member = representations.getByIndex(iterator);
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sc, 
                        member.getAttribute("name", sc),
                        Value.alloc(ExpressTypes.STRING_TYPE).set(sc,"w shape cross section dimensions")).getLogical() == LOGICAL.TRUE)
						named.addMember(sc, member);
					else {
						if (representations.getDeclaredType() instanceof EArray_type) {
							member.unset();
							named.addMember(sc, member);
						}
					}
				}
			} else
				named.unset();

			// With 2 matching representations, sizeOf gives 2, equal to 1 is FALSE, and violation
			// becomes TRUE; 0 also fails; only 1 passes.
			violation.set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sc,Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(named),Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1))));
			index.inc(increment);
		}
	}

	public int rWr1(SdaiContext sc)
			throws SdaiException {
		Value r;
		init(sc);
		// init runs first so violation exists; FALSE here means some aspect failed.
		r = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(violation));
    
		return (r.getLogical());
	}

	public int run(SdaiContext sc, A_string problems)
			throws SdaiException {
		int rr = rWr1(sc);
    
		// 1 is the FALSE logical value
		if (rr == LOGICAL.FALSE) {
			problems.addUnordered("wr1");
		}

		return (rr);
	}

    /**
     * Resolves the applied classification assignment class lazily and caches it statically; a
     * missing class is rethrown as NoClassDefFoundError.
     */
    static private Class _appliedClassificationAssignment() {
        if (_class_appliedClassificationAssignment == null) {
            try {
                _class_appliedClassificationAssignment = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return _class_appliedClassificationAssignment;
    }
}
