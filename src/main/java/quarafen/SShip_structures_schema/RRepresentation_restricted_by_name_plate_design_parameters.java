/*
 * Evaluates, once per object, a rule over the representation instances in the context's domain and
 * reports the outcome as a LOGICAL code. init does all the work. It builds the list of expected
 * item names and selects into _e_reps each representation that some property definition
 * representation named "plate design parameters" uses. It then walks those representations against
 * each expected name and records in _e_violation whether any name is matched by a number of items
 * other than one. rWr1 triggers init and returns the negation of _e_violation. run passes that
 * result on and appends "wr1" to the caller's path list when it is FALSE. The fields are computed
 * only once, so later calls report the data seen by the first call.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_by_name_plate_design_parameters {

    /**
     * Set at the start of init, before any computation, so every later call to init returns at
     * once and reuses the stored fields; an exception thrown partway through still leaves it true.
     */
    boolean _already_initialized;
    /**
     * Rule outcome as a LOGICAL; both loops in init continue only while its negation is TRUE, and
     * rWr1 reports that negation.
     */
    Value _e_violation;
    /**
     * Expected item names in list order; the inner loop index j reads them from position 1 upward.
     */
    Value _e_arg_list;
    /**
     * Representations that passed the property-definition filter, read by the outer loop counter
     * i.
     */
    Value _e_reps;
    public RRepresentation_restricted_by_name_plate_design_parameters() {
        _already_initialized = false;
    }

    /**
     * Runs the whole evaluation at most once per object; rWr1 calls it itself, so callers need not
     * call it first, and library failures surface as SdaiException.
     */
    public void init( SdaiContext sdaiContext ) throws SdaiException {
        if( _already_initialized ) {
            return;
        }
        Value _e_arg_list_tmp;
        _already_initialized = true;
        // Starting value comes from a boolean built with setLB(1); if no representation is
        // selected, neither loop body runs and this value is what rWr1 negates.
        _e_violation = Value.alloc( ExpressTypes.LOGICAL_TYPE );
        _e_violation.set( sdaiContext, Value.alloc( ExpressTypes.BOOLEAN_TYPE ).setLB( sdaiContext,
            1 ) );
        // Names are added in this order, so j = 1 checks "material offset" and j = 2 checks
        // "thickness".
        _e_arg_list_tmp = Value.alloc( ExpressTypes.AGGREGATE_GENERIC_TYPE ).create();
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "material offset" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "thickness" ) );
        // Copies the generic aggregate into the schema's list-of-string type, which indexing(j)
        // later reads.
        _e_arg_list = Value.alloc( SShip_structures_schema._st_generallist_0_string );
        _e_arg_list.set( sdaiContext, _e_arg_list_tmp );
        _e_reps = Value.alloc( SShip_structures_schema._st_generalbag_0_representation );
        _e_reps.create();
        // representations used by a property definition representation with the expected name
        Value tmpTempSetRepresentation = Value.alloc( ExpressTypes.SET_GENERIC_TYPE );
        // Wraps every representation instance in the context's domain as a set for filtering.
        Value tmpPredArg1AttrValue = tmpTempSetRepresentation.setInstancesAggregate( sdaiContext,
            sdaiContext.domain.getInstances( CRepresentation.class ) );
        Value _e_reps_tmp_1 = Value.alloc(tmpPredArg1AttrValue).create();
        // Members are filtered only when the source's actual Java type is not 11; otherwise the
        // filtered result is left unset.
        if ( tmpPredArg1AttrValue.getActualJavaType() != 11 ) {
          for ( int genIndex_1 = 1;
                genIndex_1 <= tmpPredArg1AttrValue.getMemberCount(); genIndex_1++ ) {
            Value genValue_1 = tmpPredArg1AttrValue.getByIndex( genIndex_1 );
              Value tmpTempBagPropertyDefinition = Value.alloc( ExpressTypes.SET_GENERIC_TYPE );
              Value tmpPredArg1AttrValue_1 = genValue_1;
              Value tmpTempAgg = Value.alloc();
              // Role name for USEDIN, joined from the entity part and the attribute
              // USED_REPRESENTATION, so usedIn returns the instances whose used_representation
              // refers to genValue_1.
              Value tmpPredArg2AttrValue = tmpTempAgg.addOrUnionOrConcatenate( sdaiContext,
                  Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA" ),
                  Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext, "USED_REPRESENTATION" ) );
              Value tmpTempBagPropertyDefinition_1 = Value.alloc( ExpressTypes.BAG_GENERIC_TYPE );
              Value tmpPredArg3AttrValue_1 = tmpTempBagPropertyDefinition_1.usedIn(
                  tmpPredArg1AttrValue_1, tmpPredArg2AttrValue );
              // Turns the USEDIN bag into a set, dropping duplicate references before they are
              // counted.
              Value _e_pds = tmpTempBagPropertyDefinition.bagToSet( sdaiContext, tmpPredArg3AttrValue_1 );
              Value _e_pds_1 = Value.alloc(_e_pds).create();
              if ( _e_pds.getActualJavaType() != 11 ) {
                for ( int genIndex_2 = 1; genIndex_2 <= _e_pds.getMemberCount();
                      genIndex_2++ ) {
                  Value genValue_2 = _e_pds.getByIndex( genIndex_2 );
                    Value tmpPredArg1AttrValue_3 = Value.alloc( ExpressTypes.STRING_TYPE ).set(
                        sdaiContext, "plate design parameters" );
                    Value tmpTempEquals = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                    Value tmpPredArg2AttrValue_1 = genValue_2.getAttribute( "name", sdaiContext );
                    Value tmpPredArg3AttrValue_2 = tmpPredArg1AttrValue_3;
                    int tmpPredRetValue = tmpTempEquals.equal( sdaiContext, tmpPredArg2AttrValue_1, tmpPredArg3AttrValue_2 ).getLogical();
                    // Only a TRUE comparison keeps the member; FALSE or UNKNOWN drops it.
                    if ( tmpPredRetValue == LOGICAL.TRUE ) {
                      _e_pds_1.addMember( sdaiContext, genValue_2 );
                    } else {
                      // For an array source a non-matching member is unset but still added, so the
                      // result keeps one slot per source position; bags and sets simply drop it.
                      if ( _e_pds.getDeclaredType() instanceof EArray_type ) {
                        genValue_2.unset();
                        _e_pds_1.addMember( sdaiContext, genValue_2 );
                      }
                    }
                }
              } else {
                _e_pds_1.unset();
              }

              Value tmpPredArg1AttrValue_4 = _e_pds_1;
              Value tmpTempSizeof = Value.alloc( ExpressTypes.INTEGER_TYPE );
              Value tmpPredArg2AttrValue_2 = tmpTempSizeof.sizeOf( tmpPredArg1AttrValue_4 );
              Value tmpTempIntegerLiteral = Value.alloc( ExpressTypes.INTEGER_TYPE );
              Value tmpPredArg3AttrValue_3 = tmpTempIntegerLiteral.set( sdaiContext,
                  0 );
              Value tmpTempGreater = Value.alloc( ExpressTypes.LOGICAL_TYPE );
              int tmpPredRetValue_1 = tmpTempGreater.greater( sdaiContext, tmpPredArg2AttrValue_2,
                  tmpPredArg3AttrValue_3 ).getLogical();
              // A representation is selected when at least one matching property definition
              // representation exists: a filtered size of 1 or 3 passes, 0 does not.
              if ( tmpPredRetValue_1 == LOGICAL.TRUE ) {
                _e_reps_tmp_1.addMember( sdaiContext, genValue_1 );
              } else {
                if ( tmpPredArg1AttrValue.getDeclaredType() instanceof EArray_type ) {
                  genValue_1.unset();
                  _e_reps_tmp_1.addMember( sdaiContext, genValue_1 );
                }
              }
          }
        } else {
          _e_reps_tmp_1.unset();
        }

        // Stores the selection in the typed bag; its highest index becomes the outer loop's bound.
        _e_reps.set( sdaiContext, _e_reps_tmp_1 );
        Value tmpEnding = Value.alloc( ExpressTypes.NUMBER_TYPE );
        Value tmpPredArg1AttrValue_5 = Value.alloc( ExpressTypes.INTEGER_TYPE ).hiIndex( _e_reps );
        Value tmpPredArg2AttrValue_3 = tmpEnding.set( tmpPredArg1AttrValue_5 );
        Value tmpStep = Value.alloc( ExpressTypes.NUMBER_TYPE );
        Value tmpPredArg3AttrValue_4 = Value.alloc( ExpressTypes.INTEGER_TYPE ).set(
            sdaiContext, 1 );
        Value tmpPredArg4AttrValue = tmpStep.set( tmpPredArg3AttrValue_4 );
        // Outer counter over _e_reps, starting at 1 and stepped by tmpPredArg4AttrValue, which
        // holds 1.
        Value i = Value.alloc( ExpressTypes.INTEGER_TYPE ).set( sdaiContext, 1 );
        // every selected representation must hold exactly one item per expected name
        for( ;; ) {
            Value tmpTempLequal = Value.alloc( ExpressTypes.LOGICAL_TYPE );
            Value tmpPredArg5AttrValue = tmpTempLequal.lequal( sdaiContext, i, tmpPredArg2AttrValue_3 );
            // Ends once i passes the bound; for a bag, hiIndex gives the member count, so an empty
            // selection ends the loop before any check.
            if ( tmpPredArg5AttrValue.getLogical() != LOGICAL.TRUE ) {
              break;
            } else {
                Value tmpTempNot = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                Value tmpPredArg1AttrValue_6 = tmpTempNot.NOT( _e_violation );
                // Stops scanning representations as soon as the negation of _e_violation is not
                // TRUE, so the first failure becomes the final result.
                if ( tmpPredArg1AttrValue_6.getLogical() != LOGICAL.TRUE ) {
                  break;
                } else {
                    Value tmpEnding_1 = Value.alloc( ExpressTypes.NUMBER_TYPE );
                    // Inner bound is the number of expected names, 2 here, taken afresh for each
                    // representation.
                    Value tmpPredArg2AttrValue_4 = Value.alloc( ExpressTypes.INTEGER_TYPE ).hiIndex( _e_arg_list );
                    Value tmpPredArg3AttrValue_5 = tmpEnding_1.set( tmpPredArg2AttrValue_4 );
                    Value tmpStep_1 = Value.alloc( ExpressTypes.NUMBER_TYPE );
                    Value tmpPredArg4AttrValue_1 = Value.alloc( ExpressTypes.INTEGER_TYPE ).set(
                        sdaiContext, 1 );
                    Value tmpPredArg5AttrValue_1 = tmpStep_1.set( tmpPredArg4AttrValue_1 );
                    Value j = Value.alloc( ExpressTypes.INTEGER_TYPE ).set( sdaiContext, 1 );
                    for( ;; ) {
                        Value tmpTempLequal_1 = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                        Value tmpPredArg6AttrValue = tmpTempLequal_1.lequal( sdaiContext, j, tmpPredArg3AttrValue_5 );
                        if ( tmpPredArg6AttrValue.getLogical() != LOGICAL.TRUE ) {
                          break;
                        } else {
                            Value tmpTempNot_1 = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                            Value tmpPredArg1AttrValue_7 = tmpTempNot_1.NOT( _e_violation );
                            if ( tmpPredArg1AttrValue_7.getLogical() != LOGICAL.TRUE ) {
                              break;
                            } else {
                                // Fetches the items of the i-th selected representation; the
                                // filter below keeps those whose name equals the j-th expected
                                // name.
                                Value tmpTempIndexing = _e_reps.indexing( i, null );
                                Value tmpPredArg2AttrValue_5 = tmpTempIndexing.getAttribute( CRepresentation.attributeItems( null ),
                                    sdaiContext );
                                Value _e_items_1 = Value.alloc(tmpPredArg2AttrValue_5).create();
                                if ( tmpPredArg2AttrValue_5.getActualJavaType() != 11 ) {
                                  for ( int genIndex_1 = 1;
                                        genIndex_1 <= tmpPredArg2AttrValue_5.getMemberCount(); genIndex_1++ ) {
                                    Value genValue_1 = tmpPredArg2AttrValue_5.getByIndex( genIndex_1 );
                                      Value tmpTempAttributeQualifier_1 = genValue_1.getAttribute( "name", sdaiContext );
                                      Value tmpPredArg2AttrValue_6 = tmpTempAttributeQualifier_1;
                                      Value tmpTempIndexing_1 = _e_arg_list.indexing( j, null );
                                      Value tmpPredArg3AttrValue_6 = tmpTempIndexing_1;
                                      Value tmpTempEquals_1 = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                                      int tmpPredRetValue_2 = tmpTempEquals_1.equal( sdaiContext, tmpPredArg2AttrValue_6, tmpPredArg3AttrValue_6 ).getLogical();
                                      if ( tmpPredRetValue_2 == LOGICAL.TRUE ) {
                                        _e_items_1.addMember( sdaiContext, genValue_1 );
                                      } else {
                                        if ( tmpPredArg2AttrValue_5.getDeclaredType() instanceof EArray_type ) {
                                          genValue_1.unset();
                                          _e_items_1.addMember( sdaiContext, genValue_1 );
                                        }
                                      }
                                  }
                                } else {
                                  _e_items_1.unset();
                                }

                                Value tmpPredArg1AttrValue_11 = _e_items_1;
                                Value tmpTempSizeof_1 = Value.alloc( ExpressTypes.INTEGER_TYPE );
                                Value tmpPredArg2AttrValue_7 = tmpTempSizeof_1.sizeOf(
                                    tmpPredArg1AttrValue_11 );
                                Value tmpTempIntegerLiteral_1 = Value.alloc( ExpressTypes.INTEGER_TYPE );
                                Value tmpPredArg3AttrValue_7 = tmpTempIntegerLiteral_1.set(
                                    sdaiContext, 1 );
                                Value tmpTempNotEqual = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                                // Overwrites _e_violation for each name. For items named
                                // thickness, thickness and material offset, j = 1 finds one match
                                // and continues, while j = 2 finds two, sets the violation and
                                // ends both loops.
                                Value tmpPredRetValue_3 = tmpTempNotEqual.nequal( sdaiContext,
                                    tmpPredArg2AttrValue_7, tmpPredArg3AttrValue_7 );
                                _e_violation.set( sdaiContext, tmpPredRetValue_3 );
                                j.inc( tmpPredArg5AttrValue_1 );
                            }
                        }
                    }
                    // Runs however the inner loop ended; after a violation, the outer check stops
                    // before the next representation is read.
                    i.inc( tmpPredArg4AttrValue );
                }
            }
        }

    }

    /**
     * Returns NOT(_e_violation) as a LOGICAL code, so the rule holds when no violation was
     * recorded; repeated calls reuse the first evaluation.
     */
    public int rWr1( SdaiContext sdaiContext ) throws SdaiException {
        init( sdaiContext );
        return Value.alloc( ExpressTypes.LOGICAL_TYPE ).set( sdaiContext,
            Value.alloc( ExpressTypes.LOGICAL_TYPE ).NOT( _e_violation ) ).getLogical();
    }

    /**
     * Adds "wr1" to a__path only for FALSE; an UNKNOWN result is returned without a path entry.
     */
    public int run( SdaiContext sdaiContext, A_string a__path ) throws SdaiException {
        int result = rWr1( sdaiContext );
        if ( result == LOGICAL.FALSE ) {
            a__path.addUnordered( "wr1" );
        }
        return result;
    }
}
