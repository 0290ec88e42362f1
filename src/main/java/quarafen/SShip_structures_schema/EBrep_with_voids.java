package quarafen.SShip_structures_schema;

/** Entity brep_with_voids. */
public interface EBrep_with_voids extends EManifold_solid_brep {
}
