package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of edge. */
public class AEdge extends AEntity {
}
