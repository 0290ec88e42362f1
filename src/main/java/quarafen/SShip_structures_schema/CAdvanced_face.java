/*
 * Implements the advanced-face entity class of the ship-structures schema on top of the inherited
 * face_surface data. It binds one static entity definition for all instances and copies the
 * bounds, face geometry, sense flag and a0 values to and from a ComplexEntityValue. It also
 * provides usedin helpers, the derived dim value, and ten rule checks named rAdvanced_faceWrN.
 * Each rule reads bounds, face_geometry or both through get(...), builds EXPRESS-style Value
 * expressions, and returns the LOGICAL code from getLogical(). Most of the bound-based rules share
 * one shape: filter the bounds to one loop kind, walk each loop's edge list collecting offending
 * edges, collect every bound with any offending edge, and pass only when that collection has size
 * zero. Each call builds its own Value temporaries.
 */
package quarafen.SShip_structures_schema;

import quarafen.dictionary.CEntity_definition;
import quarafen.dictionary.EArray_type;
import quarafen.dictionary.EAttribute;
import quarafen.dictionary.EEntity_definition;
import quarafen.lang.AEntity;
import quarafen.lang.ASdaiModel;
import quarafen.lang.CAggregate;
import quarafen.lang.CEntity;
import quarafen.lang.ComplexEntityValue;
import quarafen.lang.ExpressTypes;
import quarafen.lang.InverseEntity;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * Declares no fields of its own here. bounds, faceGeometry, sameSense and a0 are reached through
 * inherited members, and the static definition gives every instance the same entity type.
 */
public class CAdvanced_face extends CFace_surface implements EAdvanced_face
{
    /**
     * Shared by all instances. getInstanceType, both usedin helpers and getDim all pass it to the
     * runtime, so it must be set before any of them run; the static block below sets it when the
     * class loads.
     */
    public static final CEntity_definition definition;

