package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity shape_aspect. */
public interface EShape_aspect extends EEntity {
}
