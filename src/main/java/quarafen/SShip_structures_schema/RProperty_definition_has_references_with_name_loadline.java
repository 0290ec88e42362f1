/*
 * Checks a population-wide rule, labelled wr1, for loadline. Every property definition reached
 * through an applied classification assignment whose class is named "loadline" must be the
 * definition of exactly one property definition representation also named "loadline". init fills
 * the instance's sets and violation flag once. rWr1 returns the negated flag as a LOGICAL value,
 * and run adds "wr1" to an error list when that value is FALSE. The class cache is static and
 * shared across instances, while the computed fields are per instance.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RProperty_definition_has_references_with_name_loadline {
    /**
     * Lets init compute only once per instance. A second call returns the first result even if the
     * population has changed in between.
     */
    boolean _already_initialized = false;
    /**
     * LOGICAL violation flag. The check loop continues only while it is FALSE.
     */
    Value _e_violation;
    /**
     * The three sets hold the items collected from matching assignments, the matching assignments,
     * and the representations of the item under check, which are replaced every step.
     */
    Value _e_t1_set;
    Value _e_c_a_set;
    Value _e_t2_set;

    /**
     * Resolved by name on first need and then kept for all instances.
     */
    static Class cachedCaClass;

    public void init( SdaiContext context ) throws SdaiException {
        if ( _already_initialized ) {
            return;
        }
        _already_initialized = true;
        _e_violation = Value.alloc( ExpressTypes.LOGICAL_TYPE );
        // Starts the flag from a boolean built with setLB(context, 1). With no items to check,
        // this starting value is the result.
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
                        // A missing class is reported as an unchecked Error.
                        throw new NoClassDefFoundError( e.getMessage() );
                    }
                }
                // Reads every applied classification assignment instance of the context's domain
                // into a generic set.
                Value _va_1_CApplied_classification_assignment_ = _va_0.setInstancesAggregate( context , context.domain.getInstances(cachedCaClass));
                Value _va_2 = Value.alloc( _va_1_CApplied_classification_assignment_).create();
            // Filters only when the aggregate's actual Java type code is not 11. Otherwise the
            // result is unset.
            if ( _va_1_CApplied_classification_assignment_.getActualJavaType() != 11 ) {
                for ( int _vi_3 = 1; _vi_3 <= _va_1_CApplied_classification_assignment_.getMemberCount(); _vi_3++ ) {
                    Value _va_4_each_ = _va_1_CApplied_classification_assignment_.getByIndex(_vi_3);
                    // Keeps an assignment only if its assigned class's name compares TRUE with
                    // "loadline". An UNKNOWN outcome, such as from an unset name, excludes it.
                    if ( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , _va_4_each_.getAttribute("assigned_class",context).getAttribute("name",context), Value.alloc( ExpressTypes.STRING_TYPE).set( context,"loadline" ) ).getLogical() == LOGICAL.TRUE) {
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
            // Iterates the matching assignments. If there are none, no items are collected and the
            // check loop does nothing.
            Value _va_5 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set ));
            Value _va_6 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ));
            Value _va_7_i = Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 );
            while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_7_i , _va_5 ).getLogical() == LOGICAL.TRUE) {
            {
                // The inner loop runs to the high index of this assignment's items.
                Value _va_8 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).hiIndex( _e_c_a_set.indexing( _va_7_i, null ).getAttribute( CApplied_classification_assignment.attributeItems(null),context ) ));
                Value _va_9 = Value.alloc( ExpressTypes.NUMBER_TYPE).set(Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ));
                Value _va_10_j = Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 );
                while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_10_j , _va_8 ).getLogical() == LOGICAL.TRUE) {
                {
                    // Adds the item by union, so repeats collapse. For example, {a,b} plus {b,c}
                    // gives {a,b,c}.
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
            // Stops after the last item, or once the flag is no longer FALSE, so checking ends at
            // the first failure.
            while (Value.alloc( ExpressTypes.LOGICAL_TYPE).lequal( context , _va_13_i , _va_11 ).getLogical() == LOGICAL.TRUE && Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( _e_violation ).getLogical() == LOGICAL.TRUE) {
            {
                // usedIn gets the representations that reference this item through the definition
                // role, named from the schema and PROPERTY_DEFINITION_REPRESENTATION.DEFINITION.
                // Converting the bag to a set drops repeats.
                _e_t2_set.set( context, Value.alloc( ExpressTypes.SET_GENERIC_TYPE)
                    .bagToSet( context, Value.alloc( ExpressTypes.BAG_GENERIC_TYPE)
                            .usedIn( _e_t1_set.indexing( _va_13_i, null ), Value.alloc().addOrUnionOrConcatenate( context, Value.alloc( ExpressTypes.STRING_TYPE).set( context, "*.", "SHIP_STRUCTURES_SCHEMA" ), Value.alloc( ExpressTypes.STRING_TYPE).set( context, "PROPERTY_DEFINITION_REPRESENTATION.DEFINITION" ) ) ) ));
                {
                    Value _va_14 = _e_t2_set;
                    Value _va_15 = Value.alloc( _va_14 ).create();
                if ( _va_14.getActualJavaType() != 11 ) {
                    for ( int _vi_16 = 1; _vi_16 <= _va_14.getMemberCount(); _vi_16++ ) {
                        Value _va_17_each_ = _va_14.getByIndex(_vi_16);
                        // Keeps only representations whose name compares TRUE with "loadline".
                        if ( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , _va_17_each_.getAttribute("name",context), Value.alloc( ExpressTypes.STRING_TYPE).set( context,"loadline" ) ).getLogical() == LOGICAL.TRUE) {
                            _va_15.addMember( context , _va_17_each_ );
                        } else
                            if (_va_14.getDeclaredType() instanceof EArray_type) {
                            _va_17_each_.unset();
                            _va_15.addMember( context , _va_17_each_ );
                        }
                    }
                } else
                    _va_15.unset();
                    // The flag becomes NOT(size = 1). For example, zero matching representations
                    // give TRUE and stop the scan, while exactly one gives FALSE and continues.
                    _e_violation.set( context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( Value.alloc( ExpressTypes.LOGICAL_TYPE).equal( context , Value.alloc( ExpressTypes.INTEGER_TYPE).sizeOf( _va_15 ), Value.alloc( ExpressTypes.INTEGER_TYPE).set( context, 1 ) ) ) );
                }
            }
            _va_13_i.inc( _va_12 );
            }
        }
    }

    /**
     * Runs init the first time, then returns the negated flag as a LOGICAL int, with UNKNOWN
     * passed through.
     */
    public int rWr1( SdaiContext context )
        throws SdaiException {
        init( context );
        return Value.alloc( ExpressTypes.LOGICAL_TYPE).set( context, Value.alloc( ExpressTypes.LOGICAL_TYPE).NOT( _e_violation ) ).getLogical();
    }

    public int run( SdaiContext context, A_string errors )
        throws SdaiException {
        int result = rWr1( context );
        // Only a FALSE result appends "wr1" to errors. TRUE and UNKNOWN add nothing.
        if (result == LOGICAL.FALSE) {errors.addUnordered("wr1");}
        return result;
    }
}
