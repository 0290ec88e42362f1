/*
 * Checks two dimension rules over the domain and computes them afresh on every call, since init
 * only sets a flag. rWr1 flags cartesian points whose number of coordinates differs from the
 * coordinate_space_dimension of some geometric representation context for which FItem_in_context
 * is TRUE. rWr2 does the same for directions and their direction_ratios. Each rule holds when no
 * such point or direction exists. run evaluates wr2 before wr1, collects a label for each FALSE
 * result, and combines the two into one LOGICAL.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ASdaiModel;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RCompatible_dimension {
	/**
	 * Set by init but guards no cached work here, because both rules compute their results on each
	 * call.
	 */
	boolean _already_initialized = false;

	/**
	 * Resolved by name on first use and shared by all instances; geometricContextClass serves both
	 * rules.
	 */
	static Class cartesianPointClass;
	static Class geometricContextClass;
	static Class directionClass;

	public  void init(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		if (_already_initialized) {
			return;
		}
		_already_initialized = true;
	}

	public int rWr1(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		init(p1_sdaiContext);
		Value l_cartesian_point_set;
		l_cartesian_point_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		{
			// Starts from every CCartesian_point instance in the domain.
			ASdaiModel model = p1_sdaiContext.domain;
			Class clss = cartesianPointClass;
			if (clss == null) {
				try {
					clss = Class.forName("quarafen.SShip_structures_schema.CCartesian_point");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				cartesianPointClass = clss;
			}
			l_cartesian_point_set = l_cartesian_point_set
				.setInstancesAggregate(p1_sdaiContext, model.getInstances(clss));
		}
		Value a_tmp;
		int a_tmp1;
		Value e_tmp_1;
		Value l_cartesian_point;
		// Collects the points that have at least one mismatching context; if the source's actual
		// Java type is 11, the result is unset.
		a_tmp = Value.alloc(l_cartesian_point_set).create();
		if (l_cartesian_point_set.getActualJavaType() != 11) {
			for (a_tmp1 = 1; a_tmp1 <= l_cartesian_point_set.getMemberCount(); ++a_tmp1) {
				e_tmp_1 = l_cartesian_point_set.getByIndex(a_tmp1);
				l_cartesian_point = e_tmp_1;
				Value a_tmp2;
				int a_tmp3;
				Value e_tmp_2;
				Value l_context;
				// The context instances are fetched again for each point, so the work grows with
				// points times contexts.
				a_tmp2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				{
					ASdaiModel model = p1_sdaiContext.domain;
					Class clss = geometricContextClass;
					if (clss == null) {
						try {
							clss = Class.forName("quarafen.SShip_structures_schema.CGeometric_representation_context");
						} catch (ClassNotFoundException ex) {
							throw new NoClassDefFoundError(ex.getMessage());
						}
						geometricContextClass = clss;
					}
					a_tmp2 = a_tmp2.setInstancesAggregate(p1_sdaiContext,
						model.getInstances(clss));
				}
				Value b_tmp;
				b_tmp = Value.alloc(a_tmp2).create();
				if (a_tmp2.getActualJavaType() != 11) {
					for (a_tmp3 = 1; a_tmp3 <= a_tmp2.getMemberCount(); ++a_tmp3) {
						e_tmp_2 = a_tmp2.getByIndex(a_tmp3);
						l_context = e_tmp_2;
						Value t_tmp;
						{
							// A context matches only when FItem_in_context is TRUE for the pair
							// and the upper index of the coordinates list differs from the context
							// dimension. For example, a point with coordinates (x,y) and hiIndex 2
							// in a dimension-3 context matches, while UNKNOWN from either side
							// leaves the context out.
							t_tmp = Value
								.alloc(ExpressTypes.LOGICAL_TYPE)
								.AND(p1_sdaiContext, new FItem_in_context().run(p1_sdaiContext,
								l_cartesian_point, l_context),
								Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.nequal(p1_sdaiContext,
								Value.alloc(ExpressTypes.INTEGER_TYPE)
								.hiIndex(l_cartesian_point.getAttribute("coordinates", p1_sdaiContext)),
								l_context.getAttribute("coordinate_space_dimension", p1_sdaiContext)));
						}
						if (t_tmp.getLogical() == LOGICAL.TRUE) {
							b_tmp.addMember(p1_sdaiContext, l_context);
						} else if (a_tmp2.getDeclaredType() instanceof EArray_type) {
							l_context.unset();
							b_tmp.addMember(p1_sdaiContext, l_context);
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
					// The point is kept when at least one context matched.
					if (i_tmp.getLogical() == LOGICAL.TRUE) {
						a_tmp.addMember(p1_sdaiContext, l_cartesian_point);
					} else if (l_cartesian_point_set.getDeclaredType() instanceof EArray_type) {
						l_cartesian_point.unset();
						a_tmp.addMember(p1_sdaiContext, l_cartesian_point);
					}
				}
			}
		} else {
			a_tmp.unset();
		}
		l_cartesian_point_set = a_tmp;
		// WR1 holds exactly when no point was kept: size 0 gives TRUE and any kept point gives
		// FALSE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(p1_sdaiContext,
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.equal(p1_sdaiContext,
			Value.alloc(ExpressTypes.INTEGER_TYPE)
			.sizeOf(l_cartesian_point_set),
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 0))).getLogical();
	}

	/**
	 * Same scheme as rWr1, but over CDirection instances, comparing the upper index of
	 * direction_ratios with the context dimension.
	 */
	public int rWr2(quarafen.lang.SdaiContext p1_sdaiContext)
			throws SdaiException {
		init(p1_sdaiContext);
		Value l_direction_set;
		l_direction_set = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
		{
			ASdaiModel model = p1_sdaiContext.domain;
			Class clss = directionClass;
			if (clss == null) {
				try {
					clss = Class.forName("quarafen.SShip_structures_schema.CDirection");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				directionClass = clss;
			}
			l_direction_set = l_direction_set
				.setInstancesAggregate(p1_sdaiContext, model.getInstances(clss));
		}
		Value a_tmp;
		int a_tmp1;
		Value e_tmp_1;
		Value l_direction;
		a_tmp = Value.alloc(l_direction_set).create();
		if (l_direction_set.getActualJavaType() != 11) {
			for (a_tmp1 = 1; a_tmp1 <= l_direction_set.getMemberCount(); ++a_tmp1) {
				e_tmp_1 = l_direction_set.getByIndex(a_tmp1);
				l_direction = e_tmp_1;
				Value a_tmp2;
				int a_tmp3;
				Value e_tmp_2;
				Value l_context;
				a_tmp2 = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				{
					ASdaiModel model = p1_sdaiContext.domain;
					Class clss = geometricContextClass;
					if (clss == null) {
						try {
							clss = Class.forName("quarafen.SShip_structures_schema.CGeometric_representation_context");
						} catch (ClassNotFoundException ex) {
							throw new NoClassDefFoundError(ex.getMessage());
						}
						geometricContextClass = clss;
					}
					a_tmp2 = a_tmp2.setInstancesAggregate(p1_sdaiContext,
						model.getInstances(clss));
				}
				Value b_tmp;
				b_tmp = Value.alloc(a_tmp2).create();
				if (a_tmp2.getActualJavaType() != 11) {
					for (a_tmp3 = 1; a_tmp3 <= a_tmp2.getMemberCount(); ++a_tmp3) {
						e_tmp_2 = a_tmp2.getByIndex(a_tmp3);
						l_context = e_tmp_2;
						Value t_tmp;
						{
							// A direction with two ratios in a context of dimension 3 that
							// FItem_in_context accepts makes the pair match, and the direction is
							// kept.
							t_tmp = Value
								.alloc(ExpressTypes.LOGICAL_TYPE)
								.AND(p1_sdaiContext, new FItem_in_context().run(p1_sdaiContext,
								l_direction, l_context),
								Value.alloc(ExpressTypes.LOGICAL_TYPE)
								.nequal(p1_sdaiContext,
								Value.alloc(ExpressTypes.INTEGER_TYPE)
								.hiIndex(l_direction.getAttribute("direction_ratios", p1_sdaiContext)),
								l_context.getAttribute("coordinate_space_dimension", p1_sdaiContext)));
						}
						if (t_tmp.getLogical() == LOGICAL.TRUE) {
							b_tmp.addMember(p1_sdaiContext, l_context);
						} else if (a_tmp2.getDeclaredType() instanceof EArray_type) {
							l_context.unset();
							b_tmp.addMember(p1_sdaiContext, l_context);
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
					if (i_tmp.getLogical() == LOGICAL.TRUE) {
						a_tmp.addMember(p1_sdaiContext, l_direction);
					} else if (l_direction_set.getDeclaredType() instanceof EArray_type) {
						l_direction.unset();
						a_tmp.addMember(p1_sdaiContext, l_direction);
					}
				}
			}
		} else {
			a_tmp.unset();
		}
		l_direction_set = a_tmp;
		// TRUE only when no direction was kept.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.set(p1_sdaiContext,
			Value.alloc(ExpressTypes.LOGICAL_TYPE)
			.equal(p1_sdaiContext,
			Value.alloc(ExpressTypes.INTEGER_TYPE)
			.sizeOf(l_direction_set),
			Value.alloc(ExpressTypes.INTEGER_TYPE).set(p1_sdaiContext, 0))).getLogical();
	}

	/**
	 * Both rules always run, wr2 first, so both labels can be added in one call.
	 */
	public int run(quarafen.lang.SdaiContext p1_sdaiContext,
			quarafen.lang.A_string p1_warningLabels) throws SdaiException {
		int status = LOGICAL.UNKNOWN;
		int statusWr2 = rWr2(p1_sdaiContext);
		if (statusWr2 == LOGICAL.FALSE) {
			p1_warningLabels.addUnordered("wr2");
		}
		int statusWr1 = rWr1(p1_sdaiContext);
		// A FALSE wr1 decides the result; otherwise both TRUE gives TRUE, a FALSE wr2 gives FALSE,
		// and any remaining mix with UNKNOWN gives UNKNOWN.
		if (statusWr1 == LOGICAL.FALSE) {
			p1_warningLabels.addUnordered("wr1");
			status = LOGICAL.FALSE;
		} else if (statusWr2 == LOGICAL.TRUE && statusWr1 == LOGICAL.TRUE) {
			status = LOGICAL.TRUE;
		} else if (statusWr2 == LOGICAL.FALSE) {
			status = LOGICAL.FALSE;
		} else {
			status = LOGICAL.UNKNOWN;
		}
		return status;
	}

}
