/*
 * Checks that no shape aspect relationship in sc.domain relates a shape aspect to itself. init
 * scans the relationships once and caches in cyclicRelationship whether such a case was found.
 * rWr1 returns its negation, and run records "wr1" in problems when that is FALSE.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.A_string;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class RShape_aspect_relationship_attributes_references_are_distinct {
    boolean _already_initialized = false;
    /**
     * TRUE once a relationship is found whose relating and related shape aspect are the same
     * instance; it starts FALSE, so an empty population passes.
     */
    Value cyclicRelationship;

    static private Class _class_shapeAspectRelationship=null;

    public void init(SdaiContext sc)
			throws SdaiException {

		// Computed once per instance; later calls reuse the cached flag.
		if (_already_initialized)
			return;
	
		_already_initialized = true;
		cyclicRelationship = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		cyclicRelationship.set(sc, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(sc,LOGICAL.FALSE));

		// stop at the first relationship that relates a shape aspect to itself
		Value upper = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).hiIndex(Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_shapeAspectRelationship()))));
		Value increment = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc,1));
		Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(sc, 1);
		// Ends at the first self-relationship, so the relationships after it are not examined.
		while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(sc, index, upper).getLogical() == LOGICAL.TRUE && Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(cyclicRelationship).getLogical() == LOGICAL.TRUE) {
			// Each pass fetches the instance set again and compares the two referenced aspects
			// with instanceEqual. Example: a relationship with both attributes on one aspect sets
			// the flag TRUE, rWr1 returns FALSE and run adds "wr1".
			cyclicRelationship.set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).instanceEqual(sc,Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_shapeAspectRelationship())).indexing(index,null).getAttribute("relating_shape_aspect",sc),Value.alloc(ExpressTypes.SET_GENERIC_TYPE).setInstancesAggregate(sc, sc.domain.getInstances(_shapeAspectRelationship())).indexing(index,null).getAttribute("related_shape_aspect",sc)));
			index.inc(increment);
		}
	}

	public int rWr1(SdaiContext sc)
			throws SdaiException {
		Value r;
		init(sc);
		r = Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sc, Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(cyclicRelationship));
    
		return (r.getLogical());
	}

	public int run(SdaiContext sc, A_string problems)
			throws SdaiException {
		int rr = rWr1(sc);
    
		// 1 is the FALSE logical value
		if (rr == LOGICAL.FALSE) {
			problems.addUnordered("wr1");
		}

		return (rr);
	}

    static private Class _shapeAspectRelationship() {
        if (_class_shapeAspectRelationship == null) {
            try {
                _class_shapeAspectRelationship = Class.forName("quarafen.SShip_structures_schema.CShape_aspect_relationship");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return _class_shapeAspectRelationship;
    }
}
