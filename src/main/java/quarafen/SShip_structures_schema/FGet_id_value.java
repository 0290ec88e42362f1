package quarafen.SShip_structures_schema;

import quarafen.lang.ExpressTypes;
import quarafen.lang.LOGICAL;
import quarafen.lang.SdaiContext;
import quarafen.lang.SdaiException;
import quarafen.lang.Value;

/**
 * The identifier of an item, given by the id_attribute that refers to it through identified_item.
 * It is unset when no id_attribute or more than one refers to the item.
 */
public class FGet_id_value {
    Value obj; // id_attribute_select
    Value id_bag; // BAG OF id_attribute

    public Value run(SdaiContext context, Value value) throws SdaiException {
        obj = Value.alloc(SShip_structures_schema._st_id_attribute_select).set(value);
        id_bag = Value.alloc(SShip_structures_schema._st_generalbag_0_id_attribute);

        // id_bag := USEDIN(obj, 'ID_ATTRIBUTE.IDENTIFIED_ITEM')
        id_bag.set(context, Value.alloc(ExpressTypes.BAG_GENERIC_TYPE).usedIn(obj,
                Value.alloc(ExpressTypes.STRING_TYPE).set(context, "*.ID_ATTRIBUTE.IDENTIFIED_ITEM", "SHIP_STRUCTURES_SCHEMA")));
        // IF SIZEOF(id_bag) = 1 THEN RETURN (id_bag[1].attribute_value)
        if (Value.alloc(ExpressTypes.LOGICAL_TYPE).equal(context, Value.alloc(ExpressTypes.INTEGER_TYPE).sizeOf(id_bag),
                Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1)).getLogical() == LOGICAL.TRUE) {
            return Value.alloc(SShip_structures_schema._st_identifier).set(context,
                    id_bag.indexing(Value.alloc(ExpressTypes.INTEGER_TYPE).set(context, 1), null)
                    .getAttribute("attribute_value", context)).check(context, SShip_structures_schema._st_identifier);
        }
        // ELSE RETURN (?)
        return Value.alloc(SShip_structures_schema._st_identifier).check(context, SShip_structures_schema._st_identifier);
    }
}
