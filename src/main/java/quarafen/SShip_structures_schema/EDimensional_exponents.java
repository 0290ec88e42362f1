package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity dimensional_exponents. */
public interface EDimensional_exponents extends EEntity {
}
