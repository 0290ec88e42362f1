/*
 * Binds the edge-based wireframe shape representation entity to the SDAI runtime. It holds a
 * static entity definition, reads the derived id and description through function objects, and
 * moves three stored attribute slots to and from a ComplexEntityValue. It also carries nine
 * where-rule checks. Rules Wr3 to Wr7 share one pipeline: keep the items typed as an edge-based
 * wireframe model, follow each model's ebwm_boundary members to their ces_edges, flag edges
 * failing a test, then flag every member and model holding a flagged edge. Wr1 and Wr2 look only
 * at item types, Wr8 follows mapped items to their source representation, and Wr9 checks the
 * context's coordinate dimension; each returns the int of a LOGICAL value.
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

public class CEdge_based_wireframe_shape_representation extends CShape_representation implements EEdge_based_wireframe_shape_representation {
	/**
	 * Entity definition shared by every instance; getInstanceType returns it, and the rules and
	 * derived attributes use it as the type when wrapping this instance in a Value.
	 */
	public static final CEntity_definition definition;
    
    static {
        // Set once during class initialization by initEntityDefinition, so every later read of
        // definition sees the same object.
        definition = initEntityDefinition(CEdge_based_wireframe_shape_representation.class, SShip_structures_schema.ss);
    }
    
    /**
     * Returns the static definition, so all instances of this class report the same entity type.
     */
    public EEntity_definition getInstanceType() {
        return definition;
    }

    /**
     * Adds nothing to the superclass step, so moving references from lc to lc2 behaves exactly as
     * it does in CShape_representation.
     */
    protected void changeReferences(final InverseEntity lc, final InverseEntity lc2) throws SdaiException {
        super.changeReferences(lc, lc2);
    }

    /**
     * Reverse lookup: collects into result the instances of this entity within modelContext whose
     * attribute keyed by a1$ refers to value, and returns makeUsedin's int; ls_this is never read
     * and only selects this overload.
     */
    public static int usedinItems(final ERepresentation ls_this, final ERepresentation_item value, final ASdaiModel modelContext, final AEntity result) throws SdaiException {
        return ((CEntity)value).makeUsedin(CEdge_based_wireframe_shape_representation.definition, a1$, modelContext, result);
    }

    /**
     * Same lookup as usedinItems but through the attribute keyed by a2$, the single-instance slot
     * that setAll reads at position 2.
     */
    public static int usedinContext_of_items(final ERepresentation ls_this, final ERepresentation_context value, final ASdaiModel modelContext, final AEntity result) throws SdaiException {
        return ((CEntity)value).makeUsedin(CEdge_based_wireframe_shape_representation.definition, a2$, modelContext, result);
    }

    /**
     * Every call throws SdaiException with code 500 instead of answering, so callers must read the
     * value through getId.
     */
    public boolean testId(final ERepresentation ls_object) throws SdaiException {
        throw new SdaiException(500);
    }
    
    /**
     * Derived id: wraps this instance as a Value typed by definition and runs FGet_id_value on it;
     * the ls_object argument is not read.
     */
    public Value getId(final ERepresentation ls_object, final SdaiContext sdaiContext) throws SdaiException {
        return new FGet_id_value().run(sdaiContext, Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this));
    }
    
    /**
     * Finds the SdaiContext through this instance's model, repository and session, so the instance
     * must sit in a model; the derived Value is returned as a String.
     */
    public String getId(final ERepresentation ls_object) throws SdaiException {
        return this.getId(null, this.findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }
    
    /**
     * Static lookup that ignores its argument and returns d0$.
     */
    public static EAttribute attributeId(final ERepresentation ls_value) throws SdaiException {
        return d0$;
    }
    
    /**
     * Like testId, every call throws SdaiException with code 500.
     */
    public boolean testDescription(final ERepresentation ls_object) throws SdaiException {
        throw new SdaiException(500);
    }
    
    /**
     * Derived description, computed by FGet_description_value over this instance wrapped as a
     * Value of definition; ls_object is unused.
     */
    public Value getDescription(final ERepresentation ls_object, final SdaiContext sdaiContext) throws SdaiException {
        return new FGet_description_value().run(sdaiContext, Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this));
    }
    
    /**
     * Resolves the context through model, repository and session, as the id overload does, and
     * returns the result as a String.
     */
    public String getDescription(final ERepresentation ls_object) throws SdaiException {
        return this.getDescription(null, this.findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }
    
    /**
     * Like attributeId, ignores its argument and returns d1$.
     */
    public static EAttribute attributeDescription(final ERepresentation ls_value) throws SdaiException {
        return d1$;
    }
    
    /**
     * Loads the three stored slots from entityValues[1] of complexEntityValue, or clears them when
     * it is null. Positions 0, 1 and 2 must stay in step with getAll, which writes the same
     * positions.
     */
    protected void setAll(final ComplexEntityValue complexEntityValue) throws SdaiException {
        if (complexEntityValue == null) {
            a0 = null;
            // An existing aggregate has its members unset through unsetAll before the field is
            // cleared.
            if (a1 instanceof CAggregate) {
                a1.unsetAll();
            }
            a1 = null;
            // The single-instance slot is cleared through unset_instance, and its return value
            // becomes the new field value rather than a plain null.
            a2 = unset_instance(a2);
            return;
        }
        // Position 0 is read as a String, position 1 as an instance aggregate owned by this with
        // key a1$, and position 2 as an instance with key a2$.
        a0 = complexEntityValue.entityValues[1].getString(0);
        a1 = (ARepresentation_item)complexEntityValue.entityValues[1].getInstanceAggregate(1, a1$, this);
        a2 = complexEntityValue.entityValues[1].getInstance(2, this, a2$);
    }
    
    /**
     * Inverse of setAll: writes a0, a1 and a2 into positions 0, 1 and 2 of entityValues[1], with
     * no null handling of its own.
     */
    protected void getAll(final ComplexEntityValue complexEntityValue) throws SdaiException {
        complexEntityValue.entityValues[1].setString(0, a0);
        complexEntityValue.entityValues[1].setInstanceAggregate(1, a1);
        complexEntityValue.entityValues[1].setInstance(2, a2);
    }
    
    /**
     * Where rule that flags an edge unless the vertex_geometry of both its edge_start and edge_end
     * passes FValid_wireframe_vertex_point. It then flags every boundary member and model holding
     * such an edge, and returns TRUE when no model is flagged. Example: one model, one member, two
     * edges, where the second edge's end check gives FALSE; the AND gives FALSE and NOT gives
     * TRUE, so that edge is flagged. The member and model follow, the size is 1, not 0, and the
     * rule returns FALSE.
     */
    public int rEdge_based_wireframe_shape_representationWr7(final SdaiContext sdaiContext) throws SdaiException {
		// Items of this representation, read through the Value wrapper with the items attribute
		// descriptor from CRepresentation.
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		// Allocated from this_items, so the filtered result is created against the source's type.
		Value create = Value.alloc(this_items).create();
		// When the source reports actual Java type code 11, the loop is skipped and the result is
		// unset rather than filled.
		if (this_items.getActualJavaType() != 11) {
			for (int i = 1; i <= this_items.getMemberCount(); ++i) {
				final Value layer_iterator = this_items.getByIndex(i);
				// An item is kept only when its typeOfV set contains the schema-qualified
				// wireframe model name; both FALSE and UNKNOWN drop it.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"), layer_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		// The first-stage result; only these items take part in the boundary walk below.
		final Value layer_aggregate = create;
		// Reused for the second stage, which collects the models whose boundary holds a flagged
		// edge.
		create = Value.alloc(layer_aggregate).create();
		if (layer_aggregate.getActualJavaType() != 11) {
			for (int j = 1; j <= layer_aggregate.getMemberCount(); ++j) {
				final Value layer_iterator2 = layer_aggregate.getByIndex(j);
				// Each kept item is read as an edge-based wireframe model to fetch its
				// ebwm_boundary aggregate; the inner loops walk its members and their ces_edges.
				final Value wf_boundary = layer_iterator2.groupReference(sdaiContext, CEdge_based_wireframe_model.class).getAttribute("ebwm_boundary", sdaiContext);
				final Value aggregate = Value.alloc(wf_boundary).create();
				if (wf_boundary.getActualJavaType() != 11) {
					for (int k = 1; k <= wf_boundary.getMemberCount(); ++k) {
						final Value layers = wf_boundary.getByIndex(k);
						final Value edges = layers.getAttribute("ces_edges", sdaiContext);
						final Value create2 = Value.alloc(edges).create();
						if (edges.getActualJavaType() != 11) {
							for (int l = 1; l <= edges.getMemberCount(); ++l) {
								final Value value = edges.getByIndex(l);
								// both end vertices must carry valid wireframe geometry
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, new FValid_wireframe_vertex_point().run(sdaiContext, value.getAttribute("edge_start", sdaiContext).groupReference(sdaiContext, CVertex_point.class).getAttribute("vertex_geometry", sdaiContext)), new FValid_wireframe_vertex_point().run(sdaiContext, value.getAttribute("edge_end", sdaiContext).groupReference(sdaiContext, CVertex_point.class).getAttribute("vertex_geometry", sdaiContext)))).getLogical() == LOGICAL.TRUE) {
									create2.addMember(sdaiContext, value);
								}
								else if (edges.getDeclaredType() instanceof EArray_type) {
									value.unset();
									create2.addMember(sdaiContext, value);
								}
							}
						}
						else {
							create2.unset();
						}
						// A boundary member is kept when its flagged-edge collection is non-empty.
						// With zero flagged edges it drops out, or becomes an unset slot if
						// ebwm_boundary is an array.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
							aggregate.addMember(sdaiContext, layers);
						}
						else if (wf_boundary.getDeclaredType() instanceof EArray_type) {
							layers.unset();
							aggregate.addMember(sdaiContext, layers);
						}
					}
				}
				else {
					aggregate.unset();
				}
				final Value wf_models = aggregate;
				// The model is flagged when at least one of its boundary members was kept above.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_models), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator2);
				}
				else if (layer_aggregate.getDeclaredType() instanceof EArray_type) {
					layer_iterator2.unset();
					create.addMember(sdaiContext, layer_iterator2);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate2 = create;
		// TRUE only when the flagged-model count is 0; a single flagged model makes the rule
		// FALSE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
	}

    
    /**
     * Where rule on polyline edge geometry. Within each model's boundary members it first picks
     * the edges whose edge_geometry is typed as a polyline, then flags those whose points
     * aggregate has size not greater than 2. Example: polylines with 2 and 4 points; greater(2, 2)
     * is FALSE and NOT makes it TRUE, so the 2-point edge is flagged and the rule returns FALSE.
     * With 3 and 4 points nothing is flagged and it returns TRUE.
     */
    public int rEdge_based_wireframe_shape_representationWr4(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int i = 1; i <= this_items.getMemberCount(); ++i) {
				final Value layer_iterator = this_items.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"), layer_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		create = Value.alloc(layer_aggregate).create();
		if (layer_aggregate.getActualJavaType() != 11) {
			for (int j = 1; j <= layer_aggregate.getMemberCount(); ++j) {
				final Value layer_iterator2 = layer_aggregate.getByIndex(j);
				final Value wf_boundary = layer_iterator2.groupReference(sdaiContext, CEdge_based_wireframe_model.class).getAttribute("ebwm_boundary", sdaiContext);
				final Value aggregate = Value.alloc(wf_boundary).create();
				if (wf_boundary.getActualJavaType() != 11) {
					for (int k = 1; k <= wf_boundary.getMemberCount(); ++k) {
						final Value layers = wf_boundary.getByIndex(k);
						final Value edges = layers.getAttribute("ces_edges", sdaiContext);
						final Value create2 = Value.alloc(edges).create();
						if (edges.getActualJavaType() != 11) {
							for (int l = 1; l <= edges.getMemberCount(); ++l) {
								final Value value = edges.getByIndex(l);
								// First filter: keeps edges whose edge_geometry type set names a
								// polyline, so edges with other geometry never reach the
								// point-count test.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA"), value.groupReference(sdaiContext, CEdge_curve.class).getAttribute("edge_geometry", sdaiContext).typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
									create2.addMember(sdaiContext, value);
								}
								else if (edges.getDeclaredType() instanceof EArray_type) {
									value.unset();
									create2.addMember(sdaiContext, value);
								}
							}
						}
						else {
							create2.unset();
						}
						// The polyline-only edges; the point-count filter below runs over these,
						// not over all ces_edges.
						final Value aggregate_polylines = create2;
						// The second filter's result, not create2, decides whether the boundary
						// member is kept.
						final Value create3 = Value.alloc(aggregate_polylines).create();
						if (aggregate_polylines.getActualJavaType() != 11) {
							for (int l = 1; l <= aggregate_polylines.getMemberCount(); ++l) {
								final Value edge_iterator = aggregate_polylines.getByIndex(l);
								// polylines with no more than two points
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(edge_iterator.groupReference(sdaiContext, CEdge_curve.class).getAttribute("edge_geometry", sdaiContext).groupReference(sdaiContext, CPolyline.class).getAttribute("points", sdaiContext)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 2))).getLogical() == LOGICAL.TRUE) {
									create3.addMember(sdaiContext, edge_iterator);
								}
								else if (aggregate_polylines.getDeclaredType() instanceof EArray_type) {
									edge_iterator.unset();
									create3.addMember(sdaiContext, edge_iterator);
								}
							}
						}
						else {
							create3.unset();
						}
						final Value wf_polylines = create3;
						// The boundary member counts only when its short-polyline collection is
						// non-empty.
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_polylines), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
							aggregate.addMember(sdaiContext, layers);
						}
						else if (wf_boundary.getDeclaredType() instanceof EArray_type) {
							layers.unset();
							aggregate.addMember(sdaiContext, layers);
						}
					}
				}
				else {
					aggregate.unset();
				}
				final Value wf_models = aggregate;
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_models), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator2);
				}
				else if (layer_aggregate.getDeclaredType() instanceof EArray_type) {
					layer_iterator2.unset();
					create.addMember(sdaiContext, layer_iterator2);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate2 = create;
		// TRUE when no model holds a flagged polyline edge.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
	}
    
    /**
     * Where rule: every item must carry exactly one of three type names: wireframe model, mapped
     * item or 3D axis placement. Each item's typeOfV set is intersected with the three-name
     * aggregate, and items whose intersection size is not 1 are collected; the rule is TRUE when
     * none are. Example: an item matching only the mapped-item name intersects to size 1 and
     * passes, while an item matching none gives 0 and makes the rule FALSE.
     */
    public int rEdge_based_wireframe_shape_representationWr1(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		final Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int layer_iterator_index = 1; layer_iterator_index <= this_items.getMemberCount(); ++layer_iterator_index) {
				final Value layer_iterator = this_items.getByIndex(layer_iterator_index);
				// A fresh generic aggregate of the three qualified names is built on each
				// iteration and used only as the intersection operand.
				final Value assembly = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				assembly.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"));
				assembly.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
				assembly.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.AXIS2_PLACEMENT_3D", "SHIP_STRUCTURES_SCHEMA"));
				// mulOrIntersect over the two aggregates gives their common names. Its size is
				// compared with 1, and NOT of that comparison selects the items to flag.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(sdaiContext, assembly, layer_iterator.typeOfV(sdaiContext))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		// Passes only when the collected count is 0.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }
    
    /**
     * Where rule on mapped items. It keeps the items whose type set names a mapped item and
     * follows each one's mapping_source to mapped_representation. It flags those whose type set
     * lacks the edge-based wireframe shape representation name. It returns TRUE when nothing is
     * flagged, so a representation with no mapped item among its items passes.
     */
    public int rEdge_based_wireframe_shape_representationWr8(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int item_iterator_index = 1; item_iterator_index <= this_items.getMemberCount(); ++item_iterator_index) {
				final Value item_iterator = this_items.getByIndex(item_iterator_index);
				// Only TRUE membership keeps an item; other items never reach the mapping check
				// below.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"), item_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, item_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					item_iterator.unset();
					create.addMember(sdaiContext, item_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value aggregate_mapped_model = create;
		create = Value.alloc(aggregate_mapped_model).create();
		if (aggregate_mapped_model.getActualJavaType() != 11) {
			for (int mapped_iterator_index = 1; mapped_iterator_index <= aggregate_mapped_model.getMemberCount(); ++mapped_iterator_index) {
				final Value mapped_iterator = aggregate_mapped_model.getByIndex(mapped_iterator_index);
				// The qualified name is built by joining "*." bound to the schema with the entity
				// name through addOrUnionOrConcatenate. It is then tested for membership in the
				// mapped representation's type set, and NOT of that test flags the item.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "EDGE_BASED_WIREFRAME_SHAPE_REPRESENTATION")), mapped_iterator.groupReference(sdaiContext, CMapped_item.class).getAttribute("mapping_source", sdaiContext).getAttribute("mapped_representation", sdaiContext).typeOfV(sdaiContext))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, mapped_iterator);
				}
				else if (aggregate_mapped_model.getDeclaredType() instanceof EArray_type) {
					mapped_iterator.unset();
					create.addMember(sdaiContext, mapped_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value aggregate_mapped_wf_model = create;
		// TRUE when the flagged mapped-item count is 0.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(aggregate_mapped_wf_model), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }
    
    /**
     * Where rule on edge types: inside each model's boundary members, it flags edges whose type
     * set does not name an edge curve, then flags the members and models holding one. Example: a
     * member of three edge curves flags nothing and the rule is TRUE. Add one edge whose type set
     * lacks the edge-curve name, and that member, its model and the rule result turn FALSE.
     */
    public int rEdge_based_wireframe_shape_representationWr3(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int i = 1; i <= this_items.getMemberCount(); ++i) {
				final Value layer_iterator = this_items.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"), layer_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		create = Value.alloc(layer_aggregate).create();
		if (layer_aggregate.getActualJavaType() != 11) {
			for (int j = 1; j <= layer_aggregate.getMemberCount(); ++j) {
				final Value layer_iterator2 = layer_aggregate.getByIndex(j);
				final Value wf_boundary = layer_iterator2.groupReference(sdaiContext, CEdge_based_wireframe_model.class).getAttribute("ebwm_boundary", sdaiContext);
				final Value aggregate = Value.alloc(wf_boundary).create();
				if (wf_boundary.getActualJavaType() != 11) {
					for (int k = 1; k <= wf_boundary.getMemberCount(); ++k) {
						final Value layers = wf_boundary.getByIndex(k);
						final Value edges = layers.getAttribute("ces_edges", sdaiContext);
						final Value create2 = Value.alloc(edges).create();
						if (edges.getActualJavaType() != 11) {
							for (int l = 1; l <= edges.getMemberCount(); ++l) {
								final Value value = edges.getByIndex(l);
								// Only a TRUE outcome of NOT flags the edge; the surrounding
								// stages match the other boundary rules.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_CURVE", "SHIP_STRUCTURES_SCHEMA"), value.typeOfV(sdaiContext))).getLogical() == LOGICAL.TRUE) {
									create2.addMember(sdaiContext, value);
								}
								else if (edges.getDeclaredType() instanceof EArray_type) {
									value.unset();
									create2.addMember(sdaiContext, value);
								}
							}
						}
						else {
							create2.unset();
						}
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
							aggregate.addMember(sdaiContext, layers);
						}
						else if (wf_boundary.getDeclaredType() instanceof EArray_type) {
							layers.unset();
							aggregate.addMember(sdaiContext, layers);
						}
					}
				}
				else {
					aggregate.unset();
				}
				final Value wf_models = aggregate;
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_models), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator2);
				}
				else if (layer_aggregate.getDeclaredType() instanceof EArray_type) {
					layer_iterator2.unset();
					create.addMember(sdaiContext, layer_iterator2);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate2 = create;
		// TRUE when no model holds an edge missing the edge-curve type.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
	}
    
    /**
     * Where rule on edge ends: flags edges where edge_start and edge_end are not both typed as
     * vertex points, testing name membership in each end's typeOfV set. Example: an edge with a
     * vertex_point start and an end of another type makes the AND FALSE and the NOT TRUE. The edge
     * and its model are flagged, and the rule returns FALSE.
     */
    public int rEdge_based_wireframe_shape_representationWr5(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int i = 1; i <= this_items.getMemberCount(); ++i) {
				final Value layer_iterator = this_items.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"), layer_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		create = Value.alloc(layer_aggregate).create();
		if (layer_aggregate.getActualJavaType() != 11) {
			for (int j = 1; j <= layer_aggregate.getMemberCount(); ++j) {
				final Value layer_iterator2 = layer_aggregate.getByIndex(j);
				final Value wf_boundary = layer_iterator2.groupReference(sdaiContext, CEdge_based_wireframe_model.class).getAttribute("ebwm_boundary", sdaiContext);
				final Value aggregate = Value.alloc(wf_boundary).create();
				if (wf_boundary.getActualJavaType() != 11) {
					for (int k = 1; k <= wf_boundary.getMemberCount(); ++k) {
						final Value layers = wf_boundary.getByIndex(k);
						final Value edges = layers.getAttribute("ces_edges", sdaiContext);
						final Value create2 = Value.alloc(edges).create();
						if (edges.getActualJavaType() != 11) {
							for (int l = 1; l <= edges.getMemberCount(); ++l) {
								final Value value = edges.getByIndex(l);
								// The AND needs both memberships TRUE; either end missing the
								// vertex_point name flags the edge.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA"), value.getAttribute("edge_start", sdaiContext).typeOfV(sdaiContext)), Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA"), value.getAttribute("edge_end", sdaiContext).typeOfV(sdaiContext)))).getLogical() == LOGICAL.TRUE) {
									create2.addMember(sdaiContext, value);
								}
								else if (edges.getDeclaredType() instanceof EArray_type) {
									value.unset();
									create2.addMember(sdaiContext, value);
								}
							}
						}
						else {
							create2.unset();
						}
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
							aggregate.addMember(sdaiContext, layers);
						}
						else if (wf_boundary.getDeclaredType() instanceof EArray_type) {
							layers.unset();
							aggregate.addMember(sdaiContext, layers);
						}
					}
				}
				else {
					aggregate.unset();
				}
				final Value wf_models = aggregate;
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_models), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator2);
				}
				else if (layer_aggregate.getDeclaredType() instanceof EArray_type) {
					layer_iterator2.unset();
					create.addMember(sdaiContext, layer_iterator2);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate2 = create;
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
	}
    
    /**
     * Where rule on edge geometry: reads each edge as an edge curve and runs
     * FValid_wireframe_edge_curve on its edge_geometry. Edges that fail are flagged, along with
     * the members and models holding them, and the rule is TRUE when no model is flagged.
     */
    public int rEdge_based_wireframe_shape_representationWr6(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int i = 1; i <= this_items.getMemberCount(); ++i) {
				final Value layer_iterator = this_items.getByIndex(i);
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"), layer_iterator.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		create = Value.alloc(layer_aggregate).create();
		if (layer_aggregate.getActualJavaType() != 11) {
			for (int j = 1; j <= layer_aggregate.getMemberCount(); ++j) {
				final Value layer_iterator2 = layer_aggregate.getByIndex(j);
				final Value wf_boundary = layer_iterator2.groupReference(sdaiContext, CEdge_based_wireframe_model.class).getAttribute("ebwm_boundary", sdaiContext);
				final Value aggregate = Value.alloc(wf_boundary).create();
				if (wf_boundary.getActualJavaType() != 11) {
					for (int k = 1; k <= wf_boundary.getMemberCount(); ++k) {
						final Value layers = wf_boundary.getByIndex(k);
						final Value edges = layers.getAttribute("ces_edges", sdaiContext);
						final Value create2 = Value.alloc(edges).create();
						if (edges.getActualJavaType() != 11) {
							for (int l = 1; l <= edges.getMemberCount(); ++l) {
								final Value value = edges.getByIndex(l);
								// Only a FALSE from FValid_wireframe_edge_curve turns TRUE under
								// NOT and flags the edge; the function receives the geometry
								// Value, not the edge itself.
								if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(new FValid_wireframe_edge_curve().run(sdaiContext, value.groupReference(sdaiContext, CEdge_curve.class).getAttribute("edge_geometry", sdaiContext))).getLogical() == LOGICAL.TRUE) {
									create2.addMember(sdaiContext, value);
								}
								else if (edges.getDeclaredType() instanceof EArray_type) {
									value.unset();
									create2.addMember(sdaiContext, value);
								}
							}
						}
						else {
							create2.unset();
						}
						if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(create2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
							aggregate.addMember(sdaiContext, layers);
						}
						else if (wf_boundary.getDeclaredType() instanceof EArray_type) {
							layers.unset();
							aggregate.addMember(sdaiContext, layers);
						}
					}
				}
				else {
					aggregate.unset();
				}
				final Value wf_models = aggregate;
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(wf_models), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator2);
				}
				else if (layer_aggregate.getDeclaredType() instanceof EArray_type) {
					layer_iterator2.unset();
					create.addMember(sdaiContext, layer_iterator2);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate2 = create;
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate2), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
	}
    
    /**
     * Where rule: reads context_of_items as a geometric representation context and compares its
     * coordinate_space_dimension with 3. It returns TRUE for 3 and FALSE for another number such
     * as 2.
     */
    public int rEdge_based_wireframe_shape_representationWr9(final SdaiContext sdaiContext) throws SdaiException {
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeContext_of_items(null), sdaiContext).groupReference(sdaiContext, CGeometric_representation_context.class).getAttribute(CGeometric_representation_context.attributeCoordinate_space_dimension(null), sdaiContext), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 3))).getLogical();
    }
    
    /**
     * Where rule: counts the items whose type set, intersected with the wireframe model and mapped
     * item names, has exactly one member, and passes when that count is at least 1. Example: with
     * items [axis placement, wireframe model], one item is kept and 1 ≥ 1 gives TRUE. With only
     * axis placements, none is kept and the rule is FALSE.
     */
    public int rEdge_based_wireframe_shape_representationWr2(final SdaiContext sdaiContext) throws SdaiException {
		final Value this_items = Value.alloc(CEdge_based_wireframe_shape_representation.definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
		final Value create = Value.alloc(this_items).create();
		if (this_items.getActualJavaType() != 11) {
			for (int layer_iterator_index = 1; layer_iterator_index <= this_items.getMemberCount(); ++layer_iterator_index) {
				final Value layer_iterator = this_items.getByIndex(layer_iterator_index);
				final Value assembly = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				assembly.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.EDGE_BASED_WIREFRAME_MODEL", "SHIP_STRUCTURES_SCHEMA"));
				assembly.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
				// Unlike Wr1, the equality itself selects the member, so this collects the
				// qualifying items rather than the offending ones.
				if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(sdaiContext, assembly, layer_iterator.typeOfV(sdaiContext))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)).getLogical() == LOGICAL.TRUE) {
					create.addMember(sdaiContext, layer_iterator);
				}
				else if (this_items.getDeclaredType() instanceof EArray_type) {
					layer_iterator.unset();
					create.addMember(sdaiContext, layer_iterator);
				}
			}
		}
		else {
			create.unset();
		}
		final Value layer_aggregate = create;
		// gequal with 1 makes this an at-least-one test instead of the empty test used by the
		// other rules.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).gequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(layer_aggregate), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))).getLogical();
    }
}
