package quarafen.SShip_structures_schema;

/** Entity manifold_solid_brep. */
public interface EManifold_solid_brep extends ESolid_model {
}
