/*
 * Decides whether a curve is geometrically bounded for wireframe use by testing the type names its
 * value carries, and returns a BOOLEAN Value. A curve carrying exactly one of polyline, B-spline
 * curve, ellipse or circle passes at once. A trimmed curve passes if its basis curve is exactly
 * one of line, parabola or hyperbola, and otherwise only if its basis curve passes. Offset 3D
 * curves and curve replicas take the result of checking their basis or parent curve. A composite
 * curve is judged by collecting the segments whose parent curve fails and testing that this
 * collection has size 0, and any other curve fails. Every nested check runs on a new instance, so
 * each call keeps its own curve field, while the static Class fields are shared caches filled on
 * first use.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.EArray_type;
import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

public class FValid_geometrically_bounded_wf_curve {
    /**
     * Argument of the current call, retyped to the curve definition and overwritten at the start
     * of each run; nested checks use new instances so this value stays the caller's own.
     */
    Value curve;
    /**
     * Branches are tried in a fixed order: the bounded-type set, then trimmed curve, offset 3D
     * curve, curve replica and composite curve by type-name membership. The first match decides,
     * so a value whose types matched several tests takes the earliest.
     */
    public Value run(SdaiContext context, Value arg)
    throws SdaiException {
        curve = Value.alloc(CCurve.definition).set(arg);
        // Declared here but only assigned in the composite-curve branch.
        Value test;
        Value test_2;
        Value temp_8;
        {
            // Set of type names that count as bounded on their own; it is rebuilt on every call.
            Value bounded_type = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
            {
                Value temp = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA");
                bounded_type.addMember(context, temp);
            }/* end block */;
            {
                Value temp_1 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA");
                bounded_type.addMember(context, temp_1);
            }/* end block */;
            {
                Value temp_3 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ELLIPSE", "SHIP_STRUCTURES_SCHEMA");
                bounded_type.addMember(context, temp_3);
            }/* end block */;
            {
                Value temp_5 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CIRCLE", "SHIP_STRUCTURES_SCHEMA");
                bounded_type.addMember(context, temp_5);
            }/* end block */;
            // exactly one of the bounded curve types must be among the curve's types
            temp_8 = Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, bounded_type, curve.typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
        }/* end block */;
        // For example, a value whose types include CIRCLE and none of the other three gives an
        // intersection of size 1 and returns TRUE. An intersection of size 0, or of more than 1,
        // falls through to the trimmed-curve test.
        if (temp_8.getLogical() == LOGICAL.TRUE) {
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.TRIMMED_CURVE", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // Holds whether the trimmed curve's basis curve matches exactly one of line, parabola
            // or hyperbola.
            Value temp_7;
            {
                // Unbounded base types: a trimmed curve built on exactly one of these passes
                // without recursion.
                Value bounded_type_1 = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
                {
                    Value temp_6 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LINE", "SHIP_STRUCTURES_SCHEMA");
                    bounded_type_1.addMember(context, temp_6);
                }/* end block */;
                {
                    Value temp_2 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PARABOLA", "SHIP_STRUCTURES_SCHEMA");
                    bounded_type_1.addMember(context, temp_2);
                }/* end block */;
                {
                    Value temp_4 = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.HYPERBOLA", "SHIP_STRUCTURES_SCHEMA");
                    bounded_type_1.addMember(context, temp_4);
                }/* end block */;
                Value temp_0 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value temp_4 = Value.alloc(ExpressTypes.INTEGER_TYPE);
                Value temp_6 = Value.alloc();
                Value temp_5_0 = curve;
                // Lazily caches the Class for the trimmed-curve view in a static field. The first
                // use loads it by name and later uses reuse the stored object; a failed load
                // becomes NoClassDefFoundError.
                Class class$SShip_structures_schema$CTrimmed_curve = FValid_geometrically_bounded_wf_curve.trimmedCurveClass;
                if (class$SShip_structures_schema$CTrimmed_curve == null) {
                    try {
                        class$SShip_structures_schema$CTrimmed_curve = Class.forName("quarafen.SShip_structures_schema.CTrimmed_curve");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_curve.trimmedCurveClass = class$SShip_structures_schema$CTrimmed_curve;
                }
                // Views curve as a trimmed curve, reads its basis_curve, intersects that curve's
                // type names with the three base types and compares the count with 1. For example,
                // a basis of type LINE gives size 1 and so TRUE.
                temp_7 = temp_0.equal(context, temp_4.sizeOf(temp_6.mulOrIntersect(context, bounded_type_1, temp_5_0.groupReference(context, class$SShip_structures_schema$CTrimmed_curve).getAttribute(CTrimmed_curve.attributeBasis_curve(null), context).typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            }/* end block */;
            if (temp_7.getLogical() == LOGICAL.TRUE) {
                return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.TRUE)).check(context, ExpressTypes.BOOLEAN_TYPE);
            } else {
                // Otherwise the trimmed curve is judged by its basis curve alone, through a
                // recursive check.
                Value temp_17;
                {
                    Value temp_16 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                    // A new instance, so the nested run sets its own curve field rather than this
                    // one.
                    FValid_geometrically_bounded_wf_curve curve_check = new FValid_geometrically_bounded_wf_curve();
                    Value temp_8_0 = curve;
                    Class class$SShip_structures_schema$CTrimmed_curve = FValid_geometrically_bounded_wf_curve.trimmedCurveClass;
                    if (class$SShip_structures_schema$CTrimmed_curve == null) {
                        try {
                            class$SShip_structures_schema$CTrimmed_curve = Class.forName("quarafen.SShip_structures_schema.CTrimmed_curve");
                        }
                        catch (ClassNotFoundException exception) {
                            throw new NoClassDefFoundError(exception.getMessage());
                        }
                        FValid_geometrically_bounded_wf_curve.trimmedCurveClass = class$SShip_structures_schema$CTrimmed_curve;
                    }
                    temp_17 = temp_16.set(context, curve_check.run(context, temp_8_0.groupReference(context, class$SShip_structures_schema$CTrimmed_curve).getAttribute(CTrimmed_curve.attributeBasis_curve(null), context)));
                }/* end block */;
                return temp_17.check(context, ExpressTypes.BOOLEAN_TYPE);
            }
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.OFFSET_CURVE_3D", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // An offset 3D curve is bounded exactly when its basis_curve passes the same check.
            Value temp_19;
            {
                Value temp_18 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                FValid_geometrically_bounded_wf_curve curve_check = new FValid_geometrically_bounded_wf_curve();
                Value temp_9 = curve;
                Class class$SShip_structures_schema$COffset_curve_3d = FValid_geometrically_bounded_wf_curve.offsetCurve3dClass;
                if (class$SShip_structures_schema$COffset_curve_3d == null) {
                    try {
                        class$SShip_structures_schema$COffset_curve_3d = Class.forName("quarafen.SShip_structures_schema.COffset_curve_3d");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_curve.offsetCurve3dClass = class$SShip_structures_schema$COffset_curve_3d;
                }
                temp_19 = temp_18.set(context, curve_check.run(context, temp_9.groupReference(context, class$SShip_structures_schema$COffset_curve_3d).getAttribute(COffset_curve_3d.attributeBasis_curve(null), context)));
            }/* end block */;
            return temp_19.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CURVE_REPLICA", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // A curve replica takes its result from the check on its parent_curve.
            Value temp_21;
            {
                Value temp_20 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
                FValid_geometrically_bounded_wf_curve curve_check = new FValid_geometrically_bounded_wf_curve();
                Value temp_10 = curve;
                Class class$SShip_structures_schema$CCurve_replica = FValid_geometrically_bounded_wf_curve.curveReplicaClass;
                if (class$SShip_structures_schema$CCurve_replica == null) {
                    try {
                        class$SShip_structures_schema$CCurve_replica = Class.forName("quarafen.SShip_structures_schema.CCurve_replica");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_curve.curveReplicaClass = class$SShip_structures_schema$CCurve_replica;
                }
                temp_21 = temp_20.set(context, curve_check.run(context, temp_10.groupReference(context, class$SShip_structures_schema$CCurve_replica).getAttribute(CCurve_replica.attributeParent_curve(null), context)));
            }/* end block */;
            return temp_21.check(context, ExpressTypes.BOOLEAN_TYPE);
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.COMPOSITE_CURVE", "SHIP_STRUCTURES_SCHEMA"), curve.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // A composite curve is judged by collecting its failing segments and testing that the
            // collection has size 0; segments is read through the composite-curve view.
            Value segments;
            {
                Value temp_11 = curve;
                Class class$SShip_structures_schema$CComposite_curve = FValid_geometrically_bounded_wf_curve.compositeCurveClass;
                if (class$SShip_structures_schema$CComposite_curve == null) {
                    try {
                        class$SShip_structures_schema$CComposite_curve = Class.forName("quarafen.SShip_structures_schema.CComposite_curve");
                    }
                    catch (ClassNotFoundException exception) {
                        throw new NoClassDefFoundError(exception.getMessage());
                    }
                    FValid_geometrically_bounded_wf_curve.compositeCurveClass = class$SShip_structures_schema$CComposite_curve;
                }
                segments = temp_11.groupReference(context, class$SShip_structures_schema$CComposite_curve).getAttribute(CComposite_curve.attributeSegments(null), context);
            }/* end block */;
            Value invalid_segments;
            {
                // Collects the failing segments; it starts empty, allocated from the segments
                // value.
                Value invalid_segments_1 = Value.alloc(segments).create();
                invalid_segments = invalid_segments_1;
            }/* end block */;
            {
                // collect the segments whose parent curve is not geometrically bounded
                if (segments.getActualJavaType() != (byte) 11) {
                    // Members are indexed from 1 to the member count inclusive, so an empty
                    // segments aggregate skips the loop and leaves invalid_segments empty.
                    int rept_00_count = segments.getMemberCount();
                    for (int x_78 = 1; x_78 <= rept_00_count; x_78++) {
                        {
                            Value seg = segments.getByIndex(x_78);
                            // Each segment's parent_curve is checked through a fresh instance and
                            // the result is negated, so TRUE here marks a segment that failed. The
                            // segment's attribute is read by name rather than through a typed
                            // view.
                            test = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(new FValid_geometrically_bounded_wf_curve().run(context, seg.getAttribute("parent_curve", context)));
                            if (test.getLogical() == LOGICAL.TRUE) {
                                invalid_segments.addMember(context, seg);
                            }
                            else if (segments.getDeclaredType() instanceof EArray_type) {
                                seg.unset();
                                invalid_segments.addMember(context, seg);
                            }
                        }
                    }
                }
                else {
                        invalid_segments.unset();
                }
            }/* end block */;
            Value temp_15 = Value.alloc(ExpressTypes.BOOLEAN_TYPE);
            Value temp_13 = Value.alloc(ExpressTypes.LOGICAL_TYPE);
            Value temp_14 = Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_segments);
            // For example, with three segments of which one has a failing parent curve, the size
            // is 1 and the result is FALSE; with none collected, size 0 gives TRUE.
            test_2 = temp_13.equal(context, temp_14, Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0));
            return temp_15.set(context, test_2).check(context, ExpressTypes.BOOLEAN_TYPE);
        } else {
            // Any curve matching none of the tested types is rejected.
            return Value.alloc(ExpressTypes.BOOLEAN_TYPE).set(context, Value.alloc(ExpressTypes.BOOLEAN_TYPE).setLB(context, LOGICAL.FALSE)).check(context, ExpressTypes.BOOLEAN_TYPE);
        }
    }

    /**
     * Class caches for the typed views, one per entity type. Each is null until the branch needing
     * it first runs, then shared by every instance.
     */
    static Class trimmedCurveClass;
    static Class offsetCurve3dClass;
    static Class curveReplicaClass;
    static Class compositeCurveClass;
}
