package quarafen.SShip_structures_schema;

import quarafen.lang.AEntity;

/** An aggregate of derived_unit_element. */
public class ADerived_unit_element extends AEntity {
}
