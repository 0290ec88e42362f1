/*
 * Decides whether a point can serve as a wireframe vertex point by testing its type names. A
 * cartesian point passes, and a point replica passes exactly when its parent point passes, checked
 * recursively on a new instance. Any other point, including a point on a curve, fails. A static
 * Class field caches the point-replica class after its first lookup.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_wireframe_vertex_point {
    /**
     * Argument of the current call, retyped to the point definition and reset on each run.
     */
    Value point;
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        point = Value.alloc(CPoint.definition).set(arg);
        Value temp_3 = Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"), point.typeOfV(context));
        if (temp_3.getLogical() == LOGICAL.TRUE) {
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POINT_REPLICA", "SHIP_STRUCTURES_SCHEMA"), point.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            Value temp_4;
            {
                Value temp_2 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                // A new instance, so the nested run keeps its own point field.
                FValid_wireframe_vertex_point vertex_check = new FValid_wireframe_vertex_point();
                Value temp = point;
                Class class$SShip_structures_schema$CPoint_replica = FValid_wireframe_vertex_point.pointReplicaClass;
                if (class$SShip_structures_schema$CPoint_replica == null) {
                    try {
                        class$SShip_structures_schema$CPoint_replica = Class.forName("quarafen.SShip_structures_schema.CPoint_replica");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_wireframe_vertex_point.pointReplicaClass = class$SShip_structures_schema$CPoint_replica;
                }
                // Reads parent_pt through the replica view. A chain of replicas unwinds one level
                // per call until a cartesian point gives TRUE or another type gives FALSE.
                temp_4 = temp_2.set(context, vertex_check.run(context, temp.groupReference(context, class$SShip_structures_schema$CPoint_replica).getAttribute(CPoint_replica.attributeParent_pt(null), context)));
            }/* end block */;
            return temp_4.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Any other point type, point on curve included, returns FALSE.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }

    /**
     * Shared, lazily filled cache of the point-replica class.
     */
    static Class pointReplicaClass;
}
