package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity shape_aspect_relationship. */
public interface EShape_aspect_relationship extends EEntity {
}
