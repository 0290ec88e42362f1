package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The object role of an object: the role of the one role association whose item_with_role is the
 * object. With no role association, or more than one, the result is unset.
 */
public class FGet_role {
    Value obj;
    Value role_bag;

    public Value run(SdaiContext context, Value arg) throws SdaiException {
        obj = Value.alloc(SShip_structures_schema._st_role_select).set(arg);
        // role_bag := USEDIN(obj, 'SHIP_STRUCTURES_SCHEMA.ROLE_ASSOCIATION.ITEM_WITH_ROLE')
        role_bag = Value.alloc(SShip_structures_schema._st_generalbag_0_role_association);
        role_bag.set(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(obj,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ROLE_ASSOCIATION.ITEM_WITH_ROLE", "SHIP_STRUCTURES_SCHEMA")));
        // IF SIZEOF(role_bag) = 1 THEN RETURN (role_bag[1].role) ELSE RETURN (?)
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context,
                Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(role_bag),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).getLogical() == LOGICAL.TRUE) {
            return Value.alloc(CObject_role.definition).set(context,
                    role_bag.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
                    .getAttribute(CRole_association.attributeRole(null), context)).check(context, CObject_role.definition);
        } else {
            return Value.alloc(CObject_role.definition).unset();
        }
    }
}
