/*
 * Computes, once per object, whether a rule over the domain's representation instances holds, and
 * returns the answer as a LOGICAL code. init first lists nine expected item names, from "length
 * between perpendiculars" to "max draught at ap". It then gathers into _e_reps each representation
 * that some property definition representation named "principal characteristics" uses. For each
 * gathered representation, init goes through the names in order and records in _e_violation
 * whether a name is matched by a number of items other than one, stopping at the first failure.
 * rWr1 runs init and negates _e_violation. run returns that code and adds "wr1" to the caller's
 * path list when it is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RRepresentation_restricted_by_name_principal_characteristics {

    /**
     * Set at the top of init before any work, so every later call returns at once with the stored
     * fields, even after an exception partway through.
     */
    boolean _already_initialized;
    /**
     * Outcome of the rule; init keeps looping only while its negation is TRUE, and rWr1 returns
     * that negation.
     */
    Value _e_violation;
    /**
     * The nine expected names in order; j = 1 reads "length between perpendiculars" and j = 9
     * reads "max draught at ap".
     */
    Value _e_arg_list;
    /**
     * Representations passing the property-definition filter, read by the outer counter i.
     */
    Value _e_reps;
    public RRepresentation_restricted_by_name_principal_characteristics() {
        _already_initialized = false;
    }

    /**
     * Does the full evaluation at most once per object; it is called from rWr1, so callers may go
     * straight to run.
     */
    public void init( SdaiContext sdaiContext ) throws SdaiException {
        if( _already_initialized ) {
            return;
        }
        Value _e_arg_list_tmp;
        _already_initialized = true;
        // Seeded from a boolean built with setLB(1); if no representation is selected, the loops
        // never touch it and rWr1 negates this seed.
        _e_violation = Value.alloc( ExpressTypes.LOGICAL_TYPE );
        _e_violation.set( sdaiContext, Value.alloc( ExpressTypes.BOOLEAN_TYPE ).setLB( sdaiContext,
            1 ) );
        // The order of these additions fixes the order in which names are checked, and so which
        // failing name is found first.
        _e_arg_list_tmp = Value.alloc( ExpressTypes.AGGREGATE_GENERIC_TYPE ).create();
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "length between perpendiculars" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "moulded breadth" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "moulded depth" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "design draught" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "design deadweight" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "min draught at fp" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "max draught at fp" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "min draught at ap" ) );
        _e_arg_list_tmp.addMember( sdaiContext, Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext,
            "max draught at ap" ) );
        // Copies the names into the schema's list-of-string type that indexing(j) reads.
        _e_arg_list = Value.alloc( SShip_structures_schema._st_generallist_0_string );
        _e_arg_list.set( sdaiContext, _e_arg_list_tmp );
        _e_reps = Value.alloc( SShip_structures_schema._st_generalbag_0_representation );
        _e_reps.create();
        // representations used by a property definition representation with the expected name
        Value tmpTempSetRepresentation = Value.alloc( ExpressTypes.SET_GENERIC_TYPE );
        // Gathers every representation instance of the domain into a set for filtering.
        Value tmpPredArg1AttrValue = tmpTempSetRepresentation.setInstancesAggregate( sdaiContext,
            sdaiContext.domain.getInstances( CRepresentation.class ) );
        Value _e_reps_tmp_1 = Value.alloc(tmpPredArg1AttrValue).create();
        // Filters only when the source's actual Java type is not 11; otherwise the filtered result
        // is unset.
        if ( tmpPredArg1AttrValue.getActualJavaType() != 11 ) {
          for ( int genIndex_1 = 1;
                genIndex_1 <= tmpPredArg1AttrValue.getMemberCount(); genIndex_1++ ) {
            Value genValue_1 = tmpPredArg1AttrValue.getByIndex( genIndex_1 );
              Value tmpTempBagPropertyDefinition = Value.alloc( ExpressTypes.SET_GENERIC_TYPE );
              Value tmpPredArg1AttrValue_1 = genValue_1;
              Value tmpTempAgg = Value.alloc();
              // USEDIN role joining the entity part and USED_REPRESENTATION, so usedIn finds the
              // instances whose used_representation refers to genValue_1.
              Value tmpPredArg2AttrValue = tmpTempAgg.addOrUnionOrConcatenate( sdaiContext,
                  Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA" ),
                  Value.alloc( ExpressTypes.STRING_TYPE ).set( sdaiContext, "USED_REPRESENTATION" ) );
              Value tmpTempBagPropertyDefinition_1 = Value.alloc( ExpressTypes.BAG_GENERIC_TYPE );
              Value tmpPredArg3AttrValue_1 = tmpTempBagPropertyDefinition_1.usedIn(
                  tmpPredArg1AttrValue_1, tmpPredArg2AttrValue );
              // Turns the USEDIN bag into a set so duplicate referrers collapse before counting.
              Value _e_pds = tmpTempBagPropertyDefinition.bagToSet( sdaiContext, tmpPredArg3AttrValue_1 );
              Value _e_pds_1 = Value.alloc(_e_pds).create();
              if ( _e_pds.getActualJavaType() != 11 ) {
                for ( int genIndex_2 = 1; genIndex_2 <= _e_pds.getMemberCount();
                      genIndex_2++ ) {
                  Value genValue_2 = _e_pds.getByIndex( genIndex_2 );
                    Value tmpPredArg1AttrValue_3 = Value.alloc( ExpressTypes.STRING_TYPE ).set(
                        sdaiContext, "principal characteristics" );
                    Value tmpTempEquals = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                    Value tmpPredArg2AttrValue_1 = genValue_2.getAttribute( "name", sdaiContext );
                    Value tmpPredArg3AttrValue_2 = tmpPredArg1AttrValue_3;
                    int tmpPredRetValue = tmpTempEquals.equal( sdaiContext, tmpPredArg2AttrValue_1, tmpPredArg3AttrValue_2 ).getLogical();
                    // Adds the member only when the comparison is TRUE; FALSE and UNKNOWN exclude
                    // it.
                    if ( tmpPredRetValue == LOGICAL.TRUE ) {
                      _e_pds_1.addMember( sdaiContext, genValue_2 );
                    } else {
                      // An array source keeps non-matching members as unset entries, so positions
                      // line up with the source; for bags and sets they are left out.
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
              // Selects the representation when its filtered count exceeds 0; one matching
              // referrer is enough.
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

        // Fills the typed bag; its highest index is the outer loop's bound.
        _e_reps.set( sdaiContext, _e_reps_tmp_1 );
        Value tmpEnding = Value.alloc( ExpressTypes.NUMBER_TYPE );
        Value tmpPredArg1AttrValue_5 = Value.alloc( ExpressTypes.INTEGER_TYPE ).hiIndex( _e_reps );
        Value tmpPredArg2AttrValue_3 = tmpEnding.set( tmpPredArg1AttrValue_5 );
        Value tmpStep = Value.alloc( ExpressTypes.NUMBER_TYPE );
        Value tmpPredArg3AttrValue_4 = Value.alloc( ExpressTypes.INTEGER_TYPE ).set(
            sdaiContext, 1 );
        Value tmpPredArg4AttrValue = tmpStep.set( tmpPredArg3AttrValue_4 );
        // Outer counter from 1, advanced by the step value 1 held in tmpPredArg4AttrValue.
        Value i = Value.alloc( ExpressTypes.INTEGER_TYPE ).set( sdaiContext, 1 );
        // every selected representation must hold exactly one item per expected name
        for( ;; ) {
            Value tmpTempLequal = Value.alloc( ExpressTypes.LOGICAL_TYPE );
            Value tmpPredArg5AttrValue = tmpTempLequal.lequal( sdaiContext, i, tmpPredArg2AttrValue_3 );
            // Exits once i passes the bound; for a bag hiIndex is the member count, so an empty
            // selection skips every check.
            if ( tmpPredArg5AttrValue.getLogical() != LOGICAL.TRUE ) {
              break;
            } else {
                Value tmpTempNot = Value.alloc( ExpressTypes.LOGICAL_TYPE );
                Value tmpPredArg1AttrValue_6 = tmpTempNot.NOT( _e_violation );
                // Stops at the first recorded violation, which stays as the final outcome.
                if ( tmpPredArg1AttrValue_6.getLogical() != LOGICAL.TRUE ) {
                  break;
                } else {
                    Value tmpEnding_1 = Value.alloc( ExpressTypes.NUMBER_TYPE );
                    // Bound of 9 names, taken again for each representation.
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
                                // Reads the items of the i-th selected representation; the filter
                                // keeps those whose name equals the j-th expected name.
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
                                // Sets the violation when the count differs from 1. For a
                                // representation whose items include two named "moulded breadth",
                                // j = 1 passes and j = 2 yields 2, so the check stops before
                                // "moulded depth". One that lacks only "max draught at ap" fails
                                // at j = 9 with a count of 0.
                                Value tmpPredRetValue_3 = tmpTempNotEqual.nequal( sdaiContext,
                                    tmpPredArg2AttrValue_7, tmpPredArg3AttrValue_7 );
                                _e_violation.set( sdaiContext, tmpPredRetValue_3 );
                                j.inc( tmpPredArg5AttrValue_1 );
                            }
                        }
                    }
                    // Moves on to the next representation; if the inner loop ended on a violation,
                    // the outer test breaks first.
                    i.inc( tmpPredArg4AttrValue );
                }
            }
        }

    }

    /**
     * Returns NOT(_e_violation) as a LOGICAL code; after the first call, the stored outcome is
     * reused without re-reading the domain.
     */
    public int rWr1( SdaiContext sdaiContext ) throws SdaiException {
        init( sdaiContext );
        return Value.alloc( ExpressTypes.LOGICAL_TYPE ).set( sdaiContext,
            Value.alloc( ExpressTypes.LOGICAL_TYPE ).NOT( _e_violation ) ).getLogical();
    }

    /**
     * Appends "wr1" to a__path for FALSE only; UNKNOWN is returned unrecorded.
     */
    public int run( SdaiContext sdaiContext, A_string a__path ) throws SdaiException {
        int result = rWr1( sdaiContext );
        if ( result == LOGICAL.FALSE ) {
            a__path.addUnordered( "wr1" );
        }
        return result;
    }
}
