/*
 * Evaluates a rule over sdaiContext.domain. It selects each representation that is referenced
 * through USED_REPRESENTATION by a property definition representation named "hull cross section
 * design definition parameters". A violation is reported when any selected representation has more
 * than one item. init computes this once into _e_reps and _e_violation, rWr1 returns the negation,
 * and run adds "wr1" to the caller's aggregate when the rule is FALSE.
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

public class RHull_cross_section_design_definition_for_representation_items{
	/**
	 * Set before any computation, so the domain is queried at most once per instance.
	 */
	boolean _already_initialized = false;
    Value _e_violation;
    /**
     * Representations that passed the filter; the violation loop walks it by index.
     */
    Value _e_reps;
    /**
     * Lazily filled Class cache; a class that cannot be loaded surfaces as NoClassDefFoundError.
     */
    static Class class$quarafen$SShip_structures_schema$CRepresentation;

    public  RHull_cross_section_design_definition_for_representation_items() { }

    public  void init(SdaiContext sdaiContext) throws SdaiException {
        if (!this._already_initialized) {
            this._already_initialized = true;
            this._e_violation = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            // Starts FALSE, so when no representation is selected the rule holds and rWr1 returns
            // TRUE.
            this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sdaiContext, LOGICAL.FALSE));
            this._e_reps = Value.alloc(SShip_structures_schema._st_generalbag_0_representation);
            this._e_reps.create();
            // representations used for the design definition parameters
            Value instances = Value.alloc(ExpressTypes.SET_GENERIC_TYPE);
            ASdaiModel domain = sdaiContext.domain;
            Class entityClass = class$quarafen$SShip_structures_schema$CRepresentation;
            if (entityClass == null) {
                try {
                    entityClass = Class.forName("quarafen.SShip_structures_schema.CRepresentation");
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
                class$quarafen$SShip_structures_schema$CRepresentation = entityClass;
            }
            Value representations = instances.setInstancesAggregate(sdaiContext, domain.getInstances(entityClass));
            Value selected = Value.alloc(representations).create();
            if (representations.getActualJavaType() != 11) {
                for (int i = 1; i <= representations.getMemberCount(); i++) {
                    Value representation = representations.getByIndex(i);
                    // Finds the entities that reference this representation through the role
                    // string built by concatenation, and turns the bag from usedIn into a set so
                    // each referencing entity is counted once.
                    Value definitionReps = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).bagToSet(sdaiContext, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(representation, Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.PROPERTY_DEFINITION_REPRESENTATION.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "USED_REPRESENTATION"))));
                    Value parameterReps = Value.alloc(definitionReps).create();
                    // Filters only when the actual type code differs from 11; otherwise the inner
                    // selection is left unset.
                    if (definitionReps.getActualJavaType() != 11) {
                        for (int j = 1; j <= definitionReps.getMemberCount(); j++) {
                            Value definitionRep = definitionReps.getByIndex(j);
                            // Only a TRUE name match counts; an UNKNOWN comparison leaves the
                            // referencing entity out.
                            if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, definitionRep.getAttribute("name", sdaiContext), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "hull cross section design definition parameters")).getLogical() == LOGICAL.TRUE) {
                                parameterReps.addMember(sdaiContext, definitionRep);
                            } else if (definitionReps.getDeclaredType() instanceof EArray_type) {
                                definitionRep.unset();
                                parameterReps.addMember(sdaiContext, definitionRep);
                            }
                        }
                    } else {
                        parameterReps.unset();
                    }
                    // A representation is selected when at least one referencing entity carries
                    // the parameters name; zero matches leave it out.
                    if (Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(parameterReps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0)).getLogical() == LOGICAL.TRUE) {
                        selected.addMember(sdaiContext, representation);
                    } else if (representations.getDeclaredType() instanceof EArray_type) {
                        representation.unset();
                        selected.addMember(sdaiContext, representation);
                    }
                }
            } else {
                selected.unset();
            }
            this._e_reps.set(sdaiContext, selected);
            // violation when such a representation has more than one item
            Value repsHigh = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(this._e_reps));
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sdaiContext, index, repsHigh).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation).getLogical() == LOGICAL.TRUE) {
                // For example, a representation with one item keeps the flag FALSE and the walk
                // continues, while one with two items sets it TRUE and the walk ends.
                this._e_violation.set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(this._e_reps.indexing(index, null).getAttribute(CRepresentation.attributeItems(null), sdaiContext)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)));
                index.inc(step);
            }
        }
    }

    public  int rWr1(SdaiContext sdaiContext) throws SdaiException {
        this.init(sdaiContext);
        // A TRUE result means every selected representation has at most one item.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(this._e_violation)).getLogical();
    }

    public  int run(SdaiContext sdaiContext, A_string aString) throws SdaiException {
        int result = this.rWr1(sdaiContext);
        // Only a FALSE result records "wr1"; UNKNOWN adds nothing.
        if (result == LOGICAL.FALSE) {
            aString.addUnordered("wr1");
        }
        return result;
    }
}
