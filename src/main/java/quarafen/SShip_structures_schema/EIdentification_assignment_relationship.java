package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity identification_assignment_relationship. */
public interface EIdentification_assignment_relationship extends EEntity {
}
