/*
 * Checks that each property definition classified as "homogeneous ship material property" has at
 * most one applied document reference whose role name is "material reference". init runs once per
 * object: it selects the matching classification assignments from the domain, collects their items
 * as properties, and then counts each property's material references, stopping at the first
 * property with more than one. rWr1 negates the stored violation, and run reports "wr1" when that
 * result is FALSE.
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

public class RHomogeneous_ship_material_property_has_named_references {
	boolean _already_initialized = false;
	Value _e_violation;
	Value _e_t1_set;
	Value _e_c_a_set;
	Value _e_t2_set;
	/**
	 * This static cache is shared across instances and filled once through Class.forName.
	 */
	static Class cachedClass;
	/**
	 * Because the initialised flag is checked first, the three passes below run only on the first
	 * call, with that call's context.
	 */
	public void init(SdaiContext arg_context) throws SdaiException {
		if(_already_initialized) return;
		_already_initialized = true;
		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// Stays FALSE when no property is checked, so a domain with no matching assignments
		// satisfies the rule.
		_e_violation.set(arg_context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(arg_context, LOGICAL.FALSE));
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
		_e_t1_set.create();
		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_document_reference);
		_e_t2_set.create();
		// classification assignments for the material property class
		Value allAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		ASdaiModel domain = arg_context.domain;
		if (cachedClass == null)
		{ try { cachedClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment"); }
		  catch (ClassNotFoundException _ex) { throw new NoClassDefFoundError(_ex.getMessage());}
		}
		// Looks at every applied classification assignment in the domain.
		Value instances = allAssignments.setInstancesAggregate(arg_context, domain.getInstances(cachedClass));
		Value selected = Value.alloc(instances).create();
		if (instances.getActualJavaType() != 11) {
		for (int i1 = 1; i1 <= instances.getMemberCount(); i1++) {
			Value member = instances.getByIndex(i1);
			// Only an exact TRUE match on the class name keeps the assignment, so UNKNOWN drops
			// it.
			if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.equal(arg_context, member.getAttribute("assigned_class", arg_context).getAttribute("name", arg_context),
					Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "homogeneous ship material property"))
					.getLogical() == LOGICAL.TRUE) {
				selected.addMember(arg_context, member);
			}
			else
			if (instances.getDeclaredType() instanceof EArray_type) {
				member.unset();
				selected.addMember(arg_context, member);
			}
		}
		}
		else {
			selected.unset();
		}
		_e_c_a_set.set(arg_context, selected);
		// collect the classified property definitions
		Value assignmentUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
		Value assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// Flattens the items of every selected assignment into _e_t1_set, reading each
		// assignment's item count as the inner bound.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, assignmentIndex, assignmentUpper).getLogical() == LOGICAL.TRUE)
		{
			Value itemUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE)
					.hiIndex(_e_c_a_set.indexing(assignmentIndex, null)
					.getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context)));
			Value itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
			Value itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, itemIndex, itemUpper).getLogical() == LOGICAL.TRUE)
			{
				_e_t1_set.set(arg_context,
						Value.alloc()
						.addOrUnionOrConcatenate(arg_context, _e_t1_set,
						_e_c_a_set.indexing(assignmentIndex, null)
						.getAttribute(CApplied_classification_assignment.attributeItems(null), arg_context)
						.indexing(itemIndex, null)));
				itemIndex.inc(itemStep);
			}
			assignmentIndex.inc(assignmentStep);
		}
		// each property may have at most one material reference
		Value propertyUpper = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t1_set));
		Value propertyStep = Value.alloc(ExpressTypes.NUMBER_TYPE)
				.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1));
		Value propertyIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1);
		// Stops once a property has more than one material reference, leaving the violation TRUE.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(arg_context, propertyIndex, propertyUpper).getLogical() == LOGICAL.TRUE
				&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// usedIn collects the instances that point at this property through the ITEMS
			// attribute of an applied document reference, and bagToSet counts each referencing
			// instance once.
			_e_t2_set.set(arg_context,
					Value.alloc(ExpressTypes.SET_GENERIC_TYPE)
					.bagToSet(arg_context,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE)
					.usedIn(_e_t1_set.indexing(propertyIndex, null),
					Value.alloc(ExpressTypes.STRING_TYPE)
					.set(arg_context, "*.APPLIED_DOCUMENT_REFERENCE.ITEMS", "SHIP_STRUCTURES_SCHEMA"))));
			Value references = _e_t2_set;
			Value materialReferences = Value.alloc(references).create();
			if (references.getActualJavaType() != 11) {
				for (int i1 = 1; i1 <= references.getMemberCount(); i1++) {
					Value member = references.getByIndex(i1);
					// Only references whose role name equals "material reference" are counted;
					// other roles are ignored.
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.equal(arg_context, member.getAttribute("role", arg_context).getAttribute("name", arg_context),
							Value.alloc(ExpressTypes.STRING_TYPE).set(arg_context, "material reference")).getLogical() == LOGICAL.TRUE) {
						materialReferences.addMember(arg_context, member);
					}
					else
					if (references.getDeclaredType() instanceof EArray_type) {
						member.unset();
						materialReferences.addMember(arg_context, member);
					}
				}
			}
			else {
				materialReferences.unset();
			}
			// Each pass overwrites the violation: one or zero material references gives FALSE and
			// the loop goes on, while two gives 2 > 1, which is TRUE, and ends the loop.
			_e_violation.set(arg_context,
					Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.greater(arg_context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(materialReferences),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(arg_context, 1)));
			propertyIndex.inc(propertyStep);
		}
	}
	public int rWr1(SdaiContext arg_context)
		throws SdaiException {
		init(arg_context);
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.set(arg_context, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}
	public int run(SdaiContext arg_context, A_string arg_messages)
		throws SdaiException {
		// UNKNOWN from rWr1 is returned as it is and adds no message.
		int _result = rWr1(arg_context);
		// 1 is the logical FALSE
		if (_result == LOGICAL.FALSE)
			arg_messages.addUnordered("wr1");
		return _result;
	}
}
