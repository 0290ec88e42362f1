/*
 * Checks that each group classified as "members" is the assigned group of at least one
 * applied_group_assignment whose role name is "revision". init filters all group instances with
 * FWhich_class and stores the result in _e_t1_set. For each index from 1 to the hiIndex of that
 * set, it re-collects the matching assignments into _e_a_set and sets _e_violate when none is
 * found, stopping at the first such group. rWr1 returns the negated flag after a single init, and
 * run records "wr1" on FALSE.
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

public class RMembers_is_referenced_by_at_least_one_revision {
  /**
   * Set at the start of init, so the scan runs once per object and the flag is reused afterwards.
   */
  boolean _already_initialized=false;
  /**
   * Becomes TRUE at the first selected group with no revision assignment; starts FALSE.
   */
  Value _e_violate;
  /**
   * Groups whose classes include "members"; the loop walks them by index.
   */
  Value _e_t1_set;
  /**
   * Holds only the current group's matching assignments and is replaced on each pass.
   */
  Value _e_a_set;
	static Class classGroup;
	static Class classApplied_group_assignment;


  public void init(SdaiContext ctx) throws SdaiException {
    if ( _already_initialized ) return;
    _already_initialized = true;

		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		{
			Value tmp_0;
			tmp_0 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
			// Starting FALSE means an empty group selection passes the rule.
			_e_violate.set(ctx, tmp_0.setLB(ctx,LOGICAL.FALSE));
		}
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_group);
		_e_t1_set.create();
		_e_a_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
		_e_a_set.create();
		{
			Value _v_t1_set;
			Value _v_var_group;

			{
				Value tmp;
				ASdaiModel domain;
				tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				domain = ctx.domain;
				if (classGroup==null) {
					try { classGroup=Class.forName("quarafen.SShip_structures_schema.CGroup"); }
					catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
				}
				tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classGroup));
				_v_var_group=tmp;
			}
			_v_t1_set = Value.alloc(_v_var_group).create();
			if (_v_var_group.getActualJavaType() != 11) {
				for (int i = 1; i <= _v_var_group.getMemberCount(); i++) {
					Value s =_v_var_group.getByIndex(i);
					// Tests whether the string "members" is an element of what FWhich_class
					// returns for this group; only TRUE keeps it.
					if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in( ctx,
							new FWhich_class().run(ctx,s),
							Value.alloc(ExpressTypes.STRING_TYPE).set( ctx,
								"members")).getLogical() == LOGICAL.TRUE  ) {
						_v_t1_set.addMember(ctx, s);
					} else if( _v_var_group.getDeclaredType() instanceof EArray_type ) {
						// arrays keep their positions, so a rejected member stays as unset
						s.unset();
						_v_t1_set.addMember(ctx, s);
					}
				}
			} else {
				_v_t1_set.unset();
			}
			_e_t1_set.set(ctx,_v_t1_set);

			// The loop bound is hiIndex of the selected set; for 4 groups index runs 1 to 4 unless
			// a violation stops it first.
			Value hi =
			Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_t1_set)
			);

			Value step =
			Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1)
			);

			Value index =
			Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1
			);

			while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx,index,hi).getLogical() == LOGICAL.TRUE
					&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
					_e_violate).getLogical() == LOGICAL.TRUE  ) {
				Value _v_a_set;
				Value _v_sel_a_set;
				{
					Value tmp;
					ASdaiModel domain;
					tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
					domain = ctx.domain;
					if (classApplied_group_assignment==null) {
						try { classApplied_group_assignment=Class.forName("quarafen.SShip_structures_schema.CApplied_group_assignment"); }
						catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
					}
					// The assignment instances are fetched again from the domain on every pass.
					tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classApplied_group_assignment));
					_v_a_set=tmp;
				}
				_v_sel_a_set = Value.alloc(_v_a_set).create();
				if (_v_a_set.getActualJavaType() != 11) {
					for (int i = 1; i <= _v_a_set.getMemberCount(); i++) {
						Value s =_v_a_set.getByIndex(i);
						// The assigned_group must compare equal to the group at the current index,
						// and the role's name must be "revision"; AND must give TRUE.
						if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.getAttribute("assigned_group",ctx),_e_t1_set.indexing(index,null)),Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.getAttribute("role",ctx).getAttribute("name",ctx),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,"revision"))).getLogical() == LOGICAL.TRUE  ) {
							_v_sel_a_set.addMember(ctx, s);
						} else if( _v_a_set.getDeclaredType() instanceof EArray_type ) {
							s.unset();
							_v_sel_a_set.addMember(ctx, s);
						}
					}
				} else {
					_v_sel_a_set.unset();
				}
				_e_a_set.set(ctx,_v_sel_a_set);
				// Zero matches gives 0 < 1, which is TRUE and ends the loop; 2 matches gives FALSE
				// and the next group is checked.
				_e_violate.set(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).less(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _e_a_set),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1)));
				index.inc(step);
			}
		}
	}

	public int rWr1(SdaiContext ctx) throws SdaiException {
		if( !_already_initialized ) init(ctx);

		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx,
			Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
				_e_violate)).getLogical();
	}

	public int run(SdaiContext ctx, A_string failed) throws SdaiException {
		int ret = rWr1(ctx);
		// Only a FALSE result adds "wr1"; TRUE and UNKNOWN leave failed untouched.
		if( ret == LOGICAL.FALSE ) failed.addUnordered("wr1");
		return ret;
	}
}
