/*
 * Defines one entity type of the ship structures schema. Its stored attributes come from
 * CShape_representation, its id and description are computed by function objects, and fourteen
 * where-rules check the topology and geometry reachable from its items. setAll and getAll copy
 * three attribute slots between the instance and entry 1 of a ComplexEntityValue, so the two
 * methods must use the same indices. Every rule method wraps this instance in a Value, reads its
 * items, filters them by type name and descends through face-based surface models, shells, faces,
 * bounds and edges, collecting offending members at each level. A rule returns the logical result
 * of comparing the size of a collection with zero, and the rule methods share no fields.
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
 * Declares no attribute slots of its own. The three slots handled by setAll and getAll are
 * inherited, and this class supplies only the definition, the derived id and description
 * accessors, and the rule bodies.
 */
public class CNon_manifold_surface_shape_representation extends CShape_representation implements ENon_manifold_surface_shape_representation {
	/**
	 * Built once, when the class loads, from this class and SShip_structures_schema.ss. Every
	 * instance reports this same object, and every rule method uses it as the type of the Value
	 * that wraps this.
	 */
	public static final CEntity_definition definition = initEntityDefinition(CNon_manifold_surface_shape_representation.class, SShip_structures_schema.ss);

	/**
	 * Returns the entity definition of this instance.
	 */
	public EEntity_definition getInstanceType() {
		// Returns the static definition rather than a per-instance object, so all instances of
		// this class report the identical entity definition.
		return definition;
	}

	/**
	 * No reference attribute is redirected here, so all the work of swapping the inverse entities
	 * is left to the superclass implementation.
	 */
	protected void changeReferences(InverseEntity inverseEntity, InverseEntity inversemappedEntity)
	throws SdaiException {
		super.changeReferences(inverseEntity, inversemappedEntity);
	}

	/**
	 * Delegates to makeUsedin on ref, passing this class's definition, the attribute a1$, the
	 * domain and the result aggregate. Whatever the callee collects lands in result, and its int
	 * is returned unchanged.
	 */
	static public int usedinItems(
			ERepresentation type,
			ERepresentation_item ref,
			ASdaiModel domain, 
			AEntity result)
	throws SdaiException
{
		// The cast requires ref to be a CEntity at run time; any other implementation of
		// ERepresentation_item makes this line throw ClassCastException.
		return ((CEntity)ref).makeUsedin(definition, a1$, domain, result);
	}

	/**
	 * Works like usedinItems but passes the attribute a2$, so ref must be a representation context
	 * that is also a CEntity.
	 */
	static public int usedinContext_of_items(
			ERepresentation type,
			ERepresentation_context ref,
			ASdaiModel domain, 
			AEntity result)
	throws SdaiException
{
		return ((CEntity)ref).makeUsedin(definition, a2$, domain, result);
	}

	/**
	 * Cannot report whether id is set, because the value is not kept in a slot of this class but
	 * produced by FGet_id_value in getId.
	 */
	public boolean testId(ERepresentation type)
	throws SdaiException
{
		// Every call ends here with SdaiException code 500, so callers have to read the value
		// through getId instead of testing it first.
		throw new SdaiException(500);
	}

	/**
	 * Computes the derived id inside context c. A Value typed by this entity's definition is set
	 * to this, handed to FGet_id_value, and that function's Value is returned as is.
	 */
	public Value getId(ERepresentation type,
			SdaiContext c)
	throws SdaiException {
		// A fresh function object is created on each call, so nothing computed for one instance
		// carries over to the next.
		return new FGet_id_value().run(
				c, Value.alloc(definition).set(c, this));
	}

