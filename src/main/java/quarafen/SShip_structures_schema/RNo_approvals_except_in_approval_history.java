/*
 * Checks that each approval classified as "approval event" is referenced through
 * applied_group_assignment items, and that the assigned group of each such assignment is
 * classified as "approval history". init selects the approvals with FWhich_class. For each
 * approval it collects the referencing assignments into _e_t2_set and sets the violation when
 * there are none. Otherwise an inner loop sets it when an assigned group lacks the "approval
 * history" class. Both loops end at the first violation, which rWr1 negates after a single init
 * and run reports as "wr1".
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

public class RNo_approvals_except_in_approval_history {
  boolean _already_initialized=false;
  /**
   * Becomes TRUE at the first failing approval or assignment; it starts FALSE, so no selected
   * approvals means the rule passes.
   */
  Value _e_violate;
  /**
   * Approvals whose FWhich_class result contains "approval event"; the outer loop walks them by
   * index.
   */
  Value _e_t1_set;
  /**
   * The assignments referring to the current approval; it is replaced on each outer pass.
   */
  Value _e_t2_set;
	static Class classApproval;


  public void init(SdaiContext ctx) throws SdaiException {
    if ( _already_initialized ) return;
    _already_initialized = true;

		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		{
			Value tmp_0;
			tmp_0 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
			_e_violate.set(ctx, tmp_0.setLB(ctx,LOGICAL.FALSE));
		}
		_e_t1_set = Value.alloc(SShip_structures_schema._st_generalset_0_approval);
		_e_t1_set.create();
		_e_t2_set = Value.alloc(SShip_structures_schema._st_generalset_0_applied_group_assignment);
		_e_t2_set.create();
		{
			Value _v_t1_set;
			Value _v_var_approval;

			{
				Value tmp;
				ASdaiModel domain;
				tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				domain = ctx.domain;
				if (classApproval==null) {
					try { classApproval=Class.forName("quarafen.SShip_structures_schema.CApproval"); }
					catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
				}
				tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classApproval));
				_v_var_approval=tmp;
			}
			_v_t1_set = Value.alloc(_v_var_approval).create();
			if (_v_var_approval.getActualJavaType() != 11) {
				for (int i = 1; i <= _v_var_approval.getMemberCount(); i++) {
					Value s =_v_var_approval.getByIndex(i);
					if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in( ctx,
							new FWhich_class().run(ctx,s),
							Value.alloc(ExpressTypes.STRING_TYPE).set( ctx,
								"approval event")).getLogical() == LOGICAL.TRUE  ) {
						_v_t1_set.addMember(ctx, s);
					} else if( _v_var_approval.getDeclaredType() instanceof EArray_type ) {
						// arrays keep their positions, so a rejected member stays as unset
						s.unset();
						_v_t1_set.addMember(ctx, s);
					}
				}
			} else {
				_v_t1_set.unset();
			}
			_e_t1_set.set(ctx,_v_t1_set);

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
				// usedIn finds entities that list the current approval in the items attribute of
				// applied_group_assignment; bagToSet removes repeats.
				_e_t2_set.set(ctx,
				Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet( ctx,
					Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
						_e_t1_set.indexing(index,null),
						Value.alloc(ExpressTypes.STRING_TYPE).set( ctx,
							"*.APPLIED_GROUP_ASSIGNMENT.ITEMS",
						"SHIP_STRUCTURES_SCHEMA"))));
				// An approval with no such assignment is a violation; the inner loop guard then
				// fails at once, and the outer loop ends too.
				_e_violate.set(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _e_t2_set),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 0)));

				// Computed after _e_t2_set is replaced, so it bounds the current approval's
				// assignments only.
				Value innerHi =
				Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex( _e_t2_set)
				);

				Value innerStep =
				Value.alloc(ExpressTypes.NUMBER_TYPE).set(
				Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1)
				);

				Value innerIndex =
				Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1
				);

				while( Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(ctx,innerIndex,innerHi).getLogical() == LOGICAL.TRUE
						&& Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
						_e_violate).getLogical() == LOGICAL.TRUE  ) {
					// Each assignment overwrites the flag: with two assignments whose groups are
					// "approval history" and then something else, it goes FALSE, then TRUE, and
					// both loops stop.
					_e_violate.set(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(
					Value.alloc(ExpressTypes.LOGICAL_TYPE).value_in( ctx,
						new FWhich_class().run(ctx,_e_t2_set.indexing(innerIndex,null).getAttribute(CGroup_assignment.attributeAssigned_group(null),ctx)),
										Value.alloc(ExpressTypes.STRING_TYPE).set( ctx,
							"approval history"))));
					innerIndex.inc(innerStep);
				}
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
