/*
 * Decides whether a point is geometrically bounded for wireframe use by testing its type names. A
 * cartesian point passes at once, and a point on a curve passes exactly when its basis curve
 * passes the bounded-curve check. A point replica takes the result of checking its parent point,
 * and any other point fails. Nested checks use new instances, and the static Class fields cache
 * the classes for the typed views.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_geometrically_bounded_wf_point {
    /**
     * Argument of the current call, retyped to the point definition and reset on each run.
     */
    Value point;
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        point = Value.alloc(CPoint.definition).set(arg);
        // Cartesian point membership is tested first, so a value carrying it returns TRUE before
        // the later tests run.
        Value temp_4 = Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"), point.typeOfV(context));
        if (temp_4.getLogical() == LOGICAL.TRUE) {
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POINT_ON_CURVE", "SHIP_STRUCTURES_SCHEMA"), point.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            Value temp_5;
            {
                Value temp = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                // Delegates to the bounded-curve check, so the point passes exactly when the curve
                // it lies on passes.
                FValid_geometrically_bounded_wf_curve curve_check = new FValid_geometrically_bounded_wf_curve();
                Value temp_0 = point;
                Class class$SShip_structures_schema$CPoint_on_curve = FValid_geometrically_bounded_wf_point.pointOnCurveClass;
                if (class$SShip_structures_schema$CPoint_on_curve == null) {
                    try {
                        class$SShip_structures_schema$CPoint_on_curve = Class.forName("quarafen.SShip_structures_schema.CPoint_on_curve");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_point.pointOnCurveClass = class$SShip_structures_schema$CPoint_on_curve;
                }
                // Reads basis_curve through the point-on-curve view and hands it to the curve
                // check.
                temp_5 = temp.set(context, curve_check.run(context, temp_0.groupReference(context, class$SShip_structures_schema$CPoint_on_curve).getAttribute(CPoint_on_curve.attributeBasis_curve(null), context)));
            }/* end block */;
            return temp_5.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POINT_REPLICA", "SHIP_STRUCTURES_SCHEMA"), point.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            Value temp_7;
            {
                Value temp_6 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                // A new instance, so the nested call keeps its own point field.
                FValid_geometrically_bounded_wf_point point_check = new FValid_geometrically_bounded_wf_point();
                Value temp_1 = point;
                Class class$SShip_structures_schema$CPoint_replica = FValid_geometrically_bounded_wf_point.pointReplicaClass;
                if (class$SShip_structures_schema$CPoint_replica == null) {
                    try {
                        class$SShip_structures_schema$CPoint_replica = Class.forName("quarafen.SShip_structures_schema.CPoint_replica");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_point.pointReplicaClass = class$SShip_structures_schema$CPoint_replica;
                }
                // Recurses on parent_pt; a chain of replicas unwinds one level per call until a
                // non-replica point decides.
                temp_7 = temp_6.set(context, point_check.run(context, temp_1.groupReference(context, class$SShip_structures_schema$CPoint_replica).getAttribute(CPoint_replica.attributeParent_pt(null), context)));
            }/* end block */;
            return temp_7.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Points of any other type return FALSE.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }

    /**
     * Lazily filled Class caches shared by all instances, loaded by name on first use.
     */
    static Class pointOnCurveClass;
    static Class pointReplicaClass;
}