    static {
        // Runs once at class initialisation and registers this class against the schema object
        // SShip_structures_schema.ss. If initEntityDefinition throws, Java raises
        // ExceptionInInitializerError, and later uses of the class fail.
        definition = initEntityDefinition(CAdvanced_face.class, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType()
    {
        // Returns the same static definition for every instance, whatever entity data the instance
        // holds.
        return definition;
    }

    protected void changeReferences(InverseEntity from, InverseEntity to) throws SdaiException
    {
        // Only delegates to the superclass, so all reference rewiring for this instance happens in
        // CFace_surface and above.
        super.changeReferences(from, to);
    }

    public static int usedinBounds(EFace type, EFace_bound bounds, ASdaiModel domain, AEntity result) throws SdaiException
    {
        // Asks the runtime which instances of this entity refer to the given face bound through
        // boundsAttribute, searching domain and adding the hits to result. The int returned is
        // whatever makeUsedin returns. The type argument is not read. The cast requires bounds to
        // be a CEntity, or a ClassCastException is thrown.
        return ((CEntity)bounds).makeUsedin(definition, boundsAttribute, domain, result);
    }

    public boolean testDim(EGeometric_representation_item type) throws SdaiException
    {
        // Throws SdaiException with code 500 on every call and never reports whether dim is set,
        // so callers cannot use it to probe this derived attribute.
        throw new SdaiException(500);
    }

    public Value getDim(EGeometric_representation_item this_, SdaiContext cntxt)
            throws SdaiException
    {
        // Computes dim by wrapping this instance in a Value typed by definition and running
        // FDimension_of in the given context. this_ is not read, which is why the int overload can
        // pass null.
        return new FDimension_of().run(cntxt, Value.alloc(definition).set(cntxt, this));
    }

    public int getDim(EGeometric_representation_item this_)
            throws SdaiException
    {
        // The context is found through the instance's model, then its repository, then its
        // session, so the instance must belong to a model before this overload is called.
        SdaiContext context = findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext();
        // Delegates to the Value overload with a null this_ and unwraps the result with
        // getInteger.
        return getDim(null, context).getInteger();
    }

    public static EAttribute attributeDim(EGeometric_representation_item type) throws SdaiException
    {
        // Returns the inherited dimAttribute descriptor; the argument is not read.
        return dimAttribute;
    }

    public static int usedinFace_geometry(EFace_surface type, ESurface geom, ASdaiModel domain, AEntity result) throws SdaiException
    {
        // Same usedin lookup as for bounds, but matches instances whose faceGeometryAttribute
        // refers to geom. geom must be a CEntity for the cast to succeed.
        return ((CEntity)geom).makeUsedin(definition, faceGeometryAttribute, domain, result);
    }

    protected void setAll(ComplexEntityValue custom) throws SdaiException
    {
        // A null custom means clear everything. Otherwise the fields are loaded from entityValues
        // slots 1, 2 and 4, whose member positions must match those written by getAll.
        if (custom == null)
        {
            // Only a CAggregate is told to drop its members before the reference is cleared; any
            // other bounds value is simply set to null.
            if (bounds instanceof CAggregate)
            {
                bounds.unsetAll();
            }
            bounds = null;
            // The old reference is handed to unset_instance and its return value replaces the
            // field, instead of assigning null directly.
            faceGeometry = unset_instance(faceGeometry);
            // Zero is the cleared sense; getAll later writes this int back through setBoolean.
            sameSense = 0;
            a0 = null;
        }
        else
        {
            // Slot 1, member 0 holds the bounds aggregate. boundsAttribute and this are passed
            // along, and the result is cast to AFace_bound.
            bounds = (AFace_bound) custom.entityValues[1].getInstanceAggregate(0, boundsAttribute, this);
            // Slot 2 carries two members: the geometry reference at position 0 and the sense flag
            // at position 1, which the next line reads.
            faceGeometry = custom.entityValues[2].getInstance(0, this, faceGeometryAttribute);
            sameSense = custom.entityValues[2].getBoolean(1);
            // Slot 4, position 0 is a string stored in a0. Slots 0 and 3 are not read here.
            a0 = custom.entityValues[4].getString(0);
        }
    }

    protected void getAll(ComplexEntityValue custom) throws SdaiException
    {
        // Mirrors setAll slot for slot and position for position. Unlike setAll, it dereferences
        // custom directly, so a null custom throws NullPointerException.
        custom.entityValues[1].setInstanceAggregate(0, bounds);
        custom.entityValues[2].setInstance(0, faceGeometry);
        custom.entityValues[2].setBoolean(1, sameSense);
        custom.entityValues[4].setString(0, a0);
    }

	// Polyline edges of edge loops and polyline swept curves need at least three points.
	public int rAdvanced_faceWr10(SdaiContext context)
		throws SdaiException
	{
		// The bounds come from the generic get and are wrapped in a SET_GENERIC_TYPE Value so they
		// can be iterated and filtered with the Value API.
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		// Starts empty, shaped after faceBounds, and collects the bounds whose loop carries the
		// edge-loop type name.
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		// When getActualJavaType returns 11, the loop is skipped and the filtered result is unset
		// rather than left as an empty aggregate.
		if (faceBounds.getActualJavaType() != 11) {
			// Runs from 1 to getMemberCount inclusive, matching the 1-based getByIndex.
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				// typeOfV yields the type names of the bound's loop, and IN tests whether the
				// edge-loop name is among them. Only a TRUE result keeps the bound; FALSE or
				// UNKNOWN falls through.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		// Second pass: for each edge-loop bound, gather the edges that break the rule, and collect
		// the bound if that gathering is not empty.
		Value invalidBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				Value loop = faceBound.getAttribute("bound", context);
				// groupReference selects the CPath view of the loop so that edge_list can be read
				// by name.
				Value edgeList = loop.groupReference(context, CPath.class).getAttribute("edge_list", context);
				// Created fresh for each bound, so the offending edges of one loop are never
				// counted against another.
				Value invalidEdges = Value.alloc(edgeList).create();
				if (edgeList.getActualJavaType() != 11) {
					for (int j = 1; j <= edgeList.getMemberCount(); j++) {
						Value edge = edgeList.getByIndex(j);
						Value andResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value inResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value polylineType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA");
						// The edge is viewed as an oriented edge to reach edge_element. The next
						// line views that element as an edge curve to reach edge_geometry and
						// tests it for the polyline name.
						Value edgeElement = edge.groupReference(context, COriented_edge.class).getAttribute("edge_element", context);
						Value isPolyline = inResult.IN(context, polylineType, edgeElement.groupReference(context, CEdge_curve.class).getAttribute("edge_geometry", context).typeOfV(context));
						Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value gequalResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value pointCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
						// The same path is walked a second time, separately from the first, to
						// reach the geometry whose points are counted.
						Value sameEdgeElement = edge.groupReference(context, COriented_edge.class).getAttribute("edge_element", context);
						Value edgeGeometry = sameEdgeElement.groupReference(context, CEdge_curve.class).getAttribute("edge_geometry", context);
						// An edge offends when its geometry is a polyline AND NOT(point count >=
						// 3). A polyline with 2 points gives gequal(2,3) FALSE, NOT TRUE and AND
						// TRUE, so the edge is collected. With 3 or more points the NOT is FALSE
						// and the edge is not collected.
						if (andResult.AND(context, isPolyline, notResult.NOT(gequalResult.gequal(context, pointCount.sizeOf(edgeGeometry.groupReference(context, CPolyline.class).getAttribute("points", context)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 3)))).getLogical() == LOGICAL.TRUE) {
							invalidEdges.addMember(context, edge);
						} else if (edgeList.getDeclaredType() instanceof EArray_type) {
							edge.unset();
							invalidEdges.addMember(context, edge);
						}
					}
				} else {
					invalidEdges.unset();
				}
				// A bound is collected when its offending-edge count is not zero. For example, a
				// count of 0 gives NOT(TRUE) = FALSE and the bound is skipped; a count of 2 gives
				// NOT(FALSE) = TRUE and the bound is collected.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value andResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value orResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value innerOrResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// notSwept is TRUE when the face geometry's type names lack the swept-surface name. Under
		// three-valued OR, a TRUE here decides the surface part of the result, whatever the
		// polyline check gives.
		Value notSwept = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SWEPT_SURFACE", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null))).typeOfV(context)));
		Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value inResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value polylineType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA");
		Value surface = Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null)));
		// ORs notSwept with NOT(swept curve is a polyline), so only a swept surface whose swept
		// curve is a polyline depends on the point count.
		Value notSweptOrNotPolyline = innerOrResult.OR(context, notSwept, notResult.NOT(inResult.IN(context, polylineType, surface.groupReference(context, CSwept_surface.class).getAttribute(CSwept_surface.attributeSwept_curve(null), context).typeOfV(context))));
		Value gequalResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value pointCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value sweptSurface = Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null)));
		// The swept curve is read through the CSwept_surface view of the face geometry, by the
		// attribute descriptor rather than by name.
		Value sweptCurve = sweptSurface.groupReference(context, CSwept_surface.class).getAttribute(CSwept_surface.attributeSwept_curve(null), context);
		// The result is (notSwept OR notPolyline OR points >= 3) AND no invalid bound. A swept
		// surface over a 2-point polyline gives FALSE OR FALSE OR FALSE, so the rule fails even if
		// every edge loop passes. A non-swept face with no bad edges gives TRUE AND TRUE.
		return result.set(context, andResult.AND(context, orResult.OR(context, notSweptOrNotPolyline, gequalResult.gequal(context, pointCount.sizeOf(sweptCurve.groupReference(context, CPolyline.class).getAttribute(CPolyline.attributePoints(null), context)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 3))), Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)))).getLogical();
	}

	// Edges of edge loops start and end at vertex points carrying cartesian points.
	public int rAdvanced_faceWr4(SdaiContext context)
			throws SdaiException
	{
		// Uses the same edge-loop filter as the other bound rules, so loops without the edge-loop
		// name are never inspected here.
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		Value invalidBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				Value loop = faceBound.getAttribute("bound", context);
				// The edge list is read through the CPath view of the loop, as in the other edge
				// rules.
				Value edgeList = loop.groupReference(context, CPath.class).getAttribute("edge_list", context);
				Value invalidEdges = Value.alloc(edgeList).create();
				if (edgeList.getActualJavaType() != 11) {
					for (int j = 1; j <= edgeList.getMemberCount(); j++) {
						Value edge = edgeList.getByIndex(j);
						Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value outerAnd = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value middleAnd = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value innerAnd = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value startInResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value startVertexPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA");
						// The first of four tests: the edge, viewed as CEdge, must have an
						// edge_start carrying the vertex-point name.
						Value startIsVertexPoint = startInResult.IN(context, startVertexPointType, edge.groupReference(context, CEdge.class).getAttribute("edge_start", context).typeOfV(context));
						Value startGeometryInResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value startCartesianPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA");
						Value edgeStart = edge.groupReference(context, CEdge.class).getAttribute("edge_start", context);
						// startIsValid = (start is a vertex point) AND (its vertex_geometry, read
						// through the CVertex_point view, carries the cartesian-point name).
						Value startIsValid = innerAnd.AND(context, startIsVertexPoint, startGeometryInResult.IN(context, startCartesianPointType, edgeStart.groupReference(context, CVertex_point.class).getAttribute("vertex_geometry", context).typeOfV(context)));
						Value endInResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value endVertexPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA");
						// Holds the running conjunction startIsValid AND (edge_end carries the
						// vertex-point name).
						Value endIsVertexPoint = middleAnd.AND(context, startIsValid, endInResult.IN(context, endVertexPointType, edge.groupReference(context, CEdge.class).getAttribute("edge_end", context).typeOfV(context)));
						Value endGeometryInResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value endCartesianPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA");
						Value edgeEnd = edge.groupReference(context, CEdge.class).getAttribute("edge_end", context);
						// The fourth test, end geometry is a cartesian point, closes the chain.
						// NOT of the whole AND marks the edge, so any one failing test is enough.
						// For example, a start vertex whose geometry is not a cartesian point
						// makes the AND FALSE, and the edge is collected.
						if (notResult.NOT(outerAnd.AND(context, endIsVertexPoint, endGeometryInResult.IN(context, endCartesianPointType, edgeEnd.groupReference(context, CVertex_point.class).getAttribute("vertex_geometry", context).typeOfV(context)))).getLogical() == LOGICAL.TRUE) {
							invalidEdges.addMember(context, edge);
						} else if (edgeList.getDeclaredType() instanceof EArray_type) {
							edge.unset();
							invalidEdges.addMember(context, edge);
						}
					}
				} else {
					invalidEdges.unset();
				}
				// Any bound with one or more collected edges is collected in turn.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// TRUE only when no edge-loop bound was collected. A face whose bounds are all vertex
		// loops has an empty filter, a size of 0, and passes.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// Edge elements of edge loops are edge curves.
	public int rAdvanced_faceWr2(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				// Only edge-loop bounds go on to the edge-element check.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		Value invalidBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				Value loop = faceBound.getAttribute("bound", context);
				Value edgeList = loop.groupReference(context, CPath.class).getAttribute("edge_list", context);
				Value invalidEdges = Value.alloc(edgeList).create();
				if (edgeList.getActualJavaType() != 11) {
					for (int j = 1; j <= edgeList.getMemberCount(); j++) {
						Value edge = edgeList.getByIndex(j);
						Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value inResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value edgeCurveType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_CURVE", "SHIP_STRUCTURES_SCHEMA");
						// An edge offends when its edge_element, read through the oriented-edge
						// view, lacks the edge-curve name among its types. This test reads the
						// path once, unlike the two-walk tests in the other edge rules.
						if (notResult.NOT(inResult.IN(context, edgeCurveType, edge.groupReference(context, COriented_edge.class).getAttribute("edge_element", context).typeOfV(context))).getLogical() == LOGICAL.TRUE) {
							invalidEdges.addMember(context, edge);
						} else if (edgeList.getDeclaredType() instanceof EArray_type) {
							edge.unset();
							invalidEdges.addMember(context, edge);
						}
					}
				} else {
					invalidEdges.unset();
				}
				// One offending edge is enough to collect its bound.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// Passes when no edge-loop bound holds an edge whose element is not an edge curve.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// Surface curves of edge loops have only pcurves as associated geometry.
	public int rAdvanced_faceWr9(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				// Filters the bounds to edge loops before the edge walk, as in the other edge
				// rules.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		Value invalidBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				Value loop = faceBound.getAttribute("bound", context);
				Value edgeList = loop.groupReference(context, CPath.class).getAttribute("edge_list", context);
				Value invalidEdges = Value.alloc(edgeList).create();
				if (edgeList.getActualJavaType() != 11) {
					for (int j = 1; j <= edgeList.getMemberCount(); j++) {
						Value edge = edgeList.getByIndex(j);
						// Here edge_element is read by name on the edge itself; the second test
						// below reaches the same attribute through the COriented_edge view.
						Value edgeElement = edge.getAttribute("edge_element", context);
						Value edgeGeometry = edgeElement.groupReference(context, CEdge_curve.class).getAttribute("edge_geometry", context);
						// associated_geometry is read through the surface-curve view even when the
						// geometry is not a surface curve. The AND below only lets it matter when
						// the surface-curve test is TRUE, since FALSE AND anything is FALSE.
						Value associatedGeometry = edgeGeometry.groupReference(context, CSurface_curve.class).getAttribute("associated_geometry", context);
						// The innermost collection, built per edge, holds the associated geometry
						// items whose type names lack the pcurve name.
						Value nonPcurves = Value.alloc(associatedGeometry).create();
						if (associatedGeometry.getActualJavaType() != 11) {
							for (int k = 1; k <= associatedGeometry.getMemberCount(); k++) {
								Value geometry = associatedGeometry.getByIndex(k);
								// An item carrying the pcurve name gives IN TRUE and NOT FALSE, so
								// it is skipped; any other item is kept.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PCURVE", "SHIP_STRUCTURES_SCHEMA"), geometry.typeOfV(context))).getLogical() == LOGICAL.TRUE) {
									nonPcurves.addMember(context, geometry);
								} else if (associatedGeometry.getDeclaredType() instanceof EArray_type) {
									geometry.unset();
									nonPcurves.addMember(context, geometry);
								}
							}
						} else {
							nonPcurves.unset();
						}
						Value andResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value inResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value surfaceCurveType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SURFACE_CURVE", "SHIP_STRUCTURES_SCHEMA");
						Value orientedEdgeElement = edge.groupReference(context, COriented_edge.class).getAttribute("edge_element", context);
						// An edge offends when its geometry is a surface curve AND at least one
						// associated item is not a pcurve. For example, two pcurves give
						// nonPcurves a size of 0, so NOT(0 = 0) is FALSE and the edge passes.
						if (andResult.AND(context, inResult.IN(context, surfaceCurveType, orientedEdgeElement.groupReference(context, CEdge_curve.class).getAttribute("edge_geometry", context).typeOfV(context)), Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(nonPcurves), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0)))).getLogical() == LOGICAL.TRUE) {
							invalidEdges.addMember(context, edge);
						} else if (edgeList.getDeclaredType() instanceof EArray_type) {
							edge.unset();
							invalidEdges.addMember(context, edge);
						}
					}
				} else {
					invalidEdges.unset();
				}
				// A bound with any such edge is collected.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// Passes when no edge-loop bound holds a surface-curve edge with non-pcurve associated
		// geometry.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// No edge loop bound is an oriented path.
	public int rAdvanced_faceWr5(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		// Among the edge-loop bounds, collects those whose loop also carries the oriented-path
		// name; this rule needs no edge walk.
		Value orientedPathBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				// Tests the same bound attribute as the filter, this time for the oriented-path
				// name.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ORIENTED_PATH", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					orientedPathBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					orientedPathBounds.addMember(context, faceBound);
				}
			}
		} else {
			orientedPathBounds.unset();
		}
		// TRUE only when that collection is empty. For example, one edge loop that is also an
		// oriented path makes the size 1 and the rule FALSE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(orientedPathBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// Every bound is exactly one of edge loop or vertex loop.
	public int rAdvanced_faceWr8(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		// Unlike the edge rules, there is no pre-filter; every bound is tested directly.
		Value invalidBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				// The two candidate names are rebuilt for each bound. mulOrIntersect with the
				// bound's type names gives the names they share.
				Value loopTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				loopTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"));
				loopTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VERTEX_LOOP", "SHIP_STRUCTURES_SCHEMA"));
				// A bound is collected unless exactly one of the two names matches. A pure edge
				// loop gives size 1 and passes. A loop with neither name gives 0, and one carrying
				// both gives 2; both of those are collected.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, loopTypes, faceBound.getAttribute("bound", context).typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// Passes only when every bound matched exactly one loop kind.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// The face geometry is exactly one of elementary, B-spline or swept surface.
	public int rAdvanced_faceWr1(SdaiContext context)
			throws SdaiException
	{
		// Candidate surface kinds. Their order does not matter, because only the size of the
		// intersection is used.
		Value surfaceTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		surfaceTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ELEMENTARY_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
		surfaceTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.B_SPLINE_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
		surfaceTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SWEPT_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
		// face_geometry is wrapped as a surface Value, and its type names are intersected with the
		// three candidates. The rule holds only when exactly one matches: a B-spline surface gives
		// size 1 (TRUE), and a geometry with none of the names gives 0 (FALSE).
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, surfaceTypes, Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null))).typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))).getLogical();
	}

	// The swept curve of a swept surface is exactly one of line, conic, polyline or B-spline curve.
	public int rAdvanced_faceWr6(SdaiContext context)
			throws SdaiException
	{
		// Candidate kinds for the swept curve, rebuilt on every call.
		Value curveTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
		curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LINE", "SHIP_STRUCTURES_SCHEMA"));
		curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CONIC", "SHIP_STRUCTURES_SCHEMA"));
		curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA"));
		curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA"));
		Value result = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value orResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		// TRUE when the face geometry lacks the swept-surface name, which settles the OR below as
		// TRUE.
		Value notSwept = Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SWEPT_SURFACE", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null))).typeOfV(context)));
		Value equalResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
		Value typeCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
		Value intersection = Value.alloc();
		Value surface = Value.alloc(CSurface.definition).set(context, get(CFace_surface.attributeFace_geometry(null)));
		// The result is notSwept OR (the swept curve matches exactly one candidate). A non-swept
		// face passes at once, a swept surface over a line gives size 1 and passes, and one over a
		// curve of another kind gives 0 and fails.
		return result.set(context, orResult.OR(context, notSwept, equalResult.equal(context, typeCount.sizeOf(intersection.mulOrIntersect(context, curveTypes, surface.groupReference(context, CSwept_surface.class).getAttribute(CSwept_surface.attributeSwept_curve(null), context).typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)))).getLogical();
	}

	// Vertex loops have vertex points carrying cartesian points.
	public int rAdvanced_faceWr7(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		// Filters the bounds to those whose loop carries the vertex-loop name; edge loops are
		// ignored by this rule.
		Value vertexLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VERTEX_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					vertexLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					vertexLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			vertexLoopBounds.unset();
		}
		Value invalidBounds = Value.alloc(vertexLoopBounds).create();
		if (vertexLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= vertexLoopBounds.getMemberCount(); i++) {
				Value faceBound = vertexLoopBounds.getByIndex(i);
				Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value andResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value inResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value vertexPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA");
				// Both tests view the bound as CFace_bound and the loop as CVertex_loop to reach
				// loop_vertex, walking that path once per test.
				Value loop = faceBound.groupReference(context, CFace_bound.class).getAttribute("bound", context);
				Value isVertexPoint = inResult.IN(context, vertexPointType, loop.groupReference(context, CVertex_loop.class).getAttribute("loop_vertex", context).typeOfV(context));
				Value geometryInResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
				Value cartesianPointType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA");
				Value sameLoop = faceBound.groupReference(context, CFace_bound.class).getAttribute("bound", context);
				Value loopVertex = sameLoop.groupReference(context, CVertex_loop.class).getAttribute("loop_vertex", context);
				// A bound is collected when NOT(loop_vertex is a vertex point AND its
				// vertex_geometry is a cartesian point). For example, a vertex point whose
				// geometry has another point type makes the AND FALSE and the bound invalid.
				if (notResult.NOT(andResult.AND(context, isVertexPoint, geometryInResult.IN(context, cartesianPointType, loopVertex.groupReference(context, CVertex_point.class).getAttribute("vertex_geometry", context).typeOfV(context)))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (vertexLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// Passes when no vertex-loop bound was collected; a face with no vertex loops gives size 0
		// and passes.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}

	// Edge geometry of edge loops is exactly one of line, conic, polyline, surface curve or B-spline curve.
	public int rAdvanced_faceWr3(SdaiContext context)
			throws SdaiException
	{
		Value faceBounds = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CFace.attributeBounds(null)));
		Value edgeLoopBounds = Value.alloc(faceBounds).create();
		if (faceBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= faceBounds.getMemberCount(); i++) {
				Value faceBound = faceBounds.getByIndex(i);
				// The same edge-loop filter as in the other edge rules.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), faceBound.getAttribute("bound", context).typeOfV(context)).getLogical() == LOGICAL.TRUE) {
					edgeLoopBounds.addMember(context, faceBound);
				} else if (faceBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					edgeLoopBounds.addMember(context, faceBound);
				}
			}
		} else {
			edgeLoopBounds.unset();
		}
		Value invalidBounds = Value.alloc(edgeLoopBounds).create();
		if (edgeLoopBounds.getActualJavaType() != 11) {
			for (int i = 1; i <= edgeLoopBounds.getMemberCount(); i++) {
				Value faceBound = edgeLoopBounds.getByIndex(i);
				Value loop = faceBound.getAttribute("bound", context);
				Value edgeList = loop.groupReference(context, CPath.class).getAttribute("edge_list", context);
				Value invalidEdges = Value.alloc(edgeList).create();
				if (edgeList.getActualJavaType() != 11) {
					for (int j = 1; j <= edgeList.getMemberCount(); j++) {
						Value edge = edgeList.getByIndex(j);
						// The five candidate names are rebuilt for every edge, so nothing carries
						// over between iterations.
						Value curveTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
						curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.LINE", "SHIP_STRUCTURES_SCHEMA"));
						curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.CONIC", "SHIP_STRUCTURES_SCHEMA"));
						curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA"));
						curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SURFACE_CURVE", "SHIP_STRUCTURES_SCHEMA"));
						curveTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA"));
						Value notResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value equalResult = Value.alloc(ExpressTypes.LOGICAL_TYPE);
						Value typeCount = Value.alloc(ExpressTypes.INTEGER_TYPE);
						Value intersection = Value.alloc();
						Value edgeElement = edge.getAttribute("edge_element", context);
						// An edge offends unless its edge geometry, reached through the edge-curve
						// view of edge_element, matches exactly one candidate. A polyline gives 1
						// and passes; a geometry carrying two candidate names gives 2, and one
						// carrying none gives 0, and both fail.
						if (notResult.NOT(equalResult.equal(context, typeCount.sizeOf(intersection.mulOrIntersect(context, curveTypes, edgeElement.groupReference(context, CEdge_curve.class).getAttribute("edge_geometry", context).typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))).getLogical() == LOGICAL.TRUE) {
							invalidEdges.addMember(context, edge);
						} else if (edgeList.getDeclaredType() instanceof EArray_type) {
							edge.unset();
							invalidEdges.addMember(context, edge);
						}
					}
				} else {
					invalidEdges.unset();
				}
				// One such edge is enough to collect its bound.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE) {
					invalidBounds.addMember(context, faceBound);
				} else if (edgeLoopBounds.getDeclaredType() instanceof EArray_type) {
					faceBound.unset();
					invalidBounds.addMember(context, faceBound);
				}
			}
		} else {
			invalidBounds.unset();
		}
		// Passes only when every edge of every edge-loop bound has geometry of exactly one listed
		// curve kind.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
	}
}
