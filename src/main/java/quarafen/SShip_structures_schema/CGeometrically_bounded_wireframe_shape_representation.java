/*
 * Implements the geometrically bounded wireframe shape representation entity on top of
 * CShape_representation: it exposes its entity definition, answers used-in queries, derives id and
 * description through FGet_id_value and FGet_description_value, copies three attribute slots to
 * and from a ComplexEntityValue, and evaluates seven where rules. Each rule method reads the
 * inherited items attribute through a Value bound to this instance, filters it with TYPEOF-style
 * membership tests into temporary aggregates, and returns the getLogical result of a final count
 * comparison. The rules share no state; each re-reads items and builds its own temporaries, so
 * they can be called in any order with any SdaiContext.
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

public class CGeometrically_bounded_wireframe_shape_representation extends CShape_representation implements EGeometrically_bounded_wireframe_shape_representation
{
    /**
     * Built once when the class loads, from this class and the schema object; getInstanceType
     * returns it, and every Value.alloc(definition) in the derived getters and the rules uses it
     * to type the Value that wraps this instance.
     */
    public static final CEntity_definition definition = initEntityDefinition(CGeometrically_bounded_wireframe_shape_representation.class, SShip_structures_schema.ss);

    public EEntity_definition getInstanceType()
    {
        return definition;
    }

    /**
     * Adds no reference handling of its own and passes the swap straight to the superclass, so any
     * reference stored in this entity's slots is handled there.
     */
    protected void changeReferences(InverseEntity old, InverseEntity neu) throws SdaiException
    {
        super.changeReferences(old, neu);
    }

    /**
     * Collects into result the instances of this entity type whose attribute, selected by the same
     * handle setAll passes when it reads slot 1, refers to instance within the given domain; the
     * return value is whatever makeUsedin reports. The type argument only selects this overload.
     */
    public static int usedinItems(ERepresentation type, ERepresentation_item instance, ASdaiModel domain, AEntity result)  throws SdaiException
    {
        return ((CEntity)instance).makeUsedin(definition, a1$, domain, result);
    }

    /**
     * Same used-in lookup as usedinItems, but through the attribute handle that setAll passes when
     * it reads the single instance in slot 2.
     */
    public static int usedinContext_of_items(ERepresentation type, ERepresentation_context instance, ASdaiModel domain, AEntity result)  throws SdaiException
    {
        return ((CEntity)instance).makeUsedin(definition, a2$, domain, result);
    }

    /**
     * id is computed by getId rather than stored, so there is no set or unset state to test; every
     * call ends in an SdaiException with code 500.
     */
    public boolean testId(ERepresentation var) throws SdaiException
    {
        throw new SdaiException(500);
    }

    /**
     * The var argument is ignored. A Value typed by this entity definition is bound to this
     * instance and handed to FGet_id_value, whose result is returned unchanged.
     */
    public Value getId(ERepresentation var, SdaiContext sdaiContext) throws SdaiException
    {
        Value result = Value.alloc(definition);
        FGet_id_value function = new FGet_id_value();
        return function.run(sdaiContext, result.set(sdaiContext, this));
    }

    public String getId(ERepresentation type) throws SdaiException
    {
        // The context is reached through this instance's model, repository and session, so the
        // instance must belong to a model for this chain to succeed.
        SdaiContext sdaiContext = findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext();
        // Delegates to the context-taking overload and unwraps its Value as a string.
        return getId((ERepresentation)null, sdaiContext).getString();
    }

    /**
     * Static lookup for the attribute definition behind id; the type argument is unused and only
     * picks this overload.
     */
    public static EAttribute attributeId(ERepresentation type) throws SdaiException
    {
        return d0$;
    }

    /**
     * Like testId, description is derived by getDescription, so testing it always ends in an
     * SdaiException with code 500.
     */
    public boolean testDescription(ERepresentation var) throws SdaiException
    {
        throw new SdaiException(500);
    }

    public Value getDescription(ERepresentation var, SdaiContext sdaiContext) throws SdaiException
    {
        // Mirrors getId: this instance, wrapped in a Value of this definition, is the only input
        // FGet_description_value receives.
        Value result = Value.alloc(definition);
        FGet_description_value function = new FGet_description_value();
        return function.run(sdaiContext, result.set(sdaiContext, this));
    }

    public String getDescription(ERepresentation type) throws SdaiException
    {
        // Needs the same model, repository and session chain as getId before it can evaluate the
        // derived value.
        SdaiContext sdaiContext = findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext();
        return getDescription((ERepresentation)null, sdaiContext).getString();
    }

    /**
     * Static lookup for the attribute definition behind description; the argument only selects the
     * overload.
     */
    public static EAttribute attributeDescription(ERepresentation type) throws SdaiException
    {
        return d1$;
    }

    /**
     * A null argument resets every slot; otherwise all three slots are read from partial value 1,
     * in the order string, instance aggregate, instance, which must match the order getAll writes.
     */
    protected void setAll(ComplexEntityValue entityValues) throws SdaiException
    {
        if (entityValues == null)
        {
            a0 = null;
            // The aggregate is emptied with unsetAll before its reference is dropped, and only
            // when it really is a CAggregate, so a null or other value is simply cleared.
            if (a1 instanceof CAggregate)    a1.unsetAll();
            a1 = null;
            // The single reference goes through unset_instance instead of a plain null assignment,
            // and its result becomes the new slot value.
            a2 = unset_instance(a2);
            return;
        }
        a0 = (entityValues.entityValues[1].getString(0));
        // The aggregate read for slot 1 is tied to this instance as owner and cast to
        // ARepresentation_item.
        a1 = (ARepresentation_item)entityValues.entityValues[1].getInstanceAggregate(1, a1$, this);
        a2 = entityValues.entityValues[1].getInstance(2, this, a2$);
    }

    /**
     * Writes the same three slots setAll reads, at the same indices of partial value 1, so a
     * getAll followed by setAll restores the slots.
     */
    protected void getAll(ComplexEntityValue entityValues) throws SdaiException
    {
        entityValues.entityValues[1].setString(0, a0);
        entityValues.entityValues[1].setInstanceAggregate(1, a1);
        entityValues.entityValues[1].setInstance(2, a2);
    }

    // In the rules below, actual java type 11 marks an unset value and logical 2 is TRUE.

    // No mapped item may map a geometrically bounded wireframe shape representation.
    public int rGeometrically_bounded_wireframe_shape_representationWr7(SdaiContext sdaiContext) throws SdaiException
    {
        // Net effect of the two passes below: every mapped item among the items must map, through
        // mapping_source and then mapped_representation, a representation whose type names include
        // this entity's name; any mapped item that does not makes the result fail.
        Value item_list = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value mapped_items = Value.alloc(item_list).create();
        // First pass keeps items whose type-name set contains the mapped-item pattern; an unset
        // items value skips the loop and leaves mapped_items unset instead of empty.
        if (item_list.getActualJavaType() != 11)
        {
            for (int i = 1; i <= item_list.getMemberCount(); i++)
            {
                Value item = item_list.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                    mapped_items.addMember(sdaiContext, item);

                else if (item_list.getDeclaredType() instanceof EArray_type)
                {
                    // Only when items is declared as an array: a non-matching entry is unset and
                    // still appended, so the filtered array keeps one slot per source position, as
                    // EXPRESS QUERY does for arrays.
                    item.unset();
                    mapped_items.addMember(sdaiContext, item);
                }
            }
        }
        else
        {
            mapped_items.unset();
        }
        Value invalid_items = Value.alloc(mapped_items).create();
        if (mapped_items.getActualJavaType() != 11)
        {
            for (int i = 1; i <= mapped_items.getMemberCount(); i++)
            {
                Value mapped_item = mapped_items.getByIndex(i);
                Value not_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value in_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                // Builds the qualified name to look for by concatenating the prefix pattern,
                // paired with the schema name, with the entity name.
                Value type_name = Value.alloc().addOrUnionOrConcatenate(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "GEOMETRICALLY_BOUNDED_WIREFRAME_SHAPE_REPRESENTATION"));
                // groupReference views the item as a CMapped_item so mapping_source can be read by
                // name, then mapped_representation is read from it; NOT of the IN test is TRUE
                // when the name is absent from that representation's types, and that marks the
                // mapped item invalid.
                if (not_value.NOT(in_value.IN(sdaiContext, type_name, mapped_item.groupReference(sdaiContext, CMapped_item.class).getAttribute("mapping_source", sdaiContext).getAttribute("mapped_representation", sdaiContext).typeOfV(sdaiContext))).getLogical() == LOGICAL.TRUE)
                    invalid_items.addMember(sdaiContext, mapped_item);

                else if (mapped_items.getDeclaredType() instanceof EArray_type)
                {
                    mapped_item.unset();
                    invalid_items.addMember(sdaiContext, mapped_item);
                }
            }
        }
        else
        {
            invalid_items.unset();
        }
        // Example: two mapped items where one maps a representation of another type give
        // invalid_items size 1, 1 = 0 is false, and the returned logical is not TRUE; with no
        // mapped items the size is 0 and the rule holds.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_items), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // Every curve in a geometric curve set must be a valid geometrically bounded wireframe curve.
    public int rGeometrically_bounded_wireframe_shape_representationWr3(SdaiContext sdaiContext) throws SdaiException
    {
        // The rule holds when no geometric curve set among the items contains a curve that
        // FValid_geometrically_bounded_wf_curve rejects; items that are not curve sets, and
        // elements that are not curves, never count against it.
        Value item_list = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value geom_curve_sets = Value.alloc(item_list).create();
        if (item_list.getActualJavaType() != 11)
        {
            for (int i = 1; i <= item_list.getMemberCount(); i++)
            {
                Value item = item_list.getByIndex(i);
                // TYPEOF-style sets list every supertype name, so any subtype of geometric curve
                // set also passes this filter.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                    geom_curve_sets.addMember(sdaiContext, item);

                else if (item_list.getDeclaredType() instanceof EArray_type)
                {
                    item.unset();
                    geom_curve_sets.addMember(sdaiContext, item);
                }
            }
        }
        else
        {
            geom_curve_sets.unset();
        }
        Value invalid_sets = Value.alloc(geom_curve_sets).create();
        if (geom_curve_sets.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_curve_sets.getMemberCount(); i++)
            {
                Value geom_curve_set = geom_curve_sets.getByIndex(i);
                // Reads the set's elements through a CGeometric_set view; each set gets fresh
                // curves and invalid_curves aggregates, so results never carry over from one set
                // to the next.
                Value elements = geom_curve_set.groupReference(sdaiContext, CGeometric_set.class).getAttribute("elements", sdaiContext);
                Value curves = Value.alloc(elements).create();
                if (elements.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= elements.getMemberCount(); i1++)
                    {
                        Value element = elements.getByIndex(i1);
                        // The curve pattern matches any element whose type names include curve,
                        // subtypes included.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.CURVE", "SHIP_STRUCTURES_SCHEMA"), element.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                            curves.addMember(sdaiContext, element);

                        else if (elements.getDeclaredType() instanceof EArray_type)
                        {
                            element.unset();
                            curves.addMember(sdaiContext, element);
                        }
                    }
                }
                else
                {
                    curves.unset();
                }
                Value invalid_curves = Value.alloc(curves).create();
                if (curves.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= curves.getMemberCount(); i1++)
                    {
                        Value curve = curves.getByIndex(i1);
                        // A curve is recorded as invalid only when the negation of the validity
                        // function's result comes out TRUE.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(new FValid_geometrically_bounded_wf_curve().run(sdaiContext, curve)).getLogical() == LOGICAL.TRUE)
                            invalid_curves.addMember(sdaiContext, curve);

                        else if (curves.getDeclaredType() instanceof EArray_type)
                        {
                            curve.unset();
                            invalid_curves.addMember(sdaiContext, curve);
                        }
                    }
                }
                else
                {
                    invalid_curves.unset();
                }
                // A set is marked invalid once it holds at least one invalid curve: the count of
                // invalid curves is compared with 0 and the comparison negated.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_curves), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE)
                    invalid_sets.addMember(sdaiContext, geom_curve_set);

                else if (geom_curve_sets.getDeclaredType() instanceof EArray_type)
                {
                    geom_curve_set.unset();
                    invalid_sets.addMember(sdaiContext, geom_curve_set);
                }
            }
        }
        else
        {
            invalid_sets.unset();
        }
        // Example: three curve sets where one holds a rejected curve give invalid_sets size 1 and
        // the rule is not TRUE; an items list with no curve sets gives size 0 and TRUE.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_sets), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // Every polyline in a geometric curve set must have more than two points.
    public int rGeometrically_bounded_wireframe_shape_representationWr6(SdaiContext sdaiContext) throws SdaiException
    {
        // The rule holds when every polyline element of every geometric curve set among the items
        // has more than two points; other items and elements are ignored.
        Value item_list = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value geom_curve_sets = Value.alloc(item_list).create();
        if (item_list.getActualJavaType() != 11)
        {
            for (int i = 1; i <= item_list.getMemberCount(); i++)
            {
                Value item = item_list.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                    geom_curve_sets.addMember(sdaiContext, item);

                else if (item_list.getDeclaredType() instanceof EArray_type)
                {
                    item.unset();
                    geom_curve_sets.addMember(sdaiContext, item);
                }
            }
        }
        else
        {
            geom_curve_sets.unset();
        }
        Value invalid_sets = Value.alloc(geom_curve_sets).create();
        if (geom_curve_sets.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_curve_sets.getMemberCount(); i++)
            {
                Value geom_curve_set = geom_curve_sets.getByIndex(i);
                // Each set's elements are read through a CGeometric_set view and filtered into a
                // per-set polylines aggregate.
                Value elements = geom_curve_set.groupReference(sdaiContext, CGeometric_set.class).getAttribute("elements", sdaiContext);
                Value polylines = Value.alloc(elements).create();
                if (elements.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= elements.getMemberCount(); i1++)
                    {
                        Value element = elements.getByIndex(i1);
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA"), element.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                            polylines.addMember(sdaiContext, element);

                        else if (elements.getDeclaredType() instanceof EArray_type)
                        {
                            element.unset();
                            polylines.addMember(sdaiContext, element);
                        }
                    }
                }
                else
                {
                    polylines.unset();
                }
                Value invalid_polylines = Value.alloc(polylines).create();
                if (polylines.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= polylines.getMemberCount(); i1++)
                    {
                        Value polyline = polylines.getByIndex(i1);
                        Value not_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        Value greater_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        Value points_size = Value.alloc(ExpressTypes.INTEGER_TYPE);
                        // sizeOf counts the polyline's points and greater compares the count with
                        // 2: 2 points give 2 > 2 false, NOT true, so the polyline is invalid; 3
                        // points give true, NOT false, and it passes.
                        if (not_value.NOT(greater_value.greater(sdaiContext, points_size.sizeOf(polyline.groupReference(sdaiContext, CPolyline.class).getAttribute("points", sdaiContext)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 2))).getLogical() == LOGICAL.TRUE)
                            invalid_polylines.addMember(sdaiContext, polyline);

                        else if (polylines.getDeclaredType() instanceof EArray_type)
                        {
                            polyline.unset();
                            invalid_polylines.addMember(sdaiContext, polyline);
                        }
                    }
                }
                else
                {
                    invalid_polylines.unset();
                }
                // Any invalid polyline marks its whole curve set invalid.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_polylines), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE)
                    invalid_sets.addMember(sdaiContext, geom_curve_set);

                else if (geom_curve_sets.getDeclaredType() instanceof EArray_type)
                {
                    geom_curve_set.unset();
                    invalid_sets.addMember(sdaiContext, geom_curve_set);
                }
            }
        }
        else
        {
            invalid_sets.unset();
        }
        // Example: one curve set whose only polyline has 2 points gives invalid_sets size 1 and
        // the rule is not TRUE; sets without polylines contribute nothing and leave it TRUE.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_sets), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // Every conic in a geometric curve set must be positioned by an axis2_placement_3d.
    public int rGeometrically_bounded_wireframe_shape_representationWr5(SdaiContext sdaiContext) throws SdaiException
    {
        // The rule holds when every conic element of every geometric curve set among the items has
        // a position whose type names include the axis2_placement_3d pattern.
        Value item_list = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value geom_curve_sets = Value.alloc(item_list).create();
        if (item_list.getActualJavaType() != 11)
        {
            for (int i = 1; i <= item_list.getMemberCount(); i++)
            {
                Value item = item_list.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                    geom_curve_sets.addMember(sdaiContext, item);

                else if (item_list.getDeclaredType() instanceof EArray_type)
                {
                    item.unset();
                    geom_curve_sets.addMember(sdaiContext, item);
                }
            }
        }
        else
        {
            geom_curve_sets.unset();
        }
        Value invalid_sets = Value.alloc(geom_curve_sets).create();
        if (geom_curve_sets.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_curve_sets.getMemberCount(); i++)
            {
                Value geom_curve_set = geom_curve_sets.getByIndex(i);
                Value elements = geom_curve_set.groupReference(sdaiContext, CGeometric_set.class).getAttribute("elements", sdaiContext);
                Value conics = Value.alloc(elements).create();
                if (elements.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= elements.getMemberCount(); i1++)
                    {
                        Value element = elements.getByIndex(i1);
                        // Subtypes of conic also match, since their type sets include the conic
                        // name.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.CONIC", "SHIP_STRUCTURES_SCHEMA"), element.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                            conics.addMember(sdaiContext, element);

                        else if (elements.getDeclaredType() instanceof EArray_type)
                        {
                            element.unset();
                            conics.addMember(sdaiContext, element);
                        }
                    }
                }
                else
                {
                    conics.unset();
                }
                Value invalid_conics = Value.alloc(conics).create();
                if (conics.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= conics.getMemberCount(); i1++)
                    {
                        Value conic = conics.getByIndex(i1);
                        Value not_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        Value in_value = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                        Value placement_type = Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.AXIS2_PLACEMENT_3D", "SHIP_STRUCTURES_SCHEMA");
                        // The conic is viewed as a CConic, its position attribute is read and
                        // typed with typeOfV; a position whose type set lacks the
                        // axis2_placement_3d pattern makes the conic invalid.
                        if (not_value.NOT(in_value.IN(sdaiContext, placement_type, conic.groupReference(sdaiContext, CConic.class).getAttribute("position", sdaiContext).typeOfV(sdaiContext))).getLogical() == LOGICAL.TRUE)
                            invalid_conics.addMember(sdaiContext, conic);

                        else if (conics.getDeclaredType() instanceof EArray_type)
                        {
                            conic.unset();
                            invalid_conics.addMember(sdaiContext, conic);
                        }
                    }
                }
                else
                {
                    invalid_conics.unset();
                }
                // A set with one or more invalid conics is recorded once, however many of its
                // conics fail.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_conics), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE)
                    invalid_sets.addMember(sdaiContext, geom_curve_set);

                else if (geom_curve_sets.getDeclaredType() instanceof EArray_type)
                {
                    geom_curve_set.unset();
                    invalid_sets.addMember(sdaiContext, geom_curve_set);
                }
            }
        }
        else
        {
            invalid_sets.unset();
        }
        // Example: a curve set with two conics, both positioned by axis2_placement_3d, leaves
        // invalid_sets empty, 0 = 0, and the rule holds.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_sets), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // Every point in a geometric curve set must be a valid geometrically bounded wireframe point.
    public int rGeometrically_bounded_wireframe_shape_representationWr4(SdaiContext sdaiContext) throws SdaiException
    {
        // The rule holds when every point element of every geometric curve set among the items
        // passes FValid_geometrically_bounded_wf_point.
        Value item_list = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value geom_curve_sets = Value.alloc(item_list).create();
        if (item_list.getActualJavaType() != 11)
        {
            for (int i = 1; i <= item_list.getMemberCount(); i++)
            {
                Value item = item_list.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                    geom_curve_sets.addMember(sdaiContext, item);

                else if (item_list.getDeclaredType() instanceof EArray_type)
                {
                    item.unset();
                    geom_curve_sets.addMember(sdaiContext, item);
                }
            }
        }
        else
        {
            geom_curve_sets.unset();
        }
        Value invalid_sets = Value.alloc(geom_curve_sets).create();
        if (geom_curve_sets.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_curve_sets.getMemberCount(); i++)
            {
                Value geom_curve_set = geom_curve_sets.getByIndex(i);
                // Elements come from a CGeometric_set view of each set, and a fresh points
                // aggregate is built per set.
                Value elements = geom_curve_set.groupReference(sdaiContext, CGeometric_set.class).getAttribute("elements", sdaiContext);
                Value points = Value.alloc(elements).create();
                if (elements.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= elements.getMemberCount(); i1++)
                    {
                        Value element = elements.getByIndex(i1);
                        // Any element whose type names include point, subtypes included, is kept
                        // for the validity check.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.POINT", "SHIP_STRUCTURES_SCHEMA"), element.typeOfV(sdaiContext)).getLogical() == LOGICAL.TRUE)
                            points.addMember(sdaiContext, element);

                        else if (elements.getDeclaredType() instanceof EArray_type)
                        {
                            element.unset();
                            points.addMember(sdaiContext, element);
                        }
                    }
                }
                else
                {
                    points.unset();
                }
                Value invalid_points = Value.alloc(points).create();
                if (points.getActualJavaType() != 11)
                {
                    for (int i1 = 1; i1 <= points.getMemberCount(); i1++)
                    {
                        Value point = points.getByIndex(i1);
                        // A point counts as invalid only when the negation of the validity
                        // function's result is TRUE.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(new FValid_geometrically_bounded_wf_point().run(sdaiContext, point)).getLogical() == LOGICAL.TRUE)
                            invalid_points.addMember(sdaiContext, point);

                        else if (points.getDeclaredType() instanceof EArray_type)
                        {
                            point.unset();
                            invalid_points.addMember(sdaiContext, point);
                        }
                    }
                }
                else
                {
                    invalid_points.unset();
                }
                // One invalid point is enough to put its curve set into invalid_sets.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_points), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical() == LOGICAL.TRUE)
                    invalid_sets.addMember(sdaiContext, geom_curve_set);

                else if (geom_curve_sets.getDeclaredType() instanceof EArray_type)
                {
                    geom_curve_set.unset();
                    invalid_sets.addMember(sdaiContext, geom_curve_set);
                }
            }
        }
        else
        {
            invalid_sets.unset();
        }
        // Example: two curve sets, each with one point the function accepts, give invalid_sets
        // size 0 and the rule holds; a single rejected point anywhere gives size 1 and it does
        // not.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_sets), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // Every item must be exactly one of geometric curve set, axis2_placement_3d or mapped item.
    public int rGeometrically_bounded_wireframe_shape_representationWr1(SdaiContext sdaiContext) throws SdaiException
    {
        // The rule holds when every item belongs to exactly one of the three allowed kinds; no
        // filtering pass runs first, so every item is tested.
        Value geom_items = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value invalid_items = Value.alloc(geom_items).create();
        if (geom_items.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_items.getMemberCount(); i++)
            {
                Value current_item = geom_items.getByIndex(i);
                // allowed_types is a generic aggregate holding the three qualified name patterns
                // an item may match.
                Value allowed_types = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
                allowed_types.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"));
                allowed_types.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.AXIS2_PLACEMENT_3D", "SHIP_STRUCTURES_SCHEMA"));
                allowed_types.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
                // mulOrIntersect intersects the item's type-name set with the allowed names and
                // the item passes only when exactly one name survives. Example: an item that is
                // only a mapped item leaves 1 and passes; an item whose types hold none of the
                // three leaves 0 and fails, as would one carrying two of them.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(sdaiContext, current_item.typeOfV(sdaiContext), allowed_types)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))).getLogical() == LOGICAL.TRUE)
                    invalid_items.addMember(sdaiContext, current_item);

                else if (geom_items.getDeclaredType() instanceof EArray_type)
                {
                    current_item.unset();
                    invalid_items.addMember(sdaiContext, current_item);
                }
            }
        }
        else
        {
            invalid_items.unset();
        }
        // Any failing item makes invalid_items non-empty, so the equality with 0 is not TRUE; an
        // empty items list passes.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalid_items), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 0))).getLogical();
    }

    // At least one item must be a geometric curve set or a mapped item.
    public int rGeometrically_bounded_wireframe_shape_representationWr2(SdaiContext sdaiContext) throws SdaiException
    {
        // Counts the items that belong to exactly one of geometric curve set and mapped item, and
        // requires that count to be at least one.
        Value geom_items = Value.alloc(definition).set(sdaiContext, this).getAttribute(CRepresentation.attributeItems(null), sdaiContext);
        Value matching_items = Value.alloc(geom_items).create();
        if (geom_items.getActualJavaType() != 11)
        {
            for (int i = 1; i <= geom_items.getMemberCount(); i++)
            {
                Value current_item = geom_items.getByIndex(i);
                Value wanted_types = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
                wanted_types.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.GEOMETRIC_CURVE_SET", "SHIP_STRUCTURES_SCHEMA"));
                wanted_types.addMember(sdaiContext, Value.alloc(ExpressTypes.STRING_TYPE).set(sdaiContext, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
                // Same intersection test as Wr1 but with only two wanted names, and here a TRUE
                // result keeps the item as a match instead of marking it invalid.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(sdaiContext, current_item.typeOfV(sdaiContext), wanted_types)), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1)).getLogical() == LOGICAL.TRUE)
                    matching_items.addMember(sdaiContext, current_item);

                else if (geom_items.getDeclaredType() instanceof EArray_type)
                {
                    current_item.unset();
                    matching_items.addMember(sdaiContext, current_item);
                }
            }
        }
        else
        {
            matching_items.unset();
        }
        // gequal against 1: an empty items list gives 0 >= 1, so the rule is not TRUE; a single
        // curve set or mapped item anywhere in items satisfies it.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(sdaiContext, Value.alloc(ExpressTypes.LOGICAL_TYPE).gequal(sdaiContext, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matching_items), Value.alloc(ExpressTypes.INTEGER_TYPE).set(sdaiContext, 1))).getLogical();
    }
}
