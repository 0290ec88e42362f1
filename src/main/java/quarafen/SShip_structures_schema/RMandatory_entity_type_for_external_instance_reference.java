/*
 * Evaluates one rule over the model domain: it collects each external_source whose description
 * equals "schema", then checks that each one has an external_source_relationship naming it as
 * related_source with a relating_source described as "entity type". init computes the outcome once
 * and caches it in _e_violate. rWr1 runs init on first use and returns the negation, and run
 * records "wr1" in the failed list when that is FALSE. The scan stops at the first selected source
 * without such a relationship.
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

public class RMandatory_entity_type_for_external_instance_reference {
  /**
   * Set at the start of init, so the domain scan runs once per object and later rWr1 calls reuse
   * the cached _e_violate.
   */
  boolean _already_initialized=false;
  /**
   * Becomes TRUE once a selected source has no matching relationship; it starts FALSE and is read
   * only through rWr1.
   */
  Value _e_violate;
  Value _e_bag_1;
	/**
	 * Resolved lazily by Class.forName and shared by every instance of this rule class.
	 */
	static Class classExternal_source;
	static Class classExternal_source_relationship;


  public void init(SdaiContext ctx) throws SdaiException {
    if ( _already_initialized ) return;
    _already_initialized = true;

		_e_violate = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		{
			Value tmp_0;
			tmp_0 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
			// Starting at FALSE means that with no selected source the loop never runs and the
			// rule passes.
			_e_violate.set(ctx, tmp_0.setLB(ctx,LOGICAL.FALSE));
		}
		_e_bag_1 = Value.alloc(SShip_structures_schema._st_generalbag_0_external_source);
		_e_bag_1.create();
		{
			Value _v_no_src;
			Value _v_sel_src;

			{
				Value tmp;
				ASdaiModel domain;
				tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				domain = ctx.domain;
				if (classExternal_source==null) {
					try { classExternal_source=Class.forName("quarafen.SShip_structures_schema.CExternal_source"); }
					catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
				}
				tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classExternal_source));
				_v_no_src=tmp;
			}
			_v_sel_src = Value.alloc(_v_no_src).create();
			// When the instance set's actual Java type is 11, no member is scanned and the
			// selection is unset instead.
			if (_v_no_src.getActualJavaType() != 11) {
				for (int i = 1; i <= _v_no_src.getMemberCount(); i++) {
					Value s =_v_no_src.getByIndex(i);
					// A source is kept only when the comparison yields TRUE, so an UNKNOWN result
					// drops it.
					if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.getAttribute("description",ctx),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,"schema")).getLogical() == LOGICAL.TRUE  ) {
						_v_sel_src.addMember(ctx, s);
					} else if( _v_no_src.getDeclaredType() instanceof EArray_type ) {
						// arrays keep their positions, so a rejected member stays as unset
						s.unset();
						_v_sel_src.addMember(ctx, s);
					}
				}
			} else {
				_v_sel_src.unset();
			}
			_e_bag_1.set(ctx,_v_sel_src);

			// With 3 selected sources hi is 3, and index runs 1, 2, 3 unless a violation ends the
			// loop earlier.
			Value hi =
			Value.alloc(ExpressTypes.NUMBER_TYPE).set(
			Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _e_bag_1)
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
				Value _v_rel_src;
				Value _v_sel_rel_src;
				{
					Value tmp;
					ASdaiModel domain;
					tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
					domain = ctx.domain;
					if (classExternal_source_relationship==null) {
						try { classExternal_source_relationship=Class.forName("quarafen.SShip_structures_schema.CExternal_source_relationship"); }
						catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
					}
					// The relationship instances are fetched again from the domain on every pass
					// of the outer loop.
					tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classExternal_source_relationship));
					_v_rel_src=tmp;
				}
				_v_sel_rel_src = Value.alloc(_v_rel_src).create();
				if (_v_rel_src.getActualJavaType() != 11) {
					for (int i = 1; i <= _v_rel_src.getMemberCount(); i++) {
						Value s =_v_rel_src.getByIndex(i);
						// Matches when related_source is the very instance at the current bag
						// position and the relating_source's description is "entity type"; AND
						// must give TRUE.
						if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,Value.alloc(ExpressTypes.LOGICAL_TYPE).instanceEqual(ctx,s.getAttribute("related_source",ctx),_e_bag_1.indexing(index,null)),Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.getAttribute("relating_source",ctx).getAttribute("description",ctx),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,"entity type"))).getLogical() == LOGICAL.TRUE  ) {
							_v_sel_rel_src.addMember(ctx, s);
						} else if( _v_rel_src.getDeclaredType() instanceof EArray_type ) {
							s.unset();
							_v_sel_rel_src.addMember(ctx, s);
						}
					}
				} else {
					_v_sel_rel_src.unset();
				}
				// Overwritten each pass: TRUE when no relationship matched, which ends the loop,
				// and otherwise FALSE so the next source is checked.
				_e_violate.set(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _v_sel_rel_src),
						Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 0)));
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
