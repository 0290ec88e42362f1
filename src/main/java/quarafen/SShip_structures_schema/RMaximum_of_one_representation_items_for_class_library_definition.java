/*
 * Checks that no representation classified as a library definition carries more than one item.
 * init selects each representation in the domain that is referenced through the items of an
 * applied_classification_assignment with role name "class membership" and an assigned class, read
 * as a group, named "library definition". It caches that selection in _e_var_representation. rWr1
 * then filters the cached set for representations with more than one item and returns TRUE only
 * when none remain, and run adds "wr1" to failed on FALSE. Every selected representation is
 * checked, because there is no early exit.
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

public class RMaximum_of_one_representation_items_for_class_library_definition {
  /**
   * Set first thing in init, so the classification filter runs once per object and later rWr1
   * calls reuse its result.
   */
  boolean _already_initialized=false;
  /**
   * Representations that passed the classification filter; this is the only input rWr1 reads.
   */
  Value _e_var_representation;
	static Class classRepresentation;
	static Class classClassification_assignment;
	static Class classGroup;


  public void init(SdaiContext ctx) throws SdaiException {
    if ( _already_initialized ) return;
    _already_initialized = true;

		_e_var_representation = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
		_e_var_representation.create();
		{
			Value _v_no_a_set;
			Value _v_sel_a_set;

			{
				Value tmp;
				ASdaiModel domain;
				tmp = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
				domain = ctx.domain;
				if (classRepresentation==null) {
					try { classRepresentation=Class.forName("quarafen.SShip_structures_schema.CRepresentation"); }
					catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
				}
				tmp = tmp.setInstancesAggregate(ctx,domain.getInstances(classRepresentation));
				_v_no_a_set=tmp;
			}
			_v_sel_a_set = Value.alloc(_v_no_a_set).create();
			if (_v_no_a_set.getActualJavaType() != 11) {
				for (int i = 1; i <= _v_no_a_set.getMemberCount(); i++) {
					Value r_item =_v_no_a_set.getByIndex(i);
					// usedIn gathers entities that refer to r_item through the items attribute of
					// applied_classification_assignment in the named schema; bagToSet drops
					// repeats, so one assignment listing the item twice counts once.
					Value _v_class_a_set =
					Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet( ctx,
						Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(
							r_item,
							Value.alloc(ExpressTypes.STRING_TYPE).set( ctx,
								"*.APPLIED_CLASSIFICATION_ASSIGNMENT.ITEMS",
							"SHIP_STRUCTURES_SCHEMA")));
					Value _v_sel_class_a_set = Value.alloc(_v_class_a_set).create();
					if (_v_class_a_set.getActualJavaType() != 11) {
						for (int j = 1; j <= _v_class_a_set.getMemberCount(); j++) {
							Value s =_v_class_a_set.getByIndex(j);
							// These lookups sit inside the inner loop, but Class.forName runs only
							// while the static field is still null.
							if (classClassification_assignment==null) {
								try { classClassification_assignment=Class.forName("quarafen.SShip_structures_schema.CClassification_assignment"); }
								catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
							}
							if (classGroup==null) {
								try { classGroup=Class.forName("quarafen.SShip_structures_schema.CGroup"); }
								catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
							}
							// groupReference views s as a classification_assignment to read role
							// and assigned_class, and views the assigned class as a group to read
							// its name; both string tests must be TRUE.
							if ( Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(ctx,Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.groupReference(ctx,classClassification_assignment).getAttribute("role",ctx).getAttribute("name",ctx),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,"class membership")),Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,s.groupReference(ctx,classClassification_assignment).getAttribute("assigned_class",ctx).groupReference(ctx,classGroup).getAttribute("name",ctx),Value.alloc(ExpressTypes.STRING_TYPE).set(ctx,"library definition"))).getLogical() == LOGICAL.TRUE  ) {
								_v_sel_class_a_set.addMember(ctx, s);
							} else if( _v_class_a_set.getDeclaredType() instanceof EArray_type ) {
								// arrays keep their positions, so a rejected member stays as unset
								s.unset();
								_v_sel_class_a_set.addMember(ctx, s);
							}
						}
					} else {
						_v_sel_class_a_set.unset();
					}

					// A representation is kept when at least one assignment matched; two matching
					// assignments give 2 > 0 and still add it only once.
					if( Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _v_sel_class_a_set),
										Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 0)).getLogical() == LOGICAL.TRUE  ) {
						_v_sel_a_set.addMember(ctx, r_item);
					} else if( _v_no_a_set.getDeclaredType() instanceof EArray_type ) {
						r_item.unset();
						_v_sel_a_set.addMember(ctx, r_item);
					}
				}
			} else {
				// With actual Java type 11, the outer instance set is not scanned and the cached
				// selection becomes unset.
				_v_sel_a_set.unset();
			}
			_e_var_representation.set(ctx,_v_sel_a_set);
		}
	}

	public int rWr1(SdaiContext ctx) throws SdaiException {
		if( !_already_initialized ) init(ctx);

		Value e$like = _e_var_representation;
    {
			// Results go into a new aggregate allocated from the cached one, so the filtering here
			// works on its own collection.
			Value _v_var_representation = Value.alloc( e$like ).create();
			if ((e$like.getActualJavaType()) != 11) {
				for (int i = 1; i <= e$like.getMemberCount(); i++) {
      	  Value r$ =e$like.getByIndex(i);
					// A representation with 2 items gives 2 > 1 and is collected; one with 1 or 0
					// items is skipped.
					if( Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(ctx,
						Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( r$.getAttribute("items",ctx)),
							Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 1)).getLogical() == LOGICAL.TRUE  ) {
						_v_var_representation.addMember(ctx, r$);
		      } else if( e$like.getDeclaredType() instanceof EArray_type ) {
						r$.unset();
						_v_var_representation.addMember(ctx, r$);
					}
				}
			} else {
				_v_var_representation.unset(); 
			}

			// TRUE only when nothing was collected; one library definition with 3 items makes the
			// size 1 and the rule FALSE.
			return( Value.alloc(ExpressTypes.LOGICAL_TYPE).set(ctx,
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(ctx,
					Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf( _v_var_representation),
					Value.alloc(ExpressTypes.INTEGER_TYPE).set( ctx, 0)))).getLogical();
		}
	}

	public int run(SdaiContext ctx, A_string failed) throws SdaiException {
		int ret = rWr1(ctx);
		// Only a FALSE result adds "wr1"; TRUE and UNKNOWN leave failed untouched.
		if( ret == LOGICAL.FALSE ) failed.addUnordered("wr1");
		return ret;
	}
}
