/*
 * Checks that each item of a classification assignment whose assigned class is named "plate design
 * definition" is referenced, as of_shape, by at least one shape aspect whose FWhich_class result
 * contains "border". init selects those assignments, flattens their items into _e_t1_set, then
 * finds each item's shape aspects and stops at the first item that has no border aspect. rWr1 runs
 * init and returns the negated violation flag; run adds "wr1" to the messages when that is FALSE.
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

public class RPlate_design_definition_has_at_least_one_class_references {

	/**
	 * Makes init run once per instance; later calls reuse the stored result whatever context they
	 * pass.
	 */
	boolean _already_initialized = false;

	/**
	 * Stays FALSE until an item without a border aspect is found, so an empty set of classified
	 * items passes the rule.
	 */
	Value _e_violation;
	/**
	 * Gathers the items of every selected assignment; the final loop checks each of them.
	 */
	Value _e_t1_set;
	/**
	 * Holds the classification assignments whose assigned class name matched.
	 */
	Value _e_c_a_set;
	/**
	 * Replaced on each pass of the final loop with the shape aspects of the item being checked.
	 */
	Value _e_t2_set;

	static Class _c0;

	public RPlate_design_definition_has_at_least_one_class_references() {
	}

	public void init(SdaiContext a_sc) throws SdaiException {
		if (_already_initialized) return;
		_already_initialized = true;

		_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		_e_violation.set(a_sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(a_sc, LOGICAL.FALSE));

		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition_shape);
		_e_t1_set.create();

		_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
		_e_c_a_set.create();

		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_shape_aspect);
		_e_t2_set.create();

		// classification assignments of the "plate design definition" class
		Value classAssignments = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);

		// Fetches the CApplied_classification_assignment instances of the domain; the Class is
		// resolved once, cached in _c0, and a missing class becomes NoClassDefFoundError.
		ASdaiModel domain = a_sc.domain;
		Class classAssignmentType = _c0;
		if (classAssignmentType == null)
		{
			try
			{
				classAssignmentType = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
			}
			catch (ClassNotFoundException exc)
			{
				throw new NoClassDefFoundError(exc.getMessage());
			}
			_c0 = classAssignmentType;
		}

		classAssignments = classAssignments.setInstancesAggregate(a_sc, domain.getInstances(classAssignmentType));

		Value selectedClassAssignments = Value.alloc(classAssignments).create();

		if (classAssignments.getActualJavaType() != 11)
		{
			for (int i = 1; i <= classAssignments.getMemberCount(); i++)
			{
				Value member = classAssignments.getByIndex(i);
				Value matches;

				// Only the assigned class name is compared; the assignment's role is not examined.
				matches = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(a_sc,
					member.getAttribute("assigned_class", a_sc).getAttribute("name", a_sc),
					Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "plate design definition")
				);

				if (matches.getLogical() == LOGICAL.TRUE)
				{
					selectedClassAssignments.addMember(a_sc, member);
				}
				else if ((Object) classAssignments.getDeclaredType() instanceof EArray_type)
				{
					// For an array source a rejected member is unset but still appended, keeping
					// positions aligned with the source.
					member.unset();
					selectedClassAssignments.addMember(a_sc, member);
				}
			}
		}
		else
		{
			selectedClassAssignments.unset();
		}

		_e_c_a_set.set(a_sc, selectedClassAssignments);

		Value assignmentLast;
		Value assignmentStep;
		Value assignmentIndex;

		assignmentLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				_e_c_a_set
			)
		);

		assignmentStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
		);

		// collect every classified item
		assignmentIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
		// Adds items one at a time; with assignments over {p,q} and {q}, _e_t1_set becomes {p,q}.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(a_sc, assignmentIndex, assignmentLast).getLogical() == LOGICAL.TRUE)
		{
			Value itemLast;
			Value itemStep;
			Value itemIndex;

			itemLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
					_e_c_a_set.indexing(assignmentIndex, null).getAttribute(CApplied_classification_assignment.attributeItems(null), a_sc)
				)
			);

			itemStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
			);

			itemIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
			while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
				lequal(a_sc, itemIndex, itemLast).getLogical() == LOGICAL.TRUE)
			{
				_e_t1_set.set(a_sc,
					Value.alloc().addOrUnionOrConcatenate(a_sc, _e_t1_set,
						_e_c_a_set.indexing(assignmentIndex, null)
							.getAttribute(CApplied_classification_assignment.attributeItems(null), a_sc)
							.indexing(itemIndex, null))
				);

				itemIndex.inc(itemStep);
			}

			assignmentIndex.inc(assignmentStep);
		}

		Value shapeLast;
		Value shapeStep;
		Value shapeIndex;

		shapeLast = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(
				_e_t1_set
			)
		);

		shapeStep = Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
		);

		// stops at the first shape without any "border" shape aspect
		shapeIndex = Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1);
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).
			lequal(a_sc, shapeIndex, shapeLast).getLogical() == LOGICAL.TRUE
			&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation).getLogical() == LOGICAL.TRUE)
		{
			// _e_t2_set = BAG_TO_SET( USEDIN ( _e_t1_set[i], 'SHAPE_ASPECT.OF_SHAPE' ) )
			_e_t2_set.set(a_sc,
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(a_sc,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
						_e_t1_set.indexing(shapeIndex, null),
						Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "*.SHAPE_ASPECT.OF_SHAPE", "SHIP_STRUCTURES_SCHEMA")
					)
				)
			);

			// aspects refers to _e_t2_set itself, so the filter reads the aspects computed on this
			// pass.
			Value aspects = _e_t2_set;
			Value borders = Value.alloc(aspects).create();

			if (aspects.getActualJavaType() != 11)
			{
				for (int i = 1; i <= aspects.getMemberCount(); i++)
				{
					Value aspect = aspects.getByIndex(i);

					// An aspect counts only when the set returned by FWhich_class contains
					// "border".
					if (Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.IN(a_sc,
							Value.alloc(ExpressTypes.STRING_TYPE).set(a_sc, "border"),
							new FWhich_class().run(a_sc, aspect)
						)
						.getLogical() == LOGICAL.TRUE)
					{
						borders.addMember(a_sc, aspect);
					}
					else if ((Object) aspects.getDeclaredType() instanceof EArray_type)
					{
						aspect.unset();
						borders.addMember(a_sc, aspect);
					}
				}
			}
			else
			{
				borders.unset();
			}

			// A size below 1 means no border aspect; for aspects {s1,s2} where only s2 yields
			// "border", the size is 1, so the scan moves on to the next item.
			_e_violation.set(a_sc,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).less(a_sc,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(
						borders
					),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set(a_sc, 1)
				)
			);

			shapeIndex.inc(shapeStep);
		}
	}

	/**
	 * Triggers init on the first call and returns NOT of the violation flag as a LOGICAL code.
	 */
	public int rWr1(SdaiContext a_sc) throws SdaiException {
		init(a_sc);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(
			a_sc,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
				_e_violation
			)
		).getLogical();
	}

	/**
	 * Evaluates the rule and appends "wr1" to a_messages only when the result is LOGICAL.FALSE.
	 */
	public int run(SdaiContext a_sc, A_string a_messages) throws SdaiException {
		int result = rWr1(a_sc);
		if (result == LOGICAL.FALSE) a_messages.addUnordered("wr1");
		return result;
	}
}
