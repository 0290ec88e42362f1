package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity derived_unit_element. */
public interface EDerived_unit_element extends EEntity {
}
