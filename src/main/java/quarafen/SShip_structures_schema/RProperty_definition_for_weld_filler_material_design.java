/*
 * Checks a population-wide rule, labelled wr1, for weld filler material. Every property definition
 * reached through an applied classification assignment whose class is named "weld filler material"
 * must be the definition of exactly one property definition representation named "weld filler
 * material design parameters". init builds the working sets and a violation flag in instance
 * fields. rWr1 turns that flag into a LOGICAL answer, and run records "wr1" in an error list when
 * the answer is FALSE. The loaded class cache is static and shared, while the computed fields
 * belong to one instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_for_weld_filler_material_design {
    /**
     * Makes init scan the population only once per instance, so later calls return the stored
     * result even if the data has changed since.
     */
    boolean _already_initialized = false;
    /**
     * LOGICAL violation flag. The checking loop continues only while this is FALSE and stops once
     * it becomes TRUE or UNKNOWN.
     */
    Value _e_violation;
    /**
     * The three sets hold the items gathered from matching assignments, the matching assignments
     * themselves, and the representations found for the item being checked, which are overwritten
     * at each step.
     */
    Value _e_t1_set;
    Value _e_c_a_set;
    Value _e_t2_set;

    /**
     * Resolved by name on first use and then reused by every instance of this class.
     */
    static Class cachedCaClass;

    public void init( SdaiContext context ) throws SdaiException {
        if ( _already_initialized ) {
            return;
        }
        _already_initialized = true;
        _e_violation = Value.alloc( ExpressTypes.LOGICAL_TYPE );
        // Starts the flag from a boolean built with setLB(context, 1). When no item gets checked,
        // this starting value alone decides the result.
        _e_violation.set( context, Value.alloc( ExpressTypes.BOOLEAN_TYPE).setLB( context,1 ) );
        _e_t1_set = Value.alloc( SShip_structures_schema._st_generalset_0_property_definition);
        _e_t1_set.create();
        _e_c_a_set = Value.alloc( SShip_structures_schema._st_generalset_0_applied_classification_assignment);
        _e_c_a_set.create();
        _e_t2_set = Value.alloc( SShip_structures_schema._st_generalset_0_property_definition_representation);
        _e_t2_set.create();
        {
            Value _va_0 = Value.alloc( ExpressTypes.SET_GENERIC_TYPE);
            {
                if ( cachedCaClass == null ) {
                    try {
                        cachedCaClass = Class.forName("quarafen.SShip_structures_schema.CApplied_classification_assignment");
                    } catch ( ClassNotFoundException e ) {
                        // A missing class surfaces as an unchecked Error instead of a checked
                        // exception.
                        throw new NoClassDefFoundError( e.getMessage() );
                    }
                }
                // Gathers every applied classification assignment instance of the context's domain
                // into a generic set.
                Value _va_1_CApplied_classification_assignment_ = _va_0.setInstancesAggregate( context , context.domain.getInstances(cachedCaClass));
                Value _va_2 = Value.alloc( _va_1_CApplied_classification_assignment_).create();
            // Members are filtered only when the aggregate's actual Java type code is not 11.
            // Otherwise the filtered result is left unset.
            if ( _va_1_CApplied_classification_assignment_.getActualJavaType() != 11 ) {
                for ( int _vi_3 = 1; _vi_3 <= _va_1_CApplied_classification_assignment_.getMemberCount(); _vi_3++ ) {
                    Value _va_4_each_ = _va_1_CApplied_classification_assignment_.getByIndex(_vi_3);
                    // Keeps an assignment only when comparing its assigned class's name with the
                    // text yields TRUE. An UNKNOWN comparison, for example from an unset name,
                    // drops it.
                    if ( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , _va_4_each_.getAttribute("assigned_class",context).getAttribute("name",context), Value.alloc( ExpressTypes.STRING_TYPE).set( context,"weld filler material" ) ).getLogical() == LOGICAL.TRUE) {
                        _va_2.addMember( context , _va_4_each_ );
                    } else
                        if (_va_1_CApplied_classification_assignment_.getDeclaredType() instanceof EArray_type) {
                        _va_4_each_.unset();
                        _va_2.addMember( context , _va_4_each_ );
                    }
                }
            } else
                _va_2.unset();
                _e_c_a_set.set( context, _va_2 );
            }
        }
        {
            // The outer bound is the high index of the matching assignments. With no matches,
            // nothing is gathered and the later check loop has no items.
            Value _va_5 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set ));
            Value _va_6 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ));
            Value _va_7_i = Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 );
            while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_7_i , _va_5 ).getLogical() == LOGICAL.TRUE) {
            {
                // The inner bound is the high index of the current assignment's items, so each
                // item of each matching assignment is visited.
                Value _va_8 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set.indexing( _va_7_i, null ).getAttribute( CApplied_classification_assignment.attributeItems(null),context ) ));
                Value _va_9 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ));
                Value _va_10_j = Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 );
                while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_10_j , _va_8 ).getLogical() == LOGICAL.TRUE) {
                {
                    // Adds the item by set union. For example, assignments with items {a,b} and
                    // {b,c} give {a,b,c}, with b held once.
                    _e_t1_set.set( context, Value.alloc()
                        .addOrUnionOrConcatenate( context , _e_t1_set, _e_c_a_set.indexing( _va_7_i, null ).getAttribute( CApplied_classification_assignment.attributeItems(null),context ).indexing( _va_10_j, null ) ));
                }
                _va_10_j.inc( _va_9 );
                }
            }
            _va_7_i.inc( _va_6 );
            }
        }
        {
            Value _va_11 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( _e_t1_set ));
            Value _va_12 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ));
            Value _va_13_i = Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 );
            // Two conditions end the loop: running out of items, or the flag ceasing to be FALSE.
            // So the first failing item stops the scan.
            while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_13_i , _va_11 ).getLogical() == LOGICAL.TRUE && Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( _e_violation ).getLogical() == LOGICAL.TRUE) {
            {
                // usedIn finds the representations that refer to this item through a role built
                // from the schema name and PROPERTY_DEFINITION_REPRESENTATION.DEFINITION. The bag
                // is then made a set so each representation counts once.
                _e_t2_set.set( context, Value.alloc( ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet( context, Value.alloc( ExpressTypes.BAG_GENERIC_TYPE)
                            .usedIn( _e_t1_set.indexing( _va_13_i, null ), Value.alloc().addOrUnionOrConcatenate( context, Value.alloc( ExpressTypes.STRING_TYPE).set( context, "*.", "SHIP_STRUCTURES_SCHEMA" ), Value.alloc( ExpressTypes.STRING_TYPE).set( context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION" ) ) ) ));
                {
                    Value _va_14 = _e_t2_set;
                    Value _va_15 = Value.alloc( _va_14 ).create();
                if ( _va_14.getActualJavaType() != 11 ) {
                    for ( int _vi_16 = 1; _vi_16 <= _va_14.getMemberCount(); _vi_16++ ) {
                        Value _va_17_each_ = _va_14.getByIndex(_vi_16);
                        // Keeps only representations whose name compares TRUE with "weld filler
                        // material design parameters".
                        if ( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , _va_17_each_.getAttribute("name",context), Value.alloc( ExpressTypes.STRING_TYPE).set( context,"weld filler material design parameters" ) ).getLogical() == LOGICAL.TRUE) {
                            _va_15.addMember( context , _va_17_each_ );
                        } else
                            if (_va_14.getDeclaredType() instanceof EArray_type) {
                            _va_17_each_.unset();
                            _va_15.addMember( context , _va_17_each_ );
                        }
                    }
                } else
                    _va_15.unset();
                    // The flag becomes NOT(size = 1). For example, 0 or 2 matching representations
                    // give TRUE and end the scan, while exactly 1 gives FALSE and moves on to the
                    // next item.
                    _e_violation.set( context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , Value.alloc( ExpressTypes.INTEGER_TYPE).sizeOf( _va_15 ), Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ) ) ) );
                }
            }
            _va_13_i.inc( _va_12 );
            }
        }
    }

    /**
     * Runs init on first use, then returns NOT of the flag as a LOGICAL int: TRUE becomes FALSE,
     * FALSE becomes TRUE and UNKNOWN stays UNKNOWN.
     */
    public int rWr1( SdaiContext context )
        throws SdaiException {
        init( context );
        return Value.alloc( ExpressTypes.LOGICAL_TYPE).set( context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( _e_violation ) ).getLogical();
    }

    public int run( SdaiContext context, A_string errors )
        throws SdaiException {
        int result = rWr1( context );
        // Only a FALSE result adds "wr1". TRUE and UNKNOWN return without touching errors.
        if (result == LOGICAL.FALSE) {errors.addUnordered("wr1");}
        return result;
    }
}
