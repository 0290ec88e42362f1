/*
 * Checks that two sets of product definitions in the domain are equal. The first set holds the
 * items of every applied classification assignment whose assigned class is named "class
 * parameters". The second is reached from property definition representations named "class
 * parameters": their definitions are taken, and then the definitions of those property
 * definitions. init builds both sets through the _e_ fields once per instance and stores their
 * inequality in _e_violation. rWr1 negates that flag, and run adds "wr1" on FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RClass_parameters_has_properties {
	/**
	 * Makes the set building run once per instance; later calls reuse the cached sets whatever
	 * context they pass.
	 */
	boolean _already_initialized = false;
	/**
	 * Property definitions collected from _e_t2_set; each one's definition feeds _e_t4_set.
	 */
	Value _e_t3_set;
	/**
	 * Ends up as the result of comparing _e_t1_set with _e_t4_set: TRUE means the two sets differ.
	 */
	Value _e_violation;
	/**
	 * Product definitions reached through property definition representations; the right side of
	 * the final comparison.
	 */
	Value _e_t4_set;
	/**
	 * Product definitions classified as "class parameters"; the left side of the final comparison.
	 */
	Value _e_t1_set;
	/**
	 * Applied classification assignments whose assigned class is named "class parameters".
	 */
	Value _e_c_a_set;
	/**
	 * Property definition representations named "class parameters".
	 */
	Value _e_t2_set;

	/**
	 * Both class fields are resolved by name on first use and shared by all instances of this
	 * class.
	 */
	static Class appliedClassificationClass;
	static Class propertyRepresentationClass;

	public  void init(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		{
			// EXPRESS intermediate values cache
			_e_t3_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition);
			_e_t3_set.create();
			_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE); // logical/boolean
			_e_violation.set(p1_sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(p1_sdaiContext, LOGICAL.FALSE));
			_e_t4_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
			_e_t4_set.create();
			_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_product_definition);
			_e_t1_set.create();
			_e_c_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_classification_assignment);
			_e_c_a_set.create();
			_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_property_definition_representation);
			_e_t2_set.create();
			Value l_applied_classification_assignment_set;
			l_applied_classification_assignment_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			{
				ASdaiModel model = p1_sdaiContext.domain;
				Class clss = appliedClassificationClass;
				if (clss == null) {
					try {
						clss = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
					} catch (ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					appliedClassificationClass = clss;
				}
				l_applied_classification_assignment_set = l_applied_classification_assignment_set
					.setInstancesAggregate(p1_sdaiContext, model.getInstances(clss));
			}
			Value a_tmp;
			int a_tmp1;
			Value e_tmp_1;
			Value l_applied_classification_assignment;
			{
				// Keeps an assignment only when its assigned_class name is "class parameters"; if
				// the source's actual Java type is 11, the result is unset instead.
				a_tmp = Value.alloc(l_applied_classification_assignment_set).create();
				if (l_applied_classification_assignment_set.getActualJavaType() != 11) {
					for (a_tmp1 = 1; a_tmp1 <= l_applied_classification_assignment_set
						.getMemberCount(); ++a_tmp1) {
						e_tmp_1 = l_applied_classification_assignment_set.getByIndex(a_tmp1);
						l_applied_classification_assignment = e_tmp_1;
						Value t_tmp;
						t_tmp = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(p1_sdaiContext, l_applied_classification_assignment
							.getAttribute("assigned_class", p1_sdaiContext).getAttribute("name", p1_sdaiContext),
							Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "class parameters"));
						if (t_tmp.getLogical() == LOGICAL.TRUE) {
							a_tmp.addMember(p1_sdaiContext, l_applied_classification_assignment);
						} else if (l_applied_classification_assignment_set.getDeclaredType() instanceof EArray_type) {
							l_applied_classification_assignment.unset();
							a_tmp.addMember(p1_sdaiContext, l_applied_classification_assignment);
						}
					}
				} else {
					a_tmp.unset();
				}
				l_applied_classification_assignment_set = a_tmp;
			}
			_e_c_a_set.set(p1_sdaiContext, l_applied_classification_assignment_set);
			Value e_tmp_2;
			Value e_tmp_3;
			e_tmp_2 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set));
			e_tmp_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
			Value l_item_index;
			l_item_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
			// Nested walk: the outer index runs over the assignments, the inner one over each
			// assignment's items, and every item is added to _e_t1_set.
			while (true) {
				if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.lequal(p1_sdaiContext, l_item_index, e_tmp_2).getLogical() == LOGICAL.TRUE)) {
					break;
				}
				Value e_tmp_4;
				Value e_tmp_5;
				// The inner bound is recomputed for each assignment from its own items list. For
				// example, assignments with items {A,B} and {B,C} give passes of 2 and 2 and a
				// union of A, B and C.
				e_tmp_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_c_a_set.indexing(l_item_index, null)
					.getAttribute(quarafen.SShip_structures_schema.CApplied_classification_assignment.attributeItems(null), p1_sdaiContext)));
				e_tmp_5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
				Value l_index0;
				l_index0 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
				while (true) {
					if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.lequal(p1_sdaiContext, l_index0, e_tmp_4).getLogical() == LOGICAL.TRUE)) {
						break;
					}
					// Each union result replaces _e_t1_set, so the set grows one item at a time.
					_e_t1_set.set(p1_sdaiContext,
						Value.alloc().addOrUnionOrConcatenate(p1_sdaiContext, _e_t1_set,
						_e_c_a_set.indexing(l_item_index, null)
						.getAttribute(quarafen.SShip_structures_schema.CApplied_classification_assignment.attributeItems(null), p1_sdaiContext).indexing(l_index0, null)));
					l_index0.inc(e_tmp_5);
				}
				l_item_index.inc(e_tmp_3);
			}
			Value l_property_definition_representation_set;
			l_property_definition_representation_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			{
				ASdaiModel model = p1_sdaiContext.domain;
				Class clss = propertyRepresentationClass;
				if (clss == null) {
					try {
						clss = Class.forName("quarafen.SShip_structures_schema.CProperty_definition_representation");
					} catch (ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					propertyRepresentationClass = clss;
				}
				l_property_definition_representation_set = l_property_definition_representation_set
					.setInstancesAggregate(p1_sdaiContext, model.getInstances(clss));
			}
			{
				a_tmp = Value.alloc(l_property_definition_representation_set).create();
				if (l_property_definition_representation_set.getActualJavaType() != 11) {
					for (a_tmp1 = 1; a_tmp1 <= l_property_definition_representation_set
						.getMemberCount(); ++a_tmp1) {
						e_tmp_1 = l_property_definition_representation_set.getByIndex(a_tmp1);
						Value l_property_definition_representation;
						l_property_definition_representation = e_tmp_1;
						Value t_tmp;
						// Unlike the assignments, representations are matched on their own name,
						// not on a related class name.
						t_tmp = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(p1_sdaiContext, l_property_definition_representation
							.getAttribute("name", p1_sdaiContext),
							Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "class parameters"));
						if (t_tmp.getLogical() == LOGICAL.TRUE) {
							a_tmp.addMember(p1_sdaiContext, l_property_definition_representation);
						} else if (l_property_definition_representation_set.getDeclaredType() instanceof EArray_type) {
							l_property_definition_representation.unset();
							a_tmp.addMember(p1_sdaiContext, l_property_definition_representation);
						}
					}
				} else {
					a_tmp.unset();
				}
				l_property_definition_representation_set = a_tmp;
			}
			_e_t2_set.set(p1_sdaiContext, l_property_definition_representation_set);
			Value e_tmp_6;
			Value e_tmp_7;
			e_tmp_6 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t2_set));
			e_tmp_7 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
			Value l_item_index2;
			l_item_index2 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
			// Gathers the definition attribute of each selected representation into _e_t3_set.
			while (true) {
				if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.lequal(p1_sdaiContext, l_item_index2, e_tmp_6).getLogical() == LOGICAL.TRUE)) {
					break;
				}
				_e_t3_set.set(p1_sdaiContext,
					Value.alloc().addOrUnionOrConcatenate(p1_sdaiContext, _e_t3_set,
					_e_t2_set.indexing(l_item_index2, null)
					.getAttribute(quarafen.SShip_structures_schema.CProperty_definition_representation.attributeDefinition(null), p1_sdaiContext)));
				l_item_index2.inc(e_tmp_7);
			}
			Value e_tmp_8;
			Value e_tmp_9;
			e_tmp_8 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_t3_set));
			e_tmp_9 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
			Value l_item_index3;
			l_item_index3 = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
			// Takes the definition of each collected property definition; the result is typed as a
			// product-definition set, matching _e_t1_set.
			while (true) {
				if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.lequal(p1_sdaiContext, l_item_index3, e_tmp_8).getLogical() == LOGICAL.TRUE)) {
					break;
				}
				_e_t4_set.set(p1_sdaiContext,
					Value.alloc().addOrUnionOrConcatenate(p1_sdaiContext, _e_t4_set,
					_e_t3_set.indexing(l_item_index3, null)
					.getAttribute(quarafen.SShip_structures_schema.CProperty_definition.attributeDefinition(null), p1_sdaiContext)));
				l_item_index3.inc(e_tmp_9);
			}
			// A plain inequality of the two sets; if every classified item is reached through the
			// representations and nothing more, violation is FALSE and rWr1 yields TRUE.
			_e_violation.set(p1_sdaiContext,
				Value.alloc(ExpressTypes.LOGICAL_TYPE)
				.nequal(p1_sdaiContext, _e_t1_set,
				_e_t4_set));
		}

	}

	/**
	 * Returns the negated violation flag computed once in init.
	 */
	public int rWr1(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		init(p1_sdaiContext);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(p1_sdaiContext,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * Only a FALSE result adds "wr1"; TRUE and UNKNOWN add no label.
	 */
	public int run(quarafen.lang.SdaiContext p1_sdaiContext,
			quarafen.lang.A_string p1_warningLabels) throws SdaiException {
		int status = rWr1(p1_sdaiContext);
		if (status == LOGICAL.FALSE) {
			p1_warningLabels.addUnordered("wr1");
		}
		return status;
	}

}
