/*
 * Decides whether a curve can serve as a wireframe edge curve by testing the type names its value
 * carries. A curve carrying exactly one of line, conic, B-spline curve or polyline passes at once.
 * A curve replica passes only if its parent curve passes, and an offset 3D curve only if its basis
 * curve passes, each checked recursively on a new instance. Any other curve, trimmed and composite
 * curves included, fails. The static Class fields lazily cache the classes for the typed views and
 * are shared by all instances.
 */
package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_wireframe_edge_curve {
    /**
     * Argument of the current call, retyped to the curve definition and replaced on each run.
     */
    Value curve;
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        curve = Value.alloc(CCurve.definition).set(arg);
        Value temp_5;
        {
            // Set of directly accepted type names, rebuilt on each call.
            Value edge_type = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
            {
                Value temp_4 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LINE", "SHIP_STRUCTURES_SCHEMA");
                edge_type.addMember(context, temp_4);
            }/* end block */;
            {
                Value temp_2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CONIC", "SHIP_STRUCTURES_SCHEMA");
                edge_type.addMember(context, temp_2);
            }/* end block */;
            {
                Value temp_3 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA");
                edge_type.addMember(context, temp_3);
            }/* end block */;
            {
                Value temp_1 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA");
                edge_type.addMember(context, temp_1);
            }/* end block */;
            // exactly one of the edge curve types must be among the curve's types
            Value temp_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, edge_type, curve.typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            temp_5 = temp_0;
        }/* end block */;
        // For example, a value whose types include LINE and none of the other three gives an
        // intersection of size 1 and returns TRUE; size 0 moves on to the replica test.
        if (temp_5.getLogical() == LOGICAL.TRUE) {
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CURVE_REPLICA", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // A curve replica takes its result from the check on its parent_curve; the replica
            // test comes before the offset test.
            Value temp_8;
            {
                Value temp_7 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                // A new instance, so the nested run sets its own curve field.
                FValid_wireframe_edge_curve edge_check = new FValid_wireframe_edge_curve();
                Value temp_6 = curve;
                // Lazy Class cache: the class is loaded by name on first use and stored in the
                // static field, and a failed load becomes NoClassDefFoundError.
                Class class$SShip_structures_schema$CCurve_replica = FValid_wireframe_edge_curve.curveReplicaClass;
                if (class$SShip_structures_schema$CCurve_replica == null) {
                    try {
                        class$SShip_structures_schema$CCurve_replica = Class.forName("quarafen.SShip_structures_schema.CCurve_replica");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_wireframe_edge_curve.curveReplicaClass = class$SShip_structures_schema$CCurve_replica;
                }
                temp_8 = temp_7.set(context, edge_check.run(context, temp_6.groupReference(context, class$SShip_structures_schema$CCurve_replica).getAttribute(CCurve_replica.attributeParent_curve(null), context)));
            }/* end block */;
            return temp_8.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.OFFSET_CURVE_3D", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // An offset 3D curve passes exactly when its basis_curve passes.
            Value temp_11;
            {
                Value temp_10 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                FValid_wireframe_edge_curve edge_check = new FValid_wireframe_edge_curve();
                Value temp_9 = curve;
                Class class$SShip_structures_schema$COffset_curve_3d = FValid_wireframe_edge_curve.offsetCurve3dClass;
                if (class$SShip_structures_schema$COffset_curve_3d == null) {
                    try {
                        class$SShip_structures_schema$COffset_curve_3d = Class.forName("quarafen.SShip_structures_schema.COffset_curve_3d");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_wireframe_edge_curve.offsetCurve3dClass = class$SShip_structures_schema$COffset_curve_3d;
                }
                // Reads basis_curve through the offset-curve view and recurses on it.
                temp_11 = temp_10.set(context, edge_check.run(context, temp_9.groupReference(context, class$SShip_structures_schema$COffset_curve_3d).getAttribute(COffset_curve_3d.attributeBasis_curve(null), context)));
            }/* end block */;
            return temp_11.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Curves matching none of the tests are rejected.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }

    /**
     * Class caches for the two typed views; each stays null until first needed.
     */
    static Class curveReplicaClass;
    static Class offsetCurve3dClass;
}
