package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity action_method. */
public interface EAction_method extends EEntity {
}
