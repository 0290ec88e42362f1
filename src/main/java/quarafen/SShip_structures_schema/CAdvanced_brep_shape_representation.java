/*
 * Defines the entity class for an advanced B-rep shape representation, binds it to its schema
 * definition when the class loads, and supplies the validation rules for that entity. The three
 * stored attributes a0, a1 and a2 move between the instance and a ComplexEntityValue through
 * setAll and getAll. The id and description values are derived by running function objects over
 * the instance. The six rule methods Wr1 to Wr6 each read the items attribute, filter it by
 * EXPRESS type name, run nested checks, and return a LOGICAL code. Every class lookup is done at
 * most once per class and cached in a shared static field.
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

public class CAdvanced_brep_shape_representation extends CShape_representation implements EAdvanced_brep_shape_representation {
    /**
     * Schema definition shared by all instances; set once in the static initializer and returned
     * by getInstanceType and used by every Value.alloc(definition) call below.
     */
    public static final CEntity_definition definition;
    /**
     * Cached Class object for this entity; the static initializer checks it before calling
     * Class.forName.
     */
    static Class thisClass;
    /**
     * Lazily filled caches for the entity classes passed to groupReference; each starts null and
     * is set on first use by the rule that needs it.
     */
    static Class class$quarafen$SShip_structures_schema$CConnected_face_set;
    static Class class$quarafen$SShip_structures_schema$CManifold_solid_brep;
    static Class class$quarafen$SShip_structures_schema$CMapped_item;
    static Class class$quarafen$SShip_structures_schema$CBrep_with_voids;
    static Class class$quarafen$SShip_structures_schema$COriented_closed_shell;

    static 
    {
        Class entityClass;
        // The cache is reused when already set, so Class.forName runs only when thisClass is still
        // null.
        if (thisClass != null)
            entityClass = thisClass;
        else
        {
            try
            {
                thisClass = (entityClass = Class.forName("quarafen.SShip_structures_schema.CAdvanced_brep_shape_representation"));
            }
            catch (ClassNotFoundException e)
            {
                // A lookup failure is rethrown as NoClassDefFoundError, which ends class
                // initialization, so definition is never left unset after a successful load.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // Resolves the entity definition against the schema object SShip_structures_schema.ss; the
        // result depends on that schema being available when this class loads.
        definition = initEntityDefinition(entityClass, SShip_structures_schema.ss);
    }

    public EEntity_definition getInstanceType()
    {
        return definition;
    }

    protected void changeReferences(InverseEntity oldEntity, InverseEntity newEntity) throws SdaiException
    {
        super.changeReferences(oldEntity, newEntity);
    }

    /**
     * Finds instances of this entity type whose a1$ attribute (items) refers to the given item,
     * searching the domain models and collecting matches into result; the int comes straight from
     * makeUsedin.
     */
    public static int usedinItems(ERepresentation representation, ERepresentation_item item, ASdaiModel domain, AEntity result) throws SdaiException
    {
        return ((CEntity)item).makeUsedin(definition, a1$, domain, result);
    }

    /**
     * Same search as usedinItems, but through the a2$ attribute, so it finds representations whose
     * context_of_items is the given context.
     */
    public static int usedinContext_of_items(ERepresentation representation, ERepresentation_context context, ASdaiModel domain, AEntity result) throws SdaiException
    {
        return ((CEntity)context).makeUsedin(definition, a2$, domain, result);
    }

    public boolean testId(ERepresentation representation) throws SdaiException
    {
        // The id value is derived, so asking whether it is set throws SdaiException with code 500
        // instead of answering; callers must use getId.
        throw new SdaiException(500);
    }

    public Value getId(ERepresentation representation, SdaiContext context) throws SdaiException
    {
        FGet_id_value function = new FGet_id_value();
        // Wraps this instance in a Value typed by this entity's definition and hands it to
        // FGet_id_value, which computes the id.
        return function.run(context, Value.alloc(definition).set(context, this));
    }

    public String getId(ERepresentation representation) throws SdaiException
    {
        // Gets the SdaiContext from the session that owns the instance's model and repository, so
        // the instance must belong to a model before this is called; the Value result is then
        // converted to a String.
        return getId(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeId(ERepresentation representation) throws SdaiException
    {
        // Returns d0$ as is.
        return d0$;
    }

    public boolean testDescription(ERepresentation representation) throws SdaiException
    {
        // Like testId, description is derived, and the test throws SdaiException with code 500.
        throw new SdaiException(500);
    }

    public Value getDescription(ERepresentation representation, SdaiContext context) throws SdaiException
    {
        FGet_description_value function = new FGet_description_value();
        // Computes the description the same way getId computes the id, but with
        // FGet_description_value.
        return function.run(context, Value.alloc(definition).set(context, this));
    }

    public String getDescription(ERepresentation representation) throws SdaiException
    {
        // Uses the same context lookup as getId(ERepresentation) and needs the instance to sit in
        // a model in the same way.
        return getDescription(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
    }

    public static EAttribute attributeDescription(ERepresentation representation) throws SdaiException
    {
        // Returns d1$ as is.
        return d1$;
    }

    /**
     * Loads the three stored attributes from the partial value at index 1 of the complex value;
     * slot order 0, 1, 2 must match getAll.
     */
    protected void setAll(ComplexEntityValue value) throws SdaiException
    {
        // A null value resets the instance: all three attributes end up cleared.
        if (value == null) {
            this.a0 = null;
            // An existing items aggregate is emptied through unsetAll before the field drops it,
            // so its members are not left tied to this owner.
            if ((this.a1 instanceof CAggregate))
                this.a1.unsetAll();
            this.a1 = null;
            // The context reference is released through unset_instance rather than plain
            // assignment.
            this.a2 = unset_instance(this.a2);
            return;
        }
        this.a0 = value.entityValues[1].getString(0);
        // Slot 1 becomes a representation-item aggregate bound to the a1$ attribute, with this
        // instance as owner.
        this.a1 = ((ARepresentation_item)value.entityValues[1].getInstanceAggregate(1, a1$, this));
        this.a2 = value.entityValues[1].getInstance(2, this, a2$);
    }

    /**
     * Writes the three attributes back to the same partial value and slots that setAll reads, so
     * calling setAll after getAll restores the same fields.
     */
    protected void getAll(ComplexEntityValue value) throws SdaiException
    {
        value.entityValues[1].setString(0, this.a0);
        value.entityValues[1].setInstanceAggregate(1, this.a1);
        value.entityValues[1].setInstance(2, this.a2);
    }

    /**
     * Checks every manifold solid B-rep among the items and returns TRUE only when each of its
     * shells has faces that are all advanced faces. For example, one B-rep whose single shell has
     * one face that is not an ADVANCED_FACE gives one invalid shell, one invalid B-rep, and FALSE.
     */
    public int rAdvanced_brep_shape_representationWr3(SdaiContext context) throws SdaiException
    {
        Value self = Value.alloc(definition).set(context, this);
        // Wr1, Wr2 and Wr3 read items through a Value that wraps this instance, while Wr4, Wr5 and
        // Wr6 read them with get.
        Value items = self.getAttribute(CRepresentation.attributeItems(null), context);
        Value breps = Value.alloc(items).create();
        // The member loop runs only when the actual Java type code is not 11; otherwise the
        // filtered result is unset.
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                // An item is kept when MANIFOLD_SOLID_BREP appears among its type names; the IN
                // result must be exactly TRUE, so UNKNOWN counts as not kept.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MANIFOLD_SOLID_BREP", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(context)).getLogical() == LOGICAL.TRUE)
                    breps.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    // For an ARRAY source, a rejected member is unset but still added, so the
                    // result keeps one position per source position.
                    item.unset();
                    breps.addMember(context, item);
                }
            }
        else {
            breps.unset();
        }
        Value brepList = breps;
        // Holds the B-reps that have at least one invalid shell; the result depends only on how
        // many it ends up with.
        Value invalidBreps = Value.alloc(brepList).create();
        if (brepList.getActualJavaType() != 11)
            for (int j = 1; j <= brepList.getMemberCount(); j++)
            {
                Value brep = brepList.getByIndex(j);
                FMsb_shells shellsFunction = new FMsb_shells();
                // FMsb_shells supplies the shells of each B-rep; its result is filtered with the
                // same code-11 guard as the items.
                Value shells = shellsFunction.run(context, brep);
                Value invalidShells = Value.alloc(shells).create();
                if (shells.getActualJavaType() != 11)
                    for (int k = 1; k <= shells.getMemberCount(); k++)
                    {
                        Value shell = shells.getByIndex(k);
                        // The first shell checked loads and caches the connected face set class,
                        // and later shells and calls reuse it.
                        Class faceSetClass = class$quarafen$SShip_structures_schema$CConnected_face_set;
                        if (faceSetClass == null) {
                            try {
                                faceSetClass = Class.forName("quarafen.SShip_structures_schema.CConnected_face_set");
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            class$quarafen$SShip_structures_schema$CConnected_face_set = faceSetClass;
                        }
                        // Views the shell as a connected face set so its cfs_faces attribute can
                        // be read.
                        Value faces = shell.groupReference(context, faceSetClass).getAttribute("cfs_faces", context);
                        Value nonAdvancedFaces = Value.alloc(faces).create();
                        if (faces.getActualJavaType() != 11)
                            for (int m = 1; m <= faces.getMemberCount(); m++)
                            {
                                Value face = faces.getByIndex(m);
                                // A face is collected when ADVANCED_FACE is not among its type
                                // names.
                                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(context))).getLogical() == LOGICAL.TRUE)
                                    nonAdvancedFaces.addMember(context, face);
                                else if ((faces.getDeclaredType() instanceof EArray_type)) {
                                    face.unset();
                                    nonAdvancedFaces.addMember(context, face);
                                }
                            }
                        else {
                            nonAdvancedFaces.unset();
                        }
                        // A shell is invalid when its count of non-advanced faces is not equal to
                        // 0.
                        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(nonAdvancedFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE)
                            invalidShells.addMember(context, shell);
                        else if ((shells.getDeclaredType() instanceof EArray_type)) {
                            shell.unset();
                            invalidShells.addMember(context, shell);
                        }
                    }
                else {
                    invalidShells.unset();
                }
                // A B-rep is invalid when it has any invalid shell.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE)
                    invalidBreps.addMember(context, brep);
                else if ((brepList.getDeclaredType() instanceof EArray_type)) {
                    brep.unset();
                    invalidBreps.addMember(context, brep);
                }
            }
        else {
            invalidBreps.unset();
        }
        // Turns the test "no invalid B-reps" into a LOGICAL value and returns its int code.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBreps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }

    /**
     * Requires every item to match exactly one of four type names. An item typed only as
     * FACETED_BREP intersects in one name and passes, while an item matching none gives size 0, is
     * counted invalid, and the rule returns FALSE.
     */
    public int rAdvanced_brep_shape_representationWr1(SdaiContext context) throws SdaiException
    {
        Value self = Value.alloc(definition).set(context, this);
        Value items = self.getAttribute(CRepresentation.attributeItems(null), context);
        Value invalidItems = Value.alloc(items).create();
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                // The four allowed type names are rebuilt for each item before the intersection.
                Value allowedTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
                allowedTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MANIFOLD_SOLID_BREP", "SHIP_STRUCTURES_SCHEMA"));
                allowedTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.FACETED_BREP", "SHIP_STRUCTURES_SCHEMA"));
                allowedTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
                allowedTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.AXIS2_PLACEMENT_3D", "SHIP_STRUCTURES_SCHEMA"));
                // mulOrIntersect intersects the allowed names with the item's type names; any size
                // other than 1 marks the item invalid, so matching two names fails just as
                // matching none does.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, allowedTypes, item.typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1))).getLogical() == LOGICAL.TRUE)
                    invalidItems.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    item.unset();
                    invalidItems.addMember(context, item);
                }
            }
        else {
            invalidItems.unset();
        }
        // The result is TRUE only when the invalid-item collection has size 0.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }

    /**
     * Fails when any manifold solid B-rep in the items has an outer shell typed as an
     * ORIENTED_CLOSED_SHELL.
     */
    public int rAdvanced_brep_shape_representationWr4(SdaiContext context) throws SdaiException
    {
        // The items are taken directly from the attribute and wrapped as a generic SET value
        // before filtering.
        Value items = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CRepresentation.attributeItems(null)));
        Value breps = Value.alloc(items).create();
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MANIFOLD_SOLID_BREP", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(context)).getLogical() == LOGICAL.TRUE)
                    breps.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    item.unset();
                    breps.addMember(context, item);
                }
            }
        else {
            breps.unset();
        }
        Value brepList = breps;
        Value invalidBreps = Value.alloc(brepList).create();
        if (brepList.getActualJavaType() != 11)
            for (int j = 1; j <= brepList.getMemberCount(); j++)
            {
                Value brep = brepList.getByIndex(j);
                Value inTest = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value shellType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ORIENTED_CLOSED_SHELL", "SHIP_STRUCTURES_SCHEMA");
                Class brepClass = class$quarafen$SShip_structures_schema$CManifold_solid_brep;
                if (brepClass == null) {
                    try {
                        brepClass = Class.forName("quarafen.SShip_structures_schema.CManifold_solid_brep");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    class$quarafen$SShip_structures_schema$CManifold_solid_brep = brepClass;
                }
                // Views the B-rep as a manifold solid B-rep, reads its outer shell, and tests
                // whether ORIENTED_CLOSED_SHELL is among that shell's type names.
                Value outerIsOriented = inTest.IN(context, shellType, brep.groupReference(context, brepClass).getAttribute("outer", context).typeOfV(context));
                // A TRUE membership puts the B-rep in invalidBreps, so any one such B-rep makes
                // the rule FALSE.
                if (outerIsOriented.getLogical() == LOGICAL.TRUE)
                    invalidBreps.addMember(context, brep);
                else if ((brepList.getDeclaredType() instanceof EArray_type)) {
                    brep.unset();
                    invalidBreps.addMember(context, brep);
                }
            }
        else {
            invalidBreps.unset();
        }
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBreps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }

    /**
     * Needs at least one item that is a manifold solid B-rep or a mapped item. For example, items
     * made of one placement and one mapped item give one solid item and TRUE, while only
     * placements give FALSE.
     */
    public int rAdvanced_brep_shape_representationWr2(SdaiContext context) throws SdaiException
    {
        Value self = Value.alloc(definition).set(context, this);
        Value items = self.getAttribute(CRepresentation.attributeItems(null), context);
        Value solidItems = Value.alloc(items).create();
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                Value solidTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
                solidTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MANIFOLD_SOLID_BREP", "SHIP_STRUCTURES_SCHEMA"));
                solidTypes.addMember(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
                // An item counts as solid only when exactly one of the two names matches its
                // types.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(context, solidTypes, item.typeOfV(context))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).getLogical() == LOGICAL.TRUE)
                    solidItems.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    item.unset();
                    solidItems.addMember(context, item);
                }
            }
        else {
            solidItems.unset();
        }
        // Unlike the other rules, this one tests that the count is greater than 0, not equal to 0.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(solidItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }

    /**
     * Requires every mapped item among the items to map a representation whose type includes
     * ADVANCED_BREP_SHAPE_REPRESENTATION.
     */
    public int rAdvanced_brep_shape_representationWr6(SdaiContext context) throws SdaiException
    {
        Value items = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CRepresentation.attributeItems(null)));
        Value mappedItems = Value.alloc(items).create();
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(context)).getLogical() == LOGICAL.TRUE)
                    mappedItems.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    item.unset();
                    mappedItems.addMember(context, item);
                }
            }
        else {
            mappedItems.unset();
        }
        Value mappedItemList = mappedItems;
        Value invalidMappedItems = Value.alloc(mappedItemList).create();
        if (mappedItemList.getActualJavaType() != 11)
            for (int j = 1; j <= mappedItemList.getMemberCount(); j++)
            {
                Value mappedItem = mappedItemList.getByIndex(j);
                Value notTest = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value inTest = Value.alloc(ExpressTypes.LOGICAL_TYPE);
                Value representationType = Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ADVANCED_BREP_SHAPE_REPRESENTATION", "SHIP_STRUCTURES_SCHEMA");
                Class mappedItemClass = class$quarafen$SShip_structures_schema$CMapped_item;
                if (mappedItemClass == null) {
                    try {
                        mappedItemClass = Class.forName("quarafen.SShip_structures_schema.CMapped_item");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    class$quarafen$SShip_structures_schema$CMapped_item = mappedItemClass;
                }
                // Follows mapping_source and then mapped_representation from the mapped item to
                // reach the representation being mapped.
                Value mappedRepresentation = mappedItem.groupReference(context, mappedItemClass).getAttribute("mapping_source", context).getAttribute("mapped_representation", context);
                inTest = inTest.IN(context, representationType, mappedRepresentation.typeOfV(context));
                // NOT of the membership test marks the mapped item invalid whenever the mapped
                // representation lacks the required type name.
                notTest = notTest.NOT(inTest);
                if (notTest.getLogical() == LOGICAL.TRUE)
                    invalidMappedItems.addMember(context, mappedItem);
                else if ((mappedItemList.getDeclaredType() instanceof EArray_type)) {
                    mappedItem.unset();
                    invalidMappedItems.addMember(context, mappedItem);
                }
            }
        else {
            invalidMappedItems.unset();
        }
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidMappedItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }

    /**
     * Fails when any B-rep with voids among the items has a void shell whose orientation is TRUE;
     * all void shells must have an orientation that is not TRUE.
     */
    public int rAdvanced_brep_shape_representationWr5(SdaiContext context) throws SdaiException
    {
        Value items = Value.alloc(ExpressTypes.SET_GENERIC_TYPE).set(context, get(CRepresentation.attributeItems(null)));
        Value brepsWithVoids = Value.alloc(items).create();
        if (items.getActualJavaType() != 11)
            for (int i = 1; i <= items.getMemberCount(); i++)
            {
                Value item = items.getByIndex(i);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context, Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.BREP_WITH_VOIDS", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(context)).getLogical() == LOGICAL.TRUE)
                    brepsWithVoids.addMember(context, item);
                else if ((items.getDeclaredType() instanceof EArray_type)) {
                    item.unset();
                    brepsWithVoids.addMember(context, item);
                }
            }
        else {
            brepsWithVoids.unset();
        }
        Value brepList = brepsWithVoids;
        Value invalidBreps = Value.alloc(brepList).create();
        if (brepList.getActualJavaType() != 11)
            for (int j = 1; j <= brepList.getMemberCount(); j++)
            {
                Value brep = brepList.getByIndex(j);
                Class brepClass = class$quarafen$SShip_structures_schema$CBrep_with_voids;
                if (brepClass == null) {
                    try {
                        brepClass = Class.forName("quarafen.SShip_structures_schema.CBrep_with_voids");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    class$quarafen$SShip_structures_schema$CBrep_with_voids = brepClass;
                }
                // Views the B-rep as a brep with voids to read its voids aggregate, which is then
                // filtered like the other collections.
                Value voids = brep.groupReference(context, brepClass).getAttribute("voids", context);
                Value positiveVoids = Value.alloc(voids).create();
                if (voids.getActualJavaType() != 11)
                    for (int k = 1; k <= voids.getMemberCount(); k++)
                    {
                        Value shell = voids.getByIndex(k);
                        Class shellClass = class$quarafen$SShip_structures_schema$COriented_closed_shell;
                        if (shellClass == null) {
                            try {
                                shellClass = Class.forName("quarafen.SShip_structures_schema.COriented_closed_shell");
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            class$quarafen$SShip_structures_schema$COriented_closed_shell = shellClass;
                        }
                        Value orientation = shell.groupReference(context, shellClass).getAttribute("orientation", context);
                        // Only an orientation exactly equal to TRUE selects the shell; FALSE and
                        // UNKNOWN leave it out.
                        if (orientation.getLogical() == LOGICAL.TRUE)
                            positiveVoids.addMember(context, shell);
                        else if ((voids.getDeclaredType() instanceof EArray_type)) {
                            shell.unset();
                            positiveVoids.addMember(context, shell);
                        }
                    }
                else {
                    positiveVoids.unset();
                }
                // A B-rep is invalid when it has at least one positively oriented void shell. For
                // example, two voids with orientations FALSE and TRUE give size 1 and make the
                // B-rep invalid.
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(positiveVoids), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical() == LOGICAL.TRUE)
                    invalidBreps.addMember(context, brep);
                else if ((brepList.getDeclaredType() instanceof EArray_type)) {
                    brep.unset();
                    invalidBreps.addMember(context, brep);
                }
            }
        else {
            invalidBreps.unset();
        }
        // Returns TRUE only when no B-rep with voids was marked invalid.
        return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(context, Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(invalidBreps), Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 0))).getLogical();
    }
}
