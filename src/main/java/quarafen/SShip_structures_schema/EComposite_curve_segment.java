package quarafen.SShip_structures_schema;

import quarafen.lang.EEntity;

/** Entity composite_curve_segment. */
public interface EComposite_curve_segment extends EEntity {
}
