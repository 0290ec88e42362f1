package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The surfaces a curve on a surface lies on: the basis surface of a pcurve; for a surface curve,
 * each associated surface, or the basis surface of each associated pcurve. Empty for anything else.
 */
public class FGet_basis_surface {
    Value c; // curve_on_surface
    Value surfs; // SET [0:2] OF surface
    Value n; // INTEGER

    public Value run(SdaiContext context, Value value) throws SdaiException {
        c = Value.alloc(SShip_structures_schema._st_curve_on_surface).set(value);
        surfs = Value.alloc(SShip_structures_schema._st_generalset_0_2_surface);
        n = Value.alloc(ExpressTypes.INTEGER_TYPE);

        // surfs := []
        surfs.set(context, Value.alloc(SShip_structures_schema._st_generalset_0_2_surface).create());
        // IF 'PCURVE' IN TYPEOF(c) THEN surfs := [c\pcurve.basis_surface]
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PCURVE", "SHIP_STRUCTURES_SCHEMA"),
                c.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            surfs.set(context, Value.alloc(SShip_structures_schema._st_generalset_0_2_surface).create().addMember(context,
                    c.groupReference(context, CPcurve.class).getAttribute(CPcurve.attributeBasis_surface(null), context)));
        // ELSE IF 'SURFACE_CURVE' IN TYPEOF(c)
        } else if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.SURFACE_CURVE", "SHIP_STRUCTURES_SCHEMA"),
                c.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
            // n := SIZEOF(c\surface_curve.associated_geometry)
            n.set(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(c.groupReference(context, CSurface_curve.class)
                    .getAttribute(CSurface_curve.attributeAssociated_geometry(null), context)));
            // REPEAT i := 1 TO n
            Value limit = Value.alloc(ExpressTypes.NUMBER_TYPE).set(n);
            Value step = Value.alloc(ExpressTypes.NUMBER_TYPE).set(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1));
            Value index = Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1);
            while (Value.alloc(ExpressTypes.LOGICAL_TYPE).lequal(context, index, limit).getLogical() == LOGICAL.TRUE) {
                Value geometry = c.groupReference(context, CSurface_curve.class)
                        .getAttribute(CSurface_curve.attributeAssociated_geometry(null), context).indexing(index, null);
                // associated_surface(geometry): the basis surface of a pcurve, else the surface itself
                Value surface = Value.alloc(SShip_structures_schema._st_pcurve_or_surface).set(geometry);
                if (Value.alloc(ExpressTypes.LOGICAL_TYPE).IN(context,
                        Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.PCURVE", "SHIP_STRUCTURES_SCHEMA"),
                        geometry.typeOfV(context)).getLogical() == LOGICAL.TRUE) {
                    surface.set(context, geometry.groupReference(context, CPcurve.class)
                            .getAttribute(CPcurve.attributeBasis_surface(null), context));
                }
                // surfs := surfs + associated_surface(c\surface_curve.associated_geometry[i])
                surfs.set(context, Value.alloc().addOrUnionOrConcatenate(context, surfs, surface));
                index.inc(step);
            }
        }
        // RETURN (surfs)
        return Value.alloc(SShip_structures_schema._st_set_0_2_surface).set(context, surfs).check(
                context, SShip_structures_schema._st_set_0_2_surface);
    }
}
