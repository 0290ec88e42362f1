/*
 * Checks one rule over a ship-structure data domain: every representation that a property
 * definition representation named "class notation" uses must contain an item named "class
 * notations hull" and an item named "class notations machinery". init does all of the work once
 * per instance. It first collects the qualifying representations into _e_reps. It then tests each
 * required name against each representation's items and records the first miss in _e_violation.
 * rWr1 turns that flag into a LOGICAL result, and run maps FALSE to the warning label "wr1".
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RClass_notation_with_named_representation_items {
	/**
	 * Makes init do its work once per instance; later calls reuse the cached values even if they
	 * pass a different context.
	 */
	boolean _already_initialized = false;
	/**
	 * Starts FALSE and becomes TRUE when a selected representation has no item carrying one of the
	 * required names; rWr1 returns its negation.
	 */
	Value _e_violation;
	/**
	 * The two required item names as a list, so they are read back by index 1 and 2 in the inner
	 * loop.
	 */
	Value _e_arg_list;
	/**
	 * Bag of representations that pass the "class notation" filter below; the checking loops index
	 * into it.
	 */
	Value _e_reps;

	/**
	 * Resolved by name on first use and shared by all instances, so later lookups skip
	 * Class.forName.
	 */
	static Class representationClass;

	public  void init(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
		{
			// EXPRESS intermediate values cache
			_e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE); // logical/boolean
			_e_violation.set(p1_sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(p1_sdaiContext, LOGICAL.FALSE));
			Value l_string_set;
			l_string_set = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
			l_string_set.addMember(p1_sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "class notations hull"));
			l_string_set.addMember(p1_sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "class notations machinery"));
			_e_arg_list = Value.alloc(SShip_structures_schema._st_generallist_0_string);
			_e_arg_list.set(p1_sdaiContext, l_string_set);
			_e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
			Value l_representation_set;
			_e_reps.create();
			l_representation_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
			{
				// Starts from every CRepresentation instance in the context's domain.
				ASdaiModel model = p1_sdaiContext.domain;
				Class clss = representationClass;
				if (clss == null) {
					try {
						clss = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
					} catch (ClassNotFoundException ex) {
						// A missing entity class is rethrown as an Error, so callers see no
						// SdaiException for it.
						throw new NoClassDefFoundError(ex.getMessage());
					}
					representationClass = clss;
				}
				l_representation_set = l_representation_set.setInstancesAggregate(p1_sdaiContext,
					model.getInstances(clss));
			}
			Value a_tmp;
			int a_tmp1;
			Value e_tmp_1;
			Value l_repr;
			// a_tmp receives the representations that pass; if the source's actual Java type is
			// 11, a_tmp is unset instead of filled.
			a_tmp = Value.alloc(l_representation_set).create();
			if (l_representation_set.getActualJavaType() != 11) {
				for (a_tmp1 = 1; a_tmp1 <= l_representation_set.getMemberCount(); ++a_tmp1) {
					e_tmp_1 = l_representation_set.getByIndex(a_tmp1);
					l_repr = e_tmp_1;
					Value a_tmp2;
					int a_tmp3;
					Value e_tmp_2;
					Value l_repr2;
					// Finds the entities that reference l_repr through the USED_REPRESENTATION
					// role of property definition representations, turning the bag into a set so
					// duplicates count once.
					a_tmp2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(p1_sdaiContext,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(l_repr,
						Value.alloc().addOrUnionOrConcatenate(p1_sdaiContext,
						Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"),
						Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "USED_REPRESENTATION"))));
					Value b_tmp;
					b_tmp = Value.alloc(a_tmp2).create();
					if (a_tmp2.getActualJavaType() != 11) {
						for (a_tmp3 = 1; a_tmp3 <= a_tmp2.getMemberCount(); ++a_tmp3) {
							e_tmp_2 = a_tmp2.getByIndex(a_tmp3);
							l_repr2 = e_tmp_2;
							Value t_tmp;
							t_tmp = Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(p1_sdaiContext, l_repr2.getAttribute("name", p1_sdaiContext),
								Value.alloc(ExpressTypes.STRING_TYPE).set(p1_sdaiContext, "class notation"));
							if (t_tmp.getLogical() == LOGICAL.TRUE) {
								b_tmp.addMember(p1_sdaiContext, l_repr2);
							} else if (a_tmp2.getDeclaredType() instanceof EArray_type) {
								l_repr2.unset();
								b_tmp.addMember(p1_sdaiContext, l_repr2);
							}
						}
					} else {
						b_tmp.unset();
					}
					a_tmp2 = b_tmp;
					{
						Value i_tmp;
						i_tmp = Value.alloc(ExpressTypes.LOGICAL_TYPE)
							.greater(p1_sdaiContext,
							Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(a_tmp2),
							Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 0));
						// The representation is kept only if at least one referencing entity is
						// named "class notation"; a size of 0 drops it.
						if (i_tmp.getLogical() == LOGICAL.TRUE) {
							a_tmp.addMember(p1_sdaiContext, l_repr);
						} else if (l_representation_set.getDeclaredType() instanceof EArray_type) {
							l_repr.unset();
							a_tmp.addMember(p1_sdaiContext, l_repr);
						}
					}
				}
			} else {
				a_tmp.unset();
			}
			l_representation_set = a_tmp;
			_e_reps.set(p1_sdaiContext, l_representation_set);
			Value e_tmp_3;
			Value e_tmp_4;
			e_tmp_3 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_reps));
			e_tmp_4 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
			Value l_repr_index;
			l_repr_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
			// Outer loop over the selected representations and inner loop over the two names; both
			// stop as soon as _e_violation is TRUE, so it keeps the first failure.
			while (true) {
				if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
					.lequal(p1_sdaiContext, l_repr_index, e_tmp_3).getLogical() == LOGICAL.TRUE)) {
					break;
				}
				if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)
					.getLogical() == LOGICAL.TRUE)) {
					break;
				}
				Value e_tmp_5;
				Value e_tmp_6;
				e_tmp_5 = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(_e_arg_list));
				e_tmp_6 = Value.alloc(ExpressTypes.NUMBER_TYPE)
					.set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1));
				Value l_arg_index;
				l_arg_index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1);
				while (true) {
					if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.lequal(p1_sdaiContext, l_arg_index, e_tmp_5).getLogical() == LOGICAL.TRUE)) {
						break;
					}
					if (!(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)
						.getLogical() == LOGICAL.TRUE)) {
						break;
					}
					Value a_tmp5;
					int a_tmp6;
					Value e_tmp_8;
					Value l_repx;
					// Takes the items of the representation at the current index and keeps only
					// those whose name equals the current required name.
					a_tmp5 = _e_reps.indexing(l_repr_index, null)
						.getAttribute(quarafen.SShip_structures_schema.CRepresentation.attributeItems(null), p1_sdaiContext);
					Value b_tmp;
					b_tmp = Value.alloc(a_tmp5).create();
					if (a_tmp5.getActualJavaType() != 11) {
						for (a_tmp6 = 1; a_tmp6 <= a_tmp5.getMemberCount(); ++a_tmp6) {
							e_tmp_8 = a_tmp5.getByIndex(a_tmp6);
							l_repx = e_tmp_8;
							Value t_tmp;
							t_tmp = Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.equal(p1_sdaiContext, l_repx.getAttribute("name", p1_sdaiContext),
								_e_arg_list.indexing(l_arg_index, null));
							if (t_tmp.getLogical() == LOGICAL.TRUE) {
								b_tmp.addMember(p1_sdaiContext, l_repx);
							} else if (a_tmp5.getDeclaredType() instanceof EArray_type) {
								l_repx.unset();
								b_tmp.addMember(p1_sdaiContext, l_repx);
							}
						}
					} else {
						b_tmp.unset();
					}
					a_tmp5 = b_tmp;
					// Violation is set when no item matched. For example, a representation whose
					// only item is "class notations hull" gives size 0 at name index 2, so the
					// flag becomes TRUE and both loops end.
					_e_violation.set(p1_sdaiContext,
						Value.alloc(ExpressTypes.LOGICAL_TYPE)
						.less(p1_sdaiContext,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(a_tmp5),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 1)));
					l_arg_index.inc(e_tmp_6);
				}
				l_repr_index.inc(e_tmp_4);
			}
		}

	}

	/**
	 * Returns TRUE when no violation was found; the work itself is done in init.
	 */
	public int rWr1(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		init(p1_sdaiContext);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(p1_sdaiContext,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(_e_violation)).getLogical();
	}

	/**
	 * Adds "wr1" only for FALSE; an UNKNOWN result adds no label and is returned as is.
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