	/**
	 * Convenience form that finds the SdaiContext through the owning model, its repository and its
	 * session. The instance must therefore already belong to a model, and the Value result is
	 * turned into a String with getString.
	 */
	public String getId(ERepresentation type)
	throws SdaiException
{
		return getId(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
	}

	/**
	 * Returns the static descriptor d0$ without needing an instance, so callers can name this
	 * attribute before any object exists.
	 */
	public static EAttribute attributeId(ERepresentation type)
	throws SdaiException
{
		return d0$;
	}

	/**
	 * Has the same limitation as testId: description is produced by FGet_description_value, not
	 * stored in a slot here.
	 */
	public boolean testDescription(ERepresentation type)
	throws SdaiException
{
		// Always throws SdaiException with code 500; use getDescription to obtain the value.
		throw new SdaiException(500);
	}

	/**
	 * Wraps this in a Value of the entity definition and returns whatever FGet_description_value
	 * computes for it in context c.
	 */
	public Value getDescription(ERepresentation type,
			SdaiContext c)
	throws SdaiException {
		// As with getId, a new function object is created per call and receives the wrapped
		// instance as its only argument besides the context.
		return new FGet_description_value().run(
				c, Value.alloc(definition).set(c, this));
	}

	/**
	 * String form of the derived description. It takes its context from the model, repository and
	 * session chain, so the instance must be attached to a model.
	 */
	public String getDescription(ERepresentation type)
	throws SdaiException
{
		return getDescription(null, findEntityInstanceSdaiModel().getRepository().getSession().getSdaiContext()).getString();
	}

	/**
	 * Static accessor for the descriptor kept in d1$. It pairs with attributeId, which returns
	 * d0$.
	 */
	public static EAttribute attributeDescription(ERepresentation type)
	throws SdaiException
{
		return d1$;
	}

	/**
	 * Loads the three inherited slots from a ComplexEntityValue, or clears them when given null.
	 * getAll writes the same indices, so the index used for each slot must match between the two
	 * methods.
	 */
	protected void setAll(ComplexEntityValue pcev)
	throws SdaiException
{
		// A null value clears the instance: each slot is reset, and the method returns before
		// entityValues is touched.
		if(pcev == null)
		{
			a0 = null;
			// The aggregate in a1 is emptied with unsetAll before the field is set to null. The
			// instanceof test also skips this step when a1 is already null.
			if(a1 instanceof CAggregate)
			{
				a1.unsetAll();
			}
			a1 = null;
			// a2 is reset through unset_instance, and its return value replaces the field, instead
			// of a plain null assignment.
			a2 = unset_instance(a2);
			return;
		}
		// Entry 1 of entityValues supplies all three slots: index 0 as a string, index 1 as an
		// instance aggregate cast to ARepresentation_item and bound to a1$ with this as owner, and
		// index 2 as a single instance bound to a2$.
		a0 = pcev.entityValues[1].getString(0);
		a1 = (ARepresentation_item)pcev.entityValues[1].getInstanceAggregate(1, a1$, this);
		a2 = pcev.entityValues[1].getInstance(2, this, a2$);
	}

	/**
	 * Writes the three slots back into entry 1 at indices 0, 1 and 2, mirroring setAll; a slot
	 * that setAll left null is passed on as null.
	 */
	protected void getAll(ComplexEntityValue cev)
	throws SdaiException
{
		cev.entityValues[1].setString(0, a0);
		cev.entityValues[1].setInstanceAggregate(1, a1);
		cev.entityValues[1].setInstance(2, a2);
	}

	/** WR3: every mapped item maps a non_manifold_surface_shape_representation
	 * containing at least one face_based_surface_model
	 */
	public int rNon_manifold_surface_shape_representationWr3(SdaiContext c)
	throws SdaiException {
		// Wraps this in a Value of its own definition and resolves items through the descriptor
		// from CRepresentation. The later lookups, such as mapping_source, go by attribute name
		// instead.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		// mappedItems is allocated from items and starts empty; it receives the members whose type
		// set contains the mapped-item name.
		Value mappedItems = Value.alloc(items).create();
		// items is iterated only when its actual Java type differs from 11. Otherwise mappedItems
		// is unset rather than left empty, and each later stage inherits that unset value.
		if(items.getActualJavaType() != 11)
		{
			// Aggregate members are read with 1-based indices, from 1 through getMemberCount
			// inclusive.
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				// IN tests whether the type name, built from the pattern string and the schema
				// name passed with it, occurs in the item's typeOfV. Only LOGICAL.TRUE selects the
				// item, so an UNKNOWN result is treated like FALSE.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					mappedItems.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					// When items is declared as an ARRAY, a rejected member is unset and still
					// appended, so the result gets one member per source member. With three array
					// members of which only the second is a mapped item, mappedItems ends with
					// three members, the first and third unset.
					item.unset();
					mappedItems.addMember(c, item);
				}
			}
		}
		else
		{
			// This unset result makes the loop below skip its body, and badItems ends unset as
			// well.
			mappedItems.unset();
		}
		// badItems collects the mapped items that break the rule; the rule holds when it ends with
		// size 0.
		Value badItems = Value.alloc(mappedItems).create();
		if(mappedItems.getActualJavaType() != 11)
		{
			for(int i = 1; i <= mappedItems.getMemberCount(); i++)
			{
				Value mappedItem = mappedItems.getByIndex(i);
				// Follows the mapped item to mapping_source, then to mapped_representation, then
				// to its items. Each step is a lookup by attribute name on the value viewed as a
				// CMapped_item.
				Value mappedRepItems = mappedItem.groupReference(c, CMapped_item.class).getAttribute("mapping_source", c).getAttribute("mapped_representation", c).getAttribute("items", c);
				// faceModels keeps only the face-based surface models among the mapped
				// representation's items. Its size is what the test below compares with 0.
				Value faceModels = Value.alloc(mappedRepItems).create();
				if(mappedRepItems.getActualJavaType() != 11)
				{
					for(int j = 1; j <= mappedRepItems.getMemberCount(); j++)
					{
						Value repItem = mappedRepItems.getByIndex(j);
						// Uses the same filter as the first stage, applied to the mapped
						// representation's items and the face-based surface model name.
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), repItem.typeOfV(c)).getLogical() == LOGICAL.TRUE)
						{
							faceModels.addMember(c, repItem);
						}
						else if(mappedRepItems.getDeclaredType() instanceof EArray_type)
						{
							repItem.unset();
							faceModels.addMember(c, repItem);
						}
					}
				}
				else
				{
					faceModels.unset();
				}
				// A mapped item is bad when the AND below is FALSE. Its parts are: the mapped
				// representation's type set contains the name built from the schema name and this
				// entity's name, and faceModels has more than 0 members. Example: a representation
				// of this type holding two face-based models gives TRUE and 2 > 0 TRUE, so NOT
				// yields FALSE and the item is kept out; holding none gives 0 > 0 FALSE, and the
				// item is added. An UNKNOWN part with no FALSE part leaves NOT UNKNOWN, which adds
				// nothing.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(c, 
						Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc().addOrUnionOrConcatenate(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.", "SHIP_STRUCTURES_SCHEMA"), Value.alloc(ExpressTypes.STRING_TYPE).set(c, "NON_MANIFOLD_SURFACE_SHAPE_REPRESENTATION")), 
								mappedItem.groupReference(c, CMapped_item.class).getAttribute("mapping_source", c).getAttribute("mapped_representation", c).typeOfV(c)), 
						Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(faceModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
				{
					badItems.addMember(c, mappedItem);
				}
				else if(mappedItems.getDeclaredType() instanceof EArray_type)
				{
					// As in the first filter, an ARRAY of mapped items also gets every passing
					// member appended to badItems, after unsetting it.
					mappedItem.unset();
					badItems.addMember(c, mappedItem);
				}
			}
		}
		else
		{
			badItems.unset();
		}
		// Returns TRUE when badItems has size 0 and FALSE otherwise, as the int from getLogical.
		// If badItems was unset on a path above, the comparison is made against that unset value.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR2: at least one item is exactly one of face_based_surface_model or mapped_item
	 */
	public int rNon_manifold_surface_shape_representationWr2(SdaiContext c)
	throws SdaiException {
		// Reads items as WR3 does. A single collection, matching, suffices here because the rule
		// asks for at least one qualifying member, not for the absence of offenders.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value matching = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				// The list of allowed type names is rebuilt for every item; it holds the
				// face-based surface model name and the mapped-item name.
				Value types = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				types.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"));
				types.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
				// mulOrIntersect intersects that list with the item's type set, and only a size of
				// exactly 1 counts. An item typed by neither name gives 0, one carrying both names
				// gives 2, and both are left out of matching.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, types, item.typeOfV(c))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1)).getLogical() == LOGICAL.TRUE)
				{
					matching.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					matching.addMember(c, item);
				}
			}
		}
		else
		{
			matching.unset();
		}
		// Unlike the offender-based rules, this one tests for a size greater than 0, so items with
		// no qualifying member yield FALSE. Example: one face-based model plus one placement give
		// matching size 1, and 1 > 0 is TRUE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).greater(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(matching), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR5: the face_surfaces of the face based surface models are advanced faces
	 * or have a geometry passing the nmsf surface check
	 */
	public int rNon_manifold_surface_shape_representationWr5(SdaiContext c)
	throws SdaiException {
		// Starts with the first stage that most rules here share: keep the items whose type set
		// contains the face-based surface model name.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		// badModels receives each face-based model with at least one bad shell; only its size is
		// read at the end.
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				// Reads fbsm_faces from the model viewed as a CFace_based_surface_model. Each
				// member is then treated as a shell whose faces are found under cfs_faces.
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						// Shell faces are looked up by the attribute name cfs_faces directly on
						// the member value, without a groupReference view.
						Value faces = shell.getAttribute("cfs_faces", c);
						Value faceSurfaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								// Only members whose type set contains the face-surface name go
								// on; other faces in the shell are not examined by this rule.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_SURFACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)).getLogical() == LOGICAL.TRUE)
								{
									faceSurfaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									faceSurfaces.addMember(c, face);
								}
							}
						}
						else
						{
							faceSurfaces.unset();
						}
						// badFaces is rebuilt for each shell, so offenders from one shell never
						// add to the count of the next.
						Value badFaces = Value.alloc(faceSurfaces).create();
						if(faceSurfaces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faceSurfaces.getMemberCount(); k++)
							{
								Value face = faceSurfaces.getByIndex(k);
								// A face surface is bad unless it is an advanced face or
								// FNmsf_surface_check returns TRUE for its face_geometry. OR
								// yields TRUE when either side is TRUE, so an advanced face passes
								// whatever the check returns. Both operands are evaluated before
								// OR runs, so the check is called for advanced faces too.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										new FNmsf_surface_check().run(c, face.groupReference(c, CFace_surface.class).getAttribute("face_geometry", c)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faceSurfaces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						// A shell becomes bad when its badFaces size is not 0; the NOT around
						// equal turns the size comparison into the selection test.
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				// Applies the same size test one level up: a model with any bad shell is added to
				// badModels.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE only when no model was added, so a non-array items aggregate with no
		// face-based models passes this rule.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR14: in vertex loops of faces that are not advanced faces the vertex geometry
	 * is exactly one of cartesian_point, degenerate_pcurve, point_on_curve or point_on_surface
	 */
	public int rNon_manifold_surface_shape_representationWr14(SdaiContext c)
	throws SdaiException {
		// Makes the descent of WR5 from items through models and shells to faces, then goes one
		// level further to the bounds of each face and keeps those whose loop is a vertex loop.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								// bounds is read from every face, including advanced ones; the
								// advanced-face exemption is applied only after the bound checks
								// have run.
								Value bounds = face.getAttribute("bounds", c);
								Value vertexLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										// The type tested is that of the bound attribute inside
										// each member, not of the member itself.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											vertexLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											vertexLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									vertexLoopBounds.unset();
								}
								// badBounds collects the vertex-loop bounds whose vertex geometry
								// does not match exactly one allowed point type.
								Value badBounds = Value.alloc(vertexLoopBounds).create();
								if(vertexLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= vertexLoopBounds.getMemberCount(); m++)
									{
										Value bound = vertexLoopBounds.getByIndex(m);
										// The four allowed point type names are gathered into
										// pointTypes, rebuilt on every pass.
										Value pointTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
										pointTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"));
										pointTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.DEGENERATE_PCURVE", "SHIP_STRUCTURES_SCHEMA"));
										pointTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_CURVE", "SHIP_STRUCTURES_SCHEMA"));
										pointTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
										// Follows bound, then loop_vertex viewed as a
										// CVertex_loop, then vertex_geometry viewed as a
										// CVertex_point, and intersects the geometry's type set
										// with pointTypes. Only a size of exactly 1 passes.
										// Example: a plain cartesian point gives 1 and passes;
										// geometry matching none of the four gives 0, and the
										// bound is bad.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
												Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, pointTypes, 
														bound.getAttribute("bound", c).groupReference(c, CVertex_loop.class).getAttribute("loop_vertex", c).groupReference(c, CVertex_point.class).getAttribute("vertex_geometry", c).typeOfV(c))), 
												Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(vertexLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								// The face-level test: an advanced face passes whatever its bounds
								// hold, while any other face passes only if badBounds has size 0.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						// A shell is bad if any face in it failed the face-level test above.
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				// A model is bad if any of its shells is bad, so one offending vertex loop marks
				// its face, shell and model in turn.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when badModels ended with size 0, the same final comparison as in WR5.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR11: in edge loops of faces that are not advanced faces every edge element
	 * starts and ends at a vertex_point
	 */
	public int rNon_manifold_surface_shape_representationWr11(SdaiContext c)
	throws SdaiException {
		// Reaches the bounds of each face as WR14 does, keeps those whose loop is an edge loop,
		// and then adds one more level for the edges of each loop.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value edgeLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										// Only bounds whose bound is typed as an edge loop are
										// kept; vertex loops and other bound kinds are ignored by
										// this rule.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											edgeLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											edgeLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									edgeLoopBounds.unset();
								}
								Value badBounds = Value.alloc(edgeLoopBounds).create();
								if(edgeLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= edgeLoopBounds.getMemberCount(); m++)
									{
										Value bound = edgeLoopBounds.getByIndex(m);
										// Reads edge_list from the loop viewed as a CPath. Each
										// member is an edge whose edge_element carries the two
										// vertices tested below.
										Value edges = bound.getAttribute("bound", c).groupReference(c, CPath.class).getAttribute("edge_list", c);
										Value badEdges = Value.alloc(edges).create();
										if(edges.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edges.getMemberCount(); n++)
											{
												Value edge = edges.getByIndex(n);
												// An edge is bad unless edge_start and edge_end of
												// its edge_element both have the vertex-point name
												// in their type sets. If either side is FALSE, the
												// AND is FALSE and the edge is added; an UNKNOWN
												// with no FALSE side adds nothing.
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(c, 
														Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA"), edge.getAttribute("edge_element", c).getAttribute("edge_start", c).typeOfV(c)), 
														Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA"), edge.getAttribute("edge_element", c).getAttribute("edge_end", c).typeOfV(c)))).getLogical() == LOGICAL.TRUE)
												{
													badEdges.addMember(c, edge);
												}
												else if(edges.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													badEdges.addMember(c, edge);
												}
											}
										}
										else
										{
											badEdges.unset();
										}
										// A bound is bad when any of its edges was added to
										// badEdges.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(edgeLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								// As in the vertex-loop rules, an advanced face passes here no
								// matter what its edge loops contain.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE only if every level ended with no offenders. One bad edge in a non-advanced
		// face marks its bound, face, shell and model in turn and makes the result FALSE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR12: in edge loops of faces that are not advanced faces the start and end
	 * vertex geometry is exactly one of cartesian_point, degenerate_pcurve,
	 * point_on_curve or point_on_surface
	 */
	public int rNon_manifold_surface_shape_representationWr12(SdaiContext c)
	throws SdaiException {
		// Makes the same descent as WR11 to every edge of every edge loop, but the edge test
		// checks the vertex geometry types instead of the vertex kinds.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value edgeLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											edgeLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											edgeLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									edgeLoopBounds.unset();
								}
								Value badBounds = Value.alloc(edgeLoopBounds).create();
								if(edgeLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= edgeLoopBounds.getMemberCount(); m++)
									{
										Value bound = edgeLoopBounds.getByIndex(m);
										Value edges = bound.getAttribute("bound", c).groupReference(c, CPath.class).getAttribute("edge_list", c);
										Value badEdges = Value.alloc(edges).create();
										if(edges.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edges.getMemberCount(); n++)
											{
												Value edge = edges.getByIndex(n);
												// startTypes and endTypes hold the same four point
												// type names and are both rebuilt for each edge.
												Value startTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
												startTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"));
												startTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.DEGENERATE_PCURVE", "SHIP_STRUCTURES_SCHEMA"));
												startTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_CURVE", "SHIP_STRUCTURES_SCHEMA"));
												startTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
												Value endTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
												endTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.CARTESIAN_POINT", "SHIP_STRUCTURES_SCHEMA"));
												endTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.DEGENERATE_PCURVE", "SHIP_STRUCTURES_SCHEMA"));
												endTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_CURVE", "SHIP_STRUCTURES_SCHEMA"));
												endTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POINT_ON_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
												// Each end is reached through edge_element, then
												// edge_start or edge_end viewed as a CVertex_point,
												// then vertex_geometry; the edge passes only when
												// both intersections have size exactly 1. Example: a
												// start on a cartesian point and an end matching
												// none of the four names give 1 and 0, so the AND is
												// FALSE and the edge is added.
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).AND(c, 
														Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
																Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, startTypes, 
																		edge.getAttribute("edge_element", c).getAttribute("edge_start", c).groupReference(c, CVertex_point.class).getAttribute("vertex_geometry", c).typeOfV(c))), 
																Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1)), 
														Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
																Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, endTypes, 
																		edge.getAttribute("edge_element", c).getAttribute("edge_end", c).groupReference(c, CVertex_point.class).getAttribute("vertex_geometry", c).typeOfV(c))), 
																Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1)))).getLogical() == LOGICAL.TRUE)
												{
													badEdges.addMember(c, edge);
												}
												else if(edges.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													badEdges.addMember(c, edge);
												}
											}
										}
										else
										{
											badEdges.unset();
										}
										// Only the count of failed edges matters for the bound,
										// not which end of an edge failed.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(edgeLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when no model collected an offender through the levels above.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR10: in edge loops of faces that are not advanced faces the edge geometry
	 * passes the nmsf curve check
	 */
	public int rNon_manifold_surface_shape_representationWr10(SdaiContext c)
	throws SdaiException {
		// Reuses the descent of WR11 down to edges and hands the decision for each edge to
		// FNmsf_curve_check.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value edgeLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											edgeLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											edgeLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									edgeLoopBounds.unset();
								}
								Value badBounds = Value.alloc(edgeLoopBounds).create();
								if(edgeLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= edgeLoopBounds.getMemberCount(); m++)
									{
										Value bound = edgeLoopBounds.getByIndex(m);
										Value edges = bound.getAttribute("bound", c).groupReference(c, CPath.class).getAttribute("edge_list", c);
										Value badEdges = Value.alloc(edges).create();
										if(edges.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edges.getMemberCount(); n++)
											{
												Value edge = edges.getByIndex(n);
												// The edge_element is viewed as a CEdge_curve, and
												// its edge_geometry is passed to the check. The edge
												// is bad only when the negated result is TRUE, that
												// is, when the check returned FALSE, so an UNKNOWN
												// from the check is not counted.
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(new FNmsf_curve_check().run(c, 
														edge.getAttribute("edge_element", c).groupReference(c, CEdge_curve.class).getAttribute("edge_geometry", c))).getLogical() == LOGICAL.TRUE)
												{
													badEdges.addMember(c, edge);
												}
												else if(edges.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													badEdges.addMember(c, edge);
												}
											}
										}
										else
										{
											badEdges.unset();
										}
										// One failing curve is enough to make its bound bad.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(edgeLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns FALSE as soon as one edge geometry inside a non-advanced face failed the curve
		// check.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR8: in edge loops of faces that are not advanced faces every edge element
	 * is an edge_curve
	 */
	public int rNon_manifold_surface_shape_representationWr8(SdaiContext c)
	throws SdaiException {
		// Makes the same descent as WR11; here each edge is only asked whether its edge_element is
		// an edge curve.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value edgeLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											edgeLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											edgeLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									edgeLoopBounds.unset();
								}
								Value badBounds = Value.alloc(edgeLoopBounds).create();
								if(edgeLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= edgeLoopBounds.getMemberCount(); m++)
									{
										Value bound = edgeLoopBounds.getByIndex(m);
										Value edges = bound.getAttribute("bound", c).groupReference(c, CPath.class).getAttribute("edge_list", c);
										Value badEdges = Value.alloc(edges).create();
										if(edges.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edges.getMemberCount(); n++)
											{
												Value edge = edges.getByIndex(n);
												// An edge whose edge_element lacks the edge-curve
												// name in its type set is bad: IN gives FALSE, NOT
												// turns it into TRUE, and the edge is added.
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_CURVE", "SHIP_STRUCTURES_SCHEMA"), edge.getAttribute("edge_element", c).typeOfV(c))).getLogical() == LOGICAL.TRUE)
												{
													badEdges.addMember(c, edge);
												}
												else if(edges.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													badEdges.addMember(c, edge);
												}
											}
										}
										else
										{
											badEdges.unset();
										}
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(edgeLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Example: a non-advanced face with one edge loop whose three edges are all edge curves
		// leaves badEdges, badBounds, badFaces, badShells and badModels empty, and the rule
		// returns TRUE.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR6: oriented faces of the face based surface models refer to advanced faces
	 * or to face surfaces whose geometry passes the nmsf surface check
	 */
	public int rNon_manifold_surface_shape_representationWr6(SdaiContext c)
	throws SdaiException {
		// Shares the first three levels with WR5, then keeps only the faces typed as oriented
		// faces and checks the face each one wraps.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value orientedFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								// Faces are filtered by the oriented-face name; face surfaces and
								// other faces in the shell are not examined by this rule.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ORIENTED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)).getLogical() == LOGICAL.TRUE)
								{
									orientedFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									orientedFaces.addMember(c, face);
								}
							}
						}
						else
						{
							orientedFaces.unset();
						}
						Value badFaces = Value.alloc(orientedFaces).create();
						if(orientedFaces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= orientedFaces.getMemberCount(); k++)
							{
								Value face = orientedFaces.getByIndex(k);
								// face_element is read twice: once for its type set, and once
								// through CFace_surface for face_geometry. The oriented face is
								// bad unless the wrapped face is an advanced face or the surface
								// check is TRUE. Both operands are computed before OR, so the
								// face_geometry lookup runs even when face_element is an advanced
								// face.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), 
												face.groupReference(c, COriented_face.class).getAttribute("face_element", c).typeOfV(c)), 
										new FNmsf_surface_check().run(c, 
												face.groupReference(c, COriented_face.class).getAttribute("face_element", c).groupReference(c, CFace_surface.class).getAttribute("face_geometry", c)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(orientedFaces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when no shell in any face-based model held a failing oriented face.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR7: the bounds of faces that are not advanced faces are exactly one of
	 * edge_loop or vertex_loop
	 */
	public int rNon_manifold_surface_shape_representationWr7(SdaiContext c)
	throws SdaiException {
		// Reaches the bounds of every face as WR14 does, but checks every bound directly instead
		// of first filtering by loop kind.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								// badBounds is allocated from bounds itself, because this rule has
								// no intermediate filter.
								Value badBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										// loopTypes lists the edge-loop and vertex-loop names and
										// is rebuilt for each bound.
										Value loopTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
										loopTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"));
										loopTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_LOOP", "SHIP_STRUCTURES_SCHEMA"));
										// A bound is bad when the intersection of loopTypes with
										// its bound's type set does not have exactly one member.
										// Example: an edge loop gives 1 and passes; a bound typed
										// as neither gives 0 and is added.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
												Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, loopTypes, bound.getAttribute("bound", c).typeOfV(c))), 
												Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								// An advanced face ignores badBounds entirely; for any other face,
								// a single bad bound makes the face bad.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when every face-based model came through with no bad shell.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR9: in edge loops of faces that are not advanced faces the geometry of each
	 * edge_curve is exactly one of the listed curve types
	 */
	public int rNon_manifold_surface_shape_representationWr9(SdaiContext c)
	throws SdaiException {
		// The deepest descent in this class: items, models, shells, faces, edge-loop bounds and
		// edges, narrowed to the edges whose element is an edge curve.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value edgeLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											edgeLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											edgeLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									edgeLoopBounds.unset();
								}
								Value badBounds = Value.alloc(edgeLoopBounds).create();
								if(edgeLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= edgeLoopBounds.getMemberCount(); m++)
									{
										Value bound = edgeLoopBounds.getByIndex(m);
										Value edges = bound.getAttribute("bound", c).groupReference(c, CPath.class).getAttribute("edge_list", c);
										// edgeCurves keeps only the edges whose edge_element
										// carries the edge-curve name. Other edges are not checked
										// here; WR8 is the rule that tests that condition.
										Value edgeCurves = Value.alloc(edges).create();
										if(edges.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edges.getMemberCount(); n++)
											{
												Value edge = edges.getByIndex(n);
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.EDGE_CURVE", "SHIP_STRUCTURES_SCHEMA"), edge.getAttribute("edge_element", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
												{
													edgeCurves.addMember(c, edge);
												}
												else if(edges.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													edgeCurves.addMember(c, edge);
												}
											}
										}
										else
										{
											edgeCurves.unset();
										}
										Value badEdges = Value.alloc(edgeCurves).create();
										if(edgeCurves.getActualJavaType() != 11)
										{
											for(int n = 1; n <= edgeCurves.getMemberCount(); n++)
											{
												Value edge = edgeCurves.getByIndex(n);
												// curveTypes lists eight allowed curve type names
												// and is rebuilt for each edge.
												Value curveTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.B_SPLINE_CURVE", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.CONIC", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.CURVE_REPLICA", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.LINE", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.OFFSET_CURVE_3D", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.PCURVE", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.POLYLINE", "SHIP_STRUCTURES_SCHEMA"));
												curveTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.SURFACE_CURVE", "SHIP_STRUCTURES_SCHEMA"));
												// The geometry, reached through edge_element viewed
												// as a CEdge_curve and its edge_geometry, must share
												// exactly one name with curveTypes. Example:
												// geometry typed as a line gives 1 and passes; one
												// whose type set holds two of the listed names gives
												// 2 and is added to badEdges.
												if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
														Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, curveTypes, 
																edge.getAttribute("edge_element", c).groupReference(c, CEdge_curve.class).getAttribute("edge_geometry", c).typeOfV(c))), 
														Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1))).getLogical() == LOGICAL.TRUE)
												{
													badEdges.addMember(c, edge);
												}
												else if(edgeCurves.getDeclaredType() instanceof EArray_type)
												{
													edge.unset();
													badEdges.addMember(c, edge);
												}
											}
										}
										else
										{
											badEdges.unset();
										}
										// A bound with at least one bad edge curve becomes a bad
										// bound.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badEdges), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(edgeLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE only when no edge curve in a non-advanced face failed the curve type test.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR1: each item is exactly one of face_based_surface_model, mapped_item or
	 * axis2_placement_3d
	 */
	public int rNon_manifold_surface_shape_representationWr1(SdaiContext c)
	throws SdaiException {
		// Checks only the items themselves, so no deeper descent is made.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		// badItems receives each item that is not exactly one of the three allowed kinds.
		Value badItems = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				// types holds three names, the two that WR2 accepts plus the 3D placement name,
				// and is rebuilt for each item.
				Value types = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
				types.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"));
				types.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.MAPPED_ITEM", "SHIP_STRUCTURES_SCHEMA"));
				types.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.AXIS2_PLACEMENT_3D", "SHIP_STRUCTURES_SCHEMA"));
				// Example: an item typed only as a 3D placement gives an intersection of size 1
				// and passes; an item of any other kind gives 0 and is added.
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, types, item.typeOfV(c))), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1))).getLogical() == LOGICAL.TRUE)
				{
					badItems.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					badItems.addMember(c, item);
				}
			}
		}
		else
		{
			badItems.unset();
		}
		// Returns TRUE when no item was added, so an empty non-array items aggregate passes this
		// rule even though WR2 fails it.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badItems), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR13: in vertex loops of faces that are not advanced faces the loop vertex
	 * is a vertex_point
	 */
	public int rNon_manifold_surface_shape_representationWr13(SdaiContext c)
	throws SdaiException {
		// Makes the same descent as WR14 down to vertex loops; the test for each bound checks the
		// kind of the loop vertex instead of its geometry.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								Value bounds = face.getAttribute("bounds", c);
								Value vertexLoopBounds = Value.alloc(bounds).create();
								if(bounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= bounds.getMemberCount(); m++)
									{
										Value bound = bounds.getByIndex(m);
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_LOOP", "SHIP_STRUCTURES_SCHEMA"), bound.getAttribute("bound", c).typeOfV(c)).getLogical() == LOGICAL.TRUE)
										{
											vertexLoopBounds.addMember(c, bound);
										}
										else if(bounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											vertexLoopBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									vertexLoopBounds.unset();
								}
								Value badBounds = Value.alloc(vertexLoopBounds).create();
								if(vertexLoopBounds.getActualJavaType() != 11)
								{
									for(int m = 1; m <= vertexLoopBounds.getMemberCount(); m++)
									{
										Value bound = vertexLoopBounds.getByIndex(m);
										// The loop_vertex of the bound, viewed as a CVertex_loop,
										// must have the vertex-point name in its type set. FALSE
										// adds the bound; UNKNOWN does not.
										if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.VERTEX_POINT", "SHIP_STRUCTURES_SCHEMA"), 
												bound.getAttribute("bound", c).groupReference(c, CVertex_loop.class).getAttribute("loop_vertex", c).typeOfV(c))).getLogical() == LOGICAL.TRUE)
										{
											badBounds.addMember(c, bound);
										}
										else if(vertexLoopBounds.getDeclaredType() instanceof EArray_type)
										{
											bound.unset();
											badBounds.addMember(c, bound);
										}
									}
								}
								else
								{
									badBounds.unset();
								}
								// A face typed as an advanced face passes even if one of its
								// vertex loops failed above.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).OR(c, 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ADVANCED_FACE", "SHIP_STRUCTURES_SCHEMA"), face.typeOfV(c)), 
										Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badBounds), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0)))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when no face-based model reached badModels.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}

	/** WR4: the faces of the face based surface models are exactly one of
	 * face_surface or oriented_face
	 */
	public int rNon_manifold_surface_shape_representationWr4(SdaiContext c)
	throws SdaiException {
		// Descends only as far as the faces in each shell, and tests each face directly against
		// two allowed kinds.
		Value items = Value.alloc(definition).set(c, this).getAttribute(CRepresentation.attributeItems(null), c);
		Value faceModels = Value.alloc(items).create();
		if(items.getActualJavaType() != 11)
		{
			for(int i = 1; i <= items.getMemberCount(); i++)
			{
				Value item = items.getByIndex(i);
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_BASED_SURFACE_MODEL", "SHIP_STRUCTURES_SCHEMA"), item.typeOfV(c)).getLogical() == LOGICAL.TRUE)
				{
					faceModels.addMember(c, item);
				}
				else if(items.getDeclaredType() instanceof EArray_type)
				{
					item.unset();
					faceModels.addMember(c, item);
				}
			}
		}
		else
		{
			faceModels.unset();
		}
		Value badModels = Value.alloc(faceModels).create();
		if(faceModels.getActualJavaType() != 11)
		{
			for(int i = 1; i <= faceModels.getMemberCount(); i++)
			{
				Value model = faceModels.getByIndex(i);
				Value shells = model.groupReference(c, CFace_based_surface_model.class).getAttribute("fbsm_faces", c);
				Value badShells = Value.alloc(shells).create();
				if(shells.getActualJavaType() != 11)
				{
					for(int j = 1; j <= shells.getMemberCount(); j++)
					{
						Value shell = shells.getByIndex(j);
						Value faces = shell.getAttribute("cfs_faces", c);
						Value badFaces = Value.alloc(faces).create();
						if(faces.getActualJavaType() != 11)
						{
							for(int k = 1; k <= faces.getMemberCount(); k++)
							{
								Value face = faces.getByIndex(k);
								// faceTypes holds the face-surface and oriented-face names and is
								// rebuilt for each face.
								Value faceTypes = Value.alloc(ExpressTypes.AGGREGATE_GENERIC_TYPE).create();
								faceTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.FACE_SURFACE", "SHIP_STRUCTURES_SCHEMA"));
								faceTypes.addMember(c, Value.alloc(ExpressTypes.STRING_TYPE).set(c, "*.ORIENTED_FACE", "SHIP_STRUCTURES_SCHEMA"));
								// The intersection with the face's type set must have exactly one
								// member, and no advanced-face exemption applies here. Example: a
								// face typed only as an oriented face gives 1 and passes; a face
								// carrying neither name gives 0 and makes its shell and model bad.
								if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, 
										Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(Value.alloc().mulOrIntersect(c, faceTypes, face.typeOfV(c))), 
										Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 1))).getLogical() == LOGICAL.TRUE)
								{
									badFaces.addMember(c, face);
								}
								else if(faces.getDeclaredType() instanceof EArray_type)
								{
									face.unset();
									badFaces.addMember(c, face);
								}
							}
						}
						else
						{
							badFaces.unset();
						}
						if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badFaces), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
						{
							badShells.addMember(c, shell);
						}
						else if(shells.getDeclaredType() instanceof EArray_type)
						{
							shell.unset();
							badShells.addMember(c, shell);
						}
					}
				}
				else
				{
					badShells.unset();
				}
				if(Value.alloc(ExpressTypes.LOGICAL_TYPE).NOT(Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badShells), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical() == LOGICAL.TRUE)
				{
					badModels.addMember(c, model);
				}
				else if(faceModels.getDeclaredType() instanceof EArray_type)
				{
					model.unset();
					badModels.addMember(c, model);
				}
			}
		}
		else
		{
			badModels.unset();
		}
		// Returns TRUE when no shell in any model held such a face.
		return Value.alloc(ExpressTypes.LOGICAL_TYPE).set(c, 
				Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(c, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(badModels), Value.alloc(ExpressTypes.INTEGER_TYPE).set(c, 0))).getLogical();
	}
}
